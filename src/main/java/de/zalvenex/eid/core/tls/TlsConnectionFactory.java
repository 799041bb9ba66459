/*
 * Opens a plain connection through BaseConnectionFactory, passing the default proxy client and
 * ProxyUsage along, then runs a client TLS handshake over that connection's streams and fills an
 * Immutable builder with the result. The two entry points differ only in the TLS client they
 * supply: a PSK-based EidServerPskClient or an EserviceClient without a PSK. createTlsConnection
 * turns any IOException raised during the handshake into a ConnectionBuilderException. Inside
 * upgrade the order matters, because the peer certificate is read from the TLS client only after
 * protocol.connect has completed the handshake.
 */
package de.zalvenex.eid.core.tls;

import de.zalvenex.eid.core.Connection;
import de.zalvenex.eid.core.ConnectionBuilderException;
import de.zalvenex.eid.core.ProxyUsage;
import de.zalvenex.eid.core.proxy.HttpProxyClient;
import de.zalvenex.eid.core.support.Supplier;
import org.bouncycastle.tls.BasicTlsPSKIdentity;
import org.bouncycastle.tls.TlsClientProtocol;
import org.bouncycastle.tls.crypto.TlsCertificate;
import org.bouncycastle.tls.crypto.impl.bc.BcTlsCrypto;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.security.SecureRandom;

import javax.net.SocketFactory;

public final class TlsConnectionFactory {

    private TlsConnectionFactory() {
    }

    /**
     * Like a Function but allowed to throw IOException, so handshake failures inside the lambdas
     * reach createTlsConnection's catch.
     */
    @FunctionalInterface
    private interface ConnectionBuilderFunction<T, R> {

        R apply(T t) throws IOException;

    }

    /**
     * Timeouts and proxy usage only affect the base connection; pskIdentity and psk become the
     * BasicTlsPSKIdentity, and the host handed to the client comes from the established connection
     * rather than from socketAddress.
     */
    static EidServerConnection eidServerConnection(int connectTimeout,
                                                      int readTimeout,
                                                      long longTryTimeout,
                                                      ProxyUsage proxyUsage,
                                                      InetSocketAddress socketAddress,
                                                      String pskIdentity,
                                                      byte[] psk) throws ConnectionBuilderException {
        return createTlsConnection(
                HttpProxyClient.getDefault(),
                SocketFactory.getDefault(), connectTimeout, readTimeout, longTryTimeout, proxyUsage, socketAddress,
                connection -> upgrade(connection, ImmutableEidServerConnection.builder(), () -> new EidServerPskClient(
                        new BcTlsCrypto(new SecureRandom()),
                        new BasicTlsPSKIdentity(pskIdentity, psk),
                        connection.getHost()
                )).build()
        );
    }

    /**
     * Same path as eidServerConnection, but the client carries no PSK identity.
     */
    static EserviceConnection eserviceConnection(int connectTimeout,
                                                        int readTimeout,
                                                        long longTryTimeout,
                                                        ProxyUsage proxyUsage,
                                                        InetSocketAddress socketAddress) throws ConnectionBuilderException {
        return createTlsConnection(
                HttpProxyClient.getDefault(),
                SocketFactory.getDefault(), connectTimeout, readTimeout, longTryTimeout, proxyUsage, socketAddress,
                connection -> upgrade(connection, ImmutableEserviceConnection.builder(), () -> new EserviceClient(
                        new BcTlsCrypto(new SecureRandom()),
                        connection.getHost()
                )).build()
        );
    }

    private static <R extends TlsConnection> R createTlsConnection(HttpProxyClient proxyClient,
                                                                   SocketFactory socketFactory,
                                                                   int connectTimeout,
                                                                   int readTimeout,
                                                                   long longTryTimeout,
                                                                   ProxyUsage proxyUsage,
                                                                   InetSocketAddress socketAddress,
                                                                   ConnectionBuilderFunction<Connection, R> builder) throws ConnectionBuilderException {
        // Failures while opening the transport are not caught here and leave the method as the
        // declared ConnectionBuilderException.
        Connection connection = BaseConnectionFactory.connection(
                proxyClient, socketFactory, connectTimeout, readTimeout, longTryTimeout, proxyUsage, socketAddress);

        try {
            // Only IOException from TLS setup is wrapped, with the cause kept.
            return builder.apply(connection);
        } catch (IOException e) {
            throw new ConnectionBuilderException("Failed during tls setup", e);
        }
    }

    private static <T extends TlsConnection.Builder> T upgrade(Connection connection,
                                                                    T builder,
                                                                    Supplier<ZalvenexTlsClient> tlsClientSupplier) throws IOException {
        // Built on blocking streams, so connect below drives the whole handshake synchronously and
        // returns once it has finished.
        TlsClientProtocol protocol = new TlsClientProtocol(connection.getInputStream(), connection.getOutputStream());
        ZalvenexTlsClient tlsClient = tlsClientSupplier.get();
        // Throws IOException when the handshake fails, before any builder field is set.
        protocol.connect(tlsClient);
        // The certificate is read after connect so that it reflects the completed handshake.
        return initTlsConnectionProperties(
                builder, connection, protocol, tlsClient.getPeerCertificate());
    }

    private static <T extends TlsConnection.Builder> T initTlsConnectionProperties(T builder,
                                                                                        Connection connection,
                                                                                        TlsClientProtocol protocol,
                                                                                        TlsCertificate tlsCertificate) {
        // Host and port are copied from the base connection.
        builder.host(connection.getHost());
        builder.port(connection.getPort());
        builder.tlsProtocol(protocol);
        builder.peerCertificate(tlsCertificate);
        // The Socket view wraps the same protocol, so its streams and closed state match the
        // connection's.
        builder.socket(new SocketWrapper(protocol));
        // Returned unbuilt; the caller's lambda invokes build().
        return builder;
    }

}

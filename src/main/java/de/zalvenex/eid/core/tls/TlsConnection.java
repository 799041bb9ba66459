/*
 * Base for connections carried over a TLS session: the stream accessors and close() all delegate
 * to the TlsProtocol that each subclass supplies, so reading, writing and closing act on the TLS
 * layer instead of the raw transport.
 */
package de.zalvenex.eid.core.tls;

import de.zalvenex.eid.core.Connection;
import org.bouncycastle.tls.TlsProtocol;
import org.bouncycastle.tls.crypto.TlsCertificate;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public abstract class TlsConnection extends Connection {

    /**
     * Setters the factory calls to fill a subclass builder with the endpoint, the protocol, its
     * Socket view and the server certificate.
     */
    interface Builder {

        Builder host(String host);

        Builder port(int port);

        Builder socket(Socket socket);

        Builder tlsProtocol(TlsProtocol tlsProtocol);

        Builder peerCertificate(TlsCertificate peerCertificate);

    }

    @Override
    public InputStream getInputStream() {
        return getTlsProtocol().getInputStream();
    }

    @Override
    public OutputStream getOutputStream() {
        return getTlsProtocol().getOutputStream();
    }

    @Override
    public void close() throws IOException {
        getTlsProtocol().close();
    }

    abstract TlsProtocol getTlsProtocol();

    public abstract TlsCertificate getPeerCertificate();

}

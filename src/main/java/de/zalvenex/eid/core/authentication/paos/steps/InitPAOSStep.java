/*
 * Sets up the PAOS transport for an authentication. It picks a TLS connection, wraps it in an HTTP
 * client, and builds the PAOS client, writer and parser into an InitPAOSContext. An already open
 * eservice connection is reused when the context supplies one. Otherwise a new pre-shared-key
 * connection to the eid server is opened and its peer certificate is recorded in the result.
 */
package de.zalvenex.eid.core.authentication.paos.steps;

import de.zalvenex.eid.core.ConnectionBuilderException;
import de.zalvenex.eid.core.api.process.Config;
import de.zalvenex.eid.core.authentication.paos.PAOSClient;
import de.zalvenex.eid.core.authentication.paos.PAOSException;
import de.zalvenex.eid.core.authentication.paos.PAOSTransceiveException;
import de.zalvenex.eid.core.http.HttpClient;
import de.zalvenex.eid.core.http.URLUtils;
import de.zalvenex.eid.core.support.Optional;
import de.zalvenex.eid.core.tls.EidServerConnectionBuilder;
import de.zalvenex.eid.core.tls.TlsConnection;
import de.zalvenex.eid.paos.parser.PAOSParser;
import de.zalvenex.eid.paos.serializer.PAOSWriter;
import org.bouncycastle.tls.crypto.TlsCertificate;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URL;

import javax.xml.parsers.ParserConfigurationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InitPAOSStep {

    private static final Logger LOGGER = LoggerFactory.getLogger(InitPAOSStep.class);

    /**
     * The connection is obtained first because getConnection may add the server certificate to the
     * same builder. build then succeeds only after the client, writer and parser are all set.
     */
    public InitPAOSContext process(PAOSContext context) throws PAOSException, PAOSTransceiveException {
        ImmutableInitPAOSContext.Builder initPAOSContext = ImmutableInitPAOSContext.builder();
        LOGGER.info("Getting eid-server connection");
        TlsConnection tlsConnection = getConnection(context, initPAOSContext);

        try {
            LOGGER.info("Creating clients");
            HttpClient httpClient = new HttpClient(tlsConnection);

            // The PAOS client receives only the path and query of the server address; host and
            // port are carried by the connection itself.
            initPAOSContext.paosClient(new PAOSClient(httpClient, URLUtils.getPathWithQuery(context.getServerAddress())));
            initPAOSContext.paosWriter(new PAOSWriter());
            initPAOSContext.paosParser(new PAOSParser());
        } catch (IOException | ParserConfigurationException e) {
            throw new PAOSException("Failed to initialize paos configuration", e);
        }

        return initPAOSContext.build();
    }

    private TlsConnection getConnection(PAOSContext context, ImmutableInitPAOSContext.Builder initPAOSContext)
            throws PAOSTransceiveException {
        // The identity map re-types the optional eservice connection as a TlsConnection. In this
        // attached case no server certificate is set, so the result carries an empty one.
        Optional<TlsConnection> existingConnection = context.getEserviceConnection().map(connection -> connection);
        if (existingConnection.isPresent()) {
            LOGGER.debug("Attached mode, using existing eservice connection");
            return existingConnection.get();
        }
        try {
            LOGGER.debug("Creating new eid server connection to  {}", context.getServerAddress());
            final TlsConnection tlsConnection = createEidServerConnection(context);
            // Only this branch records the certificate. A failure from the connection builder
            // surfaces as PAOSTransceiveException.
            initPAOSContext.eidServerCertificate(Optional.of(tlsConnection.getPeerCertificate()));
            LOGGER.trace("Received eidserver peer certificate with sn: {}",
                    tlsConnection.getPeerCertificate().getSerialNumber());
            return tlsConnection;
        } catch (ConnectionBuilderException exception) {
            throw new PAOSTransceiveException("Failed to connect to eid server", exception);
        }
    }

    /**
     * Builds the connection from the config's timeout, retry count and retry interval, the session
     * identifier as id, the PSK bytes, and the host with the port that URLUtils derives from the
     * server address.
     */
    TlsConnection createEidServerConnection(PAOSContext context) throws ConnectionBuilderException {
        final URL serverAddress = context.getServerAddress();
        final Config config = context.getConfig();
        return new EidServerConnectionBuilder()
                .connectionTimeoutMs(config.getConnectionTimeoutMS())
                .connectionRetries(config.getConnectionRetries())
                .connectionRetryInterval(config.getConnectionRetryIntervalMs())
                .id(context.getSessionIdentifier())
                .preSharedKey(context.getPSK().get().getBytes())
                .targetAddress(new InetSocketAddress(serverAddress.getHost(), URLUtils.getPort(serverAddress)))
                .build();
    }

    /**
     * Base for the step's result. Subclasses must supply the client, writer and parser, while the
     * certificate defaults to empty unless overridden.
     */
    public static abstract class InitPAOSContext {
        public abstract PAOSClient getPaosClient();

        public abstract PAOSWriter getPaosWriter();

        public abstract PAOSParser getPaosParser();

        public Optional<TlsCertificate> getEidServerCertificate() {
            return Optional.empty();
        }
    }
}

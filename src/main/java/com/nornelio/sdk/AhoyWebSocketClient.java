/*
 * Wraps a WebSocket client so that its open, message, close and error events are logged and
 * forwarded to an optional AhoyWebSocketClientInterface listener. On open it first checks that the
 * TLS session's certificate matches the host of the URI it was built with, and only then tells the
 * listener; a failed check is reported as an error and the connection is closed. The listener can
 * be given in a constructor or later through setClientInterface, and events that arrive before one
 * is set are only logged.
 */
package com.nornelio.sdk;

import java.net.URI;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft;
import org.java_websocket.handshake.ServerHandshake;

public class AhoyWebSocketClient extends WebSocketClient {

    private AhoyWebSocketClientInterface clientInterface = null;
    private boolean isConnecting = false;
    private boolean isConnected = false;
    /**
     * Kept from the constructor so that onOpen can check the certificate against its host.
     */
    private URI connectUri;

    public AhoyWebSocketClient(AhoyWebSocketClientInterface clientInterface, URI serverUri, Draft draft) {
        super(serverUri, draft);
        this.clientInterface = clientInterface;
        connectUri = serverUri;
    }

    public AhoyWebSocketClient(AhoyWebSocketClientInterface clientInterface, URI serverURI) {
        super(serverURI);
        this.clientInterface = clientInterface;
        connectUri = serverURI;
    }

    public AhoyWebSocketClient(URI serverUri, Draft draft) {
        super(serverUri, draft);
        this.clientInterface = null;
        connectUri = serverUri;
    }

    public AhoyWebSocketClient(URI serverURI) {
        super(serverURI);
        this.clientInterface = null;
        connectUri = serverURI;
    }

    /**
     * Replaces any earlier listener; passing null stops forwarding.
     */
    public void setClientInterface(AhoyWebSocketClientInterface clientInterface) {
        this.clientInterface = clientInterface;
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {
        try {
            AhoyLogger.i("AhoyWebSocketClient.onOpen: verifying certificate for " + connectUri.getHost());
            // The check runs before the listener's onOpen, so a listener only sees connections
            // whose certificate matched the host.
            verifyHostname(connectUri.getHost());
            AhoyLogger.i("AhoyWebSocketClient.onOpen:");
            if (this.clientInterface != null) {
                this.clientInterface.onOpen();
            }
        }
        catch (Exception e) {
            // Any failure, including a host mismatch, is sent to the listener through onError
            // before close ends the connection.
            onError(e);
            close();
        }

    }

    @Override
    protected void onSetSSLParameters(SSLParameters sslParameters) {
        AhoyLogger.i("AhoyWebSocketClient.onSetSSLParameters");
    }

    @Override
    public void onMessage(String message) {
        AhoyLogger.i("AhoyWebSocketClient.onMessage: " + message);
        if (this.clientInterface != null) {
            this.clientInterface.onMessage(message);
        }
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        AhoyLogger.i("AhoyWebSocketClient.onClose:  reason: " + reason);
        if (this.clientInterface != null) {
            this.clientInterface.onClose(code, reason, remote);
        }
    }

    @Override
    public void onError(Exception ex) {
        AhoyLogger.e("AhoyWebSocketCClient.onError: " + ex.toString());
        if (this.clientInterface != null) {
            this.clientInterface.onError(ex);
        }
    }

    private void verifyHostname(String host) throws Exception {
        // Uses the platform's default HTTPS hostname verifier against the session of the connected
        // socket; getSocket must return an SSLSocket, otherwise the cast throws and onOpen reports
        // the error.
        HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
        SSLSession session = ((SSLSocket) getSocket()).getSession();
        if (hostnameVerifier.verify(host, session)) {
            AhoyLogger.i("AhoyWebSocketClient.verifyHostname: success");
        }
        else {
            AhoyLogger.e("AhoyWebSocketClient.verifyHostname: Expected " + host + ", found " + session.getPeerPrincipal());
            // Throwing lets onOpen report the mismatch and close the connection.
            throw new SSLHandshakeException(
                    "Expected " + host + ", " + "found " + session.getPeerPrincipal());
        }
    }
}

/*
 * Presents an established TlsProtocol as a java.net.Socket so that code expecting a Socket reads
 * and writes through the TLS layer. The two streams are taken from the protocol once, in the
 * constructor, and the same wrapper instances are returned on every call. Every open or closed
 * state query derives from tlsProtocol.isClosed(), while close() only logs a warning, so the
 * session has to be ended through the owning TlsConnection. Connect, bind, shutdown, address and
 * option methods all throw UnsupportedOperationException instead of reporting values from the
 * unconnected base Socket.
 */
package de.zalvenex.eid.core.tls;

import org.bouncycastle.tls.TlsProtocol;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.nio.channels.SocketChannel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class SocketWrapper extends Socket {
    private static final Logger LOGGER = LoggerFactory.getLogger(SocketWrapper.class);

    /**
     * The TLS session behind every state query; nothing in this class ever closes it.
     */
    private final TlsProtocol tlsProtocol;
    private final UncloseableInputStream uncloseableInputStream;
    private final UncloseableOutputStream uncloseableOutputStream;

    SocketWrapper(TlsProtocol protocol) {
        tlsProtocol = protocol;
        // Streams are fetched from the protocol here, once, so getInputStream and getOutputStream
        // always hand back these same objects.
        uncloseableInputStream = new UncloseableInputStream(tlsProtocol.getInputStream());
        uncloseableOutputStream = new UncloseableOutputStream(tlsProtocol.getOutputStream());
    }

    @Override
    public InputStream getInputStream() {
        return uncloseableInputStream;
    }

    @Override
    public OutputStream getOutputStream() {
        return uncloseableOutputStream;
    }

    @Override
    public boolean isConnected() {
        // True for as long as the TLS protocol has not closed; the factory builds this wrapper
        // only after the handshake, so it starts out connected.
        return !tlsProtocol.isClosed();
    }

    @Override
    public boolean isBound() {
        // Mirrors isConnected, so unlike a plain Socket this turns false again once the TLS
        // session closes.
        return isConnected();
    }

    @Override
    public boolean isClosed() {
        return tlsProtocol.isClosed();
    }

    @Override
    public boolean isInputShutdown() {
        // Input and output shutdown both report the single closed state of the protocol, because
        // no half-close exists here.
        return tlsProtocol.isClosed();
    }

    @Override
    public boolean isOutputShutdown() {
        return tlsProtocol.isClosed();
    }

    @Override
    public void connect(SocketAddress endpoint) {
        // The transport already exists before the wrapper is built, so connecting or binding again
        // is refused rather than touching the unused base Socket.
        throw new UnsupportedOperationException("connect");
    }

    @Override
    public void connect(SocketAddress endpoint, int timeout) {
        throw new UnsupportedOperationException("connect");
    }

    @Override
    public void bind(SocketAddress bindPoint) {
        throw new UnsupportedOperationException("bind");
    }

    @Override
    public synchronized void close() {
        // Closing the wrapper leaves the TLS session open and only logs; the session is closed by
        // TlsConnection.close(), which closes the protocol itself.
        LOGGER.warn("Tried to close socket");
    }

    @Override
    public void shutdownInput() {
        // Half-closing is refused because the shutdown queries could not report a one-sided state.
        throw new UnsupportedOperationException("shutdownInput");
    }

    @Override
    public void shutdownOutput() {
        throw new UnsupportedOperationException("shutdownOutput");
    }

    @Override
    public InetAddress getInetAddress() {
        // Address and port queries throw rather than return the null or zero values of the
        // never-connected base Socket, which would look like a real but empty endpoint.
        throw new UnsupportedOperationException("getInetAddress");
    }

    @Override
    public InetAddress getLocalAddress() {
        throw new UnsupportedOperationException("getLocalAddress");
    }

    @Override
    public int getPort() {
        throw new UnsupportedOperationException("getPort");
    }

    @Override
    public int getLocalPort() {
        throw new UnsupportedOperationException("getLocalPort");
    }

    @Override
    public SocketAddress getRemoteSocketAddress() {
        throw new UnsupportedOperationException("getRemoteSocketAddress");
    }

    @Override
    public SocketAddress getLocalSocketAddress() {
        throw new UnsupportedOperationException("getLocalSocketAddress");
    }

    @Override
    public SocketChannel getChannel() {
        // There is no NIO channel for a stream-based TLS session.
        throw new UnsupportedOperationException("getChannel");
    }

    /**
     * Socket options from here down cannot be set or read; callers get an exception rather than a
     * silently ignored setting.
     */
    @Override
    public void setTcpNoDelay(boolean on) {
        throw new UnsupportedOperationException("setTcpNoDelay");
    }

    @Override
    public boolean getTcpNoDelay() {
        throw new UnsupportedOperationException("getTcpNoDelay");
    }

    @Override
    public void setSoLinger(boolean on, int linger) {
        throw new UnsupportedOperationException("setSoLinger");
    }

    @Override
    public int getSoLinger() {
        throw new UnsupportedOperationException("getSoLinger");
    }

    @Override
    public void sendUrgentData(int data) {
        throw new UnsupportedOperationException("sendUrgentData");
    }

    @Override
    public void setOOBInline(boolean on) {
        throw new UnsupportedOperationException("setOOBInline");
    }

    @Override
    public boolean getOOBInline() {
        throw new UnsupportedOperationException("getOOBInline");
    }

    /**
     * Timeouts cannot be changed through this view either, and the synchronized modifier has no
     * effect beyond the exception.
     */
    @Override
    public synchronized void setSoTimeout(int timeout) {
        throw new UnsupportedOperationException("setSoTimeout");
    }

    @Override
    public synchronized int getSoTimeout() {
        throw new UnsupportedOperationException("getSoTimeout");
    }

    @Override
    public synchronized void setSendBufferSize(int size) {
        throw new UnsupportedOperationException("setSendBufferSize");
    }

    @Override
    public synchronized int getSendBufferSize() {
        throw new UnsupportedOperationException("getSendBufferSize");
    }

    @Override
    public synchronized void setReceiveBufferSize(int size) {
        throw new UnsupportedOperationException("setReceiveBufferSize");
    }

    @Override
    public synchronized int getReceiveBufferSize() {
        throw new UnsupportedOperationException("getReceiveBufferSize");
    }

    @Override
    public void setKeepAlive(boolean on) {
        throw new UnsupportedOperationException("setKeepAlive");
    }

    @Override
    public boolean getKeepAlive() {
        throw new UnsupportedOperationException("getKeepAlive");
    }

    @Override
    public void setTrafficClass(int tc) {
        throw new UnsupportedOperationException("setTrafficClass");
    }

    @Override
    public int getTrafficClass() {
        throw new UnsupportedOperationException("getTrafficClass");
    }

    @Override
    public void setReuseAddress(boolean on) {
        throw new UnsupportedOperationException("setReuseAddress");
    }

    @Override
    public boolean getReuseAddress() {
        throw new UnsupportedOperationException("getReuseAddress");
    }

    @Override
    public void setPerformancePreferences(int connectionTime, int latency, int bandwidth) {
        throw new UnsupportedOperationException("setPerformancePreferences");
    }
}

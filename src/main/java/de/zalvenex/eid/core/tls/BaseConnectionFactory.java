/*
 * Opens a TCP socket to a target address, either directly or through an HTTP proxy, and wraps it
 * in an immutable connection that records the target's host and port. connection picks whether to
 * dial the proxy or the target. connectSocket retries failed connects with fresh sockets from
 * createSocket, pausing in retryWait between tries. I/O and proxy failures both come out as
 * ConnectionBuilderException.
 */
package de.zalvenex.eid.core.tls;

import de.zalvenex.eid.core.Connection;
import de.zalvenex.eid.core.ConnectionBuilderException;
import de.zalvenex.eid.core.ProxyUsage;
import de.zalvenex.eid.core.proxy.HttpProxyClient;
import de.zalvenex.eid.core.proxy.HttpProxyClientException;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.SocketFactory;

import org.immutables.value.Value;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class BaseConnectionFactory {

  private static final Logger LOGGER = LoggerFactory.getLogger(BaseConnectionFactory.class);

  private BaseConnectionFactory() {
  }

  @SuppressWarnings("java:S107")
  static Connection connection(HttpProxyClient httpProxyClient,
                               SocketFactory socketFactory,
                               int connectionTimeoutMs,
                               int connectionRetries,
                               long connectionRetryInterval,
                               ProxyUsage proxyUsage,
                               InetSocketAddress targetAddress)
      throws ConnectionBuilderException {
    try {
      final Socket socket = createSocket(socketFactory, connectionTimeoutMs);
      BaseConnection connection;
      // The proxy path runs only when it is enabled and a client is present; otherwise the target
      // is dialled directly.
      if (proxyUsage == ProxyUsage.ENABLE && httpProxyClient != null) {
        InetSocketAddress proxyServerAddress = httpProxyClient.getProxySettings().getInetSocketAddress();
        // Dials the proxy, but the connection still carries the target's host and port, which the
        // proxy client receives next.
        connection = connectSocket(targetAddress, socket, proxyServerAddress, connectionRetries, connectionRetryInterval,
            socketFactory, connectionTimeoutMs);
        httpProxyClient.connect(connection);
      } else {
        connection = connectSocket(targetAddress, socket, targetAddress, connectionRetries, connectionRetryInterval,
            socketFactory, connectionTimeoutMs);
      }
      return connection;
    } catch (IOException e) {
      throw new ConnectionBuilderException("Failed to create connection", e);
    } catch (HttpProxyClientException e) {
      throw new ConnectionBuilderException("Failed to use http proxy", e);
    }
  }

  private static BaseConnection connectSocket(InetSocketAddress targetAddress, Socket socket, InetSocketAddress socketAddress,
                                              int connectionRetries, long connectionRetryInterval,
                                              SocketFactory socketFactory, int connectionTimeoutMs) throws IOException {
    boolean socketFailedToConnect = true;
    // Sets how many attempts catch their failure; one more attempt follows after the loop. With
    // connectionRetries 3 there are two caught attempts and then a third. With 0 or 1 there is
    // only the final attempt.
    int retries = Math.max(connectionRetries - 1, 0);
    for (int i = 0; i < retries && socketFailedToConnect; i++) {
      try {
        socket.connect(socketAddress);
        socketFailedToConnect = false;
      } catch (IOException e) {
        LOGGER.warn("Failed to connect, retrying after {} ms", connectionRetryInterval, e);
        retryWait(connectionRetryInterval);
        // a failed connect closes the socket, so the next try needs a new one
        socket = createSocket(socketFactory, connectionTimeoutMs);
      }
    }
    if (socketFailedToConnect) {
      // The last attempt is left uncaught, so its IOException reaches the caller and is wrapped
      // there.
      socket.connect(socketAddress);
    }
    return ImmutableBaseConnection.builder()
        .host(targetAddress.getHostName())
        .port(targetAddress.getPort())
        .socket(socket)
        .build();
  }

  private static void retryWait(long waitTime) {
    try {
      // An interrupt ends the pause early and is only logged at trace level, so the next attempt
      // still runs.
      Thread.sleep(waitTime);
    } catch (InterruptedException e) {
      LOGGER.trace("Sleep interrupted", e);
    }
  }

  private static Socket createSocket(SocketFactory socketFactory, int connectionTimeoutMs) throws IOException {
    final Socket socket = socketFactory.createSocket();
    socket.setKeepAlive(true);
    // The timeout is applied as the read timeout. The connect calls above pass no timeout of their
    // own.
    socket.setSoTimeout(connectionTimeoutMs);
    return socket;
  }

  /**
   * Immutables generates ImmutableBaseConnection from this, which connectSocket uses to build the
   * result.
   */
  @Value.Immutable
  abstract static class BaseConnection extends Connection {
  }
}

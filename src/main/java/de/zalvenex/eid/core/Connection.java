/*
 * Abstract socket connection whose subclasses supply the socket, host and port. The state, stream
 * and close methods all call getSocket again and act on whatever socket it returns. close only
 * closes a socket that reports itself connected, and AutoCloseable allows try-with-resources.
 */
package de.zalvenex.eid.core;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public abstract class Connection implements AutoCloseable {

  public abstract Socket getSocket();

  public abstract String getHost();

  public abstract int getPort();

  public boolean isConnected() {
    return getSocket().isConnected();
  }

  public InputStream getInputStream() throws IOException {
    return getSocket().getInputStream();
  }

  public OutputStream getOutputStream() throws IOException {
    return getSocket().getOutputStream();
  }

  @Override
  public void close() throws IOException {
    if (getSocket().isConnected()) {
      getSocket().close();
    }
  }
}

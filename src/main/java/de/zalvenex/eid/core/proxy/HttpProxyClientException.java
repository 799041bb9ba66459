/*
 * Networking exception for a failed proxy CONNECT; its constructors are package-private, so only
 * the proxy package creates it.
 */
package de.zalvenex.eid.core.proxy;

import de.zalvenex.eid.core.NetworkingException;

public class HttpProxyClientException extends NetworkingException {

  private static final long serialVersionUID = -5442821092009823533L;

  HttpProxyClientException(String message) {
    super(message);
  }

  HttpProxyClientException(String message, Throwable e) {
    super(message, e);
  }

}

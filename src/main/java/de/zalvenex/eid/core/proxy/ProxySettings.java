/*
 * Holds the proxy address and optional Basic credentials, read from the http.proxyHost,
 * http.proxyPort, http.proxyUser and http.proxyPass system properties. Settings exist only when
 * the port property parses as an integer.
 */
package de.zalvenex.eid.core.proxy;

import de.zalvenex.eid.core.support.Optional;
import de.zalvenex.eid.core.utils.StringUtils;

import java.net.InetSocketAddress;

public final class ProxySettings {

  private final BasicAuth basicAuth;
  private final InetSocketAddress inetSocketAddress;

  /**
   * InetSocketAddress tries to resolve the host name here, and throws IllegalArgumentException for
   * a null host or a port outside 0 to 65535.
   */
  private ProxySettings(String host, int port, BasicAuth basicAuth) {
    this.basicAuth = basicAuth;
    this.inetSocketAddress = new InetSocketAddress(host, port);
  }

  public InetSocketAddress getInetSocketAddress() {
    return inetSocketAddress;
  }

  static Optional<ProxySettings> fromSystemProperties() {
    int port;
    try {
      // A missing or non-numeric port makes Integer.valueOf throw NumberFormatException, which
      // here means no proxy and an empty result.
      port = Integer.valueOf(System.getProperty("http.proxyPort"));
    } catch (NumberFormatException e) {
      return Optional.empty();
    }
    String host = System.getProperty("http.proxyHost");
    var basicAuth = createBasicAuth();

    return Optional.of(new ProxySettings(host, port, basicAuth));
  }

  private static BasicAuth createBasicAuth() {
    var user = System.getProperty("http.proxyUser");
    var password = System.getProperty("http.proxyPass");
    // Credentials are used only when both user and password are non-empty; otherwise this returns
    // null and no authorization header is sent.
    if (StringUtils.isNullOrEmpty(user) || StringUtils.isNullOrEmpty(password)) {
      return null;
    }
    return new BasicAuth(user, password);
  }

  BasicAuth getBasicAuth() {
    return basicAuth;
  }

  static final class BasicAuth {

    private final String user;
    private final String password;

    BasicAuth(String user, String password) {
      this.user = user;
      this.password = password;
    }

    String getUser() {
      return user;
    }

    String getPassword() {
      return password;
    }
  }
}

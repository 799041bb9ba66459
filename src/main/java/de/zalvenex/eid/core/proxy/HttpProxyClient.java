/*
 * Opens a tunnel through an HTTP proxy over a Connection that is already connected, by sending a
 * CONNECT request for that connection's host and port. When the settings carry credentials, it
 * adds a Basic Proxy-Authorization header. Any status other than 200, or any I/O or HTTP failure,
 * becomes HttpProxyClientException. An instance exists only when there are settings: getDefault
 * reads them from system properties and returns null when none are available.
 */
package de.zalvenex.eid.core.proxy;

import cz.msebera.android.httpclient.HttpException;
import de.zalvenex.eid.core.Connection;
import de.zalvenex.eid.core.http.HttpClient;
import de.zalvenex.eid.core.http.HttpRequest;
import de.zalvenex.eid.core.http.HttpRequestBuilder;
import de.zalvenex.eid.core.support.Optional;
import org.bouncycastle.util.encoders.Base64;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

public final class HttpProxyClient {

  private static final String PROXY_AUTHORIZATION_VALUE = "Basic %s";

  private final ProxySettings proxySettings;

  private HttpProxyClient(ProxySettings proxySettings) {
    this.proxySettings = proxySettings;
  }

  public ProxySettings getProxySettings() {
    return proxySettings;
  }

  /**
   * Throws IllegalStateException if the connection is not open; the CONNECT request and its
   * response travel over it.
   */
  public void connect(Connection connection) throws HttpProxyClientException {
    if (!connection.isConnected()) {
      throw new IllegalStateException("connection is expected to be connected");
    }

    var basicAuth = proxySettings.getBasicAuth();
    connect(connection, basicAuth);
  }

  private static void connect(Connection connection, ProxySettings.BasicAuth basicAuth) throws HttpProxyClientException {
    try {
      var requestBuilder = new HttpRequestBuilder()
        .connectMethod()
        .path(String.format("%s:%d", connection.getHost(), connection.getPort()));

      if (basicAuth != null) {
        var proxyAuthHeaderValue = createBasicAuthHeaderValue(basicAuth);
        requestBuilder.putHeader("Proxy-Authorization", proxyAuthHeaderValue);
      }

      HttpRequest httpRequest = requestBuilder
        .body(Optional.empty())
        .build();

      HttpClient httpClient = new HttpClient(connection);

      var httpResponse = httpClient.send(httpRequest);
      var statusLine = httpResponse.getStatusLine();
      if (statusLine.getStatusCode() != 200) {
        throw new HttpProxyClientException("failed connect request");
      }
    } catch (IOException | HttpException e) {
      throw new HttpProxyClientException("failed retrieve streams", e);
    }
  }

  /**
   * Example: user "u" and password "p" give "u:p", which Base64-encodes to "dTpw", so the header
   * value is "Basic dTpw".
   */
  private static String createBasicAuthHeaderValue(ProxySettings.BasicAuth basicAuth) {
    var clearTextRaw = String.format("%s:%s", basicAuth.getUser(),
      basicAuth.getPassword());
    var clearText = clearTextRaw.getBytes(StandardCharsets.UTF_8);
    var proxyAuth = Base64.toBase64String(clearText);
    return String.format(PROXY_AUTHORIZATION_VALUE, proxyAuth);
  }


  /**
   * Null settings give a null client instead of an exception.
   */
  static HttpProxyClient withSettings(ProxySettings valueOrDefault) {
    return Optional.ofNullable(valueOrDefault)
      .map(HttpProxyClient::new)
      .orElse(null);
  }

  /**
   * Returns null when no proxy port property is set, so callers must check for null.
   */
  public static HttpProxyClient getDefault() {
    return withSettings(ProxySettings.fromSystemProperties()
      .orElse(null));
  }

}

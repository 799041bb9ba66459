package de.zalvenex.eid.core.http;

import cz.msebera.android.httpclient.client.utils.URIBuilder;
import de.zalvenex.eid.core.support.Optional;
import de.zalvenex.eid.core.utils.StringUtils;

import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;

/**
 * Utility class for URLs.
 */
public final class URLUtils {

  private static final String HTTP_SCHEME = "http";
  private static final String HTTPS_SCHEME = "https";

  private URLUtils() {
  }

  /**
   * Parses a string into an URL.
   *
   * @param url url
   * @return Optional url. Can be empty
   */
  public static Optional<URL> toURL(String url) {
    try {
      // Null, empty or malformed input gives an empty Optional rather than an exception.
      if (!StringUtils.isNullOrEmpty(url)) {
        return Optional.of(new URL(url));
      }
    } catch (final MalformedURLException e) {
      // ignore
    }
    return Optional.empty();
  }

  /**
   * appends a query parameter to existing url. An already existing parameter with the same name is kept.
   *
   * @param existingUrl existingUrl
   * @param key key
   * @param value value
   * @return optional url
   */
  public static Optional<URL> appendQueryParameter(URL existingUrl, String key, String value) {

    try {
      URIBuilder uriBuilder = new URIBuilder((existingUrl).toURI());
      // addParameter appends, so with the same key both values are in the query, for example
      // ?a=1&a=2.
      uriBuilder.addParameter(key, value);
      return Optional.of(uriBuilder.build().toURL());
    } catch (final URISyntaxException | MalformedURLException e) {
      // ignore
    }
    return Optional.empty();
  }

  /**
   * Returns true if origin and expectedOrigin are the same.
   *
   * @param origin origin
   * @param expected expected value
   * @return true if equals
   */
  public static boolean validateSameOrigin(URL origin, URL expected) {
    // Protocol and host are compared ignoring case; ports are compared after default ports are
    // filled in.
    return expected.getProtocol().equalsIgnoreCase(origin.getProtocol())
        && expected.getHost().equalsIgnoreCase(origin.getHost())
        && getPort(expected) == getPort(origin);
  }

  /**
   * gets port of url. if url has no explicit port, then the default port is returned.
   *
   * @param url url
   * @return port
   */
  public static int getPort(URL url) {
    return (url.getPort() == -1) ? url.getDefaultPort() : url.getPort();
  }

  /**
   * @param url url
   * @return true if url is http
   */
  public static boolean isHttpURL(URL url) {
    return HTTP_SCHEME.equalsIgnoreCase(url.getProtocol());
  }

  /**
   * @param url url
   * @return true if url is https
   */
  public static boolean isHttpsURL(URL url) {
    return HTTPS_SCHEME.equalsIgnoreCase(url.getProtocol());
  }

  /**
   * gets the path and query part of url.
   *
   * @param url url
   * @return path with query
   */
  public static String getPathWithQuery(URL url) {
    return (StringUtils.isNullOrEmpty(url.getPath()) ? "/" : url.getPath())
        + (StringUtils.isNullOrEmpty(url.getQuery()) ? "" : "?" + url.getQuery());
  }
}

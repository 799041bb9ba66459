/*
 * Downloads a TC token over eservice connections, following HTTP redirects, and turns it into an
 * unvalidated context. process calls getResponse, which opens one connection per hop, records each
 * hop's peer certificate and stores the final connection in the context builder. The response's
 * content type, body and enclosing tags are then checked before the parser runs. The
 * eserviceConnection field links these steps: getResponse replaces it hop by hop, and process
 * closes it when fetching fails.
 */
package de.zalvenex.eid.core.authentication;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpException;
import cz.msebera.android.httpclient.HttpMessage;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.entity.ContentType;
import cz.msebera.android.httpclient.util.EntityUtils;
import de.zalvenex.eid.core.ConnectionBuilderException;
import de.zalvenex.eid.core.api.process.Config;
import de.zalvenex.eid.core.authentication.tctoken.TCTokenParser;
import de.zalvenex.eid.core.http.HttpClient;
import de.zalvenex.eid.core.http.HttpRequest;
import de.zalvenex.eid.core.http.HttpRequestBuilder;
import de.zalvenex.eid.core.support.Optional;
import de.zalvenex.eid.core.tls.EserviceConnection;
import de.zalvenex.eid.core.tls.EserviceConnectionBuilder;
import de.zalvenex.eid.core.utils.StringUtils;
import org.bouncycastle.tls.crypto.TlsCertificate;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPathExpressionException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FetchTCTokenStep {

  private static final String TCTOKEN_TYPE_CLOSE_TAG = "</TCTokenType>";
  private static final String TCTOKEN_TYPE_OPEN_TAG = "<TCTokenType>";
  private static final Logger LOGGER = LoggerFactory.getLogger(FetchTCTokenStep.class);
  /**
   * Matched against the response header: the MIME type is compared case-insensitively and the
   * charset must be UTF-8, so "Text/XML; charset=utf-8" passes but a plain "text/xml" with no
   * charset fails.
   */
  private static final ContentType EXPECTED_CONTENT_TYPE = ContentType.TEXT_XML.withCharset(StandardCharsets.UTF_8);

  private final TCTokenParser tcTokenParser;
  // the connection of the latest hop, closed when the fetch fails
  private EserviceConnection eserviceConnection;

  /**
   * Parser setup errors are rethrown as TCTokenException, so no step exists without a parser, and
   * that one parser is reused by every call of process.
   */
  public FetchTCTokenStep() throws TCTokenException {
    try {
      tcTokenParser = new TCTokenParser();
    } catch (XPathExpressionException | ParserConfigurationException e) {
      throw new TCTokenException("Failed to initialize TCToken parser", e);
    }
  }

  public UnvalidatedTCTokenContext process(StartContext startContext)
          throws ConnectionBuilderException, TCTokenException {
    LOGGER.info("Fetching tc token");
    var unvalidatedTCTokenContextBuilder = ImmutableUnvalidatedTCTokenContext.builder();
    try {
      var collectedPeerCertificates = new ArrayList<TlsCertificate>();
      // Besides returning the final response, this stores the last hop's connection in the
      // builder.
      var tcTokenResponse = getResponse(startContext, collectedPeerCertificates, unvalidatedTCTokenContextBuilder);
      LOGGER.info("Got tctoken response");
      var tcTokenBody = validateResponseAndGetBody(tcTokenResponse);
      // the body holds session secrets, so only its size is logged
      LOGGER.trace("Received TCToken with {} characters", tcTokenBody.length());
      LOGGER.info("Validated response, parsing tc token");
      var parsedTCToken = tcTokenParser.parse(tcTokenBody);
      unvalidatedTCTokenContextBuilder.unvalidatedTCToken(parsedTCToken);
      // Certificates are added in hop order, including those of connections that only answered
      // with a redirect.
      unvalidatedTCTokenContextBuilder.addAllCertificates(collectedPeerCertificates);
    } catch (IOException | HttpException e) {
      // The failure may come from any hop or from validating the body; closing the latest
      // connection here means it is not left open when no context is returned. A close error is
      // attached as suppressed, so the original cause stays primary.
      if (eserviceConnection != null) {
        try {
          eserviceConnection.close();
        } catch (IOException closeFailure) {
          e.addSuppressed(closeFailure);
        }
      }
      throw new TCTokenException("Failed to retrieve TC Token", e);
    }
    return unvalidatedTCTokenContextBuilder.build();
  }

  /**
   * The content type is checked before the body is read, and the body is checked after it has been
   * decoded.
   */
  private String validateResponseAndGetBody(HttpResponse tcTokenResponse) throws IOException {
    validateContentType(tcTokenResponse);
    var tcTokenBody = extractTCTokenString(tcTokenResponse);
    validateBody(tcTokenBody);
    return tcTokenBody;
  }

  private void validateBody(String body) throws IOException {
    // A body that toNullIfEmpty maps to null is rejected before the tag check.
    var nullSafeTCTokenBody = StringUtils.toNullIfEmpty(body);
    if (nullSafeTCTokenBody == null) {
      throw new IOException("Empty body");
    }
    // Matching is exact at both ends: "<TCTokenType>...</TCTokenType>" passes, but a body starting
    // with an XML declaration or whitespace, or ending with a newline, fails.
    if (!nullSafeTCTokenBody.startsWith(TCTOKEN_TYPE_OPEN_TAG)
            || !nullSafeTCTokenBody.endsWith(TCTOKEN_TYPE_CLOSE_TAG)) {
      throw new IOException("Body contains illegal data");
    }
  }

  private void validateContentType(HttpMessage tcTokenResponse) throws IOException {
    var actualType =
            ContentType.parse(tcTokenResponse.getFirstHeader("Content-Type").getValue());
    if (!Objects.equals(EXPECTED_CONTENT_TYPE.getMimeType().toLowerCase(Locale.ENGLISH),
                    actualType.getMimeType().toLowerCase(Locale.ENGLISH))
            || !Objects.equals(EXPECTED_CONTENT_TYPE.getCharset(), actualType.getCharset())) {
      throw new IOException("Invalid content-type");
    }
  }

  HttpResponse getResponse(StartContext startContext, Collection<TlsCertificate> collectedPeerCertificates,
                           ImmutableUnvalidatedTCTokenContext.Builder unvalidatedTCTokenContextBuilder)
          throws ConnectionBuilderException, IOException, HttpException {
    // Every fetch starts from the configured TC token URL.
    Optional<URL> nextUriToTry = Optional.of(startContext.getTCTokenURL());
    HttpResponse httpResponse = null;
    // The loop ends when a response is not 301, 302, 303 or 307, or fails when a URL is visited
    // a second time.
    Set<String> visitedUrls = new HashSet<>();
    while (nextUriToTry.isPresent()) {
      URL requestURL = nextUriToTry.get();
      // URLs are compared as strings: a chain A to B to A fails before the third request opens a
      // connection.
      if (!visitedUrls.add(requestURL.toString())) {
        throw new IOException("Redirect loop detected");
      }
      LOGGER.debug("Trying to fetch tctoken from url {}", requestURL);

      // Each hop opens a new connection and closes the one of the hop before. Only the last one is
      // handed to the context.
      if (eserviceConnection != null) {
        eserviceConnection.close();
      }
      eserviceConnection = createConnection(requestURL, startContext.getConfig());
      // Recorded before the request is sent, so a hop that fails during the request has still
      // contributed its certificate.
      collectedPeerCertificates.add(eserviceConnection.getPeerCertificate());

      LOGGER.trace("Received eservice peer certificate with sn: {}",
              eserviceConnection.getPeerCertificate().getSerialNumber());

      // The path and any query string of the URL are sent.
      var httpRequest = new HttpRequestBuilder().getMethod().path(requestURL.getFile())
              .body(Optional.empty()).build();
      var httpClient = new HttpClient(eserviceConnection);
      httpResponse = httpClient.send(httpRequest);
      // A redirect status yields the next URL; any other status ends the loop with this response.
      nextUriToTry = nextLocation(httpResponse);
    }
    unvalidatedTCTokenContextBuilder.eserviceConnection(eserviceConnection);
    return httpResponse;
  }

  /**
   * Timeout, retry count and retry interval all come from the start context's config.
   */
  EserviceConnection createConnection(URL requestURL, Config config) throws ConnectionBuilderException {
    return new EserviceConnectionBuilder()
            .connectionTimeoutMs(config.getConnectionTimeoutMS())
            .connectionRetries(config.getConnectionRetries())
            .connectionRetryInterval(config.getConnectionRetryIntervalMs())
            .targetAddress(getTargetAddress(requestURL))
            .build();
  }

  /**
   * getPort returns -1 when the URL names no port, so the scheme's default is used, for example
   * 443 for https.
   */
  InetSocketAddress getTargetAddress(URL requestURL) {
    return new InetSocketAddress(requestURL.getHost(),
            requestURL.getPort() == -1 ? requestURL.getDefaultPort() : requestURL.getPort());
  }

  /**
   * The body is decoded as UTF-8, matching the charset required by the content-type check.
   */
  String extractTCTokenString(HttpResponse httpResponse) throws IOException {
    if (httpResponse == null) {
      throw new IOException("response is null");
    }
    HttpEntity tcTokenBody = httpResponse.getEntity();
    if (tcTokenBody == null) {
      throw new IOException("Body is missing");
    }
    return EntityUtils.toString(tcTokenBody, StandardCharsets.UTF_8);
  }

  /**
   * Only 301, 302, 303 and 307 are followed; 200, 308 and every other status are treated as the
   * final response. Location must be an absolute URL, since new URL throws MalformedURLException
   * on a relative one, and that exception ends up as the TCTokenException in process.
   */
  Optional<URL> nextLocation(HttpResponse tcTokenResponse) throws MalformedURLException {
    switch (tcTokenResponse.getStatusLine().getStatusCode()) {
      case 301:
      case 302:
      case 303:
      case 307:
        LOGGER.debug("TC Token location is a redirect");
        return Optional.of(new URL(tcTokenResponse.getFirstHeader("Location").getValue()));
      default:
        return Optional.empty();
    }
  }
}

/*
 * Sends HTTP requests over an already open socket taken from a Connection, using a single HttpCore
 * client connection. The constructor binds the socket once and builds a context, interceptor chain
 * and executor that every call shares. Each send runs pre-processing, execution and
 * post-processing in that order against the same connection and context. Response bodies are
 * buffered into memory, except for CONNECT.
 */
package de.zalvenex.eid.core.http;

import cz.msebera.android.httpclient.HttpException;
import cz.msebera.android.httpclient.HttpHost;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.ParseException;
import cz.msebera.android.httpclient.entity.BufferedHttpEntity;
import cz.msebera.android.httpclient.impl.DefaultBHttpClientConnection;
import cz.msebera.android.httpclient.protocol.HttpCoreContext;
import cz.msebera.android.httpclient.protocol.HttpProcessor;
import cz.msebera.android.httpclient.protocol.HttpProcessorBuilder;
import cz.msebera.android.httpclient.protocol.HttpRequestExecutor;
import cz.msebera.android.httpclient.protocol.RequestConnControl;
import cz.msebera.android.httpclient.protocol.RequestContent;
import cz.msebera.android.httpclient.protocol.RequestTargetHost;
import cz.msebera.android.httpclient.protocol.RequestUserAgent;
import de.zalvenex.eid.core.Connection;

import java.io.IOException;

/**
 * utility class. Handles http requests.
 */
public class HttpClient {

  private static final String USER_AGENT = "ZALVENEX eID-Core/2.0.0";
  private static final int BUFFERSIZE = 8 * 1024;

  private final DefaultBHttpClientConnection connection;
  private final HttpCoreContext coreContext;
  private final HttpProcessor processor;
  private final HttpRequestExecutor executor;

  /**
   * constructor.
   *
   * @param connection connection
   * @throws IOException if connection fails
   */
  public HttpClient(Connection connection) throws IOException {

    // The connection reads and writes through session buffers of 8 KiB.
    this.connection = new DefaultBHttpClientConnection(BUFFERSIZE);
    this.connection.bind(connection.getSocket());

    coreContext = HttpCoreContext.create();
    // RequestTargetHost fills the Host header from this target; only the host name is passed here,
    // with no port.
    coreContext.setTargetHost(new HttpHost(connection.getHost()));

    // During preProcess these interceptors add the User-Agent, Connection, Host and content-length
    // or transfer-encoding headers.
    this.processor = HttpProcessorBuilder.create()
        .add(new RequestUserAgent(USER_AGENT))
        .add(new RequestConnControl())
        .add(new RequestTargetHost())
        .add(new RequestContent())
        .build();

    this.executor = new HttpRequestExecutor();
  }

  /**
   * send an http request.
   *
   * @param request request to send
   * @return response
   * @throws HttpException if processing the http request fails
   * @throws IOException   if connection fails
   */
  public HttpResponse send(HttpRequest request) throws HttpException, IOException {
    try {
      cz.msebera.android.httpclient.HttpRequest internalRequest = request.getInternalRequest();
      // Pre-processing has to run before execute, so that the interceptors' headers are on the
      // request when it is written.
      this.executor.preProcess(internalRequest, this.processor, coreContext);
      HttpResponse response = this.executor.execute(internalRequest, this.connection, coreContext);
      this.executor.postProcess(response, this.processor, coreContext);
      // Buffering reads the whole body now, so it stays readable after later requests on this
      // connection; for CONNECT no body is read here.
      if (!isConnectRequest(internalRequest) && response.getEntity() != null) {
        response.setEntity(new BufferedHttpEntity(response.getEntity()));
      }
      return response;
    } catch (ParseException | IOException e) {
      // Parse errors are rewrapped, so callers see only IOException or the executor's
      // HttpException.
      throw new IOException("failed http request", e);
    }
  }

  /**
   * Compares the method in the request line with CONNECT, ignoring case.
   */
  private boolean isConnectRequest(cz.msebera.android.httpclient.HttpRequest request) {
    return request.getRequestLine().getMethod().equalsIgnoreCase(Method.CONNECT.name());
  }
}

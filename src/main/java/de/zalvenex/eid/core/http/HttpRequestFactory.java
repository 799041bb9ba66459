/*
 * Turns a method, path, header map and optional body into an HttpCore request wrapped in
 * ImmutableHttpRequest, for HttpRequestBuilder.build.
 */
package de.zalvenex.eid.core.http;

import cz.msebera.android.httpclient.entity.ByteArrayEntity;
import cz.msebera.android.httpclient.message.BasicHttpEntityEnclosingRequest;
import de.zalvenex.eid.core.support.Optional;

import java.util.Map;
import java.util.Objects;

final class HttpRequestFactory {
  private HttpRequestFactory() {
  }

  static HttpRequest httpRequest(Method method, String path, Map<String, String> headers, Optional<ByteArrayEntity> body) {
    BasicHttpEntityEnclosingRequest internalRequest = new BasicHttpEntityEnclosingRequest(method.name(), path);
    body.ifPresent(internalRequest::setEntity);
    // setHeader replaces any earlier header of the same name, and headers are added in map order.
    for (Map.Entry<String, String> header: headers.entrySet()) {
      internalRequest.setHeader(header.getKey(), header.getValue());
    }
    return ImmutableHttpRequest.builder()
        .internalRequest(internalRequest)
        .build();
  }
}

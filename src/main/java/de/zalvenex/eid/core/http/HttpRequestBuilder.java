package de.zalvenex.eid.core.http;

import cz.msebera.android.httpclient.entity.ByteArrayEntity;
import de.zalvenex.eid.core.support.Optional;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * HttpRequest helper class.
 */
@SuppressWarnings({"all"})
public final class HttpRequestBuilder {

  private static final long INIT_BIT_PATH = 0x2L;
  private static final long INIT_BIT_METHOD = 0x1L;
  private static final long INIT_BIT_BODY = 0x4L;
  // One bit per required attribute, cleared when the attribute is set; 0x7 = method, path and body
  // all missing.
  private long initBits = 0x7L;

  private Method method;
  private String path;
  private Map<String, String> headers = new LinkedHashMap<String, String>();
  // Body is required even when there is none: pass an empty Optional to mark it as set.
  private Optional<ByteArrayEntity> body;

  public HttpRequestBuilder() {
  }

  /**
   * Sets the method to GET.
   *
   * @return this builder
   */
  public final HttpRequestBuilder getMethod() {
    return this.method(Method.GET);
  }

  public final HttpRequestBuilder connectMethod() {
    return this.method(Method.CONNECT);
  }

  public final HttpRequestBuilder postMethod() {
    return this.method(Method.POST);
  }

  private HttpRequestBuilder method(Method method) {
    this.method = method;
    // Setting the method again replaces the earlier one; only the bit is cleared.
    initBits &= ~INIT_BIT_METHOD;
    return this;
  }

  /**
   * Initializes the value for the path attribute.
   *
   * @param path The value for path
   * @return this builder
   */
  public final HttpRequestBuilder path(String path) {
    this.path = Objects.requireNonNull(path, "path");
    initBits &= ~INIT_BIT_PATH;
    return this;
  }

  /**
   * Puts an entry to the headers map.
   *
   * @param key   The key in the headers map
   * @param value The associated value in the headers map
   * @return this builder
   */
  public final HttpRequestBuilder putHeader(String key, String value) {
    this.headers.put(
        Objects.requireNonNull(key, "headers key"),
        Objects.requireNonNull(value, "headers value"));
    return this;
  }

  /**
   * Put an entry to the headers map.
   *
   * @param entry The key and value entry
   * @return this builder
   */
  public final HttpRequestBuilder putHeader(Map.Entry<String, ? extends String> entry) {
    String k = entry.getKey();
    String v = entry.getValue();
    this.headers.put(
        Objects.requireNonNull(k, "headers key"),
        Objects.requireNonNull(v, "headers value"));
    return this;
  }

  /**
   * Sets or replaces all mappings from the specified map as entries for the headers map.
   *
   * @param headers The entries that will be added to the headers map
   * @return this builder
   */
  public final HttpRequestBuilder headers(Map<String, ? extends String> headers) {
    // Replaces all earlier headers, unlike putAllHeaders, which adds to them.
    this.headers.clear();
    return putAllHeaders(headers);
  }

  /**
   * Put all mappings from the specified map as entries to the headers map.
   *
   * @param entries The entries that will be added to the headers map
   * @return this builder
   */
  public final HttpRequestBuilder putAllHeaders(Map<String, ? extends String> entries) {
    for (Map.Entry<String, ? extends String> e : entries.entrySet()) {
      String k = e.getKey();
      String v = e.getValue();
      // A key that is already present keeps its position in the LinkedHashMap but takes the new
      // value.
      this.headers.put(
          Objects.requireNonNull(k, "headers key"),
          Objects.requireNonNull(v, "headers value"));
    }
    return this;
  }

  /**
   * Initializes the value for the body attribute.
   *
   * @param body The value for body
   * @return this builder
   */
  public final HttpRequestBuilder body(Optional<ByteArrayEntity> body) {
    this.body = Objects.requireNonNull(body, "body");
    initBits &= ~INIT_BIT_BODY;
    return this;
  }

  /**
   * Builds a new {@link HttpRequest httpRequest}.
   *
   * @return An immutable instance of httpRequest
   * @throws java.lang.IllegalStateException if any required attributes are missing
   */
  public HttpRequest build() {
    checkRequiredAttributes();
    // Headers are copied, so later changes to this builder do not affect the built request.
    return HttpRequestFactory.httpRequest(method, path, createUnmodifiableMap(false, false, this.headers), body);
  }

  private boolean methodIsSet() {
    return (initBits & INIT_BIT_METHOD) == 0;
  }

  private boolean pathIsSet() {
    return (initBits & INIT_BIT_PATH) == 0;
  }

  private boolean bodyIsSet() {
    return (initBits & INIT_BIT_BODY) == 0;
  }

  private void checkRequiredAttributes() {
    // Any remaining bit means a required attribute was never set, for example 0x4 when only the
    // body is missing.
    if (initBits != 0) {
      throw new IllegalStateException(formatRequiredAttributesMessage());
    }
  }

  private String formatRequiredAttributesMessage() {
    List<String> attributes = new ArrayList<String>();
    if (!methodIsSet()) {
      attributes.add("method");
    }
    if (!pathIsSet()) {
      attributes.add("path");
    }
    if (!bodyIsSet()) {
      attributes.add("body");
    }
    return "Cannot build httpRequest, some of required attributes are not set " + attributes;
  }

  // With 0 or 1 entries a shared empty map or a singleton map is returned; larger maps keep
  // insertion order.
  private static <K, V> Map<K, V> createUnmodifiableMap(boolean checkNulls, boolean skipNulls, Map<? extends K, ? extends V> map) {
    switch (map.size()) {
      case 0:
        return Collections.emptyMap();
      case 1: {
        Map.Entry<? extends K, ? extends V> e = map.entrySet().iterator().next();
        K k = e.getKey();
        V v = e.getValue();
        if (checkNulls) {
          Objects.requireNonNull(k, "key");
          Objects.requireNonNull(v, "value");
        }
        // When nulls are skipped, a single entry with a null key or value gives an empty map.
        if (skipNulls && (k == null || v == null)) {
          return Collections.emptyMap();
        }
        return Collections.singletonMap(k, v);
      }
      default:
        Map<K, V> linkedMap = new LinkedHashMap<>(map.size());
        if (skipNulls || checkNulls) {
          for (Map.Entry<? extends K, ? extends V> e : map.entrySet()) {
            K k = e.getKey();
            V v = e.getValue();
            if (skipNulls) {
              if (k == null || v == null) continue;
            } else if (checkNulls) {
              Objects.requireNonNull(k, "key");
              Objects.requireNonNull(v, "value");
            }
            linkedMap.put(k, v);
          }
        } else {
          linkedMap.putAll(map);
        }
        return Collections.unmodifiableMap(linkedMap);
    }
  }
}

package de.zalvenex.eid.core.http;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Immutable implementation of {@link HttpRequest}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableHttpRequest.builder()}.
 */
@SuppressWarnings({"all"})
public final class ImmutableHttpRequest implements HttpRequest {
  // Equality, hash code and text all come from this one object.
  private final cz.msebera.android.httpclient.HttpRequest internalRequest;

  private ImmutableHttpRequest(cz.msebera.android.httpclient.HttpRequest internalRequest) {
    this.internalRequest = internalRequest;
  }

  /**
   * @return The value of the {@code internalRequest} attribute
   */
  @Override
  public cz.msebera.android.httpclient.HttpRequest getInternalRequest() {
    return internalRequest;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link HttpRequest#getInternalRequest() internalRequest} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   *
   * @param value A new value for internalRequest
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableHttpRequest withInternalRequest(cz.msebera.android.httpclient.HttpRequest value) {
    // Returning this for the same reference avoids a copy; a null value still fails below.
    if (this.internalRequest == value) return this;
    cz.msebera.android.httpclient.HttpRequest newValue = Objects.requireNonNull(value, "internalRequest");
    return new ImmutableHttpRequest(newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableHttpRequest} that have equal attribute values.
   *
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableHttpRequest
        && equalTo((ImmutableHttpRequest) another);
  }

  private boolean equalTo(ImmutableHttpRequest another) {
    // Equal only when the library request objects are equal, whatever equals they use.
    return internalRequest.equals(another.internalRequest);
  }

  /**
   * Computes a hash code from attributes: {@code internalRequest}.
   *
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    // Computes h = 5381 * 33 + hash of the request, with int overflow wrapping.
    h += (h << 5) + internalRequest.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code HttpRequest} with attribute values.
   *
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "HttpRequest{"
        + "internalRequest=" + internalRequest
        + "}";
  }

  /**
   * Creates an immutable copy of a {@link HttpRequest} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   *
   * @param instance The instance to copy
   * @return A copied immutable HttpRequest instance
   */
  public static ImmutableHttpRequest copyOf(HttpRequest instance) {
    // An instance that is already immutable is returned without a copy.
    if (instance instanceof ImmutableHttpRequest) {
      return (ImmutableHttpRequest) instance;
    }
    return ImmutableHttpRequest.builder()
        .internalRequest(instance.getInternalRequest())
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableHttpRequest ImmutableHttpRequest}.
   * <pre>
   * ImmutableHttpRequest.builder()
   *    .internalRequest(cz.msebera.android.httpclient.HttpRequest) // required {@link HttpRequest#getInternalRequest() internalRequest}
   *    .build();
   * </pre>
   *
   * @return A new ImmutableHttpRequest builder
   */
  public static ImmutableHttpRequest.Builder builder() {
    return new ImmutableHttpRequest.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableHttpRequest ImmutableHttpRequest}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  public static final class Builder {
    private static final long INIT_BIT_INTERNAL_REQUEST = 0x1L;
    /**
     * Bit 0x1 stays set until internalRequest is given; build fails while it remains.
     */
    private long initBits = 0x1L;

    private cz.msebera.android.httpclient.HttpRequest internalRequest;

    private Builder() {
    }

    /**
     * Initializes the value for the {@link HttpRequest#getInternalRequest() internalRequest} attribute.
     *
     * @param internalRequest The value for internalRequest
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder internalRequest(cz.msebera.android.httpclient.HttpRequest internalRequest) {
      // Strict: setting internalRequest twice throws instead of replacing the value.
      checkNotIsSet(internalRequestIsSet(), "internalRequest");
      this.internalRequest = Objects.requireNonNull(internalRequest, "internalRequest");
      initBits &= ~INIT_BIT_INTERNAL_REQUEST;
      return this;
    }

    /**
     * Builds a new {@link ImmutableHttpRequest ImmutableHttpRequest}.
     *
     * @return An immutable instance of HttpRequest
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableHttpRequest build() {
      checkRequiredAttributes();
      return new ImmutableHttpRequest(internalRequest);
    }

    private boolean internalRequestIsSet() {
      return (initBits & INIT_BIT_INTERNAL_REQUEST) == 0;
    }

    private static void checkNotIsSet(boolean isSet, String name) {
      if (isSet) throw new IllegalStateException("Builder of HttpRequest is strict, attribute is already set: " + name);
    }

    private void checkRequiredAttributes() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if (!internalRequestIsSet()) attributes.add("internalRequest");
      return "Cannot build HttpRequest, some of required attributes are not set " + attributes;
    }
  }
}

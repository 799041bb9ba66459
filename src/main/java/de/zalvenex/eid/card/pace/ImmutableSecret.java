package de.zalvenex.eid.card.pace;

import java.util.Arrays;

/**
 * Holds the secret bytes in its own array: they are cloned on the way in and on every read, so
 * callers cannot change the stored value.
 */
public final class ImmutableSecret implements Secret {
  private final byte[] bytes;

  private ImmutableSecret(byte[] bytes) {
    this.bytes = bytes.clone();
  }

  /**
   * @return A cloned {@code byte[]} array
   */
  @Override
  public byte[] getBytes() {
    return bytes.clone();
  }

  /**
   * This instance is equal to all instances of {@code ImmutableSecret} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableSecret
        && equalTo(0, (ImmutableSecret) another);
  }

  private boolean equalTo(int synthetic, ImmutableSecret another) {
    // Compares the contents, not the array references, so two secrets with the same bytes are
    // equal.
    return Arrays.equals(bytes, another.bytes);
  }

  /**
   * Computes a primary hash code based on attributes.
   * Where equal primary hash codes does not indicate equality, while equality indicates equal hash codes.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    // Uses the same 5381/33 scheme as the other value types, with a single content-based array
    // hash.
    h += (h << 5) + Arrays.hashCode(bytes);
    return h;
  }

  /**
   * Prints the immutable value {@code Secret} without its attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    // The string hides the secret bytes.
    return "Secret{"
        + "bytes=****"
        + "}";
  }

  /**
   * Construct a new immutable {@code Secret} instance.
   * @param bytes The value for the {@code bytes} attribute
   * @return An immutable Secret instance
   */
  public static ImmutableSecret of(byte[] bytes) {
    return new ImmutableSecret(bytes);
  }
}

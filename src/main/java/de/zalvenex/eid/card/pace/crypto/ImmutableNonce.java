/*
 * Byte-array nonce that copies the array on creation and on every read, so callers cannot change
 * its contents; equality compares contents.
 */
package de.zalvenex.eid.card.pace.crypto;

import java.util.Arrays;

public final class ImmutableNonce implements Nonce {

  private final byte[] bytes;

  private ImmutableNonce(byte[] bytes) {
    this.bytes = bytes.clone();
  }

  @Override
  public byte[] getBytes() {
    return bytes.clone();
  }

  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableNonce && equalTo((ImmutableNonce) another);
  }

  private boolean equalTo(ImmutableNonce another) {
    return Arrays.equals(bytes, another.bytes);
  }

  @Override
  public int hashCode() {
    // 5381 plus 5381 shifted left by five is 177573, so the hash is 177573 plus
    // Arrays.hashCode(bytes), wrapping on int overflow.
    int h = 5381;
    h += (h << 5) + Arrays.hashCode(bytes);
    return h;
  }

  @Override
  public String toString() {
    return "Nonce{" + "bytes=" + Arrays.toString(bytes) + "}";
  }

  public static ImmutableNonce of(byte[] bytes) {
    return new ImmutableNonce(bytes);
  }

}

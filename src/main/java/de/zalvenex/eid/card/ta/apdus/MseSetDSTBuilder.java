/*
 * Strict builder for the MSE:Set DST command with a single required key reference. The key
 * reference can be set only once and is tracked by one bit in initBits. build checks that the bit
 * has been cleared and then delegates to the package factory, which may throw IOException while
 * encoding.
 */
package de.zalvenex.eid.card.ta.apdus;

import de.zalvenex.eid.card.api.CommandAPDU;
import de.zalvenex.eid.card.asn1.KeyReference;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@SuppressWarnings({"all"})
public final class MseSetDSTBuilder {
  private static final long INIT_BIT_PUBLIC_KEY_REFERENCE = 0x1L;
  // Starts with the key-reference bit set; 0 means the reference has been supplied.
  private long initBits = 0x1L;

  private KeyReference publicKeyReference;

  /**
   * Public key reference
   */
  public final MseSetDSTBuilder publicKeyReference(KeyReference publicKeyReference) {
    checkNotIsSet(publicKeyReferenceIsSet(), "publicKeyReference");
    // A null argument throws here before the bit is cleared, so the attribute stays missing.
    this.publicKeyReference = Objects.requireNonNull(publicKeyReference, "publicKeyReference");
    initBits &= ~INIT_BIT_PUBLIC_KEY_REFERENCE;
    return this;
  }

  public CommandAPDU<Void> build() throws IOException {
    // Calling build before publicKeyReference throws IllegalStateException listing
    // [publicKeyReference].
    checkRequiredAttributes();
    return MSESetDSTFactory.mseSetDST(publicKeyReference);
  }

  private boolean publicKeyReferenceIsSet() {
    return (initBits & INIT_BIT_PUBLIC_KEY_REFERENCE) == 0;
  }

  private static void checkNotIsSet(boolean isSet, String name) {
    // A second call to the setter throws here and keeps the first reference.
    if (isSet) throw new IllegalStateException("Builder of mseSetDST is strict, attribute is already set: " +name);
  }

  private void checkRequiredAttributes() {
    if (initBits != 0) {
      throw new IllegalStateException(formatRequiredAttributesMessage());
    }
  }

  private String formatRequiredAttributesMessage() {
    List<String> attributes = new ArrayList<>();
    if (!publicKeyReferenceIsSet()) attributes.add("publicKeyReference");
    return "Cannot build mseSetDST, some of required attributes are not set " + attributes;
  }
}

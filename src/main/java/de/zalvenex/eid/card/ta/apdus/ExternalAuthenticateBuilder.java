/*
 * Collects the signature bytes for an external-authenticate command and passes them to the package
 * factory, which returns a command that yields nothing on success. The required attribute is
 * tracked by a bit in initBits. The bit starts set and is cleared when the value is given. build
 * refuses while any bit remains, and the setter refuses a second call.
 */
package de.zalvenex.eid.card.ta.apdus;

import de.zalvenex.eid.card.api.ByteArray;
import de.zalvenex.eid.card.api.CommandAPDU;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@SuppressWarnings({"all"})
public final class ExternalAuthenticateBuilder {
  private static final long INIT_BIT_SIGNATURE_BYTES = 0x1L;
  // A set bit means the attribute is still missing, so 0 means every required value has been
  // supplied.
  private long initBits = 0x1L;

  private ByteArray signatureBytes;

  /**
   * Signature Bytes
   */
  public final ExternalAuthenticateBuilder signatureBytes(ByteArray signatureBytes) {
    checkNotIsSet(signatureBytesIsSet(), "signatureBytes");
    // requireNonNull throws before the bit is cleared, so a null argument leaves the attribute
    // unset and the builder still usable.
    this.signatureBytes = Objects.requireNonNull(signatureBytes, "signatureBytes");
    initBits &= ~INIT_BIT_SIGNATURE_BYTES;
    return this;
  }

  public CommandAPDU<Void> build() {
    checkRequiredAttributes();
    return ExternalAuthenticateFactory.externalAuthenticate(signatureBytes);
  }

  private boolean signatureBytesIsSet() {
    return (initBits & INIT_BIT_SIGNATURE_BYTES) == 0;
  }

  private static void checkNotIsSet(boolean isSet, String name) {
    if (isSet) throw new IllegalStateException("Builder of externalAuthenticate is strict, attribute is already set: " +name);
  }

  private void checkRequiredAttributes() {
    // For example, if build is called without signatureBytes, initBits is still 0x1, so the
    // message lists [signatureBytes].
    if (initBits != 0) {
      throw new IllegalStateException(formatRequiredAttributesMessage());
    }
  }

  private String formatRequiredAttributesMessage() {
    List<String> attributes = new ArrayList<>();
    if (!signatureBytesIsSet()) attributes.add("signatureBytes");
    return "Cannot build externalAuthenticate, some of required attributes are not set " + attributes;
  }
}

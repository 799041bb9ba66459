/*
 * Strict builder for the TA MSE:Set AT command with four attributes, each required and settable
 * once. Each attribute owns one bit in initBits. The mask starts at 0xf, and each setter clears
 * its bit after a null check. build checks that the mask is 0 and then passes all four values to
 * the package factory, which encodes them. Misuse is reported as IllegalStateException; encoding
 * errors arrive as IOException.
 */
package de.zalvenex.eid.card.ta.apdus;

import de.zalvenex.eid.card.api.CommandAPDU;
import de.zalvenex.eid.card.asn1.CryptographicMechanismReference;
import de.zalvenex.eid.card.asn1.KeyReference;
import de.zalvenex.eid.card.asn1.ta.AuthenticatedAuxiliaryData;
import de.zalvenex.eid.card.asn1.ta.CompressedEphemeralPublicKey;
import de.zalvenex.eid.core.support.Optional;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@SuppressWarnings({"all"})
public final class MseSetATBuilder {
  // The bits 0x1, 0x2, 0x4 and 0x8 together make up the starting mask 0xf.
  private static final long INIT_BIT_CRYPTOGRAPHIC_MECHANISM_REFERENCE = 0x1L;
  private static final long INIT_BIT_PUBLIC_KEY_REFERENCE = 0x2L;
  private static final long INIT_BIT_COMPRESSED_EPHEMERAL_PUBLIC_KEY = 0x4L;
  private static final long INIT_BIT_AUX_DATA = 0x8L;
  // A set bit marks a missing attribute; each setter clears its own bit, so 0 means all four are
  // present.
  private long initBits = 0xfL;

  private CryptographicMechanismReference cryptographicMechanismReference;

  private KeyReference publicKeyReference;

  private CompressedEphemeralPublicKey compressedEphemeralPublicKey;

  // Required like the others even though its content is optional: callers must pass an Optional,
  // which is empty when the command carries no auxiliary data.
  private Optional<AuthenticatedAuxiliaryData> auxData;

  /**
   * Cryptographic mechanism reference
   */
  public final MseSetATBuilder cryptographicMechanismReference(CryptographicMechanismReference cryptographicMechanismReference) {
    // The duplicate check comes before the assignment, so a second call throws and leaves the
    // first value in place.
    checkNotIsSet(cryptographicMechanismReferenceIsSet(), "cryptographicMechanismReference");
    // requireNonNull throws before the bit is cleared, so a null argument leaves this attribute
    // counted as missing.
    this.cryptographicMechanismReference = Objects.requireNonNull(cryptographicMechanismReference, "cryptographicMechanismReference");
    initBits &= ~INIT_BIT_CRYPTOGRAPHIC_MECHANISM_REFERENCE;
    return this;
  }

  /**
   * Public key reference
   */
  public final MseSetATBuilder publicKeyReference(KeyReference publicKeyReference) {
    checkNotIsSet(publicKeyReferenceIsSet(), "publicKeyReference");
    this.publicKeyReference = Objects.requireNonNull(publicKeyReference, "publicKeyReference");
    initBits &= ~INIT_BIT_PUBLIC_KEY_REFERENCE;
    return this;
  }

  /**
   * Compressed ephemeral public key
   */
  public final MseSetATBuilder compressedEphemeralPublicKey(CompressedEphemeralPublicKey compressedEphemeralPublicKey) {
    checkNotIsSet(compressedEphemeralPublicKeyIsSet(), "compressedEphemeralPublicKey");
    this.compressedEphemeralPublicKey = Objects.requireNonNull(compressedEphemeralPublicKey, "compressedEphemeralPublicKey");
    initBits &= ~INIT_BIT_COMPRESSED_EPHEMERAL_PUBLIC_KEY;
    return this;
  }

  /**
   * Authenticated auxiliary data
   */
  public final MseSetATBuilder auxData(Optional<AuthenticatedAuxiliaryData> auxData) {
    checkNotIsSet(auxDataIsSet(), "auxData");
    // A null Optional is rejected, but an empty one is accepted and marks auxData as set.
    this.auxData = Objects.requireNonNull(auxData, "auxData");
    initBits &= ~INIT_BIT_AUX_DATA;
    return this;
  }

  public CommandAPDU<Void> build() throws IOException {
    // Missing attributes are reported here before any encoding starts; the declared IOException
    // can come only from the factory.
    checkRequiredAttributes();
    return MSESetATFactory.mseSetAT(cryptographicMechanismReference, publicKeyReference, compressedEphemeralPublicKey, auxData);
  }

  private boolean cryptographicMechanismReferenceIsSet() {
    return (initBits & INIT_BIT_CRYPTOGRAPHIC_MECHANISM_REFERENCE) == 0;
  }

  private boolean publicKeyReferenceIsSet() {
    return (initBits & INIT_BIT_PUBLIC_KEY_REFERENCE) == 0;
  }

  private boolean compressedEphemeralPublicKeyIsSet() {
    return (initBits & INIT_BIT_COMPRESSED_EPHEMERAL_PUBLIC_KEY) == 0;
  }

  private boolean auxDataIsSet() {
    return (initBits & INIT_BIT_AUX_DATA) == 0;
  }

  private static void checkNotIsSet(boolean isSet, String name) {
    if (isSet) throw new IllegalStateException("Builder of mseSetAT is strict, attribute is already set: " +name);
  }

  private void checkRequiredAttributes() {
    // For example, after setting only the mechanism and key references, initBits is 0xf & ~0x1 &
    // ~0x2 = 0xc, so the message names compressedEphemeralPublicKey and auxData.
    if (initBits != 0) {
      throw new IllegalStateException(formatRequiredAttributesMessage());
    }
  }

  private String formatRequiredAttributesMessage() {
    List<String> attributes = new ArrayList<>();
    if (!cryptographicMechanismReferenceIsSet()) attributes.add("cryptographicMechanismReference");
    if (!publicKeyReferenceIsSet()) attributes.add("publicKeyReference");
    if (!compressedEphemeralPublicKeyIsSet()) attributes.add("compressedEphemeralPublicKey");
    if (!auxDataIsSet()) attributes.add("auxData");
    return "Cannot build mseSetAT, some of required attributes are not set " + attributes;
  }
}

/*
 * Strict one-shot builder for a General Authenticate command whose response carries no data. The
 * ephemeral public key must be set exactly once, and build passes it to the factory's version-1
 * method.
 */
package de.zalvenex.eid.card.ca.apdus;

import de.zalvenex.eid.card.api.CommandAPDU;
import de.zalvenex.eid.card.asn1.ca.EphemeralPublicKey;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class GeneralAuthenticateCAVersion1Builder {
  private static final long INIT_BIT_EPHEMERAL_PUBLIC_KEY = 0x1L;
  /**
   * Bit 0x1 starts set and is cleared once the key is given, so an initBits value of 0 means every
   * required value is present.
   */
  private long initBits = 0x1L;

  private EphemeralPublicKey ephemeralPublicKey;

  /**
   * Initializes the value of the {@code ephemeralPublicKey} parameter.
   * @param ephemeralPublicKey The ephemeral public key sent to the chip.
   *     
   * @return {@code this} builder for chained invocation
   */
  public final GeneralAuthenticateCAVersion1Builder ephemeralPublicKey(EphemeralPublicKey ephemeralPublicKey) {
    // Setting the key a second time throws IllegalStateException before the field is touched, so
    // the first value stays. A null key throws NullPointerException and leaves the bit set.
    checkNotIsSet(ephemeralPublicKeyIsSet(), "ephemeralPublicKey");
    this.ephemeralPublicKey = Objects.requireNonNull(ephemeralPublicKey, "ephemeralPublicKey");
    this.initBits &= ~INIT_BIT_EPHEMERAL_PUBLIC_KEY;
    return this;
  }

  public CommandAPDU<Void> build() throws IOException {
    // Throws IllegalStateException naming ephemeralPublicKey if it was never set. An IOException
    // comes from encoding the command data.
    checkRequiredAttributes();
    return GeneralAuthenticateFactory.generalAuthenticateCAVersion1(ephemeralPublicKey);
  }

  private boolean ephemeralPublicKeyIsSet() {
    return (initBits & INIT_BIT_EPHEMERAL_PUBLIC_KEY) == 0;
  }

  private static void checkNotIsSet(boolean isSet, String name) {
    if (isSet) throw new IllegalStateException("Builder of generalAuthenticateCAVersion1 is strict, attribute is already set: " + name);
  }

  private void checkRequiredAttributes() {
    if (this.initBits != 0) {
      throw new IllegalStateException(formatRequiredAttributesMessage());
    }
  }

  private String formatRequiredAttributesMessage() {
    List<String> attributes = new ArrayList<>();
    if (!ephemeralPublicKeyIsSet()) attributes.add("ephemeralPublicKey");
    return "Cannot build generalAuthenticateCAVersion1, some of required attributes are not set " + attributes;
  }
}

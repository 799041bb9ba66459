package de.zalvenex.eid.card.ca.apdus;

import de.zalvenex.eid.card.api.CommandAPDU;
import de.zalvenex.eid.card.asn1.ca.EphemeralPublicKey;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Builder for General Authenticate.
 * <pre>
 * CommandAPDU&lt;GeneralAuthenticationResult&gt; generalAuthenticate = new GeneralAuthenticateBuilder()
 *      .ephemeralPublicKey(key)
 *      .build();
 * </pre>
 */
public final class GeneralAuthenticateBuilder {
  private static final long INIT_BIT_EPHEMERAL_PUBLIC_KEY = 0x1L;
  private long initBits = 0x1L;

  private EphemeralPublicKey ephemeralPublicKey;

  /**
   * Initializes the value for the {@code ephemeralPublicKey} parameter.
   * @param ephemeralPublicKey The ephemeral public key sent to the chip.
   *     
   * @return {@code this} builder for chained invocation
   */
  public final GeneralAuthenticateBuilder ephemeralPublicKey(EphemeralPublicKey ephemeralPublicKey) {
    // A second call throws IllegalStateException instead of overwriting the key.
    checkNotIsSet(ephemeralPublicKeyIsSet(), "ephemeralPublicKey");
    this.ephemeralPublicKey = Objects.requireNonNull(ephemeralPublicKey, "ephemeralPublicKey");
    // Clearing the bit marks the key as set; the check above reads that same bit.
    initBits &= ~INIT_BIT_EPHEMERAL_PUBLIC_KEY;
    return this;
  }

  /**
   * Builds a new {@link CommandAPDU} using the previously filled values.
   * @return An instance of {@link CommandAPDU}
   * @throws java.lang.IllegalStateException if any required parameters are missing
   * @throws IOException if the command data cannot be encoded
   */
  public CommandAPDU<GeneralAuthenticationResult> build() throws IOException {
    checkRequiredAttributes();
    return GeneralAuthenticateFactory.generalAuthenticate(ephemeralPublicKey);
  }

  private boolean ephemeralPublicKeyIsSet() {
    // A cleared bit means the value is set.
    return (initBits & INIT_BIT_EPHEMERAL_PUBLIC_KEY) == 0;
  }

  private static void checkNotIsSet(boolean isSet, String name) {
    if (isSet) throw new IllegalStateException("Builder of generalAuthenticate is strict, attribute is already set: " + name);
  }

  private void checkRequiredAttributes() {
    // Fails when the key was never supplied.
    if (initBits != 0) {
      throw new IllegalStateException(formatRequiredAttributesMessage());
    }
  }

  private String formatRequiredAttributesMessage() {
    List<String> attributes = new ArrayList<>();
    if (!ephemeralPublicKeyIsSet()) attributes.add("ephemeralPublicKey");
    return "Cannot build generalAuthenticate, some of required attributes are not set " + attributes;
  }
}

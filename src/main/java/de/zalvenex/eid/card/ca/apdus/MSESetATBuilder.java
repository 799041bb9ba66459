package de.zalvenex.eid.card.ca.apdus;

import de.zalvenex.eid.card.api.CommandAPDU;
import de.zalvenex.eid.card.asn1.CryptographicMechanismReference;
import de.zalvenex.eid.card.asn1.ParameterId;
import de.zalvenex.eid.core.support.Optional;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Builder for MSE Set AT.
 * <pre>
 * CommandAPDU&lt;Void&gt; mseSetAT = new MSESetATBuilder()
 *      .cryptographicMechanismReference(reference)
 *      .caParameterId(Optional&lt;ParameterId&gt;)
 *      .build();
 * </pre>
 */
public final class MSESetATBuilder {
  private static final long INIT_BIT_CRYPTOGRAPHIC_MECHANISM_REFERENCE = 0x1L;
  private static final long INIT_BIT_CA_PARAMETER_ID = 0x2L;
  private long initBits = 0x3L;

  private CryptographicMechanismReference cryptographicMechanismReference;
  /**
   * The Optional itself must be non-null; an empty Optional is allowed and means no parameter id
   * is sent.
   */
  private Optional<ParameterId> caParameterId;

  /**
   * Initializes the value for the {@code cryptographicMechanismReference} parameter.
   * @param cryptographicMechanismReference Specifies, denotes and activates the cryptographic mechanisms that are
   *     selected.
   *     
   * @return {@code this} builder for chained invocation
   */
  public final MSESetATBuilder cryptographicMechanismReference(CryptographicMechanismReference cryptographicMechanismReference) {
    // Setting an attribute a second time throws IllegalStateException.
    checkNotIsSet(cryptographicMechanismReferenceIsSet(), "cryptographicMechanismReference");
    this.cryptographicMechanismReference = Objects.requireNonNull(cryptographicMechanismReference, "cryptographicMechanismReference");
    initBits &= ~INIT_BIT_CRYPTOGRAPHIC_MECHANISM_REFERENCE;
    return this;
  }

  /**
   * Initializes the value for the {@code caParameterId} parameter.
   * @param caParameterId Cryptographic parameter identifier, indicating algorithms and domain parameters for Chip Authentication. 
   *     
   * @return {@code this} builder for chained invocation
   */
  public final MSESetATBuilder caParameterId(Optional<ParameterId> caParameterId) {
    checkNotIsSet(caParameterIdIsSet(), "caParameterId");
    // A null Optional is rejected; callers pass an empty Optional instead.
    this.caParameterId = Objects.requireNonNull(caParameterId, "caParameterId");
    initBits &= ~INIT_BIT_CA_PARAMETER_ID;
    return this;
  }

  /**
   * Builds a new {@link CommandAPDU} using the previously filled values.
   * @return An instance of {@link CommandAPDU}
   * @throws java.lang.IllegalStateException if any required parameters are missing
   * @throws IOException if the command data cannot be encoded
   */
  public CommandAPDU<Void> build() throws IOException {
    checkRequiredAttributes();
    return MSESetATFactory.mSESetAT(cryptographicMechanismReference, caParameterId);
  }

  private boolean cryptographicMechanismReferenceIsSet() {
    return (initBits & INIT_BIT_CRYPTOGRAPHIC_MECHANISM_REFERENCE) == 0;
  }

  private boolean caParameterIdIsSet() {
    return (initBits & INIT_BIT_CA_PARAMETER_ID) == 0;
  }

  private static void checkNotIsSet(boolean isSet, String name) {
    if (isSet) throw new IllegalStateException("Builder of mSESetAT is strict, attribute is already set: " + name);
  }

  private void checkRequiredAttributes() {
    // Both bits must be cleared, even when caParameterId is an empty Optional.
    if (initBits != 0) {
      throw new IllegalStateException(formatRequiredAttributesMessage());
    }
  }

  private String formatRequiredAttributesMessage() {
    List<String> attributes = new ArrayList<>();
    // Missing names are listed in a fixed order, e.g. [cryptographicMechanismReference,
    // caParameterId] when neither is set.
    if (!cryptographicMechanismReferenceIsSet()) attributes.add("cryptographicMechanismReference");
    if (!caParameterIdIsSet()) attributes.add("caParameterId");
    return "Cannot build mSESetAT, some of required attributes are not set " + attributes;
  }
}

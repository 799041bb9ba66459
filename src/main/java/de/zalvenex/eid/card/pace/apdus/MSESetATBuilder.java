/*
 * Collects the four inputs of an MSE:Set AT command, in any order, and passes them to
 * MSESetATFactory. A bit mask records which inputs have been given. Each setter clears its own bit
 * and may run only once, and build refuses to run while any bit is still set.
 */
package de.zalvenex.eid.card.pace.apdus;

import de.zalvenex.eid.card.api.CommandAPDU;
import de.zalvenex.eid.card.asn1.CertificateHolderAuthorizationTemplate;
import de.zalvenex.eid.card.asn1.CryptographicMechanismReference;
import de.zalvenex.eid.card.asn1.ParameterId;
import de.zalvenex.eid.card.asn1.pace.UserSecretType;
import de.zalvenex.eid.card.pace.SecretState;
import de.zalvenex.eid.core.support.Optional;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class MSESetATBuilder {
  /**
   * Bits 0 to 3 stand for mechanism reference, secret, parameter id and chat. initBits starts as
   * 0xF, meaning all four are unset, and a zero bit means that attribute has been given.
   */
  private static final long INIT_BIT_CHAT = 1L << 3;
  private static final long INIT_BIT_CRYPTOGRAPHIC_MECHANISM_REFERENCE = 1L << 0;
  private static final long INIT_BIT_PACE_PARAMETER_ID = 1L << 2;
  private static final long INIT_BIT_SECRET = 1L << 1;
  private Optional<CertificateHolderAuthorizationTemplate> chat;
  private CryptographicMechanismReference cryptographicMechanismReference;
  private Optional<ParameterId> paceParameterId;
  private UserSecretType secret;
  private long initBits = 0xF;
  /**
   * A repeat call throws IllegalStateException. A null argument throws NullPointerException before
   * the bit is cleared, so the attribute stays unset and may be set again.
   */
  public final MSESetATBuilder cryptographicMechanismReference(CryptographicMechanismReference cryptographicMechanismReference) {
    checkNotIsSet(cryptographicMechanismReferenceIsSet(), "cryptographicMechanismReference");
    this.cryptographicMechanismReference = Objects.requireNonNull(cryptographicMechanismReference, "cryptographicMechanismReference");
    initBits &= ~INIT_BIT_CRYPTOGRAPHIC_MECHANISM_REFERENCE;
    return this;
  }

  public final MSESetATBuilder secret(UserSecretType secret) {
    checkNotIsSet(secretIsSet(), "secret");
    this.secret = Objects.requireNonNull(secret, "secret");
    initBits &= ~INIT_BIT_SECRET;
    return this;
  }
  
  /**
   * The Optional itself is required: a caller without a parameter id still has to pass an empty
   * Optional, and the factory then writes nothing for it.
   */
  public final MSESetATBuilder paceParameterId(Optional<ParameterId> paceParameterId) {
    checkNotIsSet(paceParameterIdIsSet(), "paceParameterId");
    this.paceParameterId = Objects.requireNonNull(paceParameterId, "paceParameterId");
    initBits &= ~INIT_BIT_PACE_PARAMETER_ID;
    return this;
  }
  
  public final MSESetATBuilder chat(Optional<CertificateHolderAuthorizationTemplate> chat) {
    checkNotIsSet(chatIsSet(), "chat");
    this.chat = Objects.requireNonNull(chat, "chat");
    initBits &= ~INIT_BIT_CHAT;
    return this;
  }

  /**
   * Throws IllegalStateException naming what is missing. Nothing is reset afterwards, so calling
   * build again encodes the same values anew.
   */
  public CommandAPDU<SecretState> build() throws IOException {
    checkRequiredAttributes();
    return MSESetATFactory.mSESetAT(cryptographicMechanismReference, secret, paceParameterId, chat);
  }
  private boolean cryptographicMechanismReferenceIsSet() {
    return (initBits & INIT_BIT_CRYPTOGRAPHIC_MECHANISM_REFERENCE) == 0;
  }
  private boolean secretIsSet() {
    return (initBits & INIT_BIT_SECRET) == 0;
  }
  private boolean paceParameterIdIsSet() {
    return (initBits & INIT_BIT_PACE_PARAMETER_ID) == 0;
  }
  private boolean chatIsSet() {
    return (initBits & INIT_BIT_CHAT) == 0;
  }
  private static void checkNotIsSet(boolean isSet, String name) {
    if (isSet) {
      throw new IllegalStateException("Builder of mSESetAT is strict, attribute is already set: " + name);
    }
  }
  private void checkRequiredAttributes() {
    if (initBits != 0) {
      throw new IllegalStateException(formatRequiredAttributesMessage());
    }
  }
  /**
   * Names the missing attributes in bit order. For example, with only mechanism reference and
   * secret set, initBits is 0xC and the list reads [paceParameterId, chat].
   */
  private String formatRequiredAttributesMessage() {
    List<String> attributes = new ArrayList<>();
    if (!cryptographicMechanismReferenceIsSet()) {
      attributes.add("cryptographicMechanismReference");
    }
    if (!secretIsSet()) {
      attributes.add("secret");
    }
    if (!paceParameterIdIsSet()) {
      attributes.add("paceParameterId");
    }
    if (!chatIsSet()) {
      attributes.add("chat");
    }
    return "Cannot build mSESetAT, some of required attributes are not set " + attributes;
  }
}

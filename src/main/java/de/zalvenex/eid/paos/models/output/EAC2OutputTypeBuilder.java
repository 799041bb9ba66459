package de.zalvenex.eid.paos.models.output;

import de.zalvenex.eid.card.api.ByteArray;
import de.zalvenex.eid.card.asn1.ca.AuthenticationToken;
import de.zalvenex.eid.card.asn1.ca.EFCardSecurity;
import de.zalvenex.eid.card.asn1.ca.Nonce;
import de.zalvenex.eid.core.support.Optional;
import de.zalvenex.eid.paos.models.Result;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Builds instances of type {@code EAC2OutputType}. Initialize attributes and then invoke the
 * {@link #build()} method to create an immutable instance.
 */
public final class EAC2OutputTypeBuilder {

  /**
   * Same strict bitmask scheme as the EAC1 builder. All five attributes are required, even though
   * four are Optionals, so absence must be passed explicitly as an empty Optional.
   */
  private static final long INIT_BIT_RESULT = 0x1L;
  private static final long INIT_BIT_EF_CARD_SECURITY = 0x2L;
  private static final long INIT_BIT_AUTHENTICATION_TOKEN = 0x4L;
  private static final long INIT_BIT_NONCE = 0x8L;
  private static final long INIT_BIT_CHALLENGE = 0x10L;
  /**
   * The initial value 0x1f means that all five bits, 0x1 through 0x10, are unset.
   */
  private long initBits = 0x1f;

  private Result result;
  private Optional<EFCardSecurity> efCardSecurity;
  private Optional<AuthenticationToken> authenticationToken;
  private Optional<Nonce> nonce;
  private Optional<ByteArray> challenge;

  /**
   * Initializes the value for the {@code result} attribute.
   * @param result The value for result 
   * @return {@code this} builder for use in a chained invocation
   */
  public final EAC2OutputTypeBuilder result(Result result) {
    checkNotIsSet(resultIsSet(), "result");
    this.result = Objects.requireNonNull(result, "result");
    initBits &= ~INIT_BIT_RESULT;
    return this;
  }

  /**
   * Initializes the value for the {@code efCardSecurity} attribute.
   * @param efCardSecurity The value for efCardSecurity 
   * @return {@code this} builder for use in a chained invocation
   */
  public final EAC2OutputTypeBuilder efCardSecurity(Optional<EFCardSecurity> efCardSecurity) {
    // Setting an empty Optional clears the bit just as a present value does.
    checkNotIsSet(efCardSecurityIsSet(), "efCardSecurity");
    this.efCardSecurity = Objects.requireNonNull(efCardSecurity, "efCardSecurity");
    initBits &= ~INIT_BIT_EF_CARD_SECURITY;
    return this;
  }

  /**
   * Initializes the value for the {@code authenticationToken} attribute.
   * @param authenticationToken The value for authenticationToken 
   * @return {@code this} builder for use in a chained invocation
   */
  public final EAC2OutputTypeBuilder authenticationToken(Optional<AuthenticationToken> authenticationToken) {
    checkNotIsSet(authenticationTokenIsSet(), "authenticationToken");
    this.authenticationToken = Objects.requireNonNull(authenticationToken, "authenticationToken");
    initBits &= ~INIT_BIT_AUTHENTICATION_TOKEN;
    return this;
  }

  /**
   * Initializes the value for the {@code nonce} attribute.
   * @param nonce The value for nonce 
   * @return {@code this} builder for use in a chained invocation
   */
  public final EAC2OutputTypeBuilder nonce(Optional<Nonce> nonce) {
    checkNotIsSet(nonceIsSet(), "nonce");
    this.nonce = Objects.requireNonNull(nonce, "nonce");
    initBits &= ~INIT_BIT_NONCE;
    return this;
  }

  /**
   * Initializes the value for the {@code challenge} attribute.
   * @param challenge The value for challenge 
   * @return {@code this} builder for use in a chained invocation
   */
  public final EAC2OutputTypeBuilder challenge(Optional<ByteArray> challenge) {
    checkNotIsSet(challengeIsSet(), "challenge");
    this.challenge = Objects.requireNonNull(challenge, "challenge");
    initBits &= ~INIT_BIT_CHALLENGE;
    return this;
  }

  /**
   * Builds a new {@link EAC2OutputType EAC2OutputType}.
   * @return An immutable instance of EAC2OutputType
   * @throws java.lang.IllegalStateException if any required attributes are missing
   */
  public EAC2OutputType build() {
    // Throws IllegalStateException that lists every attribute still missing. Without this, the
    // null fields would fail later in EAC2OutputType.
    checkRequiredAttributes();
    return EAC2OutputType.eAC2OutputType(result, efCardSecurity, authenticationToken, nonce, challenge);
  }

  private boolean resultIsSet() {
    return (initBits & INIT_BIT_RESULT) == 0;
  }

  private boolean efCardSecurityIsSet() {
    return (initBits & INIT_BIT_EF_CARD_SECURITY) == 0;
  }

  private boolean authenticationTokenIsSet() {
    return (initBits & INIT_BIT_AUTHENTICATION_TOKEN) == 0;
  }

  private boolean nonceIsSet() {
    return (initBits & INIT_BIT_NONCE) == 0;
  }

  private boolean challengeIsSet() {
    return (initBits & INIT_BIT_CHALLENGE) == 0;
  }

  private static void checkNotIsSet(boolean isSet, String name) {
    // A duplicate setter call is rejected rather than replacing the earlier value.
    if (isSet) throw new IllegalStateException("Builder of eAC2OutputType is strict, attribute is already set: " + name);
  }

  private void checkRequiredAttributes() {
    if (initBits != 0) {
      throw new IllegalStateException(formatRequiredAttributesMessage());
    }
  }

  private String formatRequiredAttributesMessage() {
    List<String> attributes = new ArrayList<String>();
    if (!resultIsSet()) attributes.add("result");
    if (!efCardSecurityIsSet()) attributes.add("efCardSecurity");
    if (!authenticationTokenIsSet()) attributes.add("authenticationToken");
    if (!nonceIsSet()) attributes.add("nonce");
    if (!challengeIsSet()) attributes.add("challenge");
    return "Cannot build eAC2OutputType, some of required attributes are not set " + attributes;
  }
}

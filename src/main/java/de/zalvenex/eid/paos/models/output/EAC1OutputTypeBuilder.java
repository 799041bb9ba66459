package de.zalvenex.eid.paos.models.output;

import de.zalvenex.eid.card.api.ByteArray;
import de.zalvenex.eid.card.asn1.CertificateHolderAuthorizationTemplate;
import de.zalvenex.eid.card.asn1.EFCardAccess;
import de.zalvenex.eid.card.asn1.ta.CompressedEphemeralPublicKey;
import de.zalvenex.eid.core.support.Optional;
import de.zalvenex.eid.paos.models.Result;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Builds instances of type {@code EAC1OutputType}. Initialize attributes and then invoke the
 * {@link #build()} method to create an immutable instance.
 */
public final class EAC1OutputTypeBuilder {

  /**
   * Each required attribute owns one bit. A set bit means "not yet set", and the five bits
   * together make the initial mask 0x1f.
   */
  private static final long INIT_BIT_RESULT = 0x1L;
  private static final long INIT_BIT_CERTIFICATE_HOLDER_AUTHORIZATION_TEMPLATE = 0x2L;
  private static final long INIT_BIT_EF_CARD_ACCESS = 0x4L;
  private static final long INIT_BIT_I_D_P_I_C_C = 0x8L;
  private static final long INIT_BIT_CHALLENGE = 0x10L;
  /**
   * The builder is strict: each setter clears its bit once, and build() requires the mask to be 0.
   * The CAR list has no bit, so it may stay empty.
   */
  private long initBits = 0x1f;

  private Result result;
  private Optional<CertificateHolderAuthorizationTemplate> certificateHolderAuthorizationTemplate;
  private EFCardAccess efCardAccess;
  private CompressedEphemeralPublicKey iDPICC;
  private ByteArray challenge;
  private final List<ByteArray> certificationAuthorityReferences = new ArrayList<ByteArray>();

  /**
   * Initializes the value for the {@code result} attribute.
   * @param result The value for result 
   * @return {@code this} builder for use in a chained invocation
   */
  public final EAC1OutputTypeBuilder result(Result result) {
    // A second call for the same attribute throws IllegalStateException instead of overwriting the
    // value.
    checkNotIsSet(resultIsSet(), "result");
    this.result = Objects.requireNonNull(result, "result");
    initBits &= ~INIT_BIT_RESULT;
    return this;
  }

  /**
   * Initializes the value for the {@code certificateHolderAuthorizationTemplate} attribute.
   * @param certificateHolderAuthorizationTemplate The value for certificateHolderAuthorizationTemplate 
   * @return {@code this} builder for use in a chained invocation
   */
  public final EAC1OutputTypeBuilder certificateHolderAuthorizationTemplate(Optional<CertificateHolderAuthorizationTemplate> certificateHolderAuthorizationTemplate) {
    checkNotIsSet(certificateHolderAuthorizationTemplateIsSet(), "certificateHolderAuthorizationTemplate");
    // An absent template must be passed as an empty Optional, never null. Passing the empty
    // Optional still counts as set.
    this.certificateHolderAuthorizationTemplate = Objects.requireNonNull(certificateHolderAuthorizationTemplate, "certificateHolderAuthorizationTemplate");
    initBits &= ~INIT_BIT_CERTIFICATE_HOLDER_AUTHORIZATION_TEMPLATE;
    return this;
  }

  /**
   * Adds one element to the {@code certificationAuthorityReferences} list.
   * @param element A certificationAuthorityReferences element
   * @return {@code this} builder for use in a chained invocation
   */
  public final EAC1OutputTypeBuilder addCertificationAuthorityReference(ByteArray element) {
    // The CAR list only grows: there is no way to remove or reset it, and every element is checked
    // for null as it is added.
    this.certificationAuthorityReferences.add(Objects.requireNonNull(element, "certificationAuthorityReferences element"));
    return this;
  }

  /**
   * Adds elements to the {@code certificationAuthorityReferences} list.
   * @param elements An array of certificationAuthorityReferences elements
   * @return {@code this} builder for use in a chained invocation
   */
  public final EAC1OutputTypeBuilder addCertificationAuthorityReferences(ByteArray... elements) {
    for (ByteArray element : elements) {
      this.certificationAuthorityReferences.add(Objects.requireNonNull(element, "certificationAuthorityReferences element"));
    }
    return this;
  }


  /**
   * Adds elements to the {@code certificationAuthorityReferences} list.
   * @param elements An iterable of certificationAuthorityReferences elements
   * @return {@code this} builder for use in a chained invocation
   */
  public final EAC1OutputTypeBuilder addAllCertificationAuthorityReferences(Iterable<? extends ByteArray> elements) {
    for (ByteArray element : elements) {
      this.certificationAuthorityReferences.add(Objects.requireNonNull(element, "certificationAuthorityReferences element"));
    }
    return this;
  }

  /**
   * Initializes the value for the {@code efCardAccess} attribute.
   * @param efCardAccess The value for efCardAccess 
   * @return {@code this} builder for use in a chained invocation
   */
  public final EAC1OutputTypeBuilder efCardAccess(EFCardAccess efCardAccess) {
    checkNotIsSet(efCardAccessIsSet(), "efCardAccess");
    this.efCardAccess = Objects.requireNonNull(efCardAccess, "efCardAccess");
    initBits &= ~INIT_BIT_EF_CARD_ACCESS;
    return this;
  }

  /**
   * Initializes the value for the {@code iDPICC} attribute.
   * @param iDPICC The value for iDPICC 
   * @return {@code this} builder for use in a chained invocation
   */
  public final EAC1OutputTypeBuilder iDPICC(CompressedEphemeralPublicKey iDPICC) {
    checkNotIsSet(iDPICCIsSet(), "iDPICC");
    this.iDPICC = Objects.requireNonNull(iDPICC, "iDPICC");
    initBits &= ~INIT_BIT_I_D_P_I_C_C;
    return this;
  }

  /**
   * Initializes the value for the {@code challenge} attribute.
   * @param challenge The value for challenge 
   * @return {@code this} builder for use in a chained invocation
   */
  public final EAC1OutputTypeBuilder challenge(ByteArray challenge) {
    checkNotIsSet(challengeIsSet(), "challenge");
    this.challenge = Objects.requireNonNull(challenge, "challenge");
    initBits &= ~INIT_BIT_CHALLENGE;
    return this;
  }

  /**
   * Builds a new {@link EAC1OutputType EAC1OutputType}.
   * @return An immutable instance of EAC1OutputType
   * @throws java.lang.IllegalStateException if any required attributes are missing
   */
  public EAC1OutputType build() throws IOException {
    checkRequiredAttributes();
    // The list is copied before wrapping, so later adds to this builder do not change a built
    // instance. 0 or 1 elements produce the shared empty or singleton list.
    return EAC1OutputType.eAC1OutputType(result, certificateHolderAuthorizationTemplate, createUnmodifiableList(true, certificationAuthorityReferences), efCardAccess, iDPICC, challenge);
  }

  private boolean resultIsSet() {
    return (initBits & INIT_BIT_RESULT) == 0;
  }

  private boolean certificateHolderAuthorizationTemplateIsSet() {
    return (initBits & INIT_BIT_CERTIFICATE_HOLDER_AUTHORIZATION_TEMPLATE) == 0;
  }

  private boolean efCardAccessIsSet() {
    return (initBits & INIT_BIT_EF_CARD_ACCESS) == 0;
  }

  private boolean iDPICCIsSet() {
    return (initBits & INIT_BIT_I_D_P_I_C_C) == 0;
  }

  private boolean challengeIsSet() {
    return (initBits & INIT_BIT_CHALLENGE) == 0;
  }

  private static void checkNotIsSet(boolean isSet, String name) {
    // Called before the null check, so a duplicate call fails even when the new value is null.
    if (isSet) throw new IllegalStateException("Builder of eAC1OutputType is strict, attribute is already set: " + name);
  }

  private void checkRequiredAttributes() {
    if (initBits != 0) {
      throw new IllegalStateException(formatRequiredAttributesMessage());
    }
  }

  /**
   * Lists the unset attributes in declaration order, for example "[efCardAccess, challenge]" when
   * only those two are missing.
   */
  private String formatRequiredAttributesMessage() {
    List<String> attributes = new ArrayList<String>();
    if (!resultIsSet()) attributes.add("result");
    if (!certificateHolderAuthorizationTemplateIsSet()) attributes.add("certificateHolderAuthorizationTemplate");
    if (!efCardAccessIsSet()) attributes.add("efCardAccess");
    if (!iDPICCIsSet()) attributes.add("iDPICC");
    if (!challengeIsSet()) attributes.add("challenge");
    return "Cannot build eAC1OutputType, some of required attributes are not set " + attributes;
  }

  /**
   * Not called from this class.
   */
  private static <T> List<T> createSafeList(Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls) {
    ArrayList<T> list;
    if (iterable instanceof Collection<?>) {
      int size = ((Collection<?>) iterable).size();
      if (size == 0) return Collections.emptyList();
      list = new ArrayList<T>();
    } else {
      list = new ArrayList<T>();
    }
    for (T element : iterable) {
      if (skipNulls && element == null) continue;
      if (checkNulls) Objects.requireNonNull(element, "element");
      list.add(element);
    }
    return list;
  }

  private static <T> List<T> createUnmodifiableList(boolean clone, List<T> list) {
    // For 0 or 1 elements, no copy of the backing list is needed.
    switch(list.size()) {
    case 0: return Collections.emptyList();
    case 1: return Collections.singletonList(list.get(0));
    default:
      if (clone) {
        return Collections.unmodifiableList(new ArrayList<T>(list));
      } else {
        // Without clone, the caller's list itself is wrapped, so it must not be changed
        // afterwards.
        if (list instanceof ArrayList<?>) {
          ((ArrayList<?>) list).trimToSize();
        }
        return Collections.unmodifiableList(list);
      }
    }
  }
}

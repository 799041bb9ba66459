package de.zalvenex.eid.core.authentication.paos;

import de.zalvenex.eid.card.asn1.CVCertificate;
import de.zalvenex.eid.paos.models.input.EAC1InputType;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Immutable implementation of {@link TrustedChannelEstablishment.TrustedChannelContext}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableTrustedChannelContext.builder()}.
 * Use the static factory method to create immutable instances:
 * {@code ImmutableTrustedChannelContext.copyOf()}.
 */
@SuppressWarnings({"all"})
public final class ImmutableTrustedChannelContext extends TrustedChannelEstablishment.TrustedChannelContext {
  // All three fields are non-null, ensured by the builder and the with-methods. equals, hashCode
  // and toString dereference them without checks.
  private final PAOSTransceiver paosTransceiver;
  private final CVCertificate terminalCertificate;
  private final EAC1InputType eac1InputType;

  private ImmutableTrustedChannelContext(
      PAOSTransceiver paosTransceiver,
      CVCertificate terminalCertificate,
      EAC1InputType eac1InputType) {
    this.paosTransceiver = paosTransceiver;
    this.terminalCertificate = terminalCertificate;
    this.eac1InputType = eac1InputType;
  }

  /**
   * @return The value of the {@code paosTransceiver} attribute
   */
  @Override
  PAOSTransceiver getPaosTransceiver() {
    return paosTransceiver;
  }

  /**
   * @return The value of the {@code terminalCertificate} attribute
   */
  @Override
  public CVCertificate getTerminalCertificate() {
    return terminalCertificate;
  }

  /**
   * @return The value of the {@code eac1InputType} attribute
   */
  @Override
  public EAC1InputType getEac1InputType() {
    return eac1InputType;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TrustedChannelEstablishment.TrustedChannelContext#getPaosTransceiver() paosTransceiver} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for paosTransceiver
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTrustedChannelContext withPaosTransceiver(PAOSTransceiver value) {
    // Returns this when the same reference is passed. Otherwise it builds a new instance and keeps
    // the other two fields shared.
    if (this.paosTransceiver == value) return this;
    PAOSTransceiver newValue = Objects.requireNonNull(value, "paosTransceiver");
    return new ImmutableTrustedChannelContext(newValue, this.terminalCertificate, this.eac1InputType);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TrustedChannelEstablishment.TrustedChannelContext#getTerminalCertificate() terminalCertificate} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for terminalCertificate
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTrustedChannelContext withTerminalCertificate(CVCertificate value) {
    if (this.terminalCertificate == value) return this;
    CVCertificate newValue = Objects.requireNonNull(value, "terminalCertificate");
    return new ImmutableTrustedChannelContext(this.paosTransceiver, newValue, this.eac1InputType);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TrustedChannelEstablishment.TrustedChannelContext#getEac1InputType() eac1InputType} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for eac1InputType
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTrustedChannelContext withEac1InputType(EAC1InputType value) {
    if (this.eac1InputType == value) return this;
    EAC1InputType newValue = Objects.requireNonNull(value, "eac1InputType");
    return new ImmutableTrustedChannelContext(this.paosTransceiver, this.terminalCertificate, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableTrustedChannelContext} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableTrustedChannelContext
        && equalTo((ImmutableTrustedChannelContext) another);
  }

  // Equality compares every attribute, so it depends on each attribute type's own equals
  // implementation.
  private boolean equalTo(ImmutableTrustedChannelContext another) {
    return paosTransceiver.equals(another.paosTransceiver)
        && terminalCertificate.equals(another.terminalCertificate)
        && eac1InputType.equals(another.eac1InputType);
  }

  /**
   * Computes a hash code from attributes: {@code paosTransceiver}, {@code terminalCertificate}, {@code eac1InputType}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    // Same h*33 + field fold as the other immutables, applied over the three attributes in
    // declaration order.
    int h = 5381;
    h += (h << 5) + paosTransceiver.hashCode();
    h += (h << 5) + terminalCertificate.hashCode();
    h += (h << 5) + eac1InputType.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code TrustedChannelContext} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    PAOSTransceiver paosTransceiverValue = paosTransceiver;
    CVCertificate terminalCertificateValue = terminalCertificate;
    EAC1InputType eac1InputTypeValue = eac1InputType;
    return "TrustedChannelContext{"
        + "paosTransceiver=" + paosTransceiverValue
        + ", terminalCertificate=" + terminalCertificateValue
        + ", eac1InputType=" + eac1InputTypeValue
        + "}";
  }

  /**
   * Creates an immutable copy of a {@link TrustedChannelEstablishment.TrustedChannelContext} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable TrustedChannelContext instance
   */
  public static ImmutableTrustedChannelContext copyOf(TrustedChannelEstablishment.TrustedChannelContext instance) {
    // An existing immutable instance is returned without a copy. Any other subclass is read
    // through its accessors, and each value must be non-null.
    if (instance instanceof ImmutableTrustedChannelContext) {
      return (ImmutableTrustedChannelContext) instance;
    }
    return ImmutableTrustedChannelContext.builder()
        .paosTransceiver(instance.getPaosTransceiver())
        .terminalCertificate(instance.getTerminalCertificate())
        .eac1InputType(instance.getEac1InputType())
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableTrustedChannelContext ImmutableTrustedChannelContext}.
   * <pre>
   * ImmutableTrustedChannelContext.builder()
   *    .paosTransceiver(de.zalvenex.eid.core.authentication.paos.PAOSTransceiver) // required {@link TrustedChannelEstablishment.TrustedChannelContext#getPaosTransceiver() paosTransceiver}
   *    .terminalCertificate(de.zalvenex.eid.card.asn1.CVCertificate) // required {@link TrustedChannelEstablishment.TrustedChannelContext#getTerminalCertificate() terminalCertificate}
   *    .eac1InputType(de.zalvenex.eid.paos.models.input.EAC1InputType) // required {@link TrustedChannelEstablishment.TrustedChannelContext#getEac1InputType() eac1InputType}
   *    .build();
   * </pre>
   * @return A new ImmutableTrustedChannelContext builder
   */
  public static ImmutableTrustedChannelContext.Builder builder() {
    return new ImmutableTrustedChannelContext.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableTrustedChannelContext ImmutableTrustedChannelContext}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  static final class Builder {
    /**
     * One bit per required attribute. 0x7 below marks all three as unset.
     */
    private static final long INIT_BIT_PAOS_TRANSCEIVER = 0x1L;
    private static final long INIT_BIT_TERMINAL_CERTIFICATE = 0x2L;
    private static final long INIT_BIT_EAC1_INPUT_TYPE = 0x4L;
    private long initBits = 0x7L;

    private PAOSTransceiver paosTransceiver;
    private CVCertificate terminalCertificate;
    private EAC1InputType eac1InputType;

    private Builder() {
    }

    /**
     * Initializes the value for the {@link TrustedChannelEstablishment.TrustedChannelContext#getPaosTransceiver() paosTransceiver} attribute.
     * @param paosTransceiver The value for paosTransceiver 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder paosTransceiver(PAOSTransceiver paosTransceiver) {
      // Checked before the null check, so a second call throws "already set" even if its argument
      // is null.
      checkNotIsSet(paosTransceiverIsSet(), "paosTransceiver");
      this.paosTransceiver = Objects.requireNonNull(paosTransceiver, "paosTransceiver");
      initBits &= ~INIT_BIT_PAOS_TRANSCEIVER;
      return this;
    }

    /**
     * Initializes the value for the {@link TrustedChannelEstablishment.TrustedChannelContext#getTerminalCertificate() terminalCertificate} attribute.
     * @param terminalCertificate The value for terminalCertificate 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder terminalCertificate(CVCertificate terminalCertificate) {
      checkNotIsSet(terminalCertificateIsSet(), "terminalCertificate");
      this.terminalCertificate = Objects.requireNonNull(terminalCertificate, "terminalCertificate");
      initBits &= ~INIT_BIT_TERMINAL_CERTIFICATE;
      return this;
    }

    /**
     * Initializes the value for the {@link TrustedChannelEstablishment.TrustedChannelContext#getEac1InputType() eac1InputType} attribute.
     * @param eac1InputType The value for eac1InputType 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder eac1InputType(EAC1InputType eac1InputType) {
      checkNotIsSet(eac1InputTypeIsSet(), "eac1InputType");
      this.eac1InputType = Objects.requireNonNull(eac1InputType, "eac1InputType");
      initBits &= ~INIT_BIT_EAC1_INPUT_TYPE;
      return this;
    }

    /**
     * Builds a new {@link ImmutableTrustedChannelContext ImmutableTrustedChannelContext}.
     * @return An immutable instance of TrustedChannelContext
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableTrustedChannelContext build() {
      checkRequiredAttributes();
      return new ImmutableTrustedChannelContext(paosTransceiver, terminalCertificate, eac1InputType);
    }

    private boolean paosTransceiverIsSet() {
      return (initBits & INIT_BIT_PAOS_TRANSCEIVER) == 0;
    }

    private boolean terminalCertificateIsSet() {
      return (initBits & INIT_BIT_TERMINAL_CERTIFICATE) == 0;
    }

    private boolean eac1InputTypeIsSet() {
      return (initBits & INIT_BIT_EAC1_INPUT_TYPE) == 0;
    }

    private static void checkNotIsSet(boolean isSet, String name) {
      if (isSet) throw new IllegalStateException("Builder of TrustedChannelContext is strict, attribute is already set: " + name);
    }

    /**
     * Any remaining bit means a required attribute was never supplied. The message names the
     * missing ones.
     */
    private void checkRequiredAttributes() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if (!paosTransceiverIsSet()) attributes.add("paosTransceiver");
      if (!terminalCertificateIsSet()) attributes.add("terminalCertificate");
      if (!eac1InputTypeIsSet()) attributes.add("eac1InputType");
      return "Cannot build TrustedChannelContext, some of required attributes are not set " + attributes;
    }
  }
}

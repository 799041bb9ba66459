package de.zalvenex.eid.core.authentication.paos.steps;

import de.zalvenex.eid.card.api.ByteArray;
import de.zalvenex.eid.card.asn1.CVCertificate;
import de.zalvenex.eid.card.sm.SMAdapter;
import de.zalvenex.eid.card.ta.TerminalAuthenticationChallengeStep;
import de.zalvenex.eid.core.callback.AuthenticationCallbackHelper;
import de.zalvenex.eid.core.support.Optional;
import de.zalvenex.eid.paos.models.output.EAC1OutputTypeBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Immutable EAC1 context. Every required reference is non-null, and cvCertificates is an
 * unmodifiable list without null elements, so equals, hashCode and toString dereference all fields
 * without checks.
 */
public final class ImmutableEAC1Context extends EAC1Step.EAC1Context {
  private final EAC1OutputTypeBuilder eac1OutputTypeBuilder;
  private final CVCertificate terminalCertificate;
  private final AuthenticationCallbackHelper callbackHelper;
  private final List<CVCertificate> cvCertificates;
  private final TerminalAuthenticationChallengeStep taStep;
  private final SMAdapter card;
  private final Optional<ByteArray> newCAR;
  private final Optional<ByteArray> oldCAR;

  private ImmutableEAC1Context(ImmutableEAC1Context.Builder builder) {
    this.eac1OutputTypeBuilder = builder.eac1OutputTypeBuilder;
    this.terminalCertificate = builder.terminalCertificate;
    this.callbackHelper = builder.callbackHelper;
    // The builder's list stays mutable and reachable from the builder, so it is cloned here;
    // otherwise a later addCvCertificates on the same builder would change this instance.
    this.cvCertificates = createUnmodifiableList(true, builder.cvCertificates);
    this.taStep = builder.taStep;
    this.card = builder.card;
    this.newCAR = builder.newCAR;
    // falls back to the default value of the abstract type when oldCAR was not set
    this.oldCAR = builder.oldCARIsSet()
        ? builder.oldCAR
        : Objects.requireNonNull(super.getOldCAR(), "oldCAR");
  }

  /**
   * Used only by the with-methods. It takes values as given, so every caller must already have
   * checked for null and made the list unmodifiable.
   */
  private ImmutableEAC1Context(
      EAC1OutputTypeBuilder eac1OutputTypeBuilder,
      CVCertificate terminalCertificate,
      AuthenticationCallbackHelper callbackHelper,
      List<CVCertificate> cvCertificates,
      TerminalAuthenticationChallengeStep taStep,
      SMAdapter card,
      Optional<ByteArray> newCAR,
      Optional<ByteArray> oldCAR) {
    this.eac1OutputTypeBuilder = eac1OutputTypeBuilder;
    this.terminalCertificate = terminalCertificate;
    this.callbackHelper = callbackHelper;
    this.cvCertificates = cvCertificates;
    this.taStep = taStep;
    this.card = card;
    this.newCAR = newCAR;
    this.oldCAR = oldCAR;
  }

  /**
   * @return The value of the {@code eac1OutputTypeBuilder} attribute
   */
  @Override
  public EAC1OutputTypeBuilder getEac1OutputTypeBuilder() {
    return eac1OutputTypeBuilder;
  }

  /**
   * @return The value of the {@code terminalCertificate} attribute
   */
  @Override
  CVCertificate getTerminalCertificate() {
    return terminalCertificate;
  }

  /**
   * @return The value of the {@code callbackHelper} attribute
   */
  @Override
  AuthenticationCallbackHelper getCallbackHelper() {
    return callbackHelper;
  }

  /**
   * @return The value of the {@code cvCertificates} attribute
   */
  @Override
  List<CVCertificate> getCvCertificates() {
    return cvCertificates;
  }

  /**
   * @return The value of the {@code taStep} attribute
   */
  @Override
  public TerminalAuthenticationChallengeStep getTaStep() {
    return taStep;
  }

  /**
   * @return The value of the {@code card} attribute
   */
  @Override
  protected SMAdapter getCard() {
    return card;
  }

  /**
   * @return The value of the {@code newCAR} attribute
   */
  @Override
  public Optional<ByteArray> getNewCAR() {
    return newCAR;
  }

  /**
   * @return The value of the {@code oldCAR} attribute
   */
  @Override
  public Optional<ByteArray> getOldCAR() {
    return oldCAR;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EAC1Step.EAC1Context#getEac1OutputTypeBuilder() eac1OutputTypeBuilder} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for eac1OutputTypeBuilder
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEAC1Context withEac1OutputTypeBuilder(EAC1OutputTypeBuilder value) {
    if (this.eac1OutputTypeBuilder == value) return this;
    EAC1OutputTypeBuilder newValue = Objects.requireNonNull(value, "eac1OutputTypeBuilder");
    return new ImmutableEAC1Context(
        newValue,
        this.terminalCertificate,
        this.callbackHelper,
        this.cvCertificates,
        this.taStep,
        this.card,
        this.newCAR,
        this.oldCAR);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EAC1Step.EAC1Context#getTerminalCertificate() terminalCertificate} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for terminalCertificate
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEAC1Context withTerminalCertificate(CVCertificate value) {
    if (this.terminalCertificate == value) return this;
    CVCertificate newValue = Objects.requireNonNull(value, "terminalCertificate");
    return new ImmutableEAC1Context(
        this.eac1OutputTypeBuilder,
        newValue,
        this.callbackHelper,
        this.cvCertificates,
        this.taStep,
        this.card,
        this.newCAR,
        this.oldCAR);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EAC1Step.EAC1Context#getCallbackHelper() callbackHelper} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for callbackHelper
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEAC1Context withCallbackHelper(AuthenticationCallbackHelper value) {
    if (this.callbackHelper == value) return this;
    AuthenticationCallbackHelper newValue = Objects.requireNonNull(value, "callbackHelper");
    return new ImmutableEAC1Context(
        this.eac1OutputTypeBuilder,
        this.terminalCertificate,
        newValue,
        this.cvCertificates,
        this.taStep,
        this.card,
        this.newCAR,
        this.oldCAR);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link EAC1Step.EAC1Context#getCvCertificates() cvCertificates}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableEAC1Context withCvCertificates(CVCertificate... elements) {
    // The varargs array is wrapped, not copied, yet createSafeList copies it into a new list, so
    // changing the caller's array later has no effect. A null element throws NullPointerException.
    List<CVCertificate> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableEAC1Context(
        this.eac1OutputTypeBuilder,
        this.terminalCertificate,
        this.callbackHelper,
        newValue,
        this.taStep,
        this.card,
        this.newCAR,
        this.oldCAR);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link EAC1Step.EAC1Context#getCvCertificates() cvCertificates}.
   * A shallow reference equality check is used on the collection
   * to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of cvCertificates elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableEAC1Context withCvCertificates(Iterable<? extends CVCertificate> elements) {
    // Only the same list instance returns this; an equal but different iterable still builds a
    // fresh copy.
    if (this.cvCertificates == elements) return this;
    // clone is false because createSafeList already made a private list that nothing else
    // references.
    List<CVCertificate> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableEAC1Context(
        this.eac1OutputTypeBuilder,
        this.terminalCertificate,
        this.callbackHelper,
        newValue,
        this.taStep,
        this.card,
        this.newCAR,
        this.oldCAR);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EAC1Step.EAC1Context#getTaStep() taStep} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for taStep
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEAC1Context withTaStep(TerminalAuthenticationChallengeStep value) {
    if (this.taStep == value) return this;
    TerminalAuthenticationChallengeStep newValue = Objects.requireNonNull(value, "taStep");
    return new ImmutableEAC1Context(
        this.eac1OutputTypeBuilder,
        this.terminalCertificate,
        this.callbackHelper,
        this.cvCertificates,
        newValue,
        this.card,
        this.newCAR,
        this.oldCAR);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EAC1Step.EAC1Context#getCard() card} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for card
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEAC1Context withCard(SMAdapter value) {
    if (this.card == value) return this;
    SMAdapter newValue = Objects.requireNonNull(value, "card");
    return new ImmutableEAC1Context(
        this.eac1OutputTypeBuilder,
        this.terminalCertificate,
        this.callbackHelper,
        this.cvCertificates,
        this.taStep,
        newValue,
        this.newCAR,
        this.oldCAR);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EAC1Step.EAC1Context#getNewCAR() newCAR} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for newCAR
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEAC1Context withNewCAR(Optional<ByteArray> value) {
    // Optionals are compared by reference, so an equal Optional holding the same bytes still
    // produces a new instance.
    if (this.newCAR == value) return this;
    Optional<ByteArray> newValue = Objects.requireNonNull(value, "newCAR");
    return new ImmutableEAC1Context(
        this.eac1OutputTypeBuilder,
        this.terminalCertificate,
        this.callbackHelper,
        this.cvCertificates,
        this.taStep,
        this.card,
        newValue,
        this.oldCAR);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EAC1Step.EAC1Context#getOldCAR() oldCAR} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for oldCAR
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEAC1Context withOldCAR(Optional<ByteArray> value) {
    if (this.oldCAR == value) return this;
    Optional<ByteArray> newValue = Objects.requireNonNull(value, "oldCAR");
    return new ImmutableEAC1Context(
        this.eac1OutputTypeBuilder,
        this.terminalCertificate,
        this.callbackHelper,
        this.cvCertificates,
        this.taStep,
        this.card,
        this.newCAR,
        newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableEAC1Context} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableEAC1Context
        && equalTo((ImmutableEAC1Context) another);
  }

  /**
   * cvCertificates is compared by list equality, so element order matters and duplicates count.
   */
  private boolean equalTo(ImmutableEAC1Context another) {
    return eac1OutputTypeBuilder.equals(another.eac1OutputTypeBuilder)
        && terminalCertificate.equals(another.terminalCertificate)
        && callbackHelper.equals(another.callbackHelper)
        && cvCertificates.equals(another.cvCertificates)
        && taStep.equals(another.taStep)
        && card.equals(another.card)
        && newCAR.equals(another.newCAR)
        && oldCAR.equals(another.oldCAR);
  }

  /**
   * Computes a hash code from attributes: {@code eac1OutputTypeBuilder}, {@code terminalCertificate}, {@code callbackHelper}, {@code cvCertificates}, {@code taStep}, {@code card}, {@code newCAR}, {@code oldCAR}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    // Per attribute h = h * 33 + hash, seeded with 5381. With attribute hashes 1 and 2: 5381*33+1
    // = 177574, then 177574*33+2 = 5859944. Overflow wraps silently.
    int h = 5381;
    h += (h << 5) + eac1OutputTypeBuilder.hashCode();
    h += (h << 5) + terminalCertificate.hashCode();
    h += (h << 5) + callbackHelper.hashCode();
    h += (h << 5) + cvCertificates.hashCode();
    h += (h << 5) + taStep.hashCode();
    h += (h << 5) + card.hashCode();
    h += (h << 5) + newCAR.hashCode();
    h += (h << 5) + oldCAR.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code EAC1Context} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder("EAC1Context{");
    builder.append("eac1OutputTypeBuilder=").append(eac1OutputTypeBuilder);
    builder.append(", ");
    builder.append("terminalCertificate=").append(terminalCertificate);
    builder.append(", ");
    builder.append("callbackHelper=").append(callbackHelper);
    builder.append(", ");
    builder.append("cvCertificates=").append(cvCertificates);
    builder.append(", ");
    builder.append("taStep=").append(taStep);
    builder.append(", ");
    builder.append("card=").append(card);
    builder.append(", ");
    builder.append("newCAR=").append(newCAR);
    builder.append(", ");
    builder.append("oldCAR=").append(oldCAR);
    return builder.append("}").toString();
  }

  /**
   * Creates an immutable copy of a {@link EAC1Step.EAC1Context} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable EAC1Context instance
   */
  public static ImmutableEAC1Context copyOf(EAC1Step.EAC1Context instance) {
    if (instance instanceof ImmutableEAC1Context) {
      return (ImmutableEAC1Context) instance;
    }
    // The required setters throw on null, so copying a mutable instance with a null accessor value
    // fails here instead of producing a broken context.
    return ImmutableEAC1Context.builder()
        .eac1OutputTypeBuilder(instance.getEac1OutputTypeBuilder())
        .terminalCertificate(instance.getTerminalCertificate())
        .callbackHelper(instance.getCallbackHelper())
        .addAllCvCertificates(instance.getCvCertificates())
        .taStep(instance.getTaStep())
        .card(instance.getCard())
        .newCAR(instance.getNewCAR())
        .oldCAR(instance.getOldCAR())
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableEAC1Context ImmutableEAC1Context}.
   * <pre>
   * ImmutableEAC1Context.builder()
   *    .eac1OutputTypeBuilder(de.zalvenex.eid.paos.models.output.EAC1OutputTypeBuilder) // required {@link EAC1Step.EAC1Context#getEac1OutputTypeBuilder() eac1OutputTypeBuilder}
   *    .terminalCertificate(de.zalvenex.eid.card.asn1.CVCertificate) // required {@link EAC1Step.EAC1Context#getTerminalCertificate() terminalCertificate}
   *    .callbackHelper(de.zalvenex.eid.core.callback.AuthenticationCallbackHelper) // required {@link EAC1Step.EAC1Context#getCallbackHelper() callbackHelper}
   *    .addCvCertificates|addAllCvCertificates(de.zalvenex.eid.card.asn1.CVCertificate) // {@link EAC1Step.EAC1Context#getCvCertificates() cvCertificates} elements
   *    .taStep(de.zalvenex.eid.card.ta.TerminalAuthenticationChallengeStep) // required {@link EAC1Step.EAC1Context#getTaStep() taStep}
   *    .card(de.zalvenex.eid.card.sm.SMAdapter) // required {@link EAC1Step.EAC1Context#getCard() card}
   *    .newCAR(Optional&lt;de.zalvenex.eid.card.api.ByteArray&gt;) // required {@link EAC1Step.EAC1Context#getNewCAR() newCAR}
   *    .oldCAR(Optional&lt;de.zalvenex.eid.card.api.ByteArray&gt;) // optional {@link EAC1Step.EAC1Context#getOldCAR() oldCAR}
   *    .build();
   * </pre>
   * @return A new ImmutableEAC1Context builder
   */
  public static ImmutableEAC1Context.Builder builder() {
    return new ImmutableEAC1Context.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableEAC1Context ImmutableEAC1Context}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  static final class Builder {
    /**
     * Each required attribute owns one bit; 0x3f is the six bits 0x1 to 0x20 set, meaning nothing
     * has been supplied yet.
     */
    private static final long INIT_BIT_EAC1_OUTPUT_TYPE_BUILDER = 0x1L;
    private static final long INIT_BIT_TERMINAL_CERTIFICATE = 0x2L;
    private static final long INIT_BIT_CALLBACK_HELPER = 0x4L;
    private static final long INIT_BIT_TA_STEP = 0x8L;
    private static final long INIT_BIT_CARD = 0x10L;
    private static final long INIT_BIT_NEW_C_A_R = 0x20L;
    /**
     * Optional attributes use a separate mask in which a set bit means supplied, the reverse of
     * initBits.
     */
    private static final long OPT_BIT_OLD_C_A_R = 0x1L;
    private long initBits = 0x3fL;
    private long optBits;

    private EAC1OutputTypeBuilder eac1OutputTypeBuilder;
    private CVCertificate terminalCertificate;
    private AuthenticationCallbackHelper callbackHelper;
    /**
     * The list may grow across many add calls; it is never checked by initBits, so an empty list
     * is allowed.
     */
    private final List<CVCertificate> cvCertificates = new ArrayList<CVCertificate>();
    private TerminalAuthenticationChallengeStep taStep;
    private SMAdapter card;
    private Optional<ByteArray> newCAR;
    private Optional<ByteArray> oldCAR;

    private Builder() {
    }

    /**
     * Initializes the value for the {@link EAC1Step.EAC1Context#getEac1OutputTypeBuilder() eac1OutputTypeBuilder} attribute.
     * @param eac1OutputTypeBuilder The value for eac1OutputTypeBuilder 
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableEAC1Context.Builder eac1OutputTypeBuilder(EAC1OutputTypeBuilder eac1OutputTypeBuilder) {
      checkNotIsSet(eac1OutputTypeBuilderIsSet(), "eac1OutputTypeBuilder");
      this.eac1OutputTypeBuilder = Objects.requireNonNull(eac1OutputTypeBuilder, "eac1OutputTypeBuilder");
      initBits &= ~INIT_BIT_EAC1_OUTPUT_TYPE_BUILDER;
      return this;
    }

    /**
     * Initializes the value for the {@link EAC1Step.EAC1Context#getTerminalCertificate() terminalCertificate} attribute.
     * @param terminalCertificate The value for terminalCertificate 
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableEAC1Context.Builder terminalCertificate(CVCertificate terminalCertificate) {
      checkNotIsSet(terminalCertificateIsSet(), "terminalCertificate");
      this.terminalCertificate = Objects.requireNonNull(terminalCertificate, "terminalCertificate");
      initBits &= ~INIT_BIT_TERMINAL_CERTIFICATE;
      return this;
    }

    /**
     * Initializes the value for the {@link EAC1Step.EAC1Context#getCallbackHelper() callbackHelper} attribute.
     * @param callbackHelper The value for callbackHelper 
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableEAC1Context.Builder callbackHelper(AuthenticationCallbackHelper callbackHelper) {
      checkNotIsSet(callbackHelperIsSet(), "callbackHelper");
      this.callbackHelper = Objects.requireNonNull(callbackHelper, "callbackHelper");
      initBits &= ~INIT_BIT_CALLBACK_HELPER;
      return this;
    }

    /**
     * Adds one element to {@link EAC1Step.EAC1Context#getCvCertificates() cvCertificates} list.
     * @param element A cvCertificates element
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableEAC1Context.Builder addCvCertificates(CVCertificate element) {
      this.cvCertificates.add(Objects.requireNonNull(element, "cvCertificates element"));
      return this;
    }

    /**
     * Adds elements to {@link EAC1Step.EAC1Context#getCvCertificates() cvCertificates} list.
     * @param elements An array of cvCertificates elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableEAC1Context.Builder addCvCertificates(CVCertificate... elements) {
      for (CVCertificate element : elements) {
        this.cvCertificates.add(Objects.requireNonNull(element, "cvCertificates element"));
      }
      return this;
    }

    /**
     * Adds elements to {@link EAC1Step.EAC1Context#getCvCertificates() cvCertificates} list.
     * @param elements An iterable of cvCertificates elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableEAC1Context.Builder addAllCvCertificates(Iterable<? extends CVCertificate> elements) {
      for (CVCertificate element : elements) {
        this.cvCertificates.add(Objects.requireNonNull(element, "cvCertificates element"));
      }
      return this;
    }

    /**
     * Initializes the value for the {@link EAC1Step.EAC1Context#getTaStep() taStep} attribute.
     * @param taStep The value for taStep 
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableEAC1Context.Builder taStep(TerminalAuthenticationChallengeStep taStep) {
      checkNotIsSet(taStepIsSet(), "taStep");
      this.taStep = Objects.requireNonNull(taStep, "taStep");
      initBits &= ~INIT_BIT_TA_STEP;
      return this;
    }

    /**
     * Initializes the value for the {@link EAC1Step.EAC1Context#getCard() card} attribute.
     * @param card The value for card 
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableEAC1Context.Builder card(SMAdapter card) {
      checkNotIsSet(cardIsSet(), "card");
      this.card = Objects.requireNonNull(card, "card");
      initBits &= ~INIT_BIT_CARD;
      return this;
    }

    /**
     * Initializes the value for the {@link EAC1Step.EAC1Context#getNewCAR() newCAR} attribute.
     * @param newCAR The value for newCAR 
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableEAC1Context.Builder newCAR(Optional<ByteArray> newCAR) {
      checkNotIsSet(newCARIsSet(), "newCAR");
      this.newCAR = Objects.requireNonNull(newCAR, "newCAR");
      initBits &= ~INIT_BIT_NEW_C_A_R;
      return this;
    }

    /**
     * Initializes the value for the {@link EAC1Step.EAC1Context#getOldCAR() oldCAR} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link EAC1Step.EAC1Context#getOldCAR() oldCAR}.</em>
     * @param oldCAR The value for oldCAR 
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableEAC1Context.Builder oldCAR(Optional<ByteArray> oldCAR) {
      // Setting oldCAR records it in optBits, and the constructor then uses it instead of the
      // default; a second call throws like the required setters.
      checkNotIsSet(oldCARIsSet(), "oldCAR");
      this.oldCAR = Objects.requireNonNull(oldCAR, "oldCAR");
      optBits |= OPT_BIT_OLD_C_A_R;
      return this;
    }

    /**
     * Builds a new {@link ImmutableEAC1Context ImmutableEAC1Context}.
     * @return An immutable instance of EAC1Context
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableEAC1Context build() {
      checkRequiredAttributes();
      return new ImmutableEAC1Context(this);
    }

    private boolean oldCARIsSet() {
      return (optBits & OPT_BIT_OLD_C_A_R) != 0;
    }

    private boolean eac1OutputTypeBuilderIsSet() {
      return (initBits & INIT_BIT_EAC1_OUTPUT_TYPE_BUILDER) == 0;
    }

    private boolean terminalCertificateIsSet() {
      return (initBits & INIT_BIT_TERMINAL_CERTIFICATE) == 0;
    }

    private boolean callbackHelperIsSet() {
      return (initBits & INIT_BIT_CALLBACK_HELPER) == 0;
    }

    private boolean taStepIsSet() {
      return (initBits & INIT_BIT_TA_STEP) == 0;
    }

    private boolean cardIsSet() {
      return (initBits & INIT_BIT_CARD) == 0;
    }

    private boolean newCARIsSet() {
      return (initBits & INIT_BIT_NEW_C_A_R) == 0;
    }

    private static void checkNotIsSet(boolean isSet, String name) {
      if (isSet) throw new IllegalStateException("Builder of EAC1Context is strict, attribute is already set: ".concat(name));
    }

    /**
     * Any bit still set in initBits means a required attribute is missing; oldCAR is never checked
     * here because its bit lives in optBits.
     */
    private void checkRequiredAttributes() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if (!eac1OutputTypeBuilderIsSet()) attributes.add("eac1OutputTypeBuilder");
      if (!terminalCertificateIsSet()) attributes.add("terminalCertificate");
      if (!callbackHelperIsSet()) attributes.add("callbackHelper");
      if (!taStepIsSet()) attributes.add("taStep");
      if (!cardIsSet()) attributes.add("card");
      if (!newCARIsSet()) attributes.add("newCAR");
      return "Cannot build EAC1Context, some of required attributes are not set " + attributes;
    }
  }

  /**
   * Copies an iterable into a new list. With checkNulls a null element throws, with skipNulls it
   * is dropped; skipNulls is tested first and wins when both are true. An empty Collection
   * short-circuits to the shared immutable empty list.
   */
  private static <T> List<T> createSafeList(Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls) {
    ArrayList<T> list;
    if (iterable instanceof Collection<?>) {
      int size = ((Collection<?>) iterable).size();
      if (size == 0) return Collections.emptyList();
      list = new ArrayList<>();
    } else {
      list = new ArrayList<>();
    }
    for (T element : iterable) {
      if (skipNulls && element == null) continue;
      if (checkNulls) Objects.requireNonNull(element, "element");
      list.add(element);
    }
    return list;
  }

  /**
   * Zero and one element use compact immutable lists. Larger lists are copied when clone is true,
   * since the caller still holds the original; otherwise the given list is trimmed and wrapped
   * directly, so the caller must not keep a reference to it.
   */
  private static <T> List<T> createUnmodifiableList(boolean clone, List<T> list) {
    switch(list.size()) {
    case 0: return Collections.emptyList();
    case 1: return Collections.singletonList(list.get(0));
    default:
      if (clone) {
        return Collections.unmodifiableList(new ArrayList<>(list));
      } else {
        // Trimming frees spare capacity, which matters because the wrapped list lives as long as
        // the context.
        if (list instanceof ArrayList<?>) {
          ((ArrayList<?>) list).trimToSize();
        }
        return Collections.unmodifiableList(list);
      }
    }
  }
}

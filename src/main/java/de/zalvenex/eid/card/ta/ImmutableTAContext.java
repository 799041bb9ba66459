package de.zalvenex.eid.card.ta;

import de.zalvenex.eid.card.api.Card;
import de.zalvenex.eid.card.asn1.CVCertificate;
import de.zalvenex.eid.card.asn1.ta.AuthenticatedAuxiliaryData;
import de.zalvenex.eid.card.asn1.ta.TAInfo;
import de.zalvenex.eid.core.support.Optional;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Immutable implementation of {@link TAContext}.
 * <p>
 * Use the static factory method to create immutable instances:
 * {@code ImmutableTAContext.builder()}.
 * </p>
 */
public final class ImmutableTAContext implements TAContext {
  /**
   * Every field is non-null whenever the instance comes from the builder or a with method, and
   * equals and hashCode depend on that.
   */
  private final Card card;
  /**
   * The iterable is stored by reference, so later changes to the caller's collection show up here
   * and in equals.
   */
  private final Iterable<TAInfo> tAInfos;
  private final CVCertificate terminalCertificate;
  private final Optional<AuthenticatedAuxiliaryData> authenticatedAuxiliaryData;

  private ImmutableTAContext(
      Card card,
      Iterable<TAInfo> tAInfos,
      CVCertificate terminalCertificate,
      Optional<AuthenticatedAuxiliaryData> authenticatedAuxiliaryData) {
    this.card = card;
    this.tAInfos = tAInfos;
    this.terminalCertificate = terminalCertificate;
    this.authenticatedAuxiliaryData = authenticatedAuxiliaryData;
  }

  /**
   * @return The value of the {@code card} attribute
   */
  @Override
  public Card getCard() {
    return card;
  }

  /**
   * @return The value of the {@code tAInfos} attribute
   */
  @Override
  public Iterable<TAInfo> getTAInfos() {
    return tAInfos;
  }

  /**
   * @return The value of the {@code terminalCertificate} attribute
   */
  @Override
  public CVCertificate getTerminalCertificate() {
    return terminalCertificate;
  }

  /**
   * @return The value of the {@code authenticatedAuxiliaryData} attribute
   */
  @Override
  public Optional<AuthenticatedAuxiliaryData> getAuthenticatedAuxiliaryData() {
    return authenticatedAuxiliaryData;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TAContext#getCard() card} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for card
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTAContext withCard(Card value) {
    // Reference comparison only; an equal but distinct card still produces a new instance.
    if (this.card == value) return this;
    Card newValue = Objects.requireNonNull(value, "card");
    return new ImmutableTAContext(newValue, this.tAInfos, this.terminalCertificate, this.authenticatedAuxiliaryData);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link TAContext#getTAInfos() tAInfos}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableTAContext withTAInfos(Iterable<TAInfo> elements) {
    if (this.tAInfos == elements) return this;
    Iterable<TAInfo> newValue = Objects.requireNonNull(elements, "tAInfos");
    return new ImmutableTAContext(this.card, newValue, this.terminalCertificate, this.authenticatedAuxiliaryData);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TAContext#getTerminalCertificate() terminalCertificate} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for terminalCertificate
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTAContext withTerminalCertificate(CVCertificate value) {
    if (this.terminalCertificate == value) return this;
    CVCertificate newValue = Objects.requireNonNull(value, "terminalCertificate");
    return new ImmutableTAContext(this.card, this.tAInfos, newValue, this.authenticatedAuxiliaryData);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TAContext#getAuthenticatedAuxiliaryData() authenticatedAuxiliaryData} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for authenticatedAuxiliaryData
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTAContext withAuthenticatedAuxiliaryData(Optional<AuthenticatedAuxiliaryData> value) {
    // An empty Optional is the way to clear this value; null is rejected.
    if (this.authenticatedAuxiliaryData == value) return this;
    Optional<AuthenticatedAuxiliaryData> newValue = Objects.requireNonNull(value, "authenticatedAuxiliaryData");
    return new ImmutableTAContext(this.card, this.tAInfos, this.terminalCertificate, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableTAContext} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableTAContext
        && equalTo((ImmutableTAContext) another);
  }

  private boolean equalTo(ImmutableTAContext another) {
    // Two instances are equal only when all four attributes are equal; tAInfos uses the equals of
    // whatever Iterable was passed in.
    return card.equals(another.card)
        && tAInfos.equals(another.tAInfos)
        && terminalCertificate.equals(another.terminalCertificate)
        && authenticatedAuxiliaryData.equals(another.authenticatedAuxiliaryData);
  }

  /**
   * Computes a hash code from attributes: {@code card}, {@code tAInfos}, {@code terminalCertificate}, {@code authenticatedAuxiliaryData}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    // Each step computes h = h * 33 + attribute hash, starting at 5381, so the order of attributes
    // changes the result.
    int h = 5381;
    h += (h << 5) + card.hashCode();
    h += (h << 5) + tAInfos.hashCode();
    h += (h << 5) + terminalCertificate.hashCode();
    h += (h << 5) + authenticatedAuxiliaryData.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code TAContext} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "TAContext{"
        + "card=" + card
        + ", tAInfos=" + tAInfos
        + ", terminalCertificate=" + terminalCertificate
        + ", authenticatedAuxiliaryData=" + authenticatedAuxiliaryData
        + "}";
  }

  /**
   * Creates an immutable copy of a {@link TAContext} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable TAContext instance
   */
  public static ImmutableTAContext copyOf(TAContext instance) {
    // Another implementation is copied through its getters, and a null returned by any of them
    // makes the builder throw.
    if (instance instanceof ImmutableTAContext) {
      return (ImmutableTAContext) instance;
    }
    return ImmutableTAContext.builder()
        .card(instance.getCard())
        .tAInfos(instance.getTAInfos())
        .terminalCertificate(instance.getTerminalCertificate())
        .authenticatedAuxiliaryData(instance.getAuthenticatedAuxiliaryData())
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableTAContext ImmutableTAContext}.
   * <pre>
   * ImmutableTAContext.builder()
   *    .card(de.zalvenex.eid.card.api.Card) // required {@link TAContext#getCard() card}
   *    .tAInfos(Iterable&amp;lt;de.zalvenex.eid.card.asn1.ta.TAInfo&amp;gt;) // required {@link TAContext#getTAInfos() tAInfos}
   *    .terminalCertificate(de.zalvenex.eid.card.asn1.CVCertificate) // required {@link TAContext#getTerminalCertificate() terminalCertificate}
   *    .authenticatedAuxiliaryData(de.zalvenex.eid.core.support.Optional&amp;lt;de.zalvenex.eid.card.asn1.ta.AuthenticatedAuxiliaryData&amp;gt;) // required {@link TAContext#getAuthenticatedAuxiliaryData() authenticatedAuxiliaryData}
   *    .build();
   * </pre>
   * @return A new ImmutableTAContext builder
   */
  public static ImmutableTAContext.CardBuildStage builder() {
    // The stage interfaces fix the order card, tAInfos, terminalCertificate,
    // authenticatedAuxiliaryData; all four are required, including the Optional.
    return new ImmutableTAContext.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableTAContext ImmutableTAContext}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  public static final class Builder implements ImmutableTAContext.CardBuildStage, ImmutableTAContext.TAInfosBuildStage, ImmutableTAContext.TerminalCertificateBuildStage, ImmutableTAContext.AuthenticatedAuxiliaryDataBuildStage, ImmutableTAContext.BuildFinal {
    private static final long INIT_BIT_CARD = 0x1L;
    private static final long INIT_BIT_T_A_INFOS = 0x2L;
    private static final long INIT_BIT_TERMINAL_CERTIFICATE = 0x4L;
    private static final long INIT_BIT_AUTHENTICATED_AUXILIARY_DATA = 0x8L;
    /**
     * One bit per attribute starts set and is cleared once that attribute is assigned; the value 0
     * means the builder is complete.
     */
    private long initBits = 0xfL;

    private Card card;
    private Iterable<TAInfo> tAInfos;
    private CVCertificate terminalCertificate;
    private Optional<AuthenticatedAuxiliaryData> authenticatedAuxiliaryData;

    private Builder() {
    }

    /**
     * Initializes the value for the {@link TAContext#getCard() card} attribute.
     * @param card The value for card
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    public final Builder card(Card card) {
      // Each attribute may be set only once; setting it a second time throws
      // IllegalStateException.
      checkNotIsSet(cardIsSet(), "card");
      this.card = Objects.requireNonNull(card, "card");
      initBits &= ~INIT_BIT_CARD;
      return this;
    }

    /**
     * Initializes elements for the {@link TAContext#getTAInfos() tAInfos} attribute.
     * @param elements The tAInfos elements to set
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    public final Builder tAInfos(Iterable<TAInfo> elements) {
      checkNotIsSet(tAInfosIsSet(), "tAInfos");
      this.tAInfos = Objects.requireNonNull(elements, "tAInfos");
      initBits &= ~INIT_BIT_T_A_INFOS;
      return this;
    }

    /**
     * Initializes the value for the {@link TAContext#getTerminalCertificate() terminalCertificate} attribute.
     * @param terminalCertificate The value for terminalCertificate
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    public final Builder terminalCertificate(CVCertificate terminalCertificate) {
      checkNotIsSet(terminalCertificateIsSet(), "terminalCertificate");
      this.terminalCertificate = Objects.requireNonNull(terminalCertificate, "terminalCertificate");
      initBits &= ~INIT_BIT_TERMINAL_CERTIFICATE;
      return this;
    }

    /**
     * Initializes the value for the {@link TAContext#getAuthenticatedAuxiliaryData() authenticatedAuxiliaryData} attribute.
     * @param authenticatedAuxiliaryData The value for authenticatedAuxiliaryData
     * @return {@code this} builder for use in a chained invocation
     */
    @Override
    public final Builder authenticatedAuxiliaryData(Optional<AuthenticatedAuxiliaryData> authenticatedAuxiliaryData) {
      checkNotIsSet(authenticatedAuxiliaryDataIsSet(), "authenticatedAuxiliaryData");
      this.authenticatedAuxiliaryData = Objects.requireNonNull(authenticatedAuxiliaryData, "authenticatedAuxiliaryData");
      initBits &= ~INIT_BIT_AUTHENTICATED_AUXILIARY_DATA;
      return this;
    }

    /**
     * Builds a new {@link ImmutableTAContext ImmutableTAContext}.
     * @return An immutable instance of TAContext
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    @Override
    public ImmutableTAContext build() {
      checkRequiredAttributes();
      return new ImmutableTAContext(card, tAInfos, terminalCertificate, authenticatedAuxiliaryData);
    }

    private boolean cardIsSet() {
      return (initBits & INIT_BIT_CARD) == 0;
    }

    private boolean tAInfosIsSet() {
      return (initBits & INIT_BIT_T_A_INFOS) == 0;
    }

    private boolean terminalCertificateIsSet() {
      return (initBits & INIT_BIT_TERMINAL_CERTIFICATE) == 0;
    }

    private boolean authenticatedAuxiliaryDataIsSet() {
      return (initBits & INIT_BIT_AUTHENTICATED_AUXILIARY_DATA) == 0;
    }

    private static void checkNotIsSet(boolean isSet, String name) {
      if (isSet) throw new IllegalStateException("Builder of TAContext is strict, attribute is already set: " + name);
    }

    private void checkRequiredAttributes() {
      // The message lists every attribute still missing, not just the first one.
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if (!cardIsSet()) attributes.add("card");
      if (!tAInfosIsSet()) attributes.add("tAInfos");
      if (!terminalCertificateIsSet()) attributes.add("terminalCertificate");
      if (!authenticatedAuxiliaryDataIsSet()) attributes.add("authenticatedAuxiliaryData");
      return "Cannot build TAContext, some of required attributes are not set " + attributes;
    }
  }

  /**
   * Stage for mandatory initialization attributes.
   */
  public interface TerminalCertificateBuildStage {
    /** Initialize attribute {@code terminalCertificate}. */
    AuthenticatedAuxiliaryDataBuildStage terminalCertificate(CVCertificate terminalCertificate);
  }

  /**
   * Stage for mandatory initialization attributes.
   */
  public interface TAInfosBuildStage {
    /** Initialize attribute {@code tAInfos}. */
    TerminalCertificateBuildStage tAInfos(Iterable<TAInfo> tAInfos);
  }

  /**
   * Stage for mandatory initialization attributes.
   */
  public interface CardBuildStage {
    /** Initialize attribute {@code card}. */
    TAInfosBuildStage card(Card card);
  }

  /**
   * Stage for mandatory initialization attributes.
   */
  public interface AuthenticatedAuxiliaryDataBuildStage {
    /** Initialize attribute {@code authenticatedAuxiliaryData}. */
    BuildFinal authenticatedAuxiliaryData(Optional<AuthenticatedAuxiliaryData> authenticatedAuxiliaryData);
  }

  /**
   * Stage for final initialization steps.
   */
  public interface BuildFinal {
    /**
     * Builds a new {@link ImmutableTAContext ImmutableTAContext}.
     * @return An immutable instance of TAContext
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    ImmutableTAContext build();
  }
}

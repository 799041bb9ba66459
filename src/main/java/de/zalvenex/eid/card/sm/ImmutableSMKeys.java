package de.zalvenex.eid.card.sm;

import org.bouncycastle.crypto.params.KeyParameter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Immutable implementation of {@link SMKeys}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableSMKeys.builder()}.
 * Use the static factory method to create immutable instances:
 * {@code ImmutableSMKeys.copyOf(SMKeys)}.
 */
@SuppressWarnings("all")
public final class ImmutableSMKeys implements SMKeys {
  private final KeyParameter kMAC;
  private final KeyParameter kENC;

  private ImmutableSMKeys(KeyParameter kMAC, KeyParameter kENC) {
    this.kMAC = kMAC;
    this.kENC = kENC;
  }

  /**
   * @return The value of the {@code kMAC} attribute
   */
  @Override
  public KeyParameter getKMAC() {
    return kMAC;
  }

  /**
   * @return The value of the {@code kENC} attribute
   */
  @Override
  public KeyParameter getKENC() {
    return kENC;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SMKeys#getKMAC() kMAC} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for kMAC
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSMKeys withKMAC(KeyParameter value) {
    // Same reference returns this unchanged; a null value only reaches requireNonNull when the
    // current value differs.
    if (this.kMAC == value) return this;
    KeyParameter newValue = Objects.requireNonNull(value, "kMAC");
    return new ImmutableSMKeys(newValue, this.kENC);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SMKeys#getKENC() kENC} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for kENC
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSMKeys withKENC(KeyParameter value) {
    // Same reference check as withKMAC; null is rejected with NullPointerException named "kENC".
    if (this.kENC == value) return this;
    KeyParameter newValue = Objects.requireNonNull(value, "kENC");
    return new ImmutableSMKeys(this.kMAC, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableSMKeys} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableSMKeys
        && equalTo((ImmutableSMKeys) another);
  }

  private boolean equalTo(ImmutableSMKeys another) {
    // Fields are never null because the builder rejects null, so equals can be called without
    // checks.
    return kMAC.equals(another.kMAC)
        && kENC.equals(another.kENC);
  }

  /**
   * Computes a hash code from attributes: {@code kMAC}, {@code kENC}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    // Starts at 5381 and does h = h * 33 + fieldHash per attribute, so the order kMAC then kENC
    // affects the result.
    int h = 5381;
    h += (h << 5) + kMAC.hashCode();
    h += (h << 5) + kENC.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code SMKeys} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    // The key parameters are concatenated into the text, so whatever their own toString yields
    // ends up in logs that print this.
    return "SMKeys"
        + "{" + "kMAC=" + kMAC
        + ", kENC=" + kENC
        + "}";
  }

  /**
   * Creates an immutable copy of a {@link SMKeys} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable SMKeys instance
   */
  public static ImmutableSMKeys copyOf(SMKeys instance) {
    // Already immutable instances are returned without copying; other implementations go through
    // the builder, which rejects null keys.
    if (instance instanceof ImmutableSMKeys) {
      return (ImmutableSMKeys) instance;
    }
    return ImmutableSMKeys.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableSMKeys ImmutableSMKeys}.
   * <pre>
   * ImmutableSMKeys.builder()
   *    .kMAC(org.bouncycastle.crypto.params.KeyParameter) // required {@link SMKeys#getKMAC() kMAC}
   *    .kENC(org.bouncycastle.crypto.params.KeyParameter) // required {@link SMKeys#getKENC() kENC}
   *    .build();
   * </pre>
   * @return A new ImmutableSMKeys builder
   */
  public static ImmutableSMKeys.Builder builder() {
    return new ImmutableSMKeys.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableSMKeys ImmutableSMKeys}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  public static final class Builder {
    private static final long INIT_BIT_K_M_A_C = 0x1L;
    private static final long INIT_BIT_K_E_N_C = 0x2L;
    /**
     * One bit per required attribute; both start set and each setter clears its bit, so build
     * succeeds only after both are given.
     */
    private long initBits = 0x3L;

    private KeyParameter kMAC;
    private KeyParameter kENC;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code SMKeys} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(SMKeys instance) {
      Objects.requireNonNull(instance, "instance");
      this.kMAC(instance.getKMAC());
      this.kENC(instance.getKENC());
      return this;
    }

    /**
     * Initializes the value for the {@link SMKeys#getKMAC() kMAC} attribute.
     * @param kMAC The value for kMAC 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder kMAC(KeyParameter kMAC) {
      this.kMAC = Objects.requireNonNull(kMAC, "kMAC");
      initBits &= ~INIT_BIT_K_M_A_C;
      return this;
    }

    /**
     * Initializes the value for the {@link SMKeys#getKENC() kENC} attribute.
     * @param kENC The value for kENC 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder kENC(KeyParameter kENC) {
      this.kENC = Objects.requireNonNull(kENC, "kENC");
      initBits &= ~INIT_BIT_K_E_N_C;
      return this;
    }

    /**
     * Builds a new {@link ImmutableSMKeys ImmutableSMKeys}.
     * @return An immutable instance of SMKeys
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableSMKeys build() {
      // Any remaining bit means a required key was never set; the message lists which ones.
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableSMKeys(kMAC, kENC);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_K_M_A_C) != 0) attributes.add("kMAC");
      if ((initBits & INIT_BIT_K_E_N_C) != 0) attributes.add("kENC");
      return "Cannot build SMKeys, some of required attributes are not set " + attributes;
    }
  }
}

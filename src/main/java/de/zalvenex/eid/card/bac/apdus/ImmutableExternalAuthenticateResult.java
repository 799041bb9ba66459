/*
 * Immutable value holding the two byte fields eICC and mICC of an external-authentication
 * response. Instances come from the nested Builder, which tracks unset fields in a bit mask and
 * refuses to build until both are given, or from the with-methods, which return a copy with one
 * field replaced. Equality and hashing depend on both fields' own equals and hashCode.
 */
package de.zalvenex.eid.card.bac.apdus;

import de.zalvenex.eid.card.api.ByteArray;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class ImmutableExternalAuthenticateResult implements ExternalAuthenticateResult {
  private final ByteArray eICC;
  private final ByteArray mICC;

  private ImmutableExternalAuthenticateResult(ByteArray eICC, ByteArray mICC) {
    this.eICC = eICC;
    this.mICC = mICC;
  }

  @Override
  public ByteArray eICC() {
    return eICC;
  }

  @Override
  public ByteArray mICC() {
    return mICC;
  }

  public final ImmutableExternalAuthenticateResult withEICC(ByteArray value) {
    // The identity check avoids a new object when the same reference is passed in; otherwise null
    // is rejected.
    if (this.eICC == value) return this;
    ByteArray newValue = Objects.requireNonNull(value, "eICC");
    return new ImmutableExternalAuthenticateResult(newValue, this.mICC);
  }

  public final ImmutableExternalAuthenticateResult withMICC(ByteArray value) {
    if (this.mICC == value) return this;
    ByteArray newValue = Objects.requireNonNull(value, "mICC");
    return new ImmutableExternalAuthenticateResult(this.eICC, newValue);
  }

  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    // Only this concrete class compares equal, so another ExternalAuthenticateResult
    // implementation with the same bytes is not equal.
    return another instanceof ImmutableExternalAuthenticateResult && equalTo((ImmutableExternalAuthenticateResult) another);
  }

  private boolean equalTo(ImmutableExternalAuthenticateResult another) {
    return eICC.equals(another.eICC)
        && mICC.equals(another.mICC);
  }

  @Override
  public int hashCode() {
    // Each step computes h * 33 + fieldHash with int wraparound; the first gives 5381 * 33 +
    // eICC.hashCode().
    int h = 5381;
    h += (h << 5) + eICC.hashCode();
    h += (h << 5) + mICC.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "ExternalAuthenticateResult{"
        + "eICC=" + eICC
        + ", mICC=" + mICC
        + "}";
  }

  public static ImmutableExternalAuthenticateResult copyOf(ExternalAuthenticateResult instance) {
    // An instance that is already immutable is returned as is, without copying.
    if (instance instanceof ImmutableExternalAuthenticateResult) {
      return (ImmutableExternalAuthenticateResult) instance;
    }
    return ImmutableExternalAuthenticateResult.builder()
        .from(instance)
        .build();
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private static final long INIT_BIT_E_I_C_C = 0x1L;
    private static final long INIT_BIT_M_I_C_C = 0x2L;
    /**
     * 0x3 means both fields are unset; each setter clears only its own bit.
     */
    private long initBits = 0x3L;

    private ByteArray eICC;
    private ByteArray mICC;

    private Builder() {
    }

    /**
     * Copies both values through the setters, so a null field in the source fails there.
     */
    public final Builder from(ExternalAuthenticateResult instance) {
      Objects.requireNonNull(instance, "instance");
      eICC(instance.eICC());
      mICC(instance.mICC());
      return this;
    }

    /**
     * Unlike ExternalAuthenticateBuilder, repeated calls are allowed here and the last value wins.
     */
    public final Builder eICC(ByteArray eICC) {
      this.eICC = Objects.requireNonNull(eICC, "eICC");
      initBits &= ~INIT_BIT_E_I_C_C;
      return this;
    }

    public final Builder mICC(ByteArray mICC) {
      this.mICC = Objects.requireNonNull(mICC, "mICC");
      initBits &= ~INIT_BIT_M_I_C_C;
      return this;
    }

    /**
     * For example, if only eICC was set, initBits is 0x2, so build throws and names mICC.
     */
    public ImmutableExternalAuthenticateResult build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableExternalAuthenticateResult(eICC, mICC);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_E_I_C_C) != 0) attributes.add("eICC");
      if ((initBits & INIT_BIT_M_I_C_C) != 0) attributes.add("mICC");
      return "Cannot build ExternalAuthenticateResult, some of required attributes are not set " + attributes;
    }
  }
}

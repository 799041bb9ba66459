/*
 * Holds the terminal CV certificate for the additional EAC check as an immutable value. Instances
 * come from the strict builder, from copyOf, or from withTerminalCertificate, which returns a new
 * object instead of changing this one. Equality and hashing depend only on the certificate.
 */
package de.zalvenex.eid.core.authentication.paos.steps;

import de.zalvenex.eid.card.asn1.CVCertificate;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class ImmutableAdditionalEACCheckContext implements AdditionalEACCheckStep.AdditionalEACCheckContext {
  private final CVCertificate terminalCertificate;

  private ImmutableAdditionalEACCheckContext(CVCertificate terminalCertificate) {
    this.terminalCertificate = terminalCertificate;
  }

  @Override
  public CVCertificate getTerminalCertificate() {
    return terminalCertificate;
  }

  public final ImmutableAdditionalEACCheckContext withTerminalCertificate(CVCertificate value) {
    // The identity check returns this unchanged. Because the field is never null, a null argument
    // always reaches requireNonNull and throws.
    if (this.terminalCertificate == value) return this;
    CVCertificate newValue = Objects.requireNonNull(value, "terminalCertificate");
    return new ImmutableAdditionalEACCheckContext(newValue);
  }

  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableAdditionalEACCheckContext
        && equalTo((ImmutableAdditionalEACCheckContext) another);
  }

  private boolean equalTo(ImmutableAdditionalEACCheckContext another) {
    return terminalCertificate.equals(another.terminalCertificate);
  }

  @Override
  public int hashCode() {
    int h = 5381;
    // Example: with h starting at 5381, the result is 5381 * 33 + certificate hash, which is
    // 177573 + hash, wrapping on int overflow.
    h += (h << 5) + terminalCertificate.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "AdditionalEACCheckContext{"
        + "terminalCertificate=" + terminalCertificate
        + "}";
  }

  public static ImmutableAdditionalEACCheckContext copyOf(AdditionalEACCheckStep.AdditionalEACCheckContext instance) {
    // An instance that is already immutable is returned as is, without copying.
    if (instance instanceof ImmutableAdditionalEACCheckContext) {
      return (ImmutableAdditionalEACCheckContext) instance;
    }
    // Any other implementation is copied through the builder, so a null certificate from its
    // getter throws NullPointerException.
    return ImmutableAdditionalEACCheckContext.builder()
        .terminalCertificate(instance.getTerminalCertificate())
        .build();
  }

  public static Builder builder() {
    return new Builder();
  }


  static final class Builder {
    private static final long INIT_BIT_TERMINAL_CERTIFICATE = 0x1L;
    /**
     * The one required bit starts set and is cleared when the certificate is supplied; build
     * accepts only zero.
     */
    private long initBits = 0x1L;

    private CVCertificate terminalCertificate;

    private Builder() {
    }

    public final Builder terminalCertificate(CVCertificate terminalCertificate) {
      // The builder is strict: supplying the certificate a second time throws
      // IllegalStateException.
      checkNotIsSet(terminalCertificateIsSet(), "terminalCertificate");
      this.terminalCertificate = Objects.requireNonNull(terminalCertificate, "terminalCertificate");
      initBits &= ~INIT_BIT_TERMINAL_CERTIFICATE;
      return this;
    }

    public ImmutableAdditionalEACCheckContext build() {
      checkRequiredAttributes();
      return new ImmutableAdditionalEACCheckContext(terminalCertificate);
    }

    private boolean terminalCertificateIsSet() {
      return (initBits & INIT_BIT_TERMINAL_CERTIFICATE) == 0;
    }

    private static void checkNotIsSet(boolean isSet, String name) {
      if (isSet) throw new IllegalStateException("Builder of AdditionalEACCheckContext is strict, attribute is already set: ".concat(name));
    }

    private void checkRequiredAttributes() {
      // A nonzero value means the certificate was never supplied, and the message names it.
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if (!terminalCertificateIsSet()) attributes.add("terminalCertificate");
      return "Cannot build AdditionalEACCheckContext, some of required attributes are not set " + attributes;
    }
  }
}

/*
 * Holds, as an immutable value, the two items an EAC2 step shares: a builder for its EAC2 output
 * and an optional certificate serial number. Instances come only from the nested strict builder,
 * from copyOf, or from the with methods, which return a new object instead of changing this one.
 * Equality, hash code and string form are all built from both fields, and neither field can be
 * null once built.
 */
package de.zalvenex.eid.core.authentication.paos.steps;

import de.zalvenex.eid.core.support.Optional;
import de.zalvenex.eid.paos.models.output.EAC2OutputTypeBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Implements the step's EAC2Context view. The private constructor does no null checks, so the
 * builder and the with methods are the places that keep both fields non-null.
 */
@SuppressWarnings({ "PMD" })
public final class ImmutableEAC2Context implements EAC2Step.EAC2Context {
    private final EAC2OutputTypeBuilder eac2OutputTypeBuilder;
    private final Optional<Integer> certificateSerialNumber;

    private ImmutableEAC2Context(
            final EAC2OutputTypeBuilder eac2OutputTypeBuilder,
            final Optional<Integer> certificateSerialNumber) {
        this.eac2OutputTypeBuilder = eac2OutputTypeBuilder;
        this.certificateSerialNumber = certificateSerialNumber;
    }

    @Override
    public EAC2OutputTypeBuilder getEac2OutputTypeBuilder() {
        return eac2OutputTypeBuilder;
    }

    @Override
    public Optional<Integer> getCertificateSerialNumber() {
        return certificateSerialNumber;
    }

    // Returns this same object when the very same builder reference is passed, so no copy is made.
    // Otherwise a null value fails with NullPointerException before a new context is created that
    // keeps the current serial number.
    public final ImmutableEAC2Context withEac2OutputTypeBuilder(final EAC2OutputTypeBuilder value) {
        if (eac2OutputTypeBuilder == value) {
            return this;
        }
        final EAC2OutputTypeBuilder newValue = Objects.requireNonNull(value, "eac2OutputTypeBuilder");
        return new ImmutableEAC2Context(newValue, certificateSerialNumber);
    }

    // Works like withEac2OutputTypeBuilder: identity with the held Optional returns this, while an
    // equal but distinct Optional still yields a new instance.
    public final ImmutableEAC2Context withCertificateSerialNumber(final Optional<Integer> value) {
        if (certificateSerialNumber == value) {
            return this;
        }
        final Optional<Integer> newValue = Objects.requireNonNull(value, "certificateSerialNumber");
        return new ImmutableEAC2Context(eac2OutputTypeBuilder, newValue);
    }

    // Only other ImmutableEAC2Context objects can be equal, so another EAC2Context implementation
    // holding the same values compares unequal.
    @Override
    public boolean equals(final Object another) {
        if (this == another) {
            return true;
        }
        return another instanceof ImmutableEAC2Context
                && equalTo((ImmutableEAC2Context) another);
    }

    private boolean equalTo(final ImmutableEAC2Context another) {
        return eac2OutputTypeBuilder.equals(another.eac2OutputTypeBuilder)
                && certificateSerialNumber.equals(another.certificateSerialNumber);
    }

    // Each step computes h = h * 33 + fieldHash, because h + (h << 5) is 33h. The first step gives
    // 5381 * 33 = 177573 plus the builder's hash, and int overflow wraps silently.
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + eac2OutputTypeBuilder.hashCode();
        h += (h << 5) + certificateSerialNumber.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "EAC2Context{"
                + "eac2OutputTypeBuilder=" + eac2OutputTypeBuilder
                + ", certificateSerialNumber=" + certificateSerialNumber
                + "}";
    }

    // Returns the argument itself when it is already immutable. Any other implementation is copied
    // through the strict builder, so a null getter result throws NullPointerException.
    public static ImmutableEAC2Context copyOf(final EAC2Step.EAC2Context instance) {
        if (instance instanceof ImmutableEAC2Context) {
            return (ImmutableEAC2Context) instance;
        }
        return ImmutableEAC2Context.builder()
                .eac2OutputTypeBuilder(instance.getEac2OutputTypeBuilder())
                .certificateSerialNumber(instance.getCertificateSerialNumber())
                .build();
    }

    public static Builder builder() {
        return new Builder();
    }

    @SuppressWarnings({ "PMD" })
    static final class Builder {

        private static final long INIT_BIT_EAC2_OUTPUT_TYPE_BUILDER = 0x1L;
        private static final long INIT_BIT_CERTIFICATE_SERIAL_NUMBER = 0x2L;
        // Each set bit marks a required attribute that is still missing; 0x3 means both are unset,
        // and every setter clears its own bit.
        private long initBits = 0x3L;

        private EAC2OutputTypeBuilder eac2OutputTypeBuilder;
        private Optional<Integer> certificateSerialNumber;

        private Builder() {}

        public final Builder eac2OutputTypeBuilder(final EAC2OutputTypeBuilder eac2OutputTypeBuilder) {
            // Setting an attribute a second time throws IllegalStateException instead of
            // overwriting it.
            checkNotIsSet(eac2OutputTypeBuilderIsSet(), "eac2OutputTypeBuilder");
            this.eac2OutputTypeBuilder = Objects.requireNonNull(eac2OutputTypeBuilder, "eac2OutputTypeBuilder");
            initBits &= ~INIT_BIT_EAC2_OUTPUT_TYPE_BUILDER;
            return this;
        }

        public final Builder certificateSerialNumber(final Optional<Integer> certificateSerialNumber) {
            checkNotIsSet(certificateSerialNumberIsSet(), "certificateSerialNumber");
            this.certificateSerialNumber = Objects.requireNonNull(certificateSerialNumber, "certificateSerialNumber");
            initBits &= ~INIT_BIT_CERTIFICATE_SERIAL_NUMBER;
            return this;
        }

        // Fails unless initBits is zero. For example, with only eac2OutputTypeBuilder set,
        // initBits is 0x2 and the message lists [certificateSerialNumber].
        public ImmutableEAC2Context build() {
            checkRequiredAttributes();
            return new ImmutableEAC2Context(
                    eac2OutputTypeBuilder,
                    certificateSerialNumber);
        }

        private boolean eac2OutputTypeBuilderIsSet() {
            return (initBits & INIT_BIT_EAC2_OUTPUT_TYPE_BUILDER) == 0;
        }

        private boolean certificateSerialNumberIsSet() {
            return (initBits & INIT_BIT_CERTIFICATE_SERIAL_NUMBER) == 0;
        }

        private static void checkNotIsSet(final boolean isSet, final String name) {
            if (isSet) {
                throw new IllegalStateException(
                        "Builder of EAC2Context is strict, attribute is already set: " + name);
            }
        }

        private void checkRequiredAttributes() {
            if (initBits != 0) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
        }

        // Lists the missing attributes in field order by checking each bit that is still set.
        private String formatRequiredAttributesMessage() {
            final List<String> attributes = new ArrayList<>();
            if (!eac2OutputTypeBuilderIsSet()) {
                attributes.add("eac2OutputTypeBuilder");
            }
            if (!certificateSerialNumberIsSet()) {
                attributes.add("certificateSerialNumber");
            }
            return "Cannot build EAC2Context, some of required attributes are not set " + attributes;
        }
    }
}

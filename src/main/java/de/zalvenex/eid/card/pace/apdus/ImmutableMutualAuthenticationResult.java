/*
 * Immutable value returned by the mutual-authentication step: the card's authentication token plus
 * two optional references. Instances are made by the nested Builder, which demands all three
 * values non-null, and by the with-methods, which copy the object with one value replaced. copyOf
 * reuses an existing instance of this class and otherwise copies any MutualAuthenticationResult
 * through the Builder.
 */
package de.zalvenex.eid.card.pace.apdus;

import de.zalvenex.eid.card.api.ByteArray;
import de.zalvenex.eid.card.asn1.pace.AuthenticationToken;
import de.zalvenex.eid.core.support.Optional;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class ImmutableMutualAuthenticationResult implements MutualAuthenticationResult {
    private final AuthenticationToken authenticationToken;
    private final Optional<ByteArray> firstReference;
    private final Optional<ByteArray> secondReference;

    /**
     * Does no null checks itself; its callers, Builder.build and the with-methods, have already
     * rejected null.
     */
    private ImmutableMutualAuthenticationResult(AuthenticationToken authenticationToken, Optional<ByteArray> firstReference,
            Optional<ByteArray> secondReference) {
        this.authenticationToken = authenticationToken;
        this.firstReference = firstReference;
        this.secondReference = secondReference;
    }

    @Override
    public AuthenticationToken getAuthenticationToken() {
        return authenticationToken;
    }

    @Override
    public Optional<ByteArray> getFirstReference() {
        return firstReference;
    }

    @Override
    public Optional<ByteArray> getSecondReference() {
        return secondReference;
    }

    /**
     * Compares by identity, not by equals: passing the current token returns this unchanged.
     * Otherwise null is rejected and a new instance carries the other two fields over.
     */
    public final ImmutableMutualAuthenticationResult withAuthenticationToken(AuthenticationToken value) {
        if (this.authenticationToken == value)
            return this;
        AuthenticationToken newValue = Objects.requireNonNull(value, "authenticationToken");
        return new ImmutableMutualAuthenticationResult(newValue, this.firstReference, this.secondReference);
    }

    /**
     * An Optional.empty() argument is accepted as a new value; only null throws.
     */
    public final ImmutableMutualAuthenticationResult withFirstReference(Optional<ByteArray> value) {
        if (this.firstReference == value)
            return this;
        Optional<ByteArray> newValue = Objects.requireNonNull(value, "firstReference");
        return new ImmutableMutualAuthenticationResult(this.authenticationToken, newValue, this.secondReference);
    }

    public final ImmutableMutualAuthenticationResult withSecondReference(Optional<ByteArray> value) {
        if (this.secondReference == value)
            return this;
        Optional<ByteArray> newValue = Objects.requireNonNull(value, "secondReference");
        return new ImmutableMutualAuthenticationResult(this.authenticationToken, this.firstReference, newValue);
    }

    @Override
    public boolean equals(Object another) {
        if (this == another)
            return true;
        // Only this concrete class can compare equal; another MutualAuthenticationResult
        // implementation with the same values does not.
        return another instanceof ImmutableMutualAuthenticationResult && equalTo((ImmutableMutualAuthenticationResult) another);
    }

    private boolean equalTo(ImmutableMutualAuthenticationResult another) {
        return authenticationToken.equals(another.authenticationToken) && firstReference.equals(another.firstReference)
                && secondReference.equals(another.secondReference);
    }

    @Override
    public int hashCode() {
        int h = 5381;
        // Each step computes h = 33 * h + field hash, since h << 5 is 32 * h. With field hashes 1,
        // 2 and 3 it runs 5381, 177574, 5859944, 193378155, and larger values wrap in int
        // arithmetic.
        h += (h << 5) + authenticationToken.hashCode();
        h += (h << 5) + firstReference.hashCode();
        h += (h << 5) + secondReference.hashCode();
        return h;
    }

    @Override
    public String toString() {
        // Names the interface, not this class, in the output.
        return "MutualAuthenticationResult" + "{" + "authenticationToken=" + authenticationToken + ", " + "firstReference=" + firstReference + ", "
                + "secondReference=" + secondReference + "}";
    }

    /**
     * Returns an instance of this class as is. Any other implementation is copied through
     * Builder.from, so a null getter result throws NullPointerException.
     */
    public static ImmutableMutualAuthenticationResult copyOf(MutualAuthenticationResult instance) {
        if (instance instanceof ImmutableMutualAuthenticationResult) {
            return (ImmutableMutualAuthenticationResult) instance;
        }
        return ImmutableMutualAuthenticationResult.builder() 
                .from(instance) 
                .build();
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private static final long INIT_BIT_AUTHENTICATION_TOKEN = 0x1L;
        private static final long INIT_BIT_FIRST_REFERENCE = 0x2L;
        private static final long INIT_BIT_SECOND_REFERENCE = 0x4L;
        /**
         * 0x7 marks all three attributes as missing, and each setter clears its own bit. For
         * example, after authenticationToken and firstReference, initBits is 0x4 and build reports
         * secondReference.
         */
        private long initBits = 0x7L;

        private AuthenticationToken authenticationToken;
        private Optional<ByteArray> firstReference;
        private Optional<ByteArray> secondReference;

        private Builder() {
        }

        /**
         * Unlike the strict command builders, these setters may be called repeatedly and later
         * values replace earlier ones, so calls made after from override the copied values.
         */
        public final Builder from(MutualAuthenticationResult instance) {
            Objects.requireNonNull(instance, "instance");
            authenticationToken(instance.getAuthenticationToken());
            firstReference(instance.getFirstReference());
            secondReference(instance.getSecondReference());
            return this;
        }

        public final Builder authenticationToken(AuthenticationToken authenticationToken) {
            this.authenticationToken = Objects.requireNonNull(authenticationToken, "authenticationToken");
            initBits &= ~INIT_BIT_AUTHENTICATION_TOKEN;
            return this;
        }

        /**
         * Optional.empty() counts as a value and clears the bit; only null is refused.
         */
        public final Builder firstReference(Optional<ByteArray> firstReference) {
            this.firstReference = Objects.requireNonNull(firstReference, "firstReference");
            initBits &= ~INIT_BIT_FIRST_REFERENCE;
            return this;
        }

        public final Builder secondReference(Optional<ByteArray> secondReference) {
            this.secondReference = Objects.requireNonNull(secondReference, "secondReference");
            initBits &= ~INIT_BIT_SECOND_REFERENCE;
            return this;
        }

        /**
         * Fails with IllegalStateException listing every attribute still missing, in field order.
         */
        public ImmutableMutualAuthenticationResult build() {
            if (initBits != 0) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return new ImmutableMutualAuthenticationResult(authenticationToken, firstReference, secondReference);
        }

        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<>();
            if ((initBits & INIT_BIT_AUTHENTICATION_TOKEN) != 0)
                attributes.add("authenticationToken");
            if ((initBits & INIT_BIT_FIRST_REFERENCE) != 0)
                attributes.add("firstReference");
            if ((initBits & INIT_BIT_SECOND_REFERENCE) != 0)
                attributes.add("secondReference");
            return "Cannot build MutualAuthenticationResult, some of required attributes are not set " + attributes;
        }
    }
}

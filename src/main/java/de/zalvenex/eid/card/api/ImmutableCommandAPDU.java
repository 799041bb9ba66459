package de.zalvenex.eid.card.api;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * ISO 7816-4 command APDU.
 *
 * @param <R>
 *            type of response which result from evaluation of response
 *            APDU by given {@link #getResponseHandler() responseHandler}.
 */
public final class ImmutableCommandAPDU<R> implements CommandAPDU<R> {

    /**
     * Every field is checked non-null by the builder, so equals and hashCode can dereference them
     * freely.
     */
    private final boolean isExtendedLength;
    private final Case getCase;
    private final CLA cLA;
    private final ByteArray bytes;
    private final ResponseAPDUHandler<R> responseHandler;

    private ImmutableCommandAPDU(boolean isExtendedLength, Case getCase, CLA cLA, ByteArray bytes, ResponseAPDUHandler<R> responseHandler) {
        this.isExtendedLength = isExtendedLength;
        this.getCase = getCase;
        this.cLA = cLA;
        this.bytes = bytes;
        this.responseHandler = responseHandler;
    }

    @Override
    public boolean isExtendedLength() {
        return isExtendedLength;
    }

    @Override
    public Case getCase() {
        return getCase;
    }

    @Override
    public CLA getCLA() {
        return cLA;
    }

    @Override
    public ByteArray getBytes() {
        return bytes;
    }

    @Override
    public ResponseAPDUHandler<R> getResponseHandler() {
        return responseHandler;
    }

    /**
     * Copy the current immutable object by setting a value for the {@link CommandAPDU#isExtendedLength() isExtendedLength} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for isExtendedLength
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableCommandAPDU<R> withIsExtendedLength(boolean value) {
        // A primitive value, so there is no null check and no equals call, only a direct
        // comparison.
        if (this.isExtendedLength == value) {
            return this;
        }
        return new ImmutableCommandAPDU<>(value, this.getCase, this.cLA, this.bytes, this.responseHandler);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link CommandAPDU#getCase() getCase} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for getCase
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableCommandAPDU<R> withCase(Case value) {
        // The reference check comes first, so passing the current value returns this even before
        // the null check runs.
        if (this.getCase == value) {
            return this;
        }
        // Null is rejected here with a NullPointerException named "getCase", and no copy is made.
        Case newValue = Objects.requireNonNull(value, "getCase");
        if (this.getCase.equals(newValue)) {
            return this;
        }
        return new ImmutableCommandAPDU<>(this.isExtendedLength, newValue, this.cLA, this.bytes, this.responseHandler);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link CommandAPDU#getCLA() cLA} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for cLA
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableCommandAPDU<R> withCLA(CLA value) {
        if (this.cLA == value) {
            return this;
        }
        CLA newValue = Objects.requireNonNull(value, "cLA");
        if (this.cLA.equals(newValue)) {
            return this;
        }
        return new ImmutableCommandAPDU<>(this.isExtendedLength, this.getCase, newValue, this.bytes, this.responseHandler);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link CommandAPDU#getBytes() bytes} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for bytes
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableCommandAPDU<R> withBytes(ByteArray value) {
        // Unlike withCase and withCLA, there is no equals check after the null check, so an equal
        // but distinct array still yields a new instance.
        if (this.bytes == value) {
            return this;
        }
        ByteArray newValue = Objects.requireNonNull(value, "bytes");
        return new ImmutableCommandAPDU<>(this.isExtendedLength, this.getCase, this.cLA, newValue, this.responseHandler);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link CommandAPDU#getResponseHandler() responseHandler} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for responseHandler
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableCommandAPDU<R> withResponseHandler(ResponseAPDUHandler<R> value) {
        // Handlers are compared by reference only, so a new handler object always produces a copy.
        if (this.responseHandler == value) {
            return this;
        }
        ResponseAPDUHandler<R> newValue = Objects.requireNonNull(value, "responseHandler");
        return new ImmutableCommandAPDU<>(this.isExtendedLength, this.getCase, this.cLA, this.bytes, newValue);
    }

    /**
     * This instance is equal to all instances of {@code ImmutableCommandAPDU} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(final Object another) {
        if (this == another) {
            return true;
        }
        return another instanceof ImmutableCommandAPDU<?> && equalTo((ImmutableCommandAPDU<?>) another);
    }

    private boolean equalTo(ImmutableCommandAPDU<?> another) {
        // Response handlers take part in equality, so two commands with the same bytes but
        // different handler instances are unequal unless the handler overrides equals.
        return isExtendedLength == another.isExtendedLength
                && getCase.equals(another.getCase)
                && cLA.equals(another.cLA)
                && bytes.equals(another.bytes)
                && responseHandler.equals(another.responseHandler);
    }

    @Override
    public int hashCode() {
        int h = 5381;
        // Each step multiplies the running value by 33 and adds the field hash; int overflow
        // simply wraps around.
        h += (h << 5) + Boolean.hashCode(isExtendedLength);
        h += (h << 5) + getCase.hashCode();
        h += (h << 5) + cLA.hashCode();
        h += (h << 5) + bytes.hashCode();
        h += (h << 5) + responseHandler.hashCode();
        return h;
    }

    /**
     * Prints the immutable value {@code CommandAPDU} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        final boolean isExtendedLength = this.isExtendedLength;
        final Case getCase = this.getCase;
        final CLA cLA = this.cLA;
        final ByteArray bytes = this.bytes;
        final ResponseAPDUHandler<R> responseHandler = this.responseHandler;
        return "CommandAPDU" + "{"
                + "isExtendedLength=" + isExtendedLength
                + ", case=" + getCase
                + ", cLA=" + cLA
                + ", bytes=" + bytes
                + ", responseHandler=" + responseHandler
                + "}";
    }

    /**
     * Creates an immutable copy of a {@link CommandAPDU} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable ImmutableCommandAPDU instance
     */
    @SuppressWarnings("unchecked")
    public static <R> ImmutableCommandAPDU<R> copyOf(CommandAPDU<R> instance) {
        // Already-immutable instances are returned unchanged instead of being copied.
        if (instance instanceof ImmutableCommandAPDU<?>) {
            return (ImmutableCommandAPDU<R>) instance;
        }
        // Non-immutable sources go through the strict builder, so a null accessor result throws
        // NullPointerException here.
        return ImmutableCommandAPDU.<R>builder()
            .isExtendedLength(instance.isExtendedLength())
            .getCase(instance.getCase())
            .cLA(instance.getCLA())
            .bytes(instance.getBytes())
            .responseHandler(instance.getResponseHandler())
            .build();
    }

    /**
     * Creates a builder for {@link ImmutableCommandAPDU ImmutableCommandAPDU}.
     * <pre>
     * ImmutableCommandAPDU.&lt;R&gt;builder()
     *    .isExtendedLength(boolean) // required {@link CommandAPDU#isExtendedLength() isExtendedLength}
     *    .getCase(de.zalvenex.eid.card.api.Case) // required {@link CommandAPDU#getCase() getCase}
     *    .cLA(de.zalvenex.eid.card.api.CLA) // required {@link CommandAPDU#getCLA() cLA}
     *    .bytes(de.zalvenex.eid.card.api.ByteArray) // required {@link CommandAPDU#getBytes() bytes}
     *    .responseHandler(de.zalvenex.eid.card.api.ResponseAPDUHandler&lt;R&gt;) // required {@link CommandAPDU#getResponseHandler() responseHandler}
     *    .build();
     * </pre>
     * @return A new ImmutableCommandAPDU builder
     */
    public static <R> IsExtendedLengthBuildStage<R> builder() {
        return new Builder<>();
    }

    /**
     * One mutable class serves every stage interface; the staged return types only fix the order
     * at compile time, while initBits still guards against a repeat or missing call at runtime.
     */
    public static final class Builder<R> implements IsExtendedLengthBuildStage<R>, GetCaseBuildStage<R>, CLABuildStage<R>, BytesBuildStage<R>, ResponseHandlerBuildStage<R>, BuildFinal<R> {
        private static final long INIT_BIT_IS_EXTENDED_LENGTH = 0x1L;
        private static final long INIT_BIT_GET_CASE = 0x2L;
        private static final long INIT_BIT_C_L_A = 0x4L;
        private static final long INIT_BIT_BYTES = 0x8L;
        private static final long INIT_BIT_RESPONSE_HANDLER = 0x10L;
        /**
         * 0x1f sets one bit for each of the five required attributes; each setter clears its bit,
         * and build requires all of them to be 0.
         */
        private long initBits = 0x1f;

        private boolean isExtendedLength;
        private Case getCase;
        private CLA cLA;
        private ByteArray bytes;
        private ResponseAPDUHandler<R> responseHandler;

        private Builder() {
        }

        /**
         * Initializes the value for the {@link CommandAPDU#isExtendedLength() isExtendedLength} attribute.
         * @param isExtendedLength The value for isExtendedLength
         * @return {@code this} builder for use in a chained invocation
         */
        @Override
        public final Builder<R> isExtendedLength(boolean isExtendedLength) {
            // Strict builder: setting any attribute twice throws IllegalStateException rather than
            // overwriting it.
            checkNotIsSet(isExtendedLengthIsSet(), "isExtendedLength");
            this.isExtendedLength = isExtendedLength;
            // The flag is cleared only after the value is stored, so a rejected null leaves the
            // attribute counted as unset.
            this.initBits &= ~INIT_BIT_IS_EXTENDED_LENGTH;
            return this;
        }

        /**
         * Initializes the value for the {@link CommandAPDU#getCase() getCase} attribute.
         * @param getCase The value for getCase
         * @return {@code this} builder for use in a chained invocation
         */
        @Override
        public final Builder<R> getCase(Case getCase) {
            checkNotIsSet(caseIsSet(), "case");
            this.getCase = Objects.requireNonNull(getCase, "getCase");
            this.initBits &= ~INIT_BIT_GET_CASE;
            return this;
        }

        /**
         * Initializes the value for the {@link CommandAPDU#getCLA() cLA} attribute.
         * @param cLA The value for cLA
         * @return {@code this} builder for use in a chained invocation
         */
        @Override
        public final Builder<R> cLA(CLA cLA) {
            checkNotIsSet(cLAIsSet(), "cLA");
            this.cLA = Objects.requireNonNull(cLA, "cLA");
            this.initBits &= ~INIT_BIT_C_L_A;
            return this;
        }

        /**
         * Initializes the value for the {@link CommandAPDU#getBytes() bytes} attribute.
         * @param bytes The value for bytes
         * @return {@code this} builder for use in a chained invocation
         */
        @Override
        public final Builder<R> bytes(ByteArray bytes) {
            checkNotIsSet(bytesIsSet(), "bytes");
            this.bytes = Objects.requireNonNull(bytes, "bytes");
            this.initBits &= ~INIT_BIT_BYTES;
            return this;
        }

        /**
         * Initializes the value for the {@link CommandAPDU#getResponseHandler() responseHandler} attribute.
         * @param responseHandler The value for responseHandler
         * @return {@code this} builder for use in a chained invocation
         */
        @Override
        public final Builder<R> responseHandler(ResponseAPDUHandler<R> responseHandler) {
            checkNotIsSet(responseHandlerIsSet(), "responseHandler");
            this.responseHandler = Objects.requireNonNull(responseHandler, "responseHandler");
            this.initBits &= ~INIT_BIT_RESPONSE_HANDLER;
            return this;
        }

        /**
         * Builds a new {@link ImmutableCommandAPDU ImmutableCommandAPDU}.
         * @throws java.lang.IllegalStateException if any required attributes are missing
         * @return An immutable instance of CommandAPDU
         */
        @Override
        public ImmutableCommandAPDU<R> build() {
            // Through the staged interfaces this cannot fail, but a caller holding the Builder
            // type directly can skip setters and reach it.
            checkRequiredAttributes();
            return new ImmutableCommandAPDU<>(isExtendedLength, getCase, cLA, bytes, responseHandler);
        }

        private boolean isExtendedLengthIsSet() {
            return (initBits & INIT_BIT_IS_EXTENDED_LENGTH) == 0;
        }

        private boolean caseIsSet() {
            return (initBits & INIT_BIT_GET_CASE) == 0;
        }

        private boolean cLAIsSet() {
            return (initBits & INIT_BIT_C_L_A) == 0;
        }

        private boolean bytesIsSet() {
            return (initBits & INIT_BIT_BYTES) == 0;
        }

        private boolean responseHandlerIsSet() {
            return (initBits & INIT_BIT_RESPONSE_HANDLER) == 0;
        }

        private static void checkNotIsSet(boolean isSet, String name) {
            if (isSet) throw new IllegalStateException("Builder of CommandAPDU is strict, attribute is already set: ".concat(name));
        }

        private void checkRequiredAttributes() {
            // Lists every missing attribute at once, not only the first one found.
            if (initBits != 0) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
        }

        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<>();
            if (!isExtendedLengthIsSet()) attributes.add("isExtendedLength");
            if (!caseIsSet()) attributes.add("case");
            if (!cLAIsSet()) attributes.add("cLA");
            if (!bytesIsSet()) attributes.add("bytes");
            if (!responseHandlerIsSet()) attributes.add("responseHandler");
            return "Cannot build CommandAPDU, some of required attributes are not set " + attributes;
        }
    }

    /** Builder stage aware of required and non-extensible attributes and parent builder. */
    public interface IsExtendedLengthBuildStage<R> {
        /**
         * Initializes the value for the {@link CommandAPDU#isExtendedLength() isExtendedLength} attribute.
         * @param isExtendedLength The value for isExtendedLength
         * @return {@code this} builder for use in a chained invocation
         */
        GetCaseBuildStage<R> isExtendedLength(boolean isExtendedLength);
    }

    /** Builder stage aware of required and non-extensible attributes and parent builder. */
    public interface GetCaseBuildStage<R> {
        /**
         * Initializes the value for the {@link CommandAPDU#getCase() getCase} attribute.
         * @param getCase The value for getCase
         * @return {@code this} builder for use in a chained invocation
         */
        CLABuildStage<R> getCase(Case getCase);
    }

    /** Builder stage aware of required and non-extensible attributes and parent builder. */
    public interface CLABuildStage<R> {
        /**
         * Initializes the value for the {@link CommandAPDU#getCLA() cLA} attribute.
         * @param cLA The value for cLA
         * @return {@code this} builder for use in a chained invocation
         */
        BytesBuildStage<R> cLA(CLA cLA);
    }

    /** Builder stage aware of required and non-extensible attributes and parent builder. */
    public interface BytesBuildStage<R> {
        /**
         * Initializes the value for the {@link CommandAPDU#getBytes() bytes} attribute.
         * @param bytes The value for bytes
         * @return {@code this} builder for use in a chained invocation
         */
        ResponseHandlerBuildStage<R> bytes(ByteArray bytes);
    }

    /** Builder stage aware of required and non-extensible attributes and parent builder. */
    public interface ResponseHandlerBuildStage<R> {
        /**
         * Initializes the value for the {@link CommandAPDU#getResponseHandler() responseHandler} attribute.
         * @param responseHandler The value for responseHandler
         * @return {@code this} builder for use in a chained invocation
         */
        BuildFinal<R> responseHandler(ResponseAPDUHandler<R> responseHandler);
    }

    /** Builder stage for retrieving constructed object available only by parent builder. */
    public interface BuildFinal<R> {
        /**
         * Builds a new {@link ImmutableCommandAPDU ImmutableCommandAPDU}.
         * @throws java.lang.IllegalStateException if any required attributes are missing
         * @return An immutable instance of CommandAPDU
         */
        ImmutableCommandAPDU<R> build();
    }
}

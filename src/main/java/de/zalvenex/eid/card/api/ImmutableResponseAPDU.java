package de.zalvenex.eid.card.api;

import de.zalvenex.eid.core.support.Optional;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Response APDU.
 */
public final class ImmutableResponseAPDU implements ResponseAPDU {

    /**
     * The status word is held as a signed short, so codes with the high bit set, for example
     * 0x9000, read as negative numbers.
     */
    private final short sW;
    /**
     * Optional holding a byte array: the array is not copied, and equality depends on
     * Optional.equals applied to that array.
     */
    private final Optional<byte[]> data;

    private ImmutableResponseAPDU(short sW, Optional<byte[]> data) {
        this.sW = sW;
        // The data is stored as given, so the builder's null check is the only guard, and the
        // contents stay shared with the caller.
        this.data = data;
    }

    /**
     * @return the SW value
     */
    @Override
    public short getSW() {
        return sW;
    }

    /**
     * MUST be set for successful and failed responses.
     * @return the data or no value if data not present (failed response)
     */
    @Override
    public Optional<byte[]> getData() {
        return data;
    }

    /**
     * Copy the current immutable object by setting a value for the {@link ResponseAPDU#getSW() sW} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for sW
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableResponseAPDU withSW(short value) {
        // A primitive comparison decides whether to copy, so re-setting the same status word
        // returns this.
        if (this.sW == value) {
            return this;
        }
        return new ImmutableResponseAPDU(value, this.data);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link ResponseAPDU#getData() data} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for data
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableResponseAPDU withData(Optional<byte[]> value) {
        // A reference check only; an equal but distinct Optional still makes a new instance.
        if (this.data == value) {
            return this;
        }
        Optional<byte[]> newValue = Objects.requireNonNull(value, "data");
        return new ImmutableResponseAPDU(this.sW, newValue);
    }

    /**
     * This instance is equal to all instances of {@code ImmutableResponseAPDU} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(final Object another) {
        if (this == another) {
            return true;
        }
        return another instanceof ImmutableResponseAPDU && equalTo((ImmutableResponseAPDU) another);
    }

    private boolean equalTo(ImmutableResponseAPDU another) {
        // Whether two responses with equal content but different arrays compare equal depends on
        // how Optional compares its value.
        return sW == another.sW
                && data.equals(another.data);
    }

    @Override
    public int hashCode() {
        int h = 5381;
        // Same 33-times scheme as the command APDU; for example, sW 0 and a data hash of 0 give
        // 5381 + 172192 = 177573.
        h += (h << 5) + Short.hashCode(sW);
        h += (h << 5) + data.hashCode();
        return h;
    }

    /**
     * Prints the immutable value {@code ResponseAPDU} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        final short sW = this.sW;
        final Optional<byte[]> data = this.data;
        return "ResponseAPDU" + "{"
                + "sW=" + sW
                + ", data=" + data
                + "}";
    }

    /**
     * Creates an immutable copy of a {@link ResponseAPDU} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable ImmutableResponseAPDU instance
     */
    public static ImmutableResponseAPDU copyOf(ResponseAPDU instance) {
        if (instance instanceof ImmutableResponseAPDU) {
            return (ImmutableResponseAPDU) instance;
        }
        return ImmutableResponseAPDU.builder()
            .sW(instance.getSW())
            .data(instance.getData())
            .build();
    }

    /**
     * Creates a builder for {@link ImmutableResponseAPDU ImmutableResponseAPDU}.
     * <pre>
     * ImmutableResponseAPDU.builder()
     *    .sW(short) // required {@link ResponseAPDU#getSW() sW}
     *    .data(de.zalvenex.eid.core.support.Optional&lt;byte[]&gt;) // required {@link ResponseAPDU#getData() data}
     *    .build();
     * </pre>
     * @return A new ImmutableResponseAPDU builder
     */
    public static SWBuildStage builder() {
        return new Builder();
    }

    public static final class Builder implements SWBuildStage, DataBuildStage, BuildFinal {
        private static final long INIT_BIT_S_W = 0x1L;
        private static final long INIT_BIT_DATA = 0x2L;
        /**
         * 0x3 marks both sW and data as unset; each setter clears its own bit.
         */
        private long initBits = 0x3;

        private short sW;
        private Optional<byte[]> data;

        private Builder() {
        }

        /**
         * Initializes the value for the {@link ResponseAPDU#getSW() sW} attribute.
         * @param sW The value for sW
         * @return {@code this} builder for use in a chained invocation
         */
        @Override
        public final Builder sW(short sW) {
            checkNotIsSet(sWIsSet(), "sW");
            this.sW = sW;
            this.initBits &= ~INIT_BIT_S_W;
            return this;
        }

        /**
         * Initializes the value for the {@link ResponseAPDU#getData() data} attribute.
         * @param data The value for data
         * @return {@code this} builder for use in a chained invocation
         */
        @Override
        public final Builder data(Optional<byte[]> data) {
            // Absent data must be passed as an empty Optional; null throws here.
            checkNotIsSet(dataIsSet(), "data");
            this.data = Objects.requireNonNull(data, "data");
            this.initBits &= ~INIT_BIT_DATA;
            return this;
        }

        /**
         * Builds a new {@link ImmutableResponseAPDU ImmutableResponseAPDU}.
         * @throws java.lang.IllegalStateException if any required attributes are missing
         * @return An immutable instance of ResponseAPDU
         */
        @Override
        public ImmutableResponseAPDU build() {
            checkRequiredAttributes();
            return new ImmutableResponseAPDU(sW, data);
        }

        private boolean sWIsSet() {
            return (initBits & INIT_BIT_S_W) == 0;
        }

        private boolean dataIsSet() {
            return (initBits & INIT_BIT_DATA) == 0;
        }

        private static void checkNotIsSet(boolean isSet, String name) {
            if (isSet) throw new IllegalStateException("Builder of ResponseAPDU is strict, attribute is already set: ".concat(name));
        }

        private void checkRequiredAttributes() {
            if (initBits != 0) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
        }

        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<>();
            if (!sWIsSet()) attributes.add("sW");
            if (!dataIsSet()) attributes.add("data");
            return "Cannot build ResponseAPDU, some of required attributes are not set " + attributes;
        }
    }

    /** Builder stage aware of required and non-extensible attributes and parent builder. */
    public interface SWBuildStage {
        /**
         * Initializes the value for the {@link ResponseAPDU#getSW() sW} attribute.
         * @param sW The value for sW
         * @return {@code this} builder for use in a chained invocation
         */
        DataBuildStage sW(short sW);
    }

    /** Builder stage aware of required and non-extensible attributes and parent builder. */
    public interface DataBuildStage {
        /**
         * Initializes the value for the {@link ResponseAPDU#getData() data} attribute.
         * @param data The value for data
         * @return {@code this} builder for use in a chained invocation
         */
        BuildFinal data(Optional<byte[]> data);
    }

    /** Builder stage for retrieving constructed object available only by parent builder. */
    public interface BuildFinal {
        /**
         * Builds a new {@link ImmutableResponseAPDU ImmutableResponseAPDU}.
         * @throws java.lang.IllegalStateException if any required attributes are missing
         * @return An immutable instance of ResponseAPDU
         */
        ImmutableResponseAPDU build();
    }
}

package de.zalvenex.eid.paos.models.output;

import de.zalvenex.eid.card.api.ResponseAPDU;
import de.zalvenex.eid.paos.models.Result;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Strict builder: the result must be given exactly once before build(), while response APDUs may
 * be added in any number, including none.
 */
public final class TransmitResponseBuilder {
    /**
     * Each required attribute owns one bit of _initBits; a set bit means that attribute is still
     * missing.
     */
    private static final long INIT_BIT_RESULT = 0x1L;
    /**
     * Starts with the result bit set, and build() succeeds only once every bit has been cleared to
     * zero.
     */
    private long _initBits = 0x1;

    private Result result;
    private final List<ResponseAPDU> responseAPDUs = new ArrayList<>();

    /**
     * Initializes the value for the {@link TransmitResponse#getResult() result} attribute.
     * @param result The value for result (Result)
     * @return {@code this} builder for use in a chained invocation
     */
    public final TransmitResponseBuilder result(Result result) {
        // A second call to result() throws IllegalStateException instead of overwriting the first
        // value.
        checkNotIsSet(resultIsSet(), "result");
        // The null check runs before the bit is cleared, so a null argument leaves result counted
        // as unset.
        this.result = Objects.requireNonNull(result, "result");
        _initBits &= ~INIT_BIT_RESULT;
        return this;
    }

    /**
     * Adds one element to {@link TransmitResponse#getResponseAPDUs() responseAPDUs} list.
     * @param element A responseAPDUs element (ResponseAPDU)
     * @return {@code this} builder for use in a chained invocation
     */
    public final TransmitResponseBuilder addResponseAPDU(ResponseAPDU element) {
        // Null elements are rejected one at a time, and elements added before a failing one stay
        // in the list.
        this.responseAPDUs.add(Objects.requireNonNull(element, "responseAPDUs element"));
        return this;
    }

    /**
     * Adds elements to {@link TransmitResponse#getResponseAPDUs() responseAPDUs} list.
     * @param elements An array of responseAPDUs elements (ResponseAPDU)
     * @return {@code this} builder for use in a chained invocation
     */
    public final TransmitResponseBuilder addResponseAPDUs(ResponseAPDU... elements) {
        for (ResponseAPDU element : elements) {
            this.responseAPDUs.add(Objects.requireNonNull(element, "responseAPDUs element"));
        }
        return this;
    }

    /**
     * Adds elements to {@link TransmitResponse#getResponseAPDUs() responseAPDUs} list.
     * @param elements An iterable of responseAPDUs elements (ResponseAPDU)
     * @return {@code this} builder for use in a chained invocation
     */
    public final TransmitResponseBuilder addAllResponseAPDUs(Iterable<? extends ResponseAPDU> elements) {
        for (ResponseAPDU element : elements) {
            this.responseAPDUs.add(Objects.requireNonNull(element, "responseAPDUs element"));
        }
        return this;
    }

    /**
     * Builds a new {@link TransmitResponse TransmitResponse}.
     * @return An immutable instance of TransmitResponse
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public TransmitResponse build() {
        checkRequiredAttributes();
        // The list is always copied or replaced, so APDUs added to this builder later do not
        // change an already built TransmitResponse.
        return TransmitResponse.transmitResponse(result, createUnmodifiableList(true, responseAPDUs));
    }

    private boolean resultIsSet() {
        return (_initBits & INIT_BIT_RESULT) == 0;
    }

    private static void checkNotIsSet(boolean isSet, String name) {
        if (isSet) throw new IllegalStateException("Builder of transmitResponse is strict, attribute is already set: " + name);
    }

    private void checkRequiredAttributes() {
        // Any bit still set means a required attribute is missing; for example, _initBits == 0x1
        // reports "[result]".
        if (_initBits != 0) {
            throw new IllegalStateException(formatRequiredAttributesMessage());
        }
    }

    private String formatRequiredAttributesMessage() {
        List<String> attributes = new ArrayList<>();
        if (!resultIsSet()) attributes.add("result");
        return "Cannot build transmitResponse, some of required attributes are not set " + attributes;
    }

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

    private static <T> List<T> createUnmodifiableList(boolean clone, List<T> list) {
        // Zero or one element maps to the fixed empty or singleton list. Larger lists are copied
        // when clone is true, and otherwise trimmed and wrapped.
        switch(list.size()) {
            case 0: return Collections.emptyList();
            case 1: return Collections.singletonList(list.get(0));
            default:
                if (clone) {
                    return Collections.unmodifiableList(new ArrayList<>(list));
                } else {
                    if (list instanceof ArrayList<?>) {
                        ((ArrayList<?>) list).trimToSize();
                    }
                    return Collections.unmodifiableList(list);
                }
            }
    }
}

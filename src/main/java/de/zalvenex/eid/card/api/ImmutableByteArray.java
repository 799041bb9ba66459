/*
 * Wraps a byte array so its contents cannot change: it copies on creation and on every read, and
 * it compares, hashes and prints by content.
 */
package de.zalvenex.eid.card.api;

import java.util.Arrays;

/**
 * Byte array holder to ease handling of arrays.
 */
public final class ImmutableByteArray implements ByteArray {

    private final byte[] bytes;

    private ImmutableByteArray(byte[] bytes) {
        // Cloning keeps later writes to the caller's array out of this instance; a null array
        // throws NullPointerException.
        this.bytes = bytes.clone();
    }

    @Override
    public byte[] getBytes() {
        // Each call returns a fresh copy that the caller may change.
        return bytes.clone();
    }

    @Override
    public boolean equals(final Object another) {
        if (this == another) {
            return true;
        }
        return another instanceof ImmutableByteArray && equalTo((ImmutableByteArray) another);
    }

    private boolean equalTo(ImmutableByteArray another) {
        return Arrays.equals(bytes, another.bytes);
    }

    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + Arrays.hashCode(bytes);
        return h;
    }

    @Override
    public String toString() {
        return "ByteArray" + "{"
                + "bytes=" + Arrays.toString(bytes)
                + "}";
    }

    public static ImmutableByteArray of(byte[] bytes) {
        return new ImmutableByteArray(bytes);
    }

}

/*
 * A byte buffer, whose size defaults to the length of getBytes().
 */
package de.zalvenex.eid.card.api;

public interface ByteArray {

    default int size() {
        return getBytes().length;
    }

    byte[] getBytes();

}

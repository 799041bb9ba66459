/*
 * An immutable camera frame holding pixel bytes, size, rotation and a millisecond timestamp that
 * FrameBuffer uses as its lookup key.
 */
package de.valvidex.core.data;

public final class Frame {
    public final byte[] bytes;
    public final int width;
    public final int height;
    public final int rotation;
    public final long timestamp;

    /**
     * Stamps the current time, so frames built within the same millisecond share a key; the
     * argument order differs from the other constructor.
     */
    public Frame(int width, byte[] bytes, int height, int rotation) {
        this.bytes = bytes;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.timestamp = System.currentTimeMillis();
    }

    public Frame(byte[] bytes, int width, int height, long timestamp) {
        this.bytes = bytes;
        this.width = width;
        this.height = height;
        this.rotation = 0;
        this.timestamp = timestamp;
    }
}

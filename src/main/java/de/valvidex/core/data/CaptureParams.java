/*
 * Plain holder of a capture's rotation, timestamp, size and metadata; the no-argument constructor
 * leaves everything zero or null, and FrameData copies these fields one by one.
 */
package de.valvidex.core.data;

import de.valvidex.core.util.Quad;

public final class CaptureParams {
    public int rotation;
    public long timestamp;
    public int width, height;
    public Quad metadata;

    public CaptureParams() {
        this.rotation = 0;
    }

    public CaptureParams(int rotation, long timestamp, int width, int height, Quad metadata) {
        this.rotation = rotation;
        this.timestamp = timestamp;
        this.width = width;
        this.height = height;
        this.metadata = metadata;
    }
}

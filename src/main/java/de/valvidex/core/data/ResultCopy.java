/*
 * Snapshot of a FrameData that gets its own CaptureParams copy, while the items and extras remain
 * shared.
 */
package de.valvidex.core.data;

public final class ResultCopy {
    public final FrameData frameData;

    public ResultCopy(FrameData frameData) {
        this.frameData = new FrameData(frameData.config, frameData.position, frameData.items, frameData.confidence, frameData.extras);
    }
}

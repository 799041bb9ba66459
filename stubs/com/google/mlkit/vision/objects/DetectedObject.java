// Stand-in for ML Kit vision (com.google.mlkit, outside code that no registry here serves): plain
// detectors working on the frame itself. Only the members the tree calls.
package com.google.mlkit.vision.objects;

import android.graphics.Rect;

public class DetectedObject {
    private final Rect boundingBox;
    private final Integer trackingId;

    public DetectedObject(Rect boundingBox, Integer trackingId) {
        this.boundingBox = boundingBox;
        this.trackingId = trackingId;
    }

    public Rect getBoundingBox() {
        return boundingBox;
    }

    public Integer getTrackingId() {
        return trackingId;
    }

    @Override
    public String toString() {
        return "DetectedObject{" + boundingBox + "}";
    }
}

// Stand-in for ML Kit face detection (com.google.mlkit:face-detection, outside code that no registry
// here serves): finds one face as the region that stands out from the frame's border. Only the
// members the ident scan liveness check calls.
package com.google.mlkit.vision.face;

import android.graphics.Rect;

/** One detected face: its box and head angles in degrees. */
public final class Face {
    private final Rect boundingBox;
    private final float eulerX;
    private final float eulerY;
    private final float eulerZ;
    private final Integer trackingId;

    Face(Rect boundingBox, float eulerX, float eulerY, float eulerZ, Integer trackingId) {
        this.boundingBox = boundingBox;
        this.eulerX = eulerX;
        this.eulerY = eulerY;
        this.eulerZ = eulerZ;
        this.trackingId = trackingId;
    }

    public Rect getBoundingBox() {
        return boundingBox;
    }

    public float getHeadEulerAngleX() {
        return eulerX;
    }

    public float getHeadEulerAngleY() {
        return eulerY;
    }

    public float getHeadEulerAngleZ() {
        return eulerZ;
    }

    public Integer getTrackingId() {
        return trackingId;
    }
}

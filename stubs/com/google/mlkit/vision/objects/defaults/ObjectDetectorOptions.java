// Stand-in for ML Kit vision (com.google.mlkit, outside code that no registry here serves): plain
// detectors working on the frame itself. Only the members the tree calls.
package com.google.mlkit.vision.objects.defaults;

import com.google.mlkit.vision.objects.ObjectDetectorOptionsBase;

public final class ObjectDetectorOptions extends ObjectDetectorOptionsBase {
    private final int detectorMode;
    private final boolean classification;

    private ObjectDetectorOptions(int detectorMode, boolean classification) {
        this.detectorMode = detectorMode;
        this.classification = classification;
    }

    public int getDetectorMode() {
        return detectorMode;
    }

    public static final class Builder {
        private int detectorMode = STREAM_MODE;
        private boolean classification;

        public Builder setDetectorMode(int mode) {
            this.detectorMode = mode;
            return this;
        }

        public Builder enableClassification() {
            this.classification = true;
            return this;
        }

        public ObjectDetectorOptions build() {
            return new ObjectDetectorOptions(detectorMode, classification);
        }
    }
}

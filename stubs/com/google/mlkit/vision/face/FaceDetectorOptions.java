// Stand-in for ML Kit face detection (com.google.mlkit:face-detection, outside code that no registry
// here serves): finds one face as the region that stands out from the frame's border. Only the
// members the ident scan liveness check calls.
package com.google.mlkit.vision.face;

/** Detector settings; the stand-in uses the minimum face size and keeps the rest as given. */
public final class FaceDetectorOptions {
    public static final int PERFORMANCE_MODE_FAST = 1;
    public static final int PERFORMANCE_MODE_ACCURATE = 2;
    public static final int LANDMARK_MODE_NONE = 1;
    public static final int LANDMARK_MODE_ALL = 2;
    public static final int CONTOUR_MODE_NONE = 1;
    public static final int CONTOUR_MODE_ALL = 2;
    public static final int CLASSIFICATION_MODE_NONE = 1;
    public static final int CLASSIFICATION_MODE_ALL = 2;

    private final int performanceMode;
    private final int landmarkMode;
    private final int contourMode;
    private final boolean trackingEnabled;
    private final float minFaceSize;

    private FaceDetectorOptions(Builder b) {
        performanceMode = b.performanceMode;
        landmarkMode = b.landmarkMode;
        contourMode = b.contourMode;
        trackingEnabled = b.trackingEnabled;
        minFaceSize = b.minFaceSize;
    }

    public int getPerformanceMode() {
        return performanceMode;
    }

    public boolean isTrackingEnabled() {
        return trackingEnabled;
    }

    /** Smallest face, as a share of the image width, that counts as a face. */
    public float getMinFaceSize() {
        return minFaceSize;
    }

    public static final class Builder {
        private int performanceMode = PERFORMANCE_MODE_FAST;
        private int landmarkMode = LANDMARK_MODE_NONE;
        private int contourMode = CONTOUR_MODE_NONE;
        private boolean trackingEnabled;
        private float minFaceSize = 0.1f;

        public Builder setPerformanceMode(int mode) {
            performanceMode = mode;
            return this;
        }

        public Builder setLandmarkMode(int mode) {
            landmarkMode = mode;
            return this;
        }

        public Builder setContourMode(int mode) {
            contourMode = mode;
            return this;
        }

        /**
         * The mode is dropped here, so no classification setting is kept; ML Kit's builder stores
         * it.
         */
        public Builder setClassificationMode(int mode) {
            return this;
        }

        public Builder enableTracking() {
            trackingEnabled = true;
            return this;
        }

        public Builder setMinFaceSize(float size) {
            minFaceSize = size;
            return this;
        }

        public FaceDetectorOptions build() {
            return new FaceDetectorOptions(this);
        }
    }
}

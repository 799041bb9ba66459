// Stand-in for ML Kit face detection (com.google.mlkit:face-detection, outside code that no registry
// here serves): finds one face as the region that stands out from the frame's border. Only the
// members the ident scan liveness check calls.
package com.google.mlkit.vision.face;

public final class FaceDetection {
    private FaceDetection() {
    }

    public static FaceDetector getClient(FaceDetectorOptions options) {
        return new FaceDetector(options);
    }
}

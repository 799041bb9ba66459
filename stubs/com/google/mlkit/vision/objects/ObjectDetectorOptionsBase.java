// Stand-in for ML Kit vision (com.google.mlkit, outside code that no registry here serves): plain
// detectors working on the frame itself. Only the members the tree calls.
package com.google.mlkit.vision.objects;

public abstract class ObjectDetectorOptionsBase {
    public static final int STREAM_MODE = 1;
    public static final int SINGLE_IMAGE_MODE = 2;
}

// Stand-in for ML Kit vision (com.google.mlkit, outside code that no registry here serves): plain
// detectors working on the frame itself. Only the members the tree calls.
package com.google.mlkit.vision.text;

public final class TextRecognition {
    private TextRecognition() {
    }

    public static TextRecognizer getClient(TextRecognizerOptionsInterface options) {
        return new TextRecognizer();
    }
}

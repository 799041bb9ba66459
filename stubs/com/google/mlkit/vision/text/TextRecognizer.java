// Stand-in for ML Kit vision (com.google.mlkit, outside code that no registry here serves): plain
// detectors working on the frame itself. Only the members the tree calls.
package com.google.mlkit.vision.text;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.mlkit.vision.common.InputImage;
import java.io.Closeable;
import java.util.Collections;

/** Has no character recognition: every image reads as having no text. */
public final class TextRecognizer implements Closeable {
    private boolean closed;

    TextRecognizer() {
    }

    public Task<Text> process(InputImage image) {
        TaskCompletionSource<Text> source = new TaskCompletionSource<>();
        if (closed) {
            source.setException(new IllegalStateException("This recognizer is already closed!"));
        } else {
            source.setResult(new Text("", Collections.emptyList()));
        }
        return source.getTask();
    }

    @Override
    public void close() {
        closed = true;
    }
}

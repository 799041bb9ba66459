// Stand-in for ML Kit vision (com.google.mlkit, outside code that no registry here serves): plain
// detectors working on the frame itself. Only the members the tree calls.
package com.google.mlkit.vision.objects;

import android.graphics.Rect;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.mlkit.vision.common.InputImage;
import java.io.Closeable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Finds one object: the box around the pixels whose brightness differs by more than 40 from the
 * image's border (the background). No such pixels, no object.
 */
public final class ObjectDetector implements Closeable {
    private static final int THRESHOLD = 40;
    private boolean closed;

    ObjectDetector() {
    }

    public Task<List<DetectedObject>> process(InputImage image) {
        TaskCompletionSource<List<DetectedObject>> source = new TaskCompletionSource<>();
        if (closed) {
            source.setException(new IllegalStateException("This detector is already closed!"));
            return source.getTask();
        }
        int w = image.getWidth(), h = image.getHeight();
        long sum = 0;
        int n = 0;
        for (int x = 0; x < w; x++) {
            sum += image.lumaAt(x, 0) + image.lumaAt(x, h - 1);
            n += 2;
        }
        for (int y = 0; y < h; y++) {
            sum += image.lumaAt(0, y) + image.lumaAt(w - 1, y);
            n += 2;
        }
        int background = n == 0 ? 0 : (int) (sum / n);
        int left = w, top = h, right = -1, bottom = -1;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (Math.abs(image.lumaAt(x, y) - background) > THRESHOLD) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        List<DetectedObject> found = new ArrayList<>();
        if (right >= left && bottom >= top) {
            // The tracking id is always 0 here; ML Kit gives null in single-image mode.
            found.add(new DetectedObject(new Rect(left, top, right + 1, bottom + 1), 0));
        }
        source.setResult(Collections.unmodifiableList(found));
        return source.getTask();
    }

    @Override
    public void close() {
        closed = true;
    }
}

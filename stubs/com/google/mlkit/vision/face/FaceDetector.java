// Stand-in for ML Kit face detection (com.google.mlkit:face-detection, outside code that no registry
// here serves): finds one face as the region that stands out from the frame's border. Only the
// members the ident scan liveness check calls.
package com.google.mlkit.vision.face;

import android.graphics.Rect;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.mlkit.vision.common.InputImage;
import java.io.Closeable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Finds at most one face: the box around the pixels whose brightness differs by more than 40 from
 * the mean of the image's border (the background), if it is at least the minimum face size wide.
 * The head angles follow from where that box sits: turning the head (yaw, Y) and nodding (pitch, X)
 * move the face off the image centre, up to 45 degrees at the image edge; roll (Z) is 0.
 */
public final class FaceDetector implements Closeable {
    private static final int THRESHOLD = 40;
    private static final float MAX_ANGLE = 45f;
    private final FaceDetectorOptions options;
    private boolean closed;
    private int nextTrackingId;

    FaceDetector(FaceDetectorOptions options) {
        this.options = options;
    }

    public Task<List<Face>> process(InputImage image) {
        TaskCompletionSource<List<Face>> source = new TaskCompletionSource<>();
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
        List<Face> faces = new ArrayList<>();
        if (right >= left && bottom >= top && (right - left + 1) >= options.getMinFaceSize() * w) {
            Rect box = new Rect(left, top, right + 1, bottom + 1);
            float yaw = w == 0 ? 0f : (box.exactCenterX() - w / 2f) / (w / 2f) * MAX_ANGLE;
            float pitch = h == 0 ? 0f : (h / 2f - box.exactCenterY()) / (h / 2f) * MAX_ANGLE;
            Integer trackingId = options.isTrackingEnabled() ? nextTrackingId : null;
            // Roll is always 0 and pitch and yaw come only from where the box sits; ML Kit
            // estimates all three from the face itself.
            faces.add(new Face(box, pitch, yaw, 0f, trackingId));
        } else if (options.isTrackingEnabled()) {
            nextTrackingId++;
        }
        source.setResult(Collections.unmodifiableList(faces));
        return source.getTask();
    }

    @Override
    public void close() {
        closed = true;
    }
}

package de.valvidex.core.capture.video;

import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;

/**
 * Whether this device can record the session video: the recorder exists only with a camera.
 */
public final class RecordingSession {

    public final Context context;
    public final MediaRecorder recorder;

    public RecordingSession(Context context) {
        this.context = context;
        // Without a context or a camera the recorder stays null, so callers must check it before
        // recording.
        boolean hasCamera = context != null
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
        this.recorder = hasCamera ? new MediaRecorder() : null;
    }
}

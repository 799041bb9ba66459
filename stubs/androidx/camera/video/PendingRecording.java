// Stand-in for CameraX (androidx.camera, outside code that no registry here serves): a plain camera
// that takes its pictures and frames from the image file the setting names (system property
// camera.standin.image or environment variable CAMERA_STANDIN_IMAGE). Only the members the tree calls.
package androidx.camera.video;

import androidx.core.util.Consumer;
import java.util.concurrent.Executor;

public final class PendingRecording {
    private final FileOutputOptions options;

    PendingRecording(FileOutputOptions options) {
        this.options = options;
    }

    public Recording start(Executor executor, Consumer<VideoRecordEvent> listener) {
        return new Recording(options.file, executor, listener);
    }
}

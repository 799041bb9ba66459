// Stand-in for CameraX (androidx.camera, outside code that no registry here serves): a plain camera
// that takes its pictures and frames from the image file the setting names (system property
// camera.standin.image or environment variable CAMERA_STANDIN_IMAGE). Only the members the tree calls.
package androidx.camera.video;

import androidx.camera.core.StandInCamera;
import androidx.core.util.Consumer;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Executor;

/**
 * A recording into its output file: on stop the file holds the camera's source picture, and a
 * Finalize event reports its size and the time recorded.
 */
public final class Recording implements AutoCloseable {
    private final File file;
    private final Executor executor;
    private final Consumer<VideoRecordEvent> listener;
    private final long startNanos = System.nanoTime();
    private boolean stopped;

    Recording(File file, Executor executor, Consumer<VideoRecordEvent> listener) {
        this.file = file;
        this.executor = executor;
        this.listener = listener;
        executor.execute(() -> listener.accept(new VideoRecordEvent.Start(new RecordingStats(0, 0))));
    }

    public synchronized void stop() {
        if (stopped) {
            return;
        }
        stopped = true;
        int error = VideoRecordEvent.Finalize.ERROR_NONE;
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes the source image's bytes, not encoded video as CameraX does.
            out.write(StandInCamera.readSource());
        } catch (IOException e) {
            error = VideoRecordEvent.Finalize.ERROR_UNKNOWN;
        }
        RecordingStats stats = new RecordingStats(file.length(), System.nanoTime() - startNanos);
        int result = error;
        executor.execute(() -> listener.accept(new VideoRecordEvent.Finalize(stats, result)));
    }

    @Override
    public void close() {
        stop();
    }
}

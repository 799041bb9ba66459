// Stand-in for CameraX (androidx.camera, outside code that no registry here serves): a plain camera
// that takes its pictures and frames from the image file the setting names (system property
// camera.standin.image or environment variable CAMERA_STANDIN_IMAGE). Only the members the tree calls.
package androidx.camera.core;

import android.util.Size;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Hands the analyzer a frame of the source image about every 100 ms while the use case is bound
 * and its camera open; a new frame only after the analyzer closed the previous one.
 */
public final class ImageAnalysis extends UseCase {
    public static final int STRATEGY_KEEP_ONLY_LATEST = 0;
    public static final int STRATEGY_BLOCK_PRODUCER = 1;
    public static final int OUTPUT_IMAGE_FORMAT_YUV_420_888 = 1;
    public static final int OUTPUT_IMAGE_FORMAT_RGBA_8888 = 2;
    private static final long FRAME_INTERVAL_MS = 100;

    public interface Analyzer {
        void analyze(ImageProxy image);
    }

    private Executor executor;
    private Analyzer analyzer;
    private Timer timer;
    private final AtomicBoolean frameOpen = new AtomicBoolean(false);

    private ImageAnalysis() {
    }

    public void setAnalyzer(Executor executor, Analyzer analyzer) {
        this.executor = executor;
        this.analyzer = analyzer;
        restart();
    }

    public void clearAnalyzer() {
        this.analyzer = null;
        restart();
    }

    @Override
    public void attach(StandInCamera camera) {
        super.attach(camera);
        restart();
    }

    @Override
    public void detach() {
        super.detach();
        restart();
    }

    private synchronized void restart() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (analyzer == null || getBoundCamera() == null) {
            return;
        }
        timer = new Timer("ImageAnalysis-standin", true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                deliver();
            }
        }, 0, FRAME_INTERVAL_MS);
    }

    private void deliver() {
        Analyzer current = analyzer;
        StandInCamera camera = getBoundCamera();
        if (current == null || camera == null || !camera.isOpen() || !frameOpen.compareAndSet(false, true)) {
            return;
        }
        ImageProxy frame = StandInFrames.next(getTargetRotation(), () -> frameOpen.set(false));
        if (frame == null) {
            frameOpen.set(false);
            return;
        }
        executor.execute(() -> current.analyze(frame));
    }

    public static final class Builder {
        private int rotation;

        /**
         * Ignored here; CameraX applies this and the resolution and ratio settings.
         */
        public Builder setBackpressureStrategy(int strategy) {
            return this;
        }

        public Builder setDefaultResolution(Size resolution) {
            return this;
        }

        public Builder setTargetResolution(Size resolution) {
            return this;
        }

        public Builder setTargetAspectRatio(int aspectRatio) {
            return this;
        }

        public Builder setTargetRotation(int rotation) {
            this.rotation = rotation;
            return this;
        }

        /**
         * Ignored: frames are always YUV_420_888, where CameraX would give RGBA_8888 on request.
         */
        public Builder setOutputImageFormat(int format) {
            return this;
        }

        public ImageAnalysis build() {
            ImageAnalysis analysis = new ImageAnalysis();
            analysis.setTargetRotation(rotation);
            return analysis;
        }
    }
}

package de.valvidex.core.capture;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;

import de.valvidex.core.capture.tensorflow.IDnowTFOverlayView;

/**
 * Forwards CameraX analysis frames to the host, closing every frame it does not hand on so the
 * analysis pipeline is never stalled.
 */
public final class FrameAnalyzer implements ImageAnalysis.Analyzer {
    public final FrameAnalyzer2 host;

    public FrameAnalyzer(FrameAnalyzer2 host) {
        super();
        this.host = host;
    }

    @Override
    public final void analyze(ImageProxy image) {
        CameraController controller = (CameraController) host.frameListener;

        // timing gate: process while frame analysis is active,
        // right after a capture was marked in photo mode (-1),
        // or once the configured interval has elapsed since the last marked capture (-2: none marked yet)
        long now = System.currentTimeMillis();
        boolean shouldProcess;
        long lastCapture = controller.lastCaptureTime;
        // -1 means a capture was just marked in photo mode, so the next frame is processed
        // regardless of the interval.
        if (controller.shouldAnalyzeFrames() || lastCapture == -1L) {
            shouldProcess = true;
        } else {
            // -2 is the initial value and means no capture has been marked yet, so without active
            // analysis nothing is processed.
            shouldProcess = lastCapture != -2L && lastCapture + controller.captureIntervalMillis <= now;
        }

        FrameAnalyzer2 analyzer = this.host;
        // Photo mode frames come through PhotoCaptureCallback instead, so analysis frames are
        // dropped here even when the timing gate passes.
        if (shouldProcess && !((CameraController) analyzer.frameListener).photoMode) {
            try {
                FrameAnalyzer2.processFrame(analyzer, image);
            } catch (Exception ex) {
                image.close();
            }
        } else {
            image.close();
            // Clears the detection overlay so no stale boxes stay on screen while frames are
            // skipped.
            IDnowTFOverlayView overlay = analyzer.detector.overlayView;
            if (overlay != null) {
                overlay.clear();
            }
        }
    }
}

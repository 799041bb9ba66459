/*
 * Receives still captures, runs each through FrameAnalyzer2.processFrame, and reports failures
 * through the controller's UI error path.
 */
package de.valvidex.core.capture;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.ImageProxy;

public final class PhotoCaptureCallback extends ImageCapture.OnImageCapturedCallback {
    public final FrameAnalyzer2 host;

    public PhotoCaptureCallback(FrameAnalyzer2 host) {
        super();
        this.host = host;
    }

    @Override
    public final void onCaptureSuccess(ImageProxy image) {
        super.onCaptureSuccess(image);
        // Any processing failure becomes a toast and listener call; finally closes the image in
        // both outcomes.
        try {
            FrameAnalyzer2.processFrame(this.host, image);
        } catch (Exception ex) {
            CaptureController controller = this.host.frameListener;
            ImageCaptureException captureException = new ImageCaptureException(0, "Exception thrown while processing image", ex.getCause());
            ((CameraController) controller).postCaptureErrorToUi();
        } finally {
            image.close();
        }
    }

    @Override
    public final void onError(ImageCaptureException exception) {
        // Capture errors take the same UI error path.
        super.onError(exception);
        ((CameraController) this.host.frameListener).postCaptureErrorToUi();
    }
}

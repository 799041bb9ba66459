// Stand-in for CameraX (androidx.camera, outside code that no registry here serves): a plain camera
// that takes its pictures and frames from the image file the setting names (system property
// camera.standin.image or environment variable CAMERA_STANDIN_IMAGE). Only the members the tree calls.
package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Rational;
import android.util.Size;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.Executor;

/**
 * Takes a picture: the source image file's bytes (a JPEG) written to the requested file, or, for
 * the in-memory form, a frame of the source image.
 */
public final class ImageCapture extends UseCase {
    public static final int CAPTURE_MODE_MAXIMIZE_QUALITY = 0;
    public static final int CAPTURE_MODE_MINIMIZE_LATENCY = 1;
    public static final int ERROR_UNKNOWN = 0;
    public static final int ERROR_FILE_IO = 1;
    public static final int ERROR_CAPTURE_FAILED = 2;
    public static final int ERROR_CAMERA_CLOSED = 3;
    public static final int ERROR_INVALID_CAMERA = 4;

    private Rational cropAspectRatio;

    private ImageCapture() {
    }

    /** Pictures are cropped around their centre to this width:height ratio. */
    public void setCropAspectRatio(Rational aspectRatio) {
        this.cropAspectRatio = aspectRatio;
    }

    private void write(byte[] picture, OutputStream out) throws IOException {
        boolean crop = cropAspectRatio != null && cropAspectRatio.floatValue() > 0f && !cropAspectRatio.isInfinite();
        Bitmap bitmap = !crop ? null
                : BitmapFactory.decodeByteArray(picture, 0, picture.length);
        if (bitmap == null) {
            out.write(picture);
            return;
        }
        float ratio = cropAspectRatio.floatValue();
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int cw = w, ch = Math.round(w / ratio);
        if (ch > h) {
            ch = h;
            cw = Math.round(h * ratio);
        }
        Bitmap cropped = Bitmap.createBitmap(bitmap, (w - cw) / 2, (h - ch) / 2, Math.max(1, cw), Math.max(1, ch));
        if (!cropped.compress(Bitmap.CompressFormat.JPEG, 95, out)) {
            throw new IOException("JPEG encoding failed");
        }
    }

    public void takePicture(OutputFileOptions options, Executor executor, OnImageSavedCallback callback) {
        StandInCamera camera = getBoundCamera();
        if (camera == null || !camera.isOpen()) {
            executor.execute(() -> callback.onError(new ImageCaptureException(ERROR_CAMERA_CLOSED, "Camera is closed.", null)));
            return;
        }
        byte[] picture;
        try {
            // The picture is the source file's bytes, unlike CameraX, which captures from the
            // camera sensor.
            picture = StandInCamera.readSource();
        } catch (IOException e) {
            executor.execute(() -> callback.onError(new ImageCaptureException(ERROR_CAPTURE_FAILED, e.getMessage(), e)));
            return;
        }
        try (OutputStream out = new FileOutputStream(options.file)) {
            write(picture, out);
        } catch (IOException e) {
            executor.execute(() -> callback.onError(new ImageCaptureException(ERROR_FILE_IO, "Failed to write the picture", e)));
            return;
        }
        executor.execute(() -> callback.onImageSaved(new OutputFileResults(Uri.fromFile(options.file))));
    }

    public void takePicture(Executor executor, OnImageCapturedCallback callback) {
        StandInCamera camera = getBoundCamera();
        ImageProxy frame = camera == null || !camera.isOpen() ? null : StandInFrames.next(getTargetRotation());
        if (frame == null) {
            executor.execute(() -> callback.onError(new ImageCaptureException(
                    camera == null || !camera.isOpen() ? ERROR_CAMERA_CLOSED : ERROR_CAPTURE_FAILED, "No picture", null)));
        } else {
            executor.execute(() -> callback.onCaptureSuccess(frame));
        }
    }

    public interface OnImageSavedCallback {
        void onImageSaved(OutputFileResults outputFileResults);

        void onError(ImageCaptureException exception);
    }

    public abstract static class OnImageCapturedCallback {
        /** As CameraX's: does nothing; the receiver closes the image once it is done with it. */
        public void onCaptureSuccess(ImageProxy image) {
        }

        public void onError(ImageCaptureException exception) {
        }
    }

    public static final class OutputFileOptions {
        final File file;

        OutputFileOptions(File file) {
            this.file = file;
        }

        public static final class Builder {
            private final File file;

            public Builder(File file) {
                this.file = file;
            }

            public OutputFileOptions build() {
                return new OutputFileOptions(file);
            }
        }
    }

    public static final class OutputFileResults {
        private final Uri savedUri;

        public OutputFileResults(Uri savedUri) {
            this.savedUri = savedUri;
        }

        public Uri getSavedUri() {
            return savedUri;
        }
    }

    public static final class Builder {
        private int rotation;

        /**
         * The mode is ignored in this stub, unlike CameraX, which uses it to choose between
         * quality and latency.
         */
        public Builder setCaptureMode(int captureMode) {
            return this;
        }

        public Builder setDefaultResolution(Size resolution) {
            return this;
        }

        /**
         * The resolution is ignored here; CameraX uses it to pick the output size.
         */
        public Builder setTargetResolution(Size resolution) {
            return this;
        }

        public Builder setTargetRotation(int rotation) {
            this.rotation = rotation;
            return this;
        }

        public Builder setBufferFormat(int format) {
            return this;
        }

        public ImageCapture build() {
            ImageCapture capture = new ImageCapture();
            capture.setTargetRotation(rotation);
            return capture;
        }
    }
}

// Stand-in for CameraX (androidx.camera, outside code that no registry here serves): a plain camera
// that takes its pictures and frames from the image file the setting names (system property
// camera.standin.image or environment variable CAMERA_STANDIN_IMAGE). Only the members the tree calls.
package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.media.Image;
import java.nio.ByteBuffer;

/**
 * Frames of the source image as YUV_420_888 images (BT.601), upright (rotation 0).
 */
final class StandInFrames {
    private StandInFrames() {
    }

    static ImageProxy next(int targetRotation) {
        return next(targetRotation, null);
    }

    /**
     * The targetRotation argument is ignored, and every frame reports rotation 0, unlike CameraX,
     * whose ImageInfo gives the rotation that turns the frame upright for the use case's target
     * rotation.
     */
    static ImageProxy next(int targetRotation, Runnable onClose) {
        Bitmap bitmap = StandInCamera.readBitmap();
        if (bitmap == null) {
            return null;
        }
        return new FrameProxy(new YuvImage(bitmap, System.nanoTime()), onClose);
    }

    private static final class FrameProxy implements ImageProxy, ImageInfo {
        private final YuvImage image;
        private final Runnable onClose;
        private boolean closed;

        FrameProxy(YuvImage image, Runnable onClose) {
            this.image = image;
            this.onClose = onClose;
        }

        @Override
        public Image getImage() {
            return closed ? null : image;
        }

        @Override
        public ImageInfo getImageInfo() {
            return this;
        }

        @Override
        public int getWidth() {
            return image.getWidth();
        }

        @Override
        public int getHeight() {
            return image.getHeight();
        }

        @Override
        public int getFormat() {
            return ImageFormat.YUV_420_888;
        }

        @Override
        public int getRotationDegrees() {
            return 0;
        }

        @Override
        public long getTimestamp() {
            return image.getTimestamp();
        }

        /**
         * Closing only marks this proxy closed and runs onClose; the wrapped image is never
         * closed, whereas a CameraX ImageProxy closes its underlying Image when it is closed.
         */
        @Override
        public synchronized void close() {
            if (closed) {
                return;
            }
            closed = true;
            if (onClose != null) {
                onClose.run();
            }
        }
    }

    private static final class YuvImage extends Image {
        private final int width;
        private final int height;
        private final long timestamp;
        private final Plane[] planes;

        YuvImage(Bitmap bitmap, long timestamp) {
            this.width = bitmap.getWidth();
            this.height = bitmap.getHeight();
            this.timestamp = timestamp;
            mIsImageValid = true;
            int[] argb = new int[width * height];
            bitmap.getPixels(argb, 0, width, 0, 0, width, height);
            int cw = (width + 1) / 2;
            int ch = (height + 1) / 2;
            byte[] y = new byte[width * height];
            byte[] u = new byte[cw * ch];
            byte[] v = new byte[cw * ch];
            for (int row = 0; row < height; row++) {
                for (int col = 0; col < width; col++) {
                    int p = argb[row * width + col];
                    int r = (p >> 16) & 0xff, g = (p >> 8) & 0xff, b = p & 0xff;
                    y[row * width + col] = (byte) clamp(((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
                    if (row % 2 == 0 && col % 2 == 0) {
                        int i = (row / 2) * cw + col / 2;
                        u[i] = (byte) clamp(((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                        v[i] = (byte) clamp(((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                    }
                }
            }
            planes = new Plane[] { new YuvPlane(y, width, 1), new YuvPlane(u, cw, 1), new YuvPlane(v, cw, 1) };
            setCropRect(new Rect(0, 0, width, height));
        }

        private static int clamp(int value) {
            return Math.max(0, Math.min(255, value));
        }

        @Override
        public int getFormat() {
            return ImageFormat.YUV_420_888;
        }

        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public int getHeight() {
            return height;
        }

        @Override
        public long getTimestamp() {
            return timestamp;
        }

        @Override
        public int getTransform() {
            return 0;
        }

        @Override
        public int getScalingMode() {
            return 0;
        }

        /**
         * The planes are returned even after close(), unlike Android's Image, which throws
         * IllegalStateException once the image is closed.
         */
        @Override
        public Plane[] getPlanes() {
            return planes;
        }

        @Override
        public void close() {
            mIsImageValid = false;
        }
    }

    private static final class YuvPlane extends Image.Plane {
        private final byte[] data;
        private final int rowStride;
        private final int pixelStride;

        YuvPlane(byte[] data, int rowStride, int pixelStride) {
            this.data = data;
            this.rowStride = rowStride;
            this.pixelStride = pixelStride;
        }

        @Override
        public int getRowStride() {
            return rowStride;
        }

        @Override
        public int getPixelStride() {
            return pixelStride;
        }

        @Override
        public ByteBuffer getBuffer() {
            return ByteBuffer.wrap(data);
        }
    }
}

// Stand-in for CameraX (androidx.camera, outside code that no registry here serves): a plain camera
// that takes its pictures and frames from the image file the setting names (system property
// camera.standin.image or environment variable CAMERA_STANDIN_IMAGE). Only the members the tree calls.
package androidx.camera.core;

public final class Preview extends UseCase {
    /** Where the preview shows its frames (a PreviewView). */
    public interface SurfaceProvider {
        /**
         * CameraX calls onSurfaceRequested instead; this gets one still picture, null when
         * unreadable.
         */
        void onFrame(android.graphics.Bitmap frame);
    }

    private SurfaceProvider surfaceProvider;

    private Preview() {
    }

    public SurfaceProvider getSurfaceProvider() {
        return surfaceProvider;
    }

    /** While bound, the provider at once shows the camera's picture. */
    public void setSurfaceProvider(SurfaceProvider provider) {
        this.surfaceProvider = provider;
        showFrame();
    }

    @Override
    public void attach(StandInCamera camera) {
        super.attach(camera);
        showFrame();
    }

    private void showFrame() {
        if (surfaceProvider != null && getBoundCamera() != null) {
            surfaceProvider.onFrame(StandInCamera.readBitmap());
        }
    }

    public static final class Builder {
        private int rotation;

        public Builder setTargetAspectRatio(int aspectRatio) {
            return this;
        }

        public Builder setTargetRotation(int rotation) {
            this.rotation = rotation;
            return this;
        }

        public Preview build() {
            Preview preview = new Preview();
            preview.setTargetRotation(rotation);
            return preview;
        }
    }
}

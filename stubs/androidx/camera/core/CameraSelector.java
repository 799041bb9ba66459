// Stand-in for CameraX (androidx.camera, outside code that no registry here serves): a plain camera
// that takes its pictures and frames from the image file the setting names (system property
// camera.standin.image or environment variable CAMERA_STANDIN_IMAGE). Only the members the tree calls.
package androidx.camera.core;

import java.util.ArrayList;
import java.util.List;

public final class CameraSelector {
    public static final int LENS_FACING_FRONT = 0;
    public static final int LENS_FACING_BACK = 1;

    public static final CameraSelector DEFAULT_FRONT_CAMERA = new CameraSelector(LENS_FACING_FRONT);
    public static final CameraSelector DEFAULT_BACK_CAMERA = new CameraSelector(LENS_FACING_BACK);

    private final int lensFacing;

    private CameraSelector(int lensFacing) {
        this.lensFacing = lensFacing;
    }

    public int getLensFacing() {
        return lensFacing;
    }

    /** The cameras of the list whose lens faces this selector's way. */
    public List<CameraInfo> filter(List<CameraInfo> cameraInfos) {
        List<CameraInfo> chosen = new ArrayList<>();
        for (CameraInfo info : cameraInfos) {
            if (((StandInCamera) info).getLensFacing() == lensFacing) {
                chosen.add(info);
            }
        }
        return chosen;
    }

    public static final class Builder {
        /**
         * A builder given no lens facing builds a back-camera selector in this stub, unlike
         * CameraX, where such a selector sets no lens requirement and matches every camera.
         */
        private int lensFacing = LENS_FACING_BACK;

        public Builder requireLensFacing(int lensFacing) {
            this.lensFacing = lensFacing;
            return this;
        }

        public CameraSelector build() {
            return new CameraSelector(lensFacing);
        }
    }
}

// Stand-in for CameraX (androidx.camera, outside code that no registry here serves): a plain camera
// that takes its pictures and frames from the image file the setting names (system property
// camera.standin.image or environment variable CAMERA_STANDIN_IMAGE). Only the members the tree calls.
package androidx.camera.video;

import android.util.Size;
import androidx.camera.core.CameraInfo;
import java.util.ArrayList;
import java.util.List;

/** The stand-in cameras record up to FHD. */
public final class QualitySelector {
    final List<Quality> qualities;

    private QualitySelector(List<Quality> qualities) {
        this.qualities = qualities;
    }

    public static QualitySelector fromOrderedList(List<Quality> qualities) {
        if (qualities.isEmpty()) {
            throw new IllegalArgumentException("Quality list can't be empty.");
        }
        return new QualitySelector(new ArrayList<>(qualities));
    }

    public static boolean isQualitySupported(CameraInfo cameraInfo, Quality quality) {
        // Ignores cameraInfo, which CameraX consults; any quality up to FHD width passes.
        return quality.size.getWidth() <= Quality.FHD.size.getWidth();
    }

    public static Size getResolution(CameraInfo cameraInfo, Quality quality) {
        return isQualitySupported(cameraInfo, quality) ? quality.size : null;
    }
}

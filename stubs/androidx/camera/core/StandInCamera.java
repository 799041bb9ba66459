// Stand-in for CameraX (androidx.camera, outside code that no registry here serves): a plain camera
// that takes its pictures and frames from the image file the setting names (system property
// camera.standin.image or environment variable CAMERA_STANDIN_IMAGE). Only the members the tree calls.
package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import androidx.concurrent.futures.ResolvableFuture;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import com.google.common.util.concurrent.ListenableFuture;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * The camera a provider binds: its picture source is the image file the setting names. The back
 * camera has a torch; opening and closing follow the lifecycle the provider binds it to.
 */
public final class StandInCamera implements Camera, CameraControl, CameraInfo {
    public static final String PROPERTY = "camera.standin.image";
    public static final String ENVIRONMENT = "CAMERA_STANDIN_IMAGE";

    private final int lensFacing;
    private final MutableLiveData<CameraState> state = new MutableLiveData<>(CameraState.create(CameraState.Type.CLOSED));
    private final MutableLiveData<Integer> torch = new MutableLiveData<>(0);

    public StandInCamera(int lensFacing) {
        this.lensFacing = lensFacing;
    }

    /** The image file the setting names; null when none is set. */
    public static File sourceFile() {
        String path = System.getProperty(PROPERTY);
        if (path == null || path.isEmpty()) {
            path = System.getenv(ENVIRONMENT);
        }
        return path == null || path.isEmpty() ? null : new File(path);
    }

    /** The bytes of the source image; IOException when no readable file is set. */
    public static byte[] readSource() throws IOException {
        File file = sourceFile();
        if (file == null) {
            throw new IOException("no camera image set (" + PROPERTY + " / " + ENVIRONMENT + ")");
        }
        return Files.readAllBytes(file.toPath());
    }

    /** The source image decoded; null when it can't be read. */
    public static Bitmap readBitmap() {
        File file = sourceFile();
        return file == null ? null : BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    public int getLensFacing() {
        return lensFacing;
    }

    public boolean isOpen() {
        return state.getValue() != null && state.getValue().getType() == CameraState.Type.OPEN;
    }

    /**
     * Jumps straight between OPEN and CLOSED; CameraX also passes through OPENING and CLOSING.
     */
    public void setOpen(boolean open) {
        state.setValue(CameraState.create(open ? CameraState.Type.OPEN : CameraState.Type.CLOSED));
    }

    @Override
    public CameraControl getCameraControl() {
        return this;
    }

    @Override
    public CameraInfo getCameraInfo() {
        return this;
    }

    /**
     * Fixed by lens here; CameraX reports what the device has.
     */
    @Override
    public boolean hasFlashUnit() {
        return lensFacing == CameraSelector.LENS_FACING_BACK;
    }

    @Override
    public LiveData<CameraState> getCameraState() {
        return state;
    }

    @Override
    public LiveData<Integer> getTorchState() {
        return torch;
    }

    @Override
    public ListenableFuture<Void> enableTorch(boolean on) {
        ResolvableFuture<Void> result = ResolvableFuture.create();
        if (!hasFlashUnit()) {
            result.setException(new IllegalStateException("No flash unit"));
        } else {
            torch.setValue(on ? 1 : 0);
            result.set(null);
        }
        return result;
    }
}

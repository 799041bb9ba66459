// Stand-in for CameraX (androidx.camera, outside code that no registry here serves): a plain camera
// that takes its pictures and frames from the image file the setting names (system property
// camera.standin.image or environment variable CAMERA_STANDIN_IMAGE). Only the members the tree calls.
package androidx.camera.lifecycle;

import android.content.Context;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraInfoUnavailableException;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.StandInCamera;
import androidx.camera.core.UseCase;
import androidx.concurrent.futures.ResolvableFuture;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One provider per process with a back and a front camera. A bound camera is open while its
 * lifecycle is at least STARTED; binding to a destroyed lifecycle fails.
 */
public final class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();

    private final StandInCamera back = new StandInCamera(CameraSelector.LENS_FACING_BACK);
    private final StandInCamera front = new StandInCamera(CameraSelector.LENS_FACING_FRONT);
    private final List<UseCase> bound = new ArrayList<>();

    private ProcessCameraProvider() {
    }

    /**
     * The context is ignored and the future is already resolved with the single provider here,
     * unlike CameraX, which completes it only after initializing the camera system.
     */
    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        ResolvableFuture<ProcessCameraProvider> future = ResolvableFuture.create();
        future.set(INSTANCE);
        return future;
    }

    public boolean hasCamera(CameraSelector selector) throws CameraInfoUnavailableException {
        return selector.getLensFacing() == CameraSelector.LENS_FACING_BACK
                || selector.getLensFacing() == CameraSelector.LENS_FACING_FRONT;
    }

    public List<CameraInfo> getAvailableCameraInfos() {
        return Arrays.asList(back, front);
    }

    /**
     * This stub makes no main-thread check, unlike CameraX, whose bind and unbind calls throw
     * IllegalStateException when called off the main thread.
     */
    public Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        Lifecycle lifecycle = owner.getLifecycle();
        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
            throw new IllegalArgumentException("Trying to create use case mediator with destroyed lifecycle.");
        }
        StandInCamera camera = selector.getLensFacing() == CameraSelector.LENS_FACING_FRONT ? front : back;
        lifecycle.addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onStart(LifecycleOwner source) {
                camera.setOpen(true);
            }

            @Override
            public void onStop(LifecycleOwner source) {
                camera.setOpen(false);
            }

            @Override
            public void onDestroy(LifecycleOwner source) {
                for (UseCase useCase : useCases) {
                    if (useCase != null && bound.remove(useCase)) {
                        useCase.detach();
                    }
                }
            }
        });
        camera.setOpen(lifecycle.getCurrentState().isAtLeast(Lifecycle.State.STARTED));
        for (UseCase useCase : useCases) {
            if (useCase != null && !bound.contains(useCase)) {
                bound.add(useCase);
                useCase.attach(camera);
            }
        }
        return camera;
    }

    public void unbind(UseCase... useCases) {
        for (UseCase useCase : Arrays.asList(useCases)) {
            if (bound.remove(useCase)) {
                useCase.detach();
            }
        }
    }

    public void unbindAll() {
        for (UseCase useCase : new ArrayList<>(bound)) {
            useCase.detach();
        }
        bound.clear();
    }
}

// Stand-in for CameraX (androidx.camera, outside code that no registry here serves): a plain camera
// that takes its pictures and frames from the image file the setting names (system property
// camera.standin.image or environment variable CAMERA_STANDIN_IMAGE). Only the members the tree calls.
package androidx.camera.core;

import com.google.common.util.concurrent.ListenableFuture;

public interface CameraControl {
    ListenableFuture<Void> enableTorch(boolean torch);
}

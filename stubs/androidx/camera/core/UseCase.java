// Stand-in for CameraX (androidx.camera, outside code that no registry here serves): a plain camera
// that takes its pictures and frames from the image file the setting names (system property
// camera.standin.image or environment variable CAMERA_STANDIN_IMAGE). Only the members the tree calls.
package androidx.camera.core;

/**
 * Base of the use cases a camera binds. attach/detach are the stand-in's own: the provider calls
 * them when it binds the use case to a camera and when it unbinds it.
 */
public abstract class UseCase {
    private StandInCamera camera;
    private int targetRotation;

    public void attach(StandInCamera camera) {
        this.camera = camera;
    }

    public void detach() {
        this.camera = null;
    }

    public StandInCamera getBoundCamera() {
        return camera;
    }

    public void setTargetRotation(int rotation) {
        this.targetRotation = rotation;
    }

    public int getTargetRotation() {
        return targetRotation;
    }
}

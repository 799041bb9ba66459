// Stand-in for the WebRTC Android library (org.webrtc, io.getstream:stream-webrtc-android): its native
// library is built for Android and does not load on this JVM. Only the members the callers use, done in
// plain Java so the call code runs: no media is encoded or sent.
package org.webrtc;

/**
 * A camera capturer. setTorchMode, setFocusMode and zoomCamera are members of the WebRTC fork the
 * callers were written against, not of upstream WebRTC.
 */
public interface CameraVideoCapturer extends VideoCapturer {
    interface CameraEventsHandler {
        void onCameraError(String errorDescription);

        void onCameraOpening(String cameraName);

        void onCameraClosed();
    }

    interface CameraSwitchHandler {
        void onCameraSwitchDone(boolean isFrontCamera);

        void onCameraSwitchError(String errorDescription);
    }

    interface SetTorchModeHandler {
        void onSetTorchModeDone();

        void onSetTorchModeError(String errorDescription);
    }

    interface FocusModeHandler {
        void onFocusModeDone(int mode);

        void onFocusModeError(String errorDescription);
    }

    interface ZoomCameraHandler {
        void onZoomCameraDone(int zoomLevel);

        void onZoomCameraError(String errorDescription);
    }

    /** Switches to the named camera, or with a null name to the next one. */
    void switchCamera(CameraSwitchHandler switchEventsHandler, String cameraName);

    void setTorchMode(boolean enabled, SetTorchModeHandler handler);

    void setFocusMode(int mode, FocusModeHandler handler);

    void zoomCamera(int zoomLevel, boolean android11AutoSwitchToTele, ZoomCameraHandler handler);
}

// Stand-in for the WebRTC Android library (org.webrtc, io.getstream:stream-webrtc-android): its native
// library is built for Android and does not load on this JVM. Only the members the callers use, done in
// plain Java so the call code runs: no media is encoded or sent.
package org.webrtc;

import android.hardware.Camera;

/** The cameras android.hardware.Camera reports, named "Camera &lt;index&gt;, Facing front|back, Orientation &lt;deg&gt;". */
public class Camera1Enumerator implements CameraEnumerator {

    @Override
    public String[] getDeviceNames() {
        int count = Camera.getNumberOfCameras();
        String[] names = new String[count];
        for (int i = 0; i < count; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            names[i] = "Camera " + i + ", Facing "
                    + (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? "front" : "back")
                    + ", Orientation " + info.orientation;
        }
        return names;
    }

    private Camera.CameraInfo infoOf(String deviceName) {
        String[] names = getDeviceNames();
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(deviceName)) {
                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(i, info);
                return info;
            }
        }
        return null;
    }

    @Override
    public boolean isFrontFacing(String deviceName) {
        Camera.CameraInfo info = infoOf(deviceName);
        return info != null && info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    @Override
    public boolean isBackFacing(String deviceName) {
        Camera.CameraInfo info = infoOf(deviceName);
        return info != null && info.facing == Camera.CameraInfo.CAMERA_FACING_BACK;
    }

    int orientationOf(String deviceName) {
        Camera.CameraInfo info = infoOf(deviceName);
        return info == null ? 0 : info.orientation;
    }

    @Override
    public CameraVideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler eventsHandler) {
        return new CameraCapturer(this, deviceName, eventsHandler);
    }
}

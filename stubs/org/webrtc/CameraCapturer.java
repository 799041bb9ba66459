// Stand-in for the WebRTC Android library (org.webrtc, io.getstream:stream-webrtc-android): its native
// library is built for Android and does not load on this JVM. Only the members the callers use, done in
// plain Java so the call code runs: no media is encoded or sent.
package org.webrtc;

import android.content.Context;
import android.os.Handler;

/**
 * Capturer for one of an enumerator's cameras: while started it delivers empty frames of the
 * requested size at the requested rate on the capture thread. Switching moves to another camera of
 * the same enumerator; the torch exists only on back cameras.
 */
class CameraCapturer implements CameraVideoCapturer {
    private static final String TAG = "CameraCapturer";

    private final CameraEnumerator enumerator;
    private final CameraEventsHandler eventsHandler;
    private String cameraName;
    private SurfaceTextureHelper surfaceHelper;
    private CapturerObserver observer;
    private Handler captureHandler;
    private int width;
    private int height;
    private int framerate;
    private boolean capturing;
    private boolean torchOn;
    private int focusMode;
    private int zoomLevel;

    CameraCapturer(CameraEnumerator enumerator, String cameraName, CameraEventsHandler eventsHandler) {
        this.enumerator = enumerator;
        this.cameraName = cameraName;
        this.eventsHandler = eventsHandler;
        if (cameraName == null || !java.util.Arrays.asList(enumerator.getDeviceNames()).contains(cameraName)) {
            throw new IllegalArgumentException("Camera name " + cameraName + " does not match any known camera device.");
        }
    }

    @Override
    public void initialize(SurfaceTextureHelper surfaceTextureHelper, Context applicationContext, CapturerObserver capturerObserver) {
        this.surfaceHelper = surfaceTextureHelper;
        this.observer = capturerObserver;
        this.captureHandler = surfaceTextureHelper == null ? null : surfaceTextureHelper.getHandler();
    }

    private final Runnable frameTask = new Runnable() {
        @Override
        public void run() {
            if (!capturing) {
                return;
            }
            observer.onFrameCaptured(new VideoFrame(width, height, 0, System.nanoTime()));
            captureHandler.postDelayed(this, Math.max(1, 1000 / Math.max(1, framerate)));
        }
    };

    @Override
    public synchronized void startCapture(int width, int height, int framerate) {
        if (observer == null || captureHandler == null) {
            throw new IllegalStateException("CameraCapturer must be initialized before calling startCapture.");
        }
        // Unlike WebRTC, which ignores a second startCapture while a session is open, this stub
        // feeds the new size and rate into the running frame loop. It also reports
        // onCapturerStarted at once on the caller's thread, where WebRTC does so only after the
        // camera opens.
        this.width = width;
        this.height = height;
        this.framerate = framerate;
        if (capturing) {
            return;
        }
        capturing = true;
        if (eventsHandler != null) {
            eventsHandler.onCameraOpening(cameraName);
        }
        observer.onCapturerStarted(true);
        captureHandler.post(frameTask);
    }

    @Override
    public void startCapture(int width, int height, int framerate, int extra) {
        startCapture(width, height, framerate);
    }

    @Override
    public synchronized void stopCapture() throws InterruptedException {
        if (!capturing) {
            return;
        }
        capturing = false;
        torchOn = false;
        captureHandler.removeCallbacks(frameTask);
        observer.onCapturerStopped();
        if (eventsHandler != null) {
            eventsHandler.onCameraClosed();
        }
    }

    /**
     * In WebRTC this stops and then starts capture, so it also starts a capturer that was stopped
     * and fires the camera's closed and opening events. Here it only stores the values, and
     * frameTask reads them on its next tick.
     */
    @Override
    public synchronized void changeCaptureFormat(int width, int height, int framerate) {
        this.width = width;
        this.height = height;
        this.framerate = framerate;
    }

    @Override
    public void dispose() {
        try {
            stopCapture();
        } catch (InterruptedException ignored) {
        }
    }

    @Override
    public boolean isScreencast() {
        return false;
    }

    public synchronized String getCameraName() {
        return cameraName;
    }

    public synchronized boolean isTorchOn() {
        return torchOn;
    }

    /**
     * WebRTC reports an error when the camera is not running, but this stub switches a stopped
     * capturer too.
     */
    @Override
    public void switchCamera(CameraSwitchHandler handler, String newCameraName) {
        String[] names = enumerator.getDeviceNames();
        String target = newCameraName;
        synchronized (this) {
            if (target == null) {
                if (names.length < 2) {
                    if (handler != null) {
                        handler.onCameraSwitchError("No camera to switch to.");
                    }
                    return;
                }
                int current = java.util.Arrays.asList(names).indexOf(cameraName);
                target = names[(current + 1) % names.length];
            } else if (!java.util.Arrays.asList(names).contains(target)) {
                if (handler != null) {
                    handler.onCameraSwitchError("Attempted to switch to unknown camera device " + target);
                }
                return;
            }
            cameraName = target;
            torchOn = false;
        }
        Logging.d(TAG, "switched to " + target);
        if (handler != null) {
            handler.onCameraSwitchDone(enumerator.isFrontFacing(target));
        }
    }

    @Override
    public void setTorchMode(boolean enabled, SetTorchModeHandler handler) {
        String error = null;
        synchronized (this) {
            if (!capturing) {
                error = "Camera is not running";
            } else if (!enumerator.isBackFacing(cameraName)) {
                error = "Camera " + cameraName + " has no torch";
            } else {
                torchOn = enabled;
            }
        }
        if (handler != null) {
            if (error == null) {
                handler.onSetTorchModeDone();
            } else {
                handler.onSetTorchModeError(error);
            }
        }
    }

    @Override
    public void setFocusMode(int mode, FocusModeHandler handler) {
        synchronized (this) {
            focusMode = mode;
        }
        if (handler != null) {
            handler.onFocusModeDone(mode);
        }
    }

    @Override
    public void zoomCamera(int zoomLevel, boolean android11AutoSwitchToTele, ZoomCameraHandler handler) {
        if (zoomLevel < 0) {
            if (handler != null) {
                handler.onZoomCameraError("Invalid zoom level " + zoomLevel);
            }
            return;
        }
        synchronized (this) {
            this.zoomLevel = zoomLevel;
        }
        if (handler != null) {
            handler.onZoomCameraDone(zoomLevel);
        }
    }
}

/*
 * Owns one CameraController and acts as its session: the constructor wires the back-reference and
 * starts the camera at once. Mode changes either rebind an open camera or restart it. Analytics
 * toggles decide whether frame analysis runs and open or close a matching insights event.
 * markCaptureTime sets the timestamp that FrameAnalyzer uses to pace processing. The controller's
 * onFramesReady reads sendToServer, sessionState, captureCallbacks, config and lock from here.
 */
package de.valvidex.core.capture;

import android.app.Activity;

import androidx.camera.core.CameraSelector;
import androidx.camera.view.PreviewView;
import androidx.lifecycle.LifecycleOwner;

import de.valvidex.ai.websocket.SessionState;
import de.valvidex.core.data.DataCenter;
import de.valvidex.core.util.InsightsTracker;

import java.util.concurrent.atomic.AtomicBoolean;

public final class CaptureManager {

    public final CameraController controller;
    public final CaptureSettings settings;
    public final DataCenter config;
    public final Object lock;

    public CaptureListener captureCallbacks;
    public SessionState sessionState;
    public boolean sendToServer;
    public boolean videoMode;

    public CaptureManager(Activity activity, LifecycleOwner lifecycleOwner,
                          PreviewView previewView, DataCenter config, boolean sendToServer) {
        this.config = config;
        this.sendToServer = sendToServer;
        this.videoMode = false;
        this.lock = new Object();

        this.settings = new CaptureSettings();
        this.settings.lensFacing = CameraSelector.LENS_FACING_BACK;

        controller = new CameraController(lifecycleOwner, activity, previewView, this.settings);
        controller.session = this;

        // sendToServer is passed as the photo flag, so a server-bound session starts in
        // still-capture mode, with video off.
        controller.startCamera(sendToServer, false);
    }

    /**
     * photoMode is stored into sendToServer, so photo mode also makes onFramesReady file frames
     * into CaptureSession. An open camera is rebound on the spot after re-resolving the lens as
     * onCameraProviderReady does.
     */
    public final void updateMode(boolean photoMode, boolean videoMode) {
        this.sendToServer = photoMode;
        this.videoMode = videoMode;
        AtomicBoolean isCameraReady = controller.cameraReady;
        if (isCameraReady.get()) {
            CameraController child = controller;
            child.photoMode = photoMode;
            child.videoMode = videoMode;

            try {
                if (child.cameraProvider.hasCamera(CameraSelector.DEFAULT_BACK_CAMERA)
                        && child.settings.lensFacing == CameraSelector.LENS_FACING_BACK) {

                    child.lensFacing = child.settings.lensFacing;
                } else if (child.cameraProvider.hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA)
                        && child.settings.lensFacing == CameraSelector.LENS_FACING_FRONT) {
                    child.lensFacing = child.settings.lensFacing;
                }

                child.bindUseCases();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            // We need to reinitialize the camera and wait for it to become ready
            controller.startCamera(photoMode, videoMode);
        }
    }

    /**
     * Photo mode records -1, which the analyzer gate treats as due at once; other modes record the
     * current time, starting the captureIntervalMillis wait.
     */
    public final void markCaptureTime() {
        CameraController child = this.controller;
        if (child.photoMode) {
            child.lastCaptureTime = -1L;
        } else {
            child.lastCaptureTime = System.currentTimeMillis();
        }
    }

    /**
     * Sets the request and the quality bypass, then compares shouldAnalyzeFrames with
     * analyticsActive to act only on transitions. Example: active in FRONT_SEGMENTATION, with the
     * back lens in analysis mode, opens TS_TF_Frontside, and a later inactive call ends it. Other
     * states mark analytics active without opening an event.
     */
    public final void updateAnalytics(boolean active, SessionState sessionState) {
        CameraController controller = this.controller;
        if (controller != null) {
            controller.analysisRequested.set(active);
            controller.tfWorker.scheduleQualityBypass(active);

            boolean captureEnabled = controller.shouldAnalyzeFrames();
            String insightLabel = null;

            if (captureEnabled) {
                if (!controller.analyticsActive) {
                    controller.analyticsActive = true;
                    AtomicBoolean isAnalyticsActive = InsightsTracker.sessionActive;
                    if (sessionState != null) {
                        if (sessionState == SessionState.FRONT_SEGMENTATION) {
                            insightLabel = "TS_TF_Frontside";
                        } else if (sessionState == SessionState.BACK_SEGMENTATION) {
                            insightLabel = "TS_TF_Backside";
                        } else {
                            insightLabel = null;
                        }
                    }

                    controller.analyticsEvent = insightLabel;
                    if (insightLabel != null) {
                        InsightsTracker.startEvent(controller.analyticsEvent);
                    }
                }
            } else if (controller.analyticsActive) {
                controller.analyticsActive = false;
                insightLabel = controller.analyticsEvent;
                if (insightLabel != null) {
                    InsightsTracker.endEvent(controller.analyticsEvent);
                    controller.analyticsEvent = null;
                }
            }
        }
    }

    /**
     * False when no controller exists.
     */
    public final boolean isCaptureActive() {
        CameraController controller = this.controller;
        if (controller != null) {
            return controller.shouldAnalyzeFrames();
        }
        return false;
    }

}

/*
 * Keeps the target rotation of the still-capture and analysis use cases in line with the
 * controller's display. Changes on other displays are ignored, and the Preview's rotation is not
 * updated here.
 */
package de.valvidex.core.capture;

import android.hardware.display.DisplayManager;
import android.view.Display;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageCapture;

public final class DisplayRotationListener implements DisplayManager.DisplayListener {

    public final CameraController controller;

    public DisplayRotationListener(CameraController controller) {
        this.controller = controller;
    }

    /**
     * Either use case may be null, since only one mode is bound at a time, so each is checked
     * separately.
     */
    @Override
    public final void onDisplayChanged(int displayId) {
        CameraController cc = this.controller;
        if (displayId == cc.displayId) {
            Display display = cc.display;
            if (display != null) {
                ImageCapture imageCapture = cc.imageCapture;
                if (imageCapture != null) {
                    imageCapture.setTargetRotation(display.getRotation());
                }

                cc = this.controller;
                ImageAnalysis imageAnalysis = cc.imageAnalysis;
                if (imageAnalysis != null) {
                    imageAnalysis.setTargetRotation(cc.display.getRotation());
                }
            }
        }
    }

    @Override
    public final void onDisplayAdded(int displayId) {}

    @Override
    public final void onDisplayRemoved(int displayId) {}
}

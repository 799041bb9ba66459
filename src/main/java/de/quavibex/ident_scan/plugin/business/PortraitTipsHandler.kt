/*
 * Drives the portrait tips step: init locks the activity to portrait orientation, and
 * startLiveness picks the next screen on the view model.
 */
package de.quavibex.ident_scan.plugin.business

import android.content.pm.ActivityInfo
import de.quavibex.ident_scan.plugin.IdentScanActivity
import de.quavibex.ident_scan.plugin.IdentScanViewModel
import de.quavibex.ident_scan.plugin.scenes.AvailableView

class PortraitTipsHandler(val viewModel: IdentScanViewModel, val identScanActivity: IdentScanActivity?) {

    companion object {
        const val TAG = "portraitTips"
    }

    fun init() {
        // With a null activity the orientation is left as it was.
        identScanActivity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    fun startLiveness() {
        // Liveness enabled goes to LIVENESS; otherwise the flow skips straight to the CameraX
        // portrait view.
        if (viewModel.livenessDetectionEnabled) {
            viewModel.currentView = AvailableView.LIVENESS
        } else {
            viewModel.currentView = AvailableView.PORTRAIT_CAMERA_X
        }
    }

}

/*
 * Backs the liveness result preview. It loads the portrait, liveness and angle photos from the
 * view model's paths once, when the handler is built. The user can then cancel, retake the test or
 * accept the result.
 */
package de.quavibex.ident_scan.plugin.business

import android.app.Activity
import android.graphics.Bitmap
import de.quavibex.documentscanner.ImageUtils
import de.quavibex.ident_scan.plugin.IdentScanActivity
import de.quavibex.ident_scan.plugin.IdentScanViewModel
import de.quavibex.ident_scan.plugin.scenes.AvailableView
import de.quavibex.plugin_core.EPluginErrors

class LivenessDetectionPreviewHandler(
    val viewModel: IdentScanViewModel,
    val activity: Activity?
) {

    /**
     * These bitmaps are read only during construction, so later changes to the paths in the view
     * model do not reach them.
     */
    var livenessDetectionPreviewFrontImageView = setImageForImageView(viewModel.portraitPath)
    var livenessDetectionPreviewLivenessImageView = setImageForImageView(viewModel.livenessPath)
    var livenessDetectionPreviewAngleImageView = setImageForImageView(viewModel.livenessAnglePath)


    private fun setImageForImageView(path: String?): Bitmap? {

        // A null or blank path gives null without trying to load, so a missing photo leaves its
        // bitmap null.
        return if (path.isNullOrBlank()) null
        else ImageUtils.loadJPG(path, false)
    }




    fun onClose() {
        (activity as IdentScanActivity?)?.finishWithFailure("LivenessPreview", EPluginErrors.CANCELED_BY_USER)
    }
    fun tryAgain() {
        // Setting currentView back to LIVENESS returns the flow to the liveness step.
        viewModel.currentView = AvailableView.LIVENESS
    }

    fun use() {
        (activity as IdentScanActivity?)?.finishWithSuccess("Liveness Test")
    }
    companion object {
        const val TAG = "LivenessPreview"
    }
}

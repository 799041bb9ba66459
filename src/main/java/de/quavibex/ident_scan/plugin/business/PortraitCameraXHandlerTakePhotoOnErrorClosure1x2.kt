/*
 * Holds an ImageCaptureException and, when invoked, ends the activity as failed with
 * CAMERA_TECHNICAL, passing the exception's possibly null message through unchanged as the text.
 */
package de.quavibex.ident_scan.plugin.business

import androidx.camera.core.ImageCaptureException
import de.quavibex.ident_scan.plugin.EIdentScanFailReasons
import de.quavibex.ident_scan.plugin.IdentScanActivity

internal class PortraitCameraXHandlerTakePhotoOnErrorClosure1x2(private val exc : ImageCaptureException) : (IdentScanActivity) -> Unit {
    override fun invoke(activity: IdentScanActivity) {
        activity.finishWithFailure(exc.message, EIdentScanFailReasons.CAMERA_TECHNICAL)
    }

}

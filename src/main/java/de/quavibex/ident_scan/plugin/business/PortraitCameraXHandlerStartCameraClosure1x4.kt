/*
 * Ends the activity as failed with CAMERA_TECHNICAL, matching
 * PortraitCameraXHandlerStartCameraClosure1x1 in message and reason; holds no state of its own.
 */
package de.quavibex.ident_scan.plugin.business

import de.quavibex.ident_scan.plugin.EIdentScanFailReasons
import de.quavibex.ident_scan.plugin.IdentScanActivity

internal object PortraitCameraXHandlerStartCameraClosure1x4 : (IdentScanActivity) -> Unit {
    override fun invoke(activity: IdentScanActivity) {
        activity.finishWithFailure("camera technical problems", EIdentScanFailReasons.CAMERA_TECHNICAL)
    }
}

/*
 * Ends the activity as failed with reason CAMERA_TECHNICAL; as a stateless object, one shared
 * instance serves every caller needing this action.
 */
package de.quavibex.ident_scan.plugin.business

import de.quavibex.ident_scan.plugin.EIdentScanFailReasons
import de.quavibex.ident_scan.plugin.IdentScanActivity

internal object PortraitCameraXHandlerStartCameraClosure1x1 : (IdentScanActivity) -> Unit {
    override fun invoke(activity: IdentScanActivity) {
        activity.finishWithFailure("camera technical problems", EIdentScanFailReasons.CAMERA_TECHNICAL)
    }
}

/*
 * Ends the activity as failed with reason NO_CAMERA_PERMISSION and a fixed message, as a stateless
 * function value taking the activity.
 */
package de.quavibex.ident_scan.plugin.business

import de.quavibex.ident_scan.plugin.EIdentScanFailReasons
import de.quavibex.ident_scan.plugin.IdentScanActivity

internal object PortraitCameraXHandlerPermissionCheckFailedClosure : (IdentScanActivity) -> Unit {
    override fun invoke(activity: IdentScanActivity) {
        activity.finishWithFailure("no camera permission", EIdentScanFailReasons.NO_CAMERA_PERMISSION)
    }
}

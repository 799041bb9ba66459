/*
 * Ends the activity as failed with reason NO_CAMERAX_SUPPORT and a fixed message; a stateless
 * object, so one shared instance serves all callers.
 */
package de.quavibex.ident_scan.plugin.business

import de.quavibex.ident_scan.plugin.EIdentScanFailReasons
import de.quavibex.ident_scan.plugin.IdentScanActivity

internal object PortraitCameraXHandlerStartCameraClosure1x3 : (IdentScanActivity) -> Unit {
    override fun invoke(activity: IdentScanActivity) {
        activity.finishWithFailure("no CameraX support", EIdentScanFailReasons.NO_CAMERAX_SUPPORT)
    }
}

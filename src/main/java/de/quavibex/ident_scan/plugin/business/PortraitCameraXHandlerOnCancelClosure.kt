/*
 * Ends the activity as a user cancellation tagged "Camera", usable wherever an activity callback
 * function is expected.
 */
package de.quavibex.ident_scan.plugin.business

import de.quavibex.ident_scan.plugin.IdentScanActivity

internal object PortraitCameraXHandlerOnCancelClosure : (IdentScanActivity) -> Unit {
    override fun invoke(activity: IdentScanActivity) {
        activity.finishByUser("Camera", true)
    }
}

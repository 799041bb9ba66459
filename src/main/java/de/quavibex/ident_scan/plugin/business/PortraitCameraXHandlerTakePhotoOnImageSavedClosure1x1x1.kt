/*
 * Ends the activity as failed with PORTRAIT_IMAGE_CREATION_FAILED and a fixed message; holds no
 * state, so the caller supplies no exception or data.
 */
package de.quavibex.ident_scan.plugin.business

import de.quavibex.ident_scan.plugin.EIdentScanFailReasons
import de.quavibex.ident_scan.plugin.IdentScanActivity

internal object PortraitCameraXHandlerTakePhotoOnImageSavedClosure1x1x1 : (IdentScanActivity) -> Unit {
    override fun invoke(activity: IdentScanActivity) {
            activity.finishWithFailure("portrait image creation failed" , EIdentScanFailReasons.PORTRAIT_IMAGE_CREATION_FAILED)
    }
}

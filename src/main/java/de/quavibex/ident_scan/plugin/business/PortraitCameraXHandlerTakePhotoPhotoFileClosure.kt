/*
 * Keeps an IOException and ends the activity as failed with PORTRAIT_IMAGE_CREATION_FAILED,
 * passing its message unprefixed, so a null message stays null.
 */
package de.quavibex.ident_scan.plugin.business

import de.quavibex.ident_scan.plugin.EIdentScanFailReasons
import de.quavibex.ident_scan.plugin.IdentScanActivity
import java.io.IOException

internal class PortraitCameraXHandlerTakePhotoPhotoFileClosure(private val e: IOException) : (IdentScanActivity) -> Unit {
    override fun invoke(activity: IdentScanActivity) {
        activity.finishWithFailure(e.message, EIdentScanFailReasons.PORTRAIT_IMAGE_CREATION_FAILED)
    }

}

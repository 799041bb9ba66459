/*
 * Keeps an IOException and, when invoked, ends the activity as failed with
 * PORTRAIT_IMAGE_CREATION_FAILED and a prefixed message.
 */
package de.quavibex.ident_scan.plugin.business

import de.quavibex.ident_scan.plugin.EIdentScanFailReasons
import de.quavibex.ident_scan.plugin.IdentScanActivity
import java.io.IOException

internal class PortraitCameraXHandlerTakePhotoOnImageSavedClosure1x1x3(
    private val e: IOException
) : (IdentScanActivity) -> Unit {
    override fun invoke(activity: IdentScanActivity) {
        // A null exception message is appended as the literal text "null", so the text is never
        // null.
        activity.finishWithFailure(
                "Portrait photo capture failed " + e.message,
                EIdentScanFailReasons.PORTRAIT_IMAGE_CREATION_FAILED
        )
    }

}

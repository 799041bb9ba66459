/*
 * Keeps a FileHelperNotWrittenException and, when invoked, ends the activity as failed with
 * PORTRAIT_IMAGE_CREATION_FAILED, prefixing the exception text with a fixed phrase.
 */
package de.quavibex.ident_scan.plugin.business

import de.quavibex.documentscanner.FileHelperNotWrittenException
import de.quavibex.ident_scan.plugin.EIdentScanFailReasons
import de.quavibex.ident_scan.plugin.IdentScanActivity

internal class PortraitCameraXHandlerTakePhotoOnImageSavedClosure1x1x2(
        private val e: FileHelperNotWrittenException) : (IdentScanActivity) -> Unit {
    override fun invoke(activity: IdentScanActivity) {
        // String concatenation turns a null exception message into the literal text "null" after
        // the prefix.
        activity.finishWithFailure(
                "Portrait photo capture failed " + e.message,
                EIdentScanFailReasons.PORTRAIT_IMAGE_CREATION_FAILED)
    }

}

/*
 * Ends the liveness flow when saving the photo raised a NullPointerException. It finishes the
 * handler's activity with a portrait image creation failure that quotes the exception's message,
 * which prints "null" if the exception has none.
 */
package de.quavibex.ident_scan.plugin.business

import de.quavibex.ident_scan.plugin.EIdentScanFailReasons

internal class LivenessHandlerTakePhotoOnImageSavedClosure3x2(
    private val handler: LivenessHandler,
    private val e: NullPointerException
) :
    () -> Unit {
    override fun invoke() {
        handler.activity.finishWithFailure(
            "Liveness photo save failed: ${e.message}",
            EIdentScanFailReasons.PORTRAIT_IMAGE_CREATION_FAILED
        )
    }
}

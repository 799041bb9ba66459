/*
 * Ends the liveness flow when the saved photo file is missing. It finishes the handler's activity
 * with a portrait image creation failure and a fixed message.
 */
package de.quavibex.ident_scan.plugin.business

import de.quavibex.ident_scan.plugin.EIdentScanFailReasons

internal class LivenessHandlerTakePhotoOnImageSavedClosure3x1(
    private val handler: LivenessHandler
) :
    () -> Unit {
    override fun invoke() {
        handler.activity.finishWithFailure(
            "Liveness photo save failed: Photo file does not exist",
            EIdentScanFailReasons.PORTRAIT_IMAGE_CREATION_FAILED
        )
    }
}

/*
 * Ends the liveness flow when photo capture fails. It finishes the handler's activity with a
 * portrait image creation failure, and the failure message includes the capture exception's
 * message.
 */
package de.quavibex.ident_scan.plugin.business

import androidx.camera.core.ImageCaptureException
import de.quavibex.ident_scan.plugin.EIdentScanFailReasons

internal class LivenessHandlerTakePhotoOnErrorClosure3x1(
    private val handler: LivenessHandler,
    private val exc: ImageCaptureException
) : () -> Unit {
    override fun invoke() {
        handler.activity.finishWithFailure(
            "Photo capture failed: ${exc.message}",
            EIdentScanFailReasons.PORTRAIT_IMAGE_CREATION_FAILED
        )
    }
}

package de.quavibex.onserverdocumentscanner.scenes

import de.quavibex.onserverdocumentscanner.business.DocumentScannerViewHandler

/**
 * Linked to the callback of the take picture button
 */
internal class DocumentScannerViewDocumentScannerViewClosure2x1x1(private val handler: DocumentScannerViewHandler) : () -> Unit {

    override fun invoke() {
        // This only forwards the tap; whether a picture is taken is decided by the handler.
        handler.onTakePicture()
    }

}

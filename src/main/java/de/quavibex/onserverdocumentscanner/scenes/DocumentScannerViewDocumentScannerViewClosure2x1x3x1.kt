/*
 * Forwards a flash-button click straight to the handler's onFlashButtonClicked and keeps no state
 * of its own.
 */
package de.quavibex.onserverdocumentscanner.scenes

import de.quavibex.onserverdocumentscanner.business.DocumentScannerViewHandler

internal class DocumentScannerViewDocumentScannerViewClosure2x1x3x1(private val handler: DocumentScannerViewHandler) : () -> Unit {

    override fun invoke() {
        handler.onFlashButtonClicked()
    }

}

package de.quavibex.onserverdocumentscanner.components.documentScanner

import androidx.compose.runtime.DisposableEffectResult
import de.quavibex.onserverdocumentscanner.business.BaseDocumentScannerHandler

/**
 * A class representing a disposable used for cleaning up the document scanner components.
 *
 * @param handler The document scanner handler to be disposed.
 */
class DocumentScannerDocumentScannerInvokeInlinedOnDisposeClosure2x1(private val handler: BaseDocumentScannerHandler) : DisposableEffectResult {

    /**
     * Removes the global layout listener from the view and cleans up the document scanner handler.
     */
    override fun dispose() {
        // The listener is removed before cleanup, so no layout callback reaches the handler after
        // its resources are released.
        handler.view.viewTreeObserver.removeOnGlobalLayoutListener(handler.globalListener)

        handler.cleanup()
    }
}

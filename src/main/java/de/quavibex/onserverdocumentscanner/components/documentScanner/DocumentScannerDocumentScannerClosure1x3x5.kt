package de.quavibex.onserverdocumentscanner.components.documentScanner

import de.quavibex.onserverdocumentscanner.CardFrameOverlayView

/**
 * Clears the overlay view.
 */
internal object DocumentScannerDocumentScannerClosure1x3x5 : (CardFrameOverlayView) -> Unit {

    /**
     * Clears the overlay view by calling its clear method.
     *
     * @param view The view to be cleared.
     */
    override fun invoke(view: CardFrameOverlayView) {
        // Runs as a view update, so the overlay is cleared on every update pass, not only once.
        view.clear()
    }
}

package de.quavibex.onserverdocumentscanner.components.documentScanner

import android.content.Context
import androidx.compose.ui.graphics.Color
import de.quavibex.onserverdocumentscanner.CardFrameOverlayView
import de.quavibex.onserverdocumentscanner.business.BaseDocumentScannerHandler

/**
 * A class that creates a card frame overlay view with a customizable canvas color.
 *
 * @param photoCanvasColor The color used for the canvas background, represented as a ULong.
 * @param handler The document scanner handler that receives the created overlay view.
 */
internal class DocumentScannerDocumentScannerClosure1x3x4(
    private val photoCanvasColor: ULong,
    private val handler: BaseDocumentScannerHandler
) : (Context) -> CardFrameOverlayView {

    /**
     * Creates a CardFrameOverlayView instance and assigns it to the handler.
     *
     * @param context The context to initialize the overlay view.
     * @return The created CardFrameOverlayView.
     */
    override fun invoke(context: Context): CardFrameOverlayView {
        // The view is created here, in the factory, so the handler receives the instance that is
        // actually shown on screen.
        val view = CardFrameOverlayView(Color(photoCanvasColor), context)
        // The handler's reference is replaced each time the factory runs, so it always points at
        // the latest overlay.
        handler.cardFrameOverlayView = view
        return view
    }
}

package de.quavibex.digital_signing.plugin.components

import de.quavibex.digital_signing.plugin.LocalPdfDocument

/**
 * Click on a document row: hands the row's document to the list's click callback.
 */
class DocumentListViewDocumentListViewClosure1x1x1x1(
    private val onItemClicked: (LocalPdfDocument) -> Unit,
    private val item: LocalPdfDocument
) : () -> Unit {
    /**
     * The document was fixed when this click handler was created, so the click reports that row's
     * document.
     */
    override fun invoke() {
        onItemClicked(item)
    }
}

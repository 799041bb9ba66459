package de.quavibex.digital_signing.plugin.components

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import de.quavibex.digital_signing.plugin.LocalPdfDocument

/**
 * List of PDF documents, one row per document showing its label and, when [iconRef] is not 0, an
 * icon at the end. A click on a row passes its document to [onClick].
 */
@Composable
fun DocumentListView(
    pdfDocuments: List<LocalPdfDocument>,
    onClick: (LocalPdfDocument) -> Unit,
    modifier: Modifier = Modifier,
    iconRef: Int = 0
) {
    LazyColumn(modifier = modifier) {
        // Rows are addressed by index with no key, so per-row state follows the position, not the
        // document, when the list changes. An empty list shows no rows.
        items(pdfDocuments.size) { index ->
            DocumentListViewDocumentListViewInvokeInlinedItemsDefaultClosure1x4(pdfDocuments, onClick, iconRef, 0)
                .invoke(this, index)
        }
    }
}

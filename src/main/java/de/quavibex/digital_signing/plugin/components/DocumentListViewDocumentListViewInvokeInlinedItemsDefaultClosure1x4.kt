/*
 * Draws one entry of a lazy list of PDF documents, chosen by index from the list held in the
 * constructor. For each call, invoke looks up the document and stacks three pieces in a Column: a
 * Surface built from the click callback and that document, a full-width divider, and fixed
 * spacing. The icon and dirty values are only passed on to the Surface content.
 */
package de.quavibex.digital_signing.plugin.components

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import de.quavibex.android_ui_components.theming.atoms.Surface
import de.quavibex.digital_signing.plugin.LocalPdfDocument
import de.quavibex.digital_signing.plugin.R

// Content of one list entry: a clickable document surface, a divider line and spacing below it.
class DocumentListViewDocumentListViewInvokeInlinedItemsDefaultClosure1x4(
    val items: List<LocalPdfDocument>,
    val onItemClicked: (LocalPdfDocument) -> Unit,
    val icon: Int,
    val dirty: Int
) {

    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // The index must lie in 0 until items.size, or the lookup throws
        // IndexOutOfBoundsException.
        val item = items[index]
        Column {
            // The remembered interaction source keeps one instance for this entry across
            // recompositions.
            Surface(
                DocumentListViewDocumentListViewClosure1x1x1x1(onItemClicked, item),
                Modifier.semantics(properties = DocumentListViewDocumentListViewClosure1x1x1x2),
                true,
                interactionSource = remember { MutableInteractionSource() },
                content = { DocumentListViewDocumentListViewClosure1x1x1x4(item, icon, dirty)() }
            )
            Box(
                modifier = Modifier.height(1.dp).fillMaxWidth().background(colorResource(R.color.listview_divider))
            )
            // Every entry, the last included, ends with the divider followed by this 16dp gap.
            Spacer(Modifier.height(16.dp))
        }
    }

}

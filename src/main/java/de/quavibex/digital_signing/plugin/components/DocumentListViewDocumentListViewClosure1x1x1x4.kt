/*
 * Lays out one row of a document list. The label takes the free width, and an optional 24dp image
 * sits at the end, vertically centred. The row is full width, with 16dp above and below.
 */
package de.quavibex.digital_signing.plugin.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import de.quavibex.android_ui_components.theming.WebidTheme
import de.quavibex.android_ui_components.theming.atoms.Text
import de.quavibex.digital_signing.plugin.LocalPdfDocument

/**
 * Content of a document row: the document's label and, when [icon] is not 0, the icon at the end.
 */
class DocumentListViewDocumentListViewClosure1x1x1x4(
    private val item: LocalPdfDocument,
    private val icon: Int,
    private val dirty: Int
) {
    @Composable
    operator fun invoke() {
        Row(
            modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the label all the width left after the icon is measured, so a long
            // label wraps instead of pushing the icon out of the row.
            Text(
                text = item.label,
                style = WebidTheme.typography.defaultTextStyle(),
                modifier = Modifier.weight(1f)
            )
            // 0 means no icon; any other value is used as a drawable resource id.
            if (icon != 0) {
                // The document label doubles as the image's content description.
                Image(
                    painter = painterResource(id = icon),
                    contentDescription = item.label,
                    modifier = Modifier.size(24.dp)
                )
            }
        }
    }
}

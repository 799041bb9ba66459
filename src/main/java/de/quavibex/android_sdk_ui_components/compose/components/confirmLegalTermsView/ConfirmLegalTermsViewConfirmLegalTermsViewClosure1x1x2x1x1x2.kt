package de.quavibex.android_sdk_ui_components.compose.components.confirmLegalTermsView

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import de.quavibex.android_ui_components.theming.atoms.Text

/**
 * Renders the confirm button's label as the content of a row-scoped button slot.
 */
internal class ConfirmLegalTermsViewConfirmLegalTermsViewClosure1x1x2x1x1x2(
    private val confirmText: String,
    // Change flags of the enclosing composable, passed in by the creator
    private val dirty: Int
) : @Composable (RowScope) -> Unit {
    /**
     * The row scope is not used; the label is laid out as a single text item.
     */
    @Composable
    override fun invoke(buttonScope: RowScope) {
        Text(text = confirmText)
    }
}

package de.quavibex.android_ui_components.components.tanInputBottomSheet

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import de.quavibex.android_ui_components.theming.atoms.Text

/**
 * The content of the button that opens or closes the bottom sheet.
 */
internal class TanInputBottomSheetViewTIBSVEnabledClosure1x1x1x2(
    private val isShowingBottomSheetState: MutableState<Boolean>
) : @Composable (RowScope) -> Unit {
    /**
     * Creates the button content with the label "Open Bottom Sheet"
     * if the sheet is currently closed, or "Close Bottom Sheet" if the
     * sheet is currently open.
     */
    @Composable
    override operator fun invoke(RowScope: RowScope) =
        Text(text = if (!isShowingBottomSheetState.value) "Open Bottom Sheet" else "Close Bottom Sheet",
        )
}

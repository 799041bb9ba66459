/*
 * Composable row-scope content that picks its label text from a shared Boolean state held in the
 * constructor.
 */
package de.quavibex.android_ui_components.theming.molecules

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import de.quavibex.android_ui_components.theming.atoms.Text

internal class BottomSheetViewStatePreviewContainerClosure1x1x2(
  private val isShowingBottomSheet: MutableState<Boolean>
) : @Composable (RowScope) -> Unit {
  @Composable
  override fun invoke(rowScope: RowScope) {
    // Reading the state here ties the label to it: true gives the close label, false the open
    // label.
    Text(if (isShowingBottomSheet.value) "Close Bottom Sheet" else "Open Bottom Sheet")
  }
}

/*
 * Callback that copies the passed isShowing flag into the shared Boolean state, overwriting rather
 * than toggling it.
 */
package de.quavibex.android_ui_components.theming.molecules

import androidx.compose.runtime.MutableState

internal class BottomSheetViewStatePreviewContainerClosure1x1x3x1(
  private val isShowingBottomSheet: MutableState<Boolean>
) : (Boolean) -> Unit {
  override fun invoke(isShowing: Boolean) {
    isShowingBottomSheet.value = isShowing
  }
}

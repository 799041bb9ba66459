/*
 * Callback bound to a shared MutableState<Boolean>; every call writes back the negated current
 * value, so two calls restore the start.
 */
package de.quavibex.android_ui_components.theming.molecules

import androidx.compose.runtime.MutableState

internal class BottomSheetViewStatePreviewContainerClosure1x1x1x1(
  private val isShowingBottomSheet: MutableState<Boolean>
) : () -> Unit {
  override fun invoke() {
    // Toggles the bottom sheet visibility
    isShowingBottomSheet.value = !isShowingBottomSheet.value
  }
}

/*
 * Singleton factory that creates a new MutableState<Boolean> starting at false on each call, never
 * reusing an earlier one.
 */
package de.quavibex.android_ui_components.theming.molecules

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object BottomSheetViewStatePreviewContainerIsShowingBottomSheetClosure2 : () -> MutableState<Boolean> {
  override fun invoke(): MutableState<Boolean> {
    return mutableStateOf(false)
  }
}

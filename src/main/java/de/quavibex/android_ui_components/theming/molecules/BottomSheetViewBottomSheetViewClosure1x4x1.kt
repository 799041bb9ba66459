/*
 * Wraps a composable lambda in a function object whose composable invoke just calls that stored
 * content with no extra layout.
 */
package de.quavibex.android_ui_components.theming.molecules

import androidx.compose.runtime.Composable

internal class BottomSheetViewBottomSheetViewClosure1x4x1(
  private val content: @Composable () -> Unit
) : @Composable () -> Unit {
  @Composable
  override fun invoke() {
    content()
  }
}

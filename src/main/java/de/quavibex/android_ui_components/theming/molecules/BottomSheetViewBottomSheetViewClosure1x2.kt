/*
 * Singleton Int-to-Int function that returns its argument unchanged, so 42 maps to 42.
 */
package de.quavibex.android_ui_components.theming.molecules

internal object BottomSheetViewBottomSheetViewClosure1x2 : (Int) -> Int {
  override fun invoke(value: Int): Int {
    return value
  }
}

/*
 * Stateless singleton identity mapping on Int: each input comes back as-is, e.g. 7 gives 7.
 */
package de.quavibex.android_ui_components.theming.molecules

internal object BottomSheetViewBottomSheetViewClosure1x3 : (Int) -> Int {
  override fun invoke(value: Int): Int {
    return value
  }
}

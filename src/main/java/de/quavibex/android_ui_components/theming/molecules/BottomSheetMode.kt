/*
 * Two bottom sheet modes: Normal, or Modal with opacity (default 0.3f) and an isShowing callback.
 */
package de.quavibex.android_ui_components.theming.molecules

sealed class BottomSheetMode {
    class Normal : BottomSheetMode()

    class Modal(val opacity: Float = 0.3f, val onIsShowingChange: (isShowing: Boolean) -> Unit) : BottomSheetMode()
}

package de.quavibex.android_ui_components.components.tanInputBottomSheet

import androidx.compose.runtime.MutableState

/**
 * Toggles between showing and hiding the bottom sheet.
 */
internal class TanInputBottomSheetViewTIBSVEnabledClosure1x1x1x1x1(
    private val isShowingBottomSheetState: MutableState<Boolean>
) : () -> Unit {
    /**
     * Shows or dismisses the sheet based on whether it's currently shown.
     */
    override operator fun invoke() {
        // Each call flips the current value, so two calls in a row restore the original
        // visibility.
        isShowingBottomSheetState.value = !isShowingBottomSheetState.value
    }
}

package de.quavibex.android_ui_components.components.tanInputBottomSheet

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Initializes the show/hide state of the bottom sheet.
 */
internal object TanInputBottomSheetViewTIBSVEnabledIsShowingBottomSheetClosure2 : () -> MutableState<Boolean> {
    /**
     * Initializes a show/hide state variable to `false`,
     * so that the bottom sheet will not be displayed.
     *
     * @return The Boolean state object with a `false` start value.
     */
    override operator fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}

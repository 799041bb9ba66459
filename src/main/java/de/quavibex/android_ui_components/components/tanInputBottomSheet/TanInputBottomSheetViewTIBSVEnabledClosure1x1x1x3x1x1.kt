package de.quavibex.android_ui_components.components.tanInputBottomSheet

import androidx.compose.runtime.MutableState

/**
 * Sets whether the bottom sheet is disabled.
 */
internal class TanInputBottomSheetViewTIBSVEnabledClosure1x1x1x3x1x1(
    private val disableBottomSheet: MutableState<Boolean>
) : (Boolean) -> Unit {
    /**
     * Sets the disableBottomSheet state.
     *
     * @param Disabled The desired bottom sheet disabled state.
     */
    override operator fun invoke(Disabled: Boolean) { disableBottomSheet.value = Disabled }
}

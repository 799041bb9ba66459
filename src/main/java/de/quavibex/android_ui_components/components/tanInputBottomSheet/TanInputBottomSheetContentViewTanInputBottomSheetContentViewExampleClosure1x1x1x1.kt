package de.quavibex.android_ui_components.components.tanInputBottomSheet

import androidx.compose.runtime.MutableState

/**
 * Stores the entered TAN or OTP in the given state.
 */
internal class TanInputBottomSheetContentViewTanInputBottomSheetContentViewExampleClosure1x1x1x1(
    private val enteredTanState: MutableState<String>
) : (String) -> Unit {
    /**
     * Sets an entered TAN or OTP for the state.
     *
     * @param tan The TAN or OTP that was entered.
     */
    override operator fun invoke(tan: String) { enteredTanState.value = tan }
}

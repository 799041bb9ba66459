package de.quavibex.android_ui_components.components.tanInputBottomSheet

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Initializes an empty string state for a TAN or OTP.
 */
internal object TanInputBottomSheetContentViewTanInputBottomSheetContentViewTanOrOtpClosure2 : () -> MutableState<String> {
    /**
     * @return A mutable state holding an empty string.
     */
    override operator fun invoke(): MutableState<String> = mutableStateOf("")
}

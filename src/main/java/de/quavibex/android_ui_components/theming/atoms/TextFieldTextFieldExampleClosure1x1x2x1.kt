/*
 * Callback that writes each new text value into the captured email state, so readers of that state
 * recompose.
 */
package de.quavibex.android_ui_components.theming.atoms

import androidx.compose.runtime.MutableState

internal class TextFieldTextFieldExampleClosure1x1x2x1(private val emailDelegate: MutableState<String>) : (String) -> Unit {
    override fun invoke(value: String) {
        emailDelegate.value = value
    }

}

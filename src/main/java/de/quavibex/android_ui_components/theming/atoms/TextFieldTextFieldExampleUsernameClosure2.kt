/*
 * Creates a new mutable string state that starts empty each time it is invoked, so no two callers
 * share one instance.
 */
package de.quavibex.android_ui_components.theming.atoms

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object TextFieldTextFieldExampleUsernameClosure2 : () -> MutableState<String> {
    override fun invoke(): MutableState<String> {
        return mutableStateOf("")
    }

}

/*
 * Copies each checked value it receives into the shared state given at construction.
 */
package de.quavibex.android_ui_components.theming.atoms

import androidx.compose.runtime.MutableState

internal class StudentBundleToggle(private val isBuyStudentBundle: MutableState<Boolean>) : (Boolean) -> Unit {
    override fun invoke(isChecked: Boolean) {
        isBuyStudentBundle.value = isChecked
    }
}

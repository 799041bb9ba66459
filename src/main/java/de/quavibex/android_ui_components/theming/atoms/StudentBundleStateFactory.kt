/*
 * Supplies a new Compose state holder, starting at false, each time it is invoked.
 */
package de.quavibex.android_ui_components.theming.atoms

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object StudentBundleStateFactory : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}

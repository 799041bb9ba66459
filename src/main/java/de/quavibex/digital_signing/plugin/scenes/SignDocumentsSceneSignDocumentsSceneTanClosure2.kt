/*
 * Each invoke returns a fresh mutableStateOf holding an empty string, so every caller gets its own
 * independent state.
 */
package de.quavibex.digital_signing.plugin.scenes

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object SignDocumentsSceneSignDocumentsSceneTanClosure2 : () -> MutableState<String> {
    override fun invoke(): MutableState<String> {
        return mutableStateOf("")
    }

}

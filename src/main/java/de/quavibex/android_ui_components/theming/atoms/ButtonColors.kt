package de.quavibex.android_ui_components.theming.atoms

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

/**
 * Colors are returned as State, so implementations can animate or recompose when the enabled flag
 * changes.
 */
interface ButtonColors {

    /**
     * Represents the background color that should be used when this button is in the [enabled] state.
     */
    @Composable
    fun backgroundColor(enabled: Boolean): State<Color>

    /**
     * Represents the content color that should be used when this button is in the [enabled] state.
     */
    @Composable
    fun contentColor(enabled: Boolean): State<Color>

}

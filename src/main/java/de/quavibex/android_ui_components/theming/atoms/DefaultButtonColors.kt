/*
 * Picks one of two fixed color pairs by the enabled flag and hands the result out as Compose
 * State.
 */
package de.quavibex.android_ui_components.theming.atoms

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color

/**
 * [ButtonColors] from four fixed colors, chosen by the enabled flag.
 */
@Immutable
class DefaultButtonColors(
    private val backgroundColor: Color,
    private val contentColor: Color,
    private val disabledBackgroundColor: Color,
    private val disabledContentColor: Color
) : ButtonColors {

    /**
     * rememberUpdatedState keeps one State object across recompositions and only updates its value
     * when enabled flips, so readers of it recompose rather than receiving a new State.
     */
    @Composable
    override fun backgroundColor(enabled: Boolean): State<Color> =
        rememberUpdatedState(if (enabled) backgroundColor else disabledBackgroundColor)

    @Composable
    override fun contentColor(enabled: Boolean): State<Color> =
        rememberUpdatedState(if (enabled) contentColor else disabledContentColor)
}

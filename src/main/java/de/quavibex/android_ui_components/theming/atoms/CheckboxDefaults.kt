/*
 * Provides fixed checkbox sizes and spacing, plus a border whose color follows WebidTheme's
 * checkbox fill color.
 */
package de.quavibex.android_ui_components.theming.atoms

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

import de.quavibex.android_ui_components.theming.WebidTheme

object CheckboxDefaults {

    val MinWidth = 25.dp
    val MinHeight = 25.dp
    val MarginBetween = 8.dp

    /**
     * Rebuilt on each read; its 3.dp width is not zero, so foundationBorderStroke is never null.
     */
    val border: BorderStroke
        @Composable get() = BorderStroke(
            width = 3.dp,
            color = WebidTheme.colors.checkboxFillColor,
            cornerRadius = 5.dp
        )

}

/*
 * Derives span styles from the theme's link typography, recolored with the theme's text color or
 * link color; both getters are composable because they read the current theme.
 */
package de.quavibex.android_ui_components.theming.atoms

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.SpanStyle
import de.quavibex.android_ui_components.theming.WebidTheme

object LinkDefaults {

    val defaultSpanStyle: SpanStyle
        @Composable
        get() = WebidTheme.typography.linkSpanStyle().copy(color = WebidTheme.colors.textColor)

    val linkSpanStyle: SpanStyle
        @Composable
        get() = WebidTheme.typography.linkSpanStyle().copy(color = WebidTheme.colors.linkColor)

}

@Composable
fun Link1_Example() {
    WebidTheme {
        WebidTheme.apply {

        }
    }
}

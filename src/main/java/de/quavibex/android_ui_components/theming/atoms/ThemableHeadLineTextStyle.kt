/*
 * Builds the headline text style by taking the theme's headline typography and replacing its color
 * with the theme's headline color. A preview renders a long quotation with this style.
 */
package de.quavibex.android_ui_components.theming.atoms

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import de.quavibex.android_ui_components.theming.WebidTheme

@Composable
fun themableHeadLineTextStyle(): TextStyle {
    // Because this style carries a color, Text uses it unless the caller passes an explicit color,
    // and the local content color is never reached.
    return WebidTheme.typography.headlineTextStyle().copy(
        color = WebidTheme.colors.headlineColor
    )
}

@Composable
@Preview()
fun HeadingPreview() {
    WebidTheme {
        // Zero padding draws the text flush with its bounds.
        Text(
            modifier = Modifier.padding(0.dp),
            text = "If you would be an architect, and build all things great and small by proportion and harmony, and fill great places harmoniously yet justly, you need not attend to the petty calculations of the common mason: call to mind the great examples of old Gothic work; measure every inch of your intended structure by your own eye, and the size of your own heart.”",
            style = themableHeadLineTextStyle()
        )
    }
}

/*
 * Compose message styled as a snackbar: full-width, centred text on a rounded background in the
 * primary button colour, at least 50 dp tall, using the theme's primary button text colour. A
 * themed preview renders it with sample text.
 */
package de.quavibex.video_ident.plugin.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import de.quavibex.android_ui_components.theming.WebidTheme
import de.quavibex.android_ui_components.theming.atoms.Text

@Composable
fun VideoCallSnackbar(
    snackbarText: String = ""
) {
    // Modifier order matters: the background is drawn before the padding, so the 8 dp padding lies
    // inside the coloured area. defaultMinSize only raises the height when the content is shorter
    // than 50 dp.
    Text(
        text = snackbarText,
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = WebidTheme.colors.primaryButtonBackgroundColor,
                RoundedCornerShape(5.dp)
            )
            .defaultMinSize(minHeight = 50.dp)
            .padding(8.dp),
        style = WebidTheme.defaultTextStyle().copy(
            color = WebidTheme.colors.primaryButtonColor
        ),
        textAlign = TextAlign.Center,
    )
}


@Preview
@Composable
fun VideoCallSnackbarPreview() {
    WebidTheme {
        VideoCallSnackbar(
            "Lorem Ipsum"
        )
    }
}

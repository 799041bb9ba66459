/*
 * Builds a full-screen information screen from an image, a headline, optional message paragraphs
 * and one or two action buttons, plus a preview of it. The outer column splits the height in two:
 * a weighted upper column holds a close button, the image and the texts, and a lower column holds
 * the buttons, so the buttons stay at the bottom edge. Clicks are only passed on through the given
 * callbacks; the view keeps no state of its own.
 */
package de.quavibex.android_ui_components.theming.templates

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import de.quavibex.android_ui_components.theming.WebidTheme
import de.quavibex.android_ui_components.theming.atoms.Button
import de.quavibex.android_ui_components.theming.atoms.SecondaryButton
import de.quavibex.android_ui_components.theming.atoms.Text
import de.quavibex.android_ui_components.theming.molecules.CloseButton

@Composable
fun GenericInfoView(
    image: Painter,
    headlineText: String,
    messageTexts: Array<String>?,
    primaryButton: ButtonInfo,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
    secondaryButton: ButtonInfo? = null,
    imageContentDescription: String? = null,
) {
    // The caller's modifier is chained after the 16dp side padding, so anything it adds, such as a
    // background, is drawn inside that padding rather than across the full width.
    Column(
        Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp)
            .then(modifier),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // weight(1f) gives this column all height the button column does not use, which pushes the
        // buttons down to the bottom.
        Column(
            Modifier.weight(1f),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(16.dp))
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The weighted spacer takes all free width to the left, so the close button sits
                // at the end of the row.
                Spacer(Modifier.weight(1f))
                CloseButton({ onClose() })
            }
            Spacer(modifier = Modifier.height(16.dp))
            Image(painter = image, contentDescription = imageContentDescription)
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                headlineText,
                style = WebidTheme.headlineTextStyle(),
                textAlign = TextAlign.Center
            )

            // A null or empty array adds no message lines; each message gets its own 16dp gap
            // above it, so two messages add two gaps.
            messageTexts?.forEach {
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    it,
                    style = WebidTheme.defaultTextStyle(),
                    textAlign = TextAlign.Center
                )
            }
            Spacer(modifier = Modifier.height(16.dp))
        }

        Column(
            horizontalAlignment = Alignment.Start,
        ) {
            // The secondary button is drawn only when one is passed, and it sits above the primary
            // button with a 16dp gap between them.
            secondaryButton?.let {
                SecondaryButton(
                    onClick = { it.onClick() },
                    enabled = it.enabled,
                    content = {
                        Text(
                            it.text,
                            style = WebidTheme.secondaryButtonTextStyle()
                        )
                    }
                )
                Spacer(modifier = Modifier.height(16.dp))
            }

            // The primary button is always shown and takes its text, enabled flag and click action
            // from primaryButton.
            Button(
                onClick = { primaryButton.onClick() },
                enabled = primaryButton.enabled,
                content = {
                    Text(
                        primaryButton.text,
                        style = WebidTheme.primaryButtonTextStyle()
                    )
                }
            )
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}

@Preview(showBackground = true)
@Composable
fun GenericInfoViewPreview() {
    WebidTheme {
        // Uses the platform's built-in info icon, so the preview needs no drawable of its own.
        val painter = androidx.compose.ui.res.painterResource(id = android.R.drawable.ic_dialog_info)
        GenericInfoView(
            image = painter,
            headlineText = "The headline text",
            messageTexts = arrayOf("The message body"),
            primaryButton = ButtonInfo(text = "OK", onClick = {}),
            secondaryButton = ButtonInfo(text = "CANCEL", onClick = {}),
            onClose = {},
            modifier = Modifier.fillMaxSize()
        )
    }
}

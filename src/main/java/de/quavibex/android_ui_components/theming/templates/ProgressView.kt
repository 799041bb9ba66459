/*
 * Renders a full-screen waiting layout: an optional close button at the top right, then a spinner,
 * an optional headline and any number of message lines, all stacked and centred horizontally.
 * Passing null for headlineText, messageTexts or onClose drops that part from the layout. The
 * preview shows the defaults inside WebidTheme.
 */
package de.quavibex.android_ui_components.theming.templates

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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import de.quavibex.android_ui_components.R
import de.quavibex.android_ui_components.theming.WebidTheme
import de.quavibex.android_ui_components.theming.atoms.Text
import de.quavibex.android_ui_components.theming.molecules.CloseButton
import de.quavibex.android_ui_components.theming.molecules.CmpSpinnerView

@Composable
fun ProgressView(
    headlineText: String? = stringResource(R.string.headline_one_moment),
    messageTexts: Array<String>? = arrayOf(stringResource(R.string.message_continue_soon)),
    onClose: (() -> Unit)? = null
) {
    Row(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(16.dp))
            // With no onClose the whole button row is skipped, so the spinner then sits only 76dp
            // below the top.
            if (onClose != null) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // The weighted spacer fills all leftover width, which pushes the close button
                    // to the right edge despite Arrangement.Start.
                    Spacer(modifier = Modifier.weight(1f))
                    CloseButton(onClick = { onClose() })
                }
            }

            Spacer(modifier = Modifier.height(60.dp))
            CmpSpinnerView()
            Spacer(modifier = Modifier.height(44.dp))
            if (headlineText != null) {
                Text(
                    text = headlineText,
                    style = WebidTheme.headlineTextStyle()
                )
            }
            if (messageTexts != null) {
                // Each message gets its own 16dp gap above it; an empty array adds nothing below
                // the headline.
                messageTexts.forEach {
                    Spacer(modifier = Modifier.height(16.dp))
                    Text(
                        text = it,
                        style = WebidTheme.defaultTextStyle()
                    )
                }
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
fun ProgressViewPreview() {
    WebidTheme {
        ProgressView()
    }
}

/*
 * Shows a full-screen waiting screen: a top row with a close button, a spinner, then the caller's
 * headline and message and a fixed follow-up line, all centered horizontally. The ProgressHandler
 * gets two callbacks: onInit once when the screen enters composition, and onCancel when the close
 * button is tapped. The preview passes a handler that does nothing, so the layout renders without
 * any business logic.
 */
package de.quavibex.ident_scan.plugin.scenes

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import de.quavibex.android_ui_components.theming.WebidTheme
import de.quavibex.android_ui_components.theming.atoms.Text
import de.quavibex.android_ui_components.theming.molecules.CloseButton
import de.quavibex.android_ui_components.theming.molecules.CmpSpinnerView
import de.quavibex.ident_scan.plugin.R
import de.quavibex.ident_scan.plugin.business.ProgressHandler

@Composable
fun ProgressView(
    handler: ProgressHandler,
    headline: String,
    message: String
) {
    // The constant key means the effect runs once each time this screen enters composition. A
    // recomposition with a new headline or message does not call onInit again, but leaving and
    // re-entering composition does.
    LaunchedEffect(true) { handler.onInit() }

    Column(
        modifier = Modifier
            .fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The padding is 16dp on the start, top and end sides and 0dp at the bottom, so the close
        // button sits 16dp from the top and side edges.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp, 16.dp, 16.dp, 0.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {

            // The weighted spacer takes all free width in the row, which pushes the close button
            // to the end edge.
            Spacer(
                modifier = Modifier
                    .weight(1f)
            )

            CloseButton(
                onClick = {
                    handler.onCancel()
                })
        }

        Spacer(
            Modifier
                .height(41.dp)
        )

        CmpSpinnerView()

        Spacer(
            Modifier
                .height(44.dp)
        )

        Text(
            text = headline,
            modifier = Modifier
                .padding(horizontal = dimensionResource(id = R.dimen.grid_margin)),
            style = WebidTheme.headlineTextStyle()
        )

        Spacer(
            Modifier
                .height(16.dp)
        )

        Text(
            text = message,
            modifier = Modifier
                .padding(horizontal = dimensionResource(id = R.dimen.grid_margin)),
            style = WebidTheme.defaultTextStyle()
        )

        Spacer(
            Modifier
                .height(16.dp)
        )

        // This line comes from a string resource, not a parameter, so it shows the same text
        // whatever the caller passes.
        Text(
            text = stringResource(id = R.string.message_continue_soon),
            modifier = Modifier
                .padding(horizontal = dimensionResource(id = R.dimen.grid_margin)),
            style = WebidTheme.defaultTextStyle()
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun ProgressViewPreview() {
    WebidTheme(
        content = {
            ProgressView(
                object : ProgressHandler {
                    // The empty callbacks mean that tapping close in the preview does nothing.
                    override fun onInit() {}
                    override fun onCancel() {}
                },
                "Headline",
                "Message"
            )
        }
    )
}

/*
 * Draws the screen shown after a document scan fails, with a close button, a headline, a message
 * and buttons for help and retry. The view takes a RetryDocScanHandler: the close button calls its
 * onCancel, the help button its onHelp and the primary button its onRetry. The message text comes
 * from the handler's viewModel. The layout is an outer column holding a weighted upper column for
 * the content and a lower column for the two buttons.
 */
package de.quavibex.ident_scan.plugin.scenes

import de.quavibex.ident_scan.plugin.IdentScanViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import de.quavibex.android_ui_components.theming.WebidTheme
import de.quavibex.android_ui_components.theming.atoms.Button
import de.quavibex.android_ui_components.theming.atoms.SecondaryButton
import de.quavibex.android_ui_components.theming.atoms.Text
import de.quavibex.android_ui_components.theming.atoms.themableHeadLineTextStyle
import de.quavibex.android_ui_components.theming.molecules.CloseButton
import de.quavibex.ident_scan.plugin.R
import de.quavibex.ident_scan.plugin.business.RetryDocScanHandler

@Composable
internal fun RetryDocScanView(
    handler: RetryDocScanHandler
) {
    // Inside with(handler), the names onCancel, onHelp, onRetry and viewModel resolve to the
    // handler's members, so the click lambdas below call them directly.
    with(handler) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // weight(1f) gives this column all the height left after the button column is
            // measured, which pushes the buttons to the bottom of the screen; without it the
            // buttons would follow straight after the message.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // The weighted spacer takes up the free width, so the close button ends up at
                    // the right edge even though the row is arranged from the start.
                    Spacer(modifier = Modifier.weight(1f))
                    CloseButton(
                        onClick = { onCancel() },
                    )
                }
                Spacer(modifier = Modifier.height(8.dp))
                // A null contentDescription makes accessibility services skip the image.
                Image(
                    modifier = Modifier.size(184.dp),
                    painter = painterResource(id = R.drawable.ic_ident_decline),
                    contentDescription = null
                )
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = stringResource(id = R.string.retry_doc_scan_headline),
                    style = themableHeadLineTextStyle(),
                    textAlign = TextAlign.Center
                )

                // This gap comes from a dimension resource rather than a fixed dp value, unlike
                // the other spacers.
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.message_margin_top)))

                // The view model's message is shown only when it is neither null nor empty; for
                // null or "" the generic error string is shown instead. This check is what makes
                // the !! on the next line non-null.
                if (!viewModel.retryDocScanMessage.isNullOrEmpty()) {
                    Text(
                        text = viewModel.retryDocScanMessage!!,
                        textAlign = TextAlign.Center
                    )
                } else {
                    Text(
                        text = stringResource(id = R.string.doc_scan_error_message1),
                        textAlign = TextAlign.Center,
                    )
                }
                Spacer(modifier = Modifier.height(8.dp))
            }
            // This column has no weight, so it takes its natural height below the weighted content
            // column.
            Column(
                modifier = Modifier.padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The help button is the secondary style and sits above the primary retry button.
                SecondaryButton(
                    onClick = { onHelp() },
                ) {
                    Text(text = stringResource(id = R.string.loader_title_help))
                }
                Spacer(modifier = Modifier.height(16.dp))
                Button(
                    onClick = { onRetry() },
                ) {
                    Text(text = stringResource(id = R.string.retry_doc_scan_button_caption))
                }
                Spacer(modifier = Modifier.height(16.dp))
            }
        }
    }
}

/**
 * The preview renders the layout in the IDE's design view.
 */
@Preview("Default")
@Composable
private fun RetryDocScanViewPreview() {
    // The theme wrapper supplies the styling that the themed text and buttons read.
    WebidTheme {
        RetryDocScanView(
            // A handler on a new view model without an activity; only the layout is rendered.
            handler = RetryDocScanHandler(IdentScanViewModel(SavedStateHandle()), null)
        )
    }
}

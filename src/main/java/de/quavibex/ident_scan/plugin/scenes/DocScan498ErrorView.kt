/*
 * Shows the screen for a failed document scan: a close button, an error image, a headline, a
 * message, a help button and an optional retry button that can show a countdown. The composable
 * holds no state of its own. It reads five values from the handler's flows, and a change in any of
 * them redraws the affected parts. When it first appears, it starts the handler's retry handling
 * once. Every button click goes to a handler callback, so the handler decides what happens next.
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
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import de.quavibex.android_ui_components.theming.WebidTheme
import de.quavibex.android_ui_components.theming.atoms.Button
import de.quavibex.android_ui_components.theming.atoms.SecondaryButton
import de.quavibex.android_ui_components.theming.atoms.Text
import de.quavibex.android_ui_components.theming.molecules.CloseButton
import de.quavibex.ident_scan.plugin.R
import de.quavibex.ident_scan.plugin.business.DocScan498ErrorHandler
import kotlinx.coroutines.delay
import java.util.Locale

/**
 * Lays out the error screen from the given handler's state and sends every button click back to
 * that handler.
 */
@Composable
fun DocScan498ErrorView(
    handler: DocScan498ErrorHandler,
) {
    // collectAsState subscribes to each handler flow for as long as the view is on screen, so each
    // new value causes the screen to recompose.
    val retryDocScanMessage by handler.retryDocScanMessage.collectAsState()
    val retryScanButtonCounterActive by handler.retryScanButtonCounterActive.collectAsState()
    val retryScanButtonCounter by handler.retryScanButtonCounter.collectAsState()
    val retryScanButtonEnabled by handler.retryScanButtonEnabled.collectAsState()
    val retryScanButtonVisible by handler.retryScanButtonVisible.collectAsState()

    // A constant key runs the block once when the view enters composition, and recomposition does
    // not restart it; its coroutine is cancelled when the view leaves composition.
    LaunchedEffect(key1 = true, block = {
        handler.manageRetry()
    })

    // The outer column fills the screen, and the weighted inner column takes the remaining height,
    // which pushes the button column to the bottom.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Column(
            modifier = Modifier.weight(1f),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(modifier = Modifier.height(16.dp))

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // This weighted spacer takes all free width, so the close button sits at the right
                // edge even though the row arranges from the start.
                Spacer(modifier = Modifier.weight(1f))
                CloseButton(
                    onClick = { handler.onCancel() },
                )
            }

            Spacer(modifier = Modifier.height(8.dp))

            Image(
                painter = painterResource(id = R.drawable.ic_ident_decline),
                contentDescription = null,
            )
            Spacer(modifier = Modifier.height(8.dp))

            Text(
                text = stringResource(id = R.string.doc_scan_error_headline),
                style = WebidTheme.headlineTextStyle(),
            )
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.message_margin_top)))
            // A null message from the handler falls back to the default error text.
            Text(
                text = retryDocScanMessage ?: stringResource(id = R.string.doc_scan_error_message1),
                style = WebidTheme.defaultTextStyle(),
            )
            Spacer(modifier = Modifier.height(8.dp))
        }

        Column(
            modifier = Modifier,
            horizontalAlignment = Alignment.Start,
        ) {
            SecondaryButton(
                onClick = { handler.onHelp() },
            ) {
                Text(text = stringResource(id = R.string.doc_scan_error_button_home))
            }
            Spacer(modifier = Modifier.height(16.dp))

            // Visibility and enablement are separate flags, so the retry button can be on screen
            // but not clickable.
            if (retryScanButtonVisible) {
                Button(
                    onClick = { handler.onRetry() },
                    enabled = retryScanButtonEnabled,
                ) {

                    // Integer division truncates, so a counter of 4500 shows as "(4)", and a null
                    // counter shows as "(0)".
                    Text(
                        text = if (retryScanButtonCounterActive) {
                            // Remaining countdown is shown in whole seconds
                            String.format(
                                Locale.US,
                                "%s (%s)",
                                stringResource(id = R.string.doc_scan_error_button),
                                (retryScanButtonCounter ?: 0) / 1000
                            ).uppercase()
                        } else {
                            // This label is uppercased like the countdown label, so the text does
                            // not change case when the counter turns on or off.
                            stringResource(id = R.string.doc_scan_error_button).uppercase()
                        },
                        style = WebidTheme.typography.primaryButtonTextStyle(),
                    )
                }
                Spacer(modifier = Modifier.height(16.dp))
            }
        }
    }
}

/**
 * Builds the screen with a handler that has no second argument, so the preview renders only the
 * layout.
 */
@Preview
@Composable
private fun DocScan498ErrorViewPreview() {
    WebidTheme {
        // A handler on a new view model without an activity; only the layout is rendered.
        DocScan498ErrorView(
            handler = DocScan498ErrorHandler(IdentScanViewModel(SavedStateHandle()), null)
        )
    }
}

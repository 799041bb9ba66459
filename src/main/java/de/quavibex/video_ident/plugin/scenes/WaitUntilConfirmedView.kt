/*
 * Shows a progress screen while waiting for confirmation. The screen has a headline, two message
 * lines and a close action that forwards to the handler. Outside preview rendering, it calls
 * handler.init() once when it first enters composition.
 */
package de.quavibex.video_ident.plugin.scenes

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import de.quavibex.android_ui_components.theming.WebidTheme
import de.quavibex.android_ui_components.theming.templates.ProgressView
import de.quavibex.video_ident.plugin.business.WaitUntilConfirmedHandler
import de.quavibex.video_ident.plugin.VideoIdentActivity
import de.quavibex.video_ident.plugin.VideoIdentViewModel
import androidx.lifecycle.SavedStateHandle
import de.quavibex.video_ident.R

const val WAIT_UNTIL_CONFIRMED_TAG = "WaitUntilConfirmedView"

@Composable
fun WaitUntilConfirmedView(handler: WaitUntilConfirmedHandler) {
    // Previews run in inspection mode, so they skip init and never start the handler's work.
    if (!LocalInspectionMode.current) {
        // Because the effect is keyed on Unit, recompositions do not restart it. Init runs again
        // only if the view leaves composition and later re-enters it.
        LaunchedEffect(Unit) {
            handler.init()
        }
    }

    // The headline and both messages come from string resources. Closing is delegated to
    // handler.onClose.
    ProgressView(
        headlineText = stringResource(id = R.string.wait_until_confirmed_headline),
        messageTexts = arrayOf(
            stringResource(id = R.string.wait_until_confirmed_message1),
            stringResource(id = R.string.wait_until_confirmed_message2),
        ),
        onClose = { handler.onClose() },
    )
}

@Preview
@Composable
fun WaitUntilConfirmedPreview() {
    WebidTheme {
        // Inspection mode skips init, so this handler only serves as the target for onClose in the
        // preview.
        WaitUntilConfirmedView(
            handler = WaitUntilConfirmedHandler(VideoIdentActivity(), VideoIdentViewModel(SavedStateHandle())),
        )
    }
}

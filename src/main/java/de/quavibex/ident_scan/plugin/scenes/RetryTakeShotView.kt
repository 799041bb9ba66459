/*
 * Shows a full-screen Compose layout with a close button, a decline image, a headline, a message,
 * and up to three action buttons. RetryTakeShotHandler drives it: the handler's state flows set
 * the message text and which buttons are shown or enabled, and every click is passed straight back
 * to the handler. The view calls handler.init() once when it first enters composition.
 */
package de.quavibex.ident_scan.plugin.scenes

import android.annotation.SuppressLint
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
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
import de.quavibex.ident_scan.plugin.business.RetryTakeShotHandler

@Composable
fun RetryTakeShotView(handler: RetryTakeShotHandler) {

    // collectAsState() without an initial value requires StateFlow sources, so each value starts
    // from the flow's current state, and any later emission recomposes the screen.
    val newPassPhotoVisible by handler.butNewPassPhotoVisible.collectAsState()
    val newPassPhotoEnabled by handler.butNewPassPhotoEnabled.collectAsState()
    val retryShotEnabled by handler.butRetryShotEnabled.collectAsState()
    val message1RetryTakeShotText by handler.message1RetryTakeShotText.collectAsState()

    // The constant key keeps the effect from restarting on recomposition, so init() runs once per
    // entry into composition. It runs again only if the view leaves composition and comes back.
    LaunchedEffect(true) {
        handler.init()
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = dimensionResource(R.dimen.grid_margin)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Spacer(Modifier.height(16.dp))

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // A weighted spacer takes up the free row width, which pushes the close button to the
            // right edge.
            Spacer(modifier = Modifier.weight(1f))
            CloseButton(
                { handler.onClose() }
            )
        }

        Spacer(Modifier.height(8.dp))

        Image(
            painter = painterResource(R.drawable.ic_ident_decline),
            contentDescription = null,
            modifier = Modifier
                .width(184.dp)
                .height(184.dp),
        )

        Spacer(Modifier.height(8.dp))

        Text(
            text = stringResource(R.string.retry_take_shot_headline),
            style = WebidTheme.headlineTextStyle()
        )

        Spacer(Modifier.height(dimensionResource(R.dimen.message_margin_top)))

        // A null handler message falls back to the string resource. weight(1f) lets this text fill
        // the leftover column height, which pushes the buttons below it to the bottom of the
        // screen.
        Text(
            text = message1RetryTakeShotText ?: stringResource(R.string.retry_take_shot_message1),
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            style = WebidTheme.defaultTextStyle()
        )

        Spacer(Modifier.height(8.dp))

        SecondaryButton(
            {
                handler.tipsOrHelp()
            },
            content = {
                Text(
                    text = stringResource(R.string.retry_take_shot_buttontips)
                )
            }
        )

        Spacer(Modifier.height(dimensionResource(R.dimen.grid_margin)))

        // When this button is hidden, the spacers above and below it both remain. The tips and
        // retry buttons are then two grid margins apart instead of one.
        if (newPassPhotoVisible) {
            SecondaryButton(
                { handler.createNewPassPhotosClick() },
                enabled = newPassPhotoEnabled,
                content = {
                    Text(
                        text = stringResource(R.string.send_new_passphoto_button_text)
                    )
                }
            )
        }

        Spacer(Modifier.height(dimensionResource(R.dimen.grid_margin)))

        // This primary button stays visible at all times and only its enabled state changes, while
        // the pass-photo button above it can disappear completely.
        Button(
            { handler.retryShotClick() },
            enabled = retryShotEnabled,
            content = {
                Text(
                    text = stringResource(R.string.retry_take_shot_buttonretry)
                )
            })

        Spacer(Modifier.height(16.dp))
    }
}

@SuppressLint("UnrememberedMutableState")
@Preview
@Composable
private fun RetryTakeShotViewPreview() {
    WebidTheme {

    }
}

/*
 * Shows the screen where the user requests a session TAN and then enters and sends it, all driven
 * by a NewSessionTanHandler. Each handler flow is collected as Compose state, so any change the
 * handler publishes recomposes the screen and switches buttons, input, hints and errors on or off.
 * User actions go back to the handler: close, request a TAN, type digits and verify. The typed TAN
 * lives in handler.tan rather than in local state, so the handler sees the same value the field
 * shows. handler.init() runs once when the screen enters composition.
 */
package de.quavibex.ident_scan.plugin.scenes

import de.quavibex.ident_scan.plugin.IdentScanActivity
import de.quavibex.ident_scan.plugin.IdentScanViewModel
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.SavedStateHandle
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import de.quavibex.android_ui_components.theming.WebidTheme
import de.quavibex.android_ui_components.theming.atoms.Button
import de.quavibex.android_ui_components.theming.atoms.Text
import de.quavibex.android_ui_components.theming.atoms.themableHeadLineTextStyle
import de.quavibex.android_ui_components.theming.molecules.CloseButton
import de.quavibex.android_ui_components.theming.molecules.NumberField
import de.quavibex.ident_scan.plugin.R
import de.quavibex.ident_scan.plugin.business.NewSessionTanHandler

@Composable
fun NewSessionTanView(handler: NewSessionTanHandler) {
    // The by-delegate yields the TAN string directly, while the other flows below stay State
    // objects and are read through .value where they are used.
    val sessionTan by handler.tan.collectAsState()
    val requestTanButtonEnabled = handler.requestTanButtonEnabled.collectAsState()
    val sendTanButtonEnabled = handler.sendTanButtonEnabled.collectAsState()
    val tanInputEnabled = handler.tanInputEnabled.collectAsState()
    val showTanGenerationInProcess = handler.showTanGenerationInProcess.collectAsState()
    val errorMessage = handler.errorMessage.collectAsState()
    val showErrorMessage = handler.showErrorMessage.collectAsState()

    // The constant key means init runs once when the screen enters composition, not on every
    // recomposition; it runs again only if the screen leaves and re-enters composition.
    LaunchedEffect(true) {
        handler.init()
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(
                start = dimensionResource(id = R.dimen.grid_margin),
                top = 0.dp,
                end = dimensionResource(id = R.dimen.grid_margin),
                bottom = dimensionResource(id = R.dimen.grid_margin),
            ),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(modifier = Modifier.height(16.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            // The weighted spacer takes all free width in the row, which pushes the close button
            // to the right edge.
            Spacer(modifier = Modifier.weight(1f))
            CloseButton(onClick = {
                handler.onClose()
            })
        }
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.sessiontan_headline),
                style = themableHeadLineTextStyle()
            )
            Spacer(modifier = Modifier.height(16.dp))
            Text(text = stringResource(R.string.sessiontan_message1), style = WebidTheme.defaultTextStyle())
            Spacer(modifier = Modifier.height(80.dp))

            // Only the flag decides whether the error is shown, so the handler can keep a message
            // set while hiding it.
            if (showErrorMessage.value) {
                Text(
                    text = errorMessage.value,
                    color = WebidTheme.colors.errorColor,
                    style = WebidTheme.defaultTextStyle()
                )
            }
            Spacer(modifier = Modifier.height(8.dp))
            Button(
                onClick = { handler.requestSessionTAN() },
                content = { Text(text = "Verifikationscode anfordern") },
                enabled = requestTanButtonEnabled.value
            )
            Spacer(modifier = Modifier.height(8.dp))
            // This hint appears while the handler reports that a TAN is being generated and
            // disappears when the flag turns false.
            if(showTanGenerationInProcess.value) {
                Text(text = stringResource(R.string.tan_generation_in_process), style = WebidTheme.defaultTextStyle())
            }

            // Inside this column the weighted spacer takes the leftover height, which pushes the
            // TAN field and send button toward the bottom.
            Spacer(modifier = Modifier.weight(1f))

            val keyboardOptions = KeyboardOptions.Default.copy(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Send,
            )

            // The lambda uses sessionTan from the current composition; each edit to handler.tan
            // recomposes, so Send on the keyboard passes the latest text.
            val keyboardActions = KeyboardActions(
                onSend = { handler.verifySessionTan(sessionTan)
                }
            )
            NumberField(
                value = sessionTan,
                onValueChange = { newText ->
                    // the TAN has at most six digits
                    if (newText.length <= 6) {
                        // An edit that would make the text longer than six characters is dropped
                        // whole, not cut: with "123456" shown, typing "7" leaves "123456", and
                        // pasting "1234567" into an empty field leaves it empty.
                        handler.tan.value = newText
                    }
                },
                placeholderValue = "TAN",
                style = themableHeadLineTextStyle(),
                keyboardOptions = keyboardOptions,
                keyboardActions = keyboardActions,
                enabled = tanInputEnabled.value,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(40.dp)
            )
            Spacer(modifier = Modifier.height(16.dp))
            // Same call as the keyboard Send action, so both paths verify the same current value,
            // gated here by the handler's send flag.
            Button(
                onClick = { handler.verifySessionTan(sessionTan)
                },
                content = { Text(text = stringResource(id = R.string.button_send)) },
                enabled = sendTanButtonEnabled.value
            )
        }
    }
}

/**
 * The preview builds a real handler from a fresh view model with an empty SavedStateHandle and the
 * current context cast to IdentScanActivity.
 */
@Composable
@Preview
private fun NewSessionTanViewPreview() {
    WebidTheme {
        NewSessionTanView(handler = NewSessionTanHandler(IdentScanViewModel(SavedStateHandle()), LocalContext.current as IdentScanActivity))
    }
}

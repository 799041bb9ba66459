/*
 * Renders the screen for renewing a session with a TAN, driven entirely by a NewSessionTanHandler.
 * Each handler flow is read as Compose state, so any change the handler publishes recomposes the
 * screen. Clicks and the typed TAN go back to the handler. The handler decides which controls are
 * enabled and which messages show; the scene itself only limits how long the entered TAN may be.
 */
package de.quavibex.digital_signing.plugin.scenes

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
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewScreenSizes
import androidx.compose.ui.unit.dp

import de.quavibex.android_ui_components.theming.WebidTheme
import de.quavibex.android_ui_components.theming.atoms.Button
import de.quavibex.android_ui_components.theming.atoms.Text
import de.quavibex.android_ui_components.theming.molecules.CloseButton
import de.quavibex.android_ui_components.theming.molecules.NumberField
import de.quavibex.digital_signing.plugin.R
import de.quavibex.digital_signing.plugin.business.NewSessionTanHandler

@Composable
fun RenewSessionScene(handler: NewSessionTanHandler) {
    // collectAsState keeps each flow subscribed while the scene stays in composition, and the
    // delegated vals re-read the latest value on each recomposition.
    val tan by handler.tan.collectAsState()
    val requestTanButtonEnabled by handler.requestTanButtonEnabled.collectAsState()
    val sendTanButtonEnabled by handler.sendTanButtonEnabled.collectAsState()
    val tanInputEnabled by handler.tanInputEnabled.collectAsState()
    val showTanGenerationInProcess by handler.showTanGenerationInProcess.collectAsState()
    val errorMessageVisible by handler.errorMessageVisible.collectAsState()
    val errorMessageText by handler.errorMessageText.collectAsState()

    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row (
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // The weighted spacer takes all width left in the row, pushing the close button to the
            // right edge.
            Spacer(
                modifier = Modifier.weight(1f)
            )
            CloseButton(
                onClick = { handler.close() }
            )
        }
        Column(
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.padding(16.dp)
        ) {
            Text(
                text = stringResource(id = R.string.sessiontan_headline),
                style = coloredHeadlineTextStyle()
            )
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = stringResource(id = R.string.sessiontan_message1),
                style = WebidTheme.typography.defaultTextStyle()
            )
            Spacer(modifier = Modifier.height(16.dp))
            Button(
                enabled = requestTanButtonEnabled,
                onClick = { handler.requestSessionTAN() }
            ) {
                Text(text = stringResource(id = R.string.request_tan))
            }
            // This text is shown only while the handler reports that TAN generation is running,
            // and disappears without leaving space once the flag turns false.
            if (showTanGenerationInProcess) Text(
                text = stringResource(id = R.string.tan_generation_in_process),
                style = WebidTheme.typography.defaultTextStyle(),
            )
            // The error block, including its 8dp gap, appears only when the handler flags it
            // visible, so a stale errorMessageText stays hidden otherwise.
            if (errorMessageVisible) {
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = errorMessageText,
                    style = WebidTheme.typography.defaultTextStyle(),
                    color = WebidTheme.colors.errorColor,
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center
                )
            }
            // The weighted spacer takes the column's remaining height, so the TAN field and send
            // button sit at the bottom while the text above stays at the top.
            Spacer(modifier = Modifier.weight(1f))
            // An edit longer than the limit is rejected whole rather than cut: typing a seventh
            // digit after "123456" yields "1234567", which fails the length check, so the field
            // keeps "123456". A longer pasted value is dropped in the same way.
            NumberField(
                value = tan,
                onValueChange = {
                    // TANs are at most six digits long
                    if (it.length <= 6) handler.tan.value = it
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(40.dp),
                enabled = tanInputEnabled,
                placeholderValue = stringResource(id = R.string.tan_placeholder),
                style = WebidTheme.typography.headlineTextStyle(),
                keyboardOptions = KeyboardOptions.Default.copy(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Send
                ),
                keyboardActions = KeyboardActions(onSend = { handler.verifySessionTan(tan) })
            )
            Spacer(modifier = Modifier.height(16.dp))
            // Both this button and the keyboard Send action pass the tan read during the latest
            // composition to verifySessionTan. The button can only be pressed while the handler
            // enables it.
            Button(
                enabled = sendTanButtonEnabled,
                onClick = { handler.verifySessionTan(tan) }
            ) {
                Text(text = stringResource(id = R.string.send_tan))
            }
            Spacer(modifier = Modifier.height(16.dp))
        }
    }

}

@PreviewScreenSizes
@Composable
fun RenewSession() {
    WebidTheme {
    }
}

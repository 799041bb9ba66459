/*
 * Compose screen for confirming a signature with a TAN. It collects six state flows from the
 * handler, so any change to them recomposes the screen, and it keeps only the typed TAN locally.
 * On entry it asks the handler once for a TAN. The system back gesture and the close button both
 * go to onBack. The layout runs top to bottom: close button, heading, message, an optional
 * in-progress note, the request button, error text, then the TAN field and confirm button pushed
 * to the bottom. Both the keyboard Send action and the confirm button pass the current typed TAN
 * to sendTan, and the handler decides what follows.
 */
package de.quavibex.digital_signing.plugin.scenes

import androidx.activity.compose.BackHandler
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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import de.quavibex.android_ui_components.theming.WebidTheme
import de.quavibex.android_ui_components.theming.atoms.Button
import de.quavibex.android_ui_components.theming.atoms.Text
import de.quavibex.android_ui_components.theming.molecules.CloseButton
import de.quavibex.android_ui_components.theming.molecules.NumberField
import de.quavibex.digital_signing.plugin.R
import de.quavibex.digital_signing.plugin.business.SignDocumentsSceneHandler

/**
 * Signing step: the user requests a signing TAN (sent by SMS) and confirms the signature with it.
 * All flags come from the handler's state flows; only the typed TAN is held here.
 */
@Composable
fun SignDocumentsScene(handler: SignDocumentsSceneHandler) {
    // Each collectAsState call turns a handler flow into Compose state, so when the handler emits
    // a new value, only the parts that read it recompose.
    val requestTanButtonEnabled by handler.requestTanButtonEnabled.collectAsState()
    val sendTanButtonEnabled by handler.sendTanButtonEnabled.collectAsState()
    val tanRequested by handler.tanRequested.collectAsState()
    val showSigningTanGenerationInProcess by handler.showSigningTanGenerationInProcess.collectAsState()
    val errorMessageVisible by handler.errorMessageVisible.collectAsState()
    val errorMessageText by handler.errorMessageText.collectAsState()
    // Kept with remember, so the typed digits survive recomposition but start empty again whenever
    // the scene re-enters composition.
    val tan = remember(calculation = SignDocumentsSceneSignDocumentsSceneTanClosure2)

    // The signing TAN is requested once when the scene opens; the button asks for a new one.
    LaunchedEffect(Unit) { handler.onRequestTanButton(true) }
    // Routes the system back gesture to the same handler call as the close button, so both exits
    // behave alike.
    BackHandler { handler.onBack() }

    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // The weighted spacer takes all free width, which pushes the close button to the right
            // edge despite the Start arrangement.
            Spacer(modifier = Modifier.weight(1f))
            CloseButton(onClick = { handler.onBack() })
        }
        Column(
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.padding(16.dp)
        ) {
            Text(
                text = stringResource(id = R.string.signingtan_heading),
                style = WebidTheme.typography.headlineTextStyle()
            )
            Spacer(modifier = Modifier.height(16.dp))
            // getSigningTanMessage may return null; in that case the default signingtan_message1
            // resource is shown.
            Text(
                text = stringResource(id = handler.getSigningTanMessage() ?: R.string.signingtan_message1),
                style = WebidTheme.typography.defaultTextStyle()
            )
            Spacer(modifier = Modifier.height(16.dp))
            // Shown only while the handler reports that a TAN is being generated; otherwise
            // nothing takes its place.
            if (showSigningTanGenerationInProcess) Text(
                text = stringResource(id = R.string.tan_generation_in_process),
                style = WebidTheme.typography.defaultTextStyle(),
            )
            // The re-request button appears only after a TAN was requested. Its enabled flag is
            // separate, so it can be visible but greyed out.
            if (tanRequested) Button(
                enabled = requestTanButtonEnabled,
                onClick = { handler.onRequestTanButton(false) }
            ) {
                Text(text = stringResource(id = R.string.request_signing_tan))
            }
            // The 8 dp gap is inside the condition, so no empty space is left when there is no
            // error.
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
            // Takes the remaining height, which keeps the TAN field and confirm button at the
            // bottom of the screen.
            Spacer(modifier = Modifier.weight(1f))
            // A change longer than the limit is dropped as a whole rather than cut down. Typing a
            // seventh digit is ignored, and pasting "1234567" leaves the previous value in place.
            NumberField(
                value = tan.value,
                onValueChange = {
                    // TANs are at most six digits long
                    if (it.length <= 6) tan.value = it
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(40.dp),
                enabled = true,
                placeholderValue = stringResource(id = R.string.tan_placeholder),
                style = WebidTheme.typography.headlineTextStyle(),
                keyboardOptions = KeyboardOptions.Default.copy(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Send
                ),
                keyboardActions = KeyboardActions(onSend = { handler.sendTan(tan.value) })
            )
            Spacer(modifier = Modifier.height(16.dp))
            // Sends whatever is typed at the moment of the click. Whether the button can be
            // pressed depends only on the handler's flag.
            Button(
                enabled = sendTanButtonEnabled,
                onClick = { handler.sendTan(tan.value) }
            ) {
                Text(text = stringResource(id = R.string.signingtan_confirm_tan_button_text))
            }
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}

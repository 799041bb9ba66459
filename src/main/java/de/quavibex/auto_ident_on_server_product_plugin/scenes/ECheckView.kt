/*
 * Renders a Compose screen where the user picks a channel for a TAN, requests it, then types the
 * received TAN and submits it, all through an ECheckHandler. The handler supplies the offered
 * channels through echeck, the enabled flags of both buttons, the in-progress flag and the
 * tanInput state, and the view reads them again on each recomposition. User actions go back to the
 * handler as onClose, onRequestTanClicked with the chosen channel, and onSendTanClicked. The
 * chosen channel lives only in this composable's remembered state, while the typed TAN lives in
 * the handler.
 */
package de.quavibex.auto_ident_on_server_product_plugin.scenes

import de.quavibex.auto_ident_on_server_product_plugin.AutoIdentOnServerProductActivity
import de.quavibex.auto_ident_on_server_product_plugin.AutoIdentOnServerViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.compose.ui.platform.LocalContext
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.quavibex.android_ui_components.theming.WebidTheme
import de.quavibex.android_ui_components.theming.atoms.Button
import de.quavibex.android_ui_components.theming.atoms.Checkbox
import de.quavibex.android_ui_components.theming.atoms.CheckboxDefaults
import de.quavibex.android_ui_components.theming.atoms.LocalTextStyle
import de.quavibex.android_ui_components.theming.atoms.Text
import de.quavibex.android_ui_components.theming.molecules.CloseButton
import de.quavibex.android_ui_components.theming.molecules.NumberField
import de.quavibex.auto_ident_on_server_product_plugin.R
import de.quavibex.auto_ident_on_server_product_plugin.business.ECheckHandler
import de.quavibex.mobile_app.sdk.internal.ETanSendOption

@Composable
fun ECheckView(
    handler: ECheckHandler,
) {
    // Starts as e-mail when only e-mail is offered, otherwise as SMS; a tap on a box changes
    // the channel the request sends.
    val offeredOptions = handler.echeck?.tanSendOption
    // Keyed on the offered list, so when the handler supplies a different list the selection is
    // computed again and an earlier tap is dropped. For example, [EMAIL] gives EMAIL, while [SMS,
    // EMAIL], [SMS] or a null list all give SMS, even though a null list shows no box.
    var tanSendOption by remember(offeredOptions) {
        mutableStateOf(
            if (offeredOptions?.contains(ETanSendOption.SMS) != true && offeredOptions?.contains(ETanSendOption.EMAIL) == true) ETanSendOption.EMAIL
            else ETanSendOption.SMS
        )
    }
    // Layout from top to bottom: the close row, a weighted scrolling middle part, then the TAN
    // field and send button at the bottom.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(16.dp))

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The weighted spacer takes up the free width, which pushes the close button to the
            // right edge.
            Spacer(modifier = Modifier.weight(1f))
            CloseButton(
                onClick = {
                    handler.onClose()
                }
            )
        }
        Spacer(modifier = Modifier.height(24.dp))
        // weight(1f) gives this column only the height left over by its siblings, so the TAN field
        // and send button stay on screen and long content scrolls here instead.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Both e-mail and SMS offered: use the description that mentions a choice
            Text(
                text = if (handler.echeck?.tanSendOption?.size == 2) stringResource(id = R.string.echeck_description2)
                else stringResource(id = R.string.echeck_description1),
                modifier = Modifier.fillMaxSize()
            )
            Spacer(modifier = Modifier.height(36.dp))
            // The e-mail box appears only when EMAIL is in the offered list, so a null echeck
            // hides it.
            if (handler.echeck?.tanSendOption?.contains(ETanSendOption.EMAIL) == true) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Works like a radio button: the callback ignores the new checked value and
                    // always selects this channel, so tapping an already checked box leaves it
                    // checked. The very large corner radius rounds the border fully.
                    Checkbox(
                        checked = tanSendOption == ETanSendOption.EMAIL,
                        onCheckedChange = { tanSendOption = ETanSendOption.EMAIL },
                        text = stringResource(id = R.string.tan_email) + handler.mainViewModel.internalConfiguration?.eCheck?.userEmailAddressMasked,
                        border = CheckboxDefaults.border.copy(
                            cornerRadius = 999.dp
                        )
                    )
                    Spacer(modifier = Modifier.height(14.dp))
                }
            }
            // The SMS box appears only when SMS is offered, under the same rule as the e-mail box
            // above.
            if (handler.echeck?.tanSendOption?.contains(ETanSendOption.SMS) == true) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Sets the shared selection to SMS, which unchecks the e-mail box on the next
                    // recomposition.
                    Checkbox(
                        checked = tanSendOption == ETanSendOption.SMS,
                        onCheckedChange = { tanSendOption = ETanSendOption.SMS },
                        text = stringResource(id = R.string.tan_phone) + handler.mainViewModel.internalConfiguration?.eCheck?.userMobilePhoneMasked,
                        border = CheckboxDefaults.border.copy(
                            cornerRadius = 999.dp
                        )
                    )
                }
            }
            Spacer(modifier = Modifier.height(64.dp))
            // Sends whichever channel is selected locally at the moment of the click. Reading the
            // handler's State value here makes the button recompose when the handler changes it.
            Button(
                onClick = { handler.onRequestTanClicked(tanSendOption) },
                enabled = handler.isRequestButtonEnabled.value
            ) {
                Text(
                    modifier = Modifier,
                    text = stringResource(id = R.string.echeck_generate_tan_button),
                )
            }
            // The progress note shows under the request button for as long as the handler keeps
            // this flag set.
            if (handler.tanGenerationInProcess.value) {
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = stringResource(id = R.string.echeck_tan_generation_in_process),
                    modifier = Modifier.fillMaxSize()
                )
            }
        }
        Spacer(modifier = Modifier.height(16.dp))

        // Each keystroke is written into the handler's tanInput, and the field shows that value
        // back, so the handler holds the only copy of the typed TAN.
        NumberField(
            value = handler.tanInput.value,
            onValueChange = { handler.tanInput.value = it },
            modifier = Modifier
                .height(48.dp)
                .fillMaxWidth(),
            placeholderValue = stringResource(id = R.string.echeck_tan_hint),
            keyboardOptions = KeyboardOptions.Default.copy(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Send
            ),
            keyboardActions = KeyboardActions(onSend = { handler.onSendTanClicked() }),
            style = LocalTextStyle.current.copy(letterSpacing = 0.05.sp)
        )
        Spacer(modifier = Modifier.height(16.dp))

        // Submits the TAN kept in the handler's tanInput. The handler decides through
        // isSendButtonEnabled when the button is enabled.
        Button(
            onClick = { handler.onSendTanClicked() },
            enabled = handler.isSendButtonEnabled.value
        ) {
            Text(
                modifier = Modifier,
                text = stringResource(id = R.string.echeck_send_tan_button),
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
    }
}

/**
 * Builds a handler around a new view model without internal configuration, so echeck is null and
 * both options stay hidden.
 */
@Composable
fun ECheckPreView() {
    WebidTheme {
        // The cast needs the composition to run inside an AutoIdentOnServerProductActivity. Any
        // other context throws a ClassCastException.
        ECheckView(
            handler = ECheckHandler(
                activity = LocalContext.current as AutoIdentOnServerProductActivity,
                mainViewModel = AutoIdentOnServerViewModel(SavedStateHandle())
            )
        )
    }
}

/*
 * Draws a screen where the user picks whether a TAN goes to an email address or a mobile number,
 * requests it, types it in and sends it back. All data and actions come from the ECheckHandler.
 * Its checkBoxState decides which options appear, and maskedState supplies the masked address and
 * number shown beside them. Its buttonState gates both buttons, and tanInput holds the typed code.
 * The only state kept in the view is the chosen option, which is passed to onRequestTanClicked;
 * sending goes through onSendTanClicked.
 */
package de.quavibex.video_ident_product_plugin.scenes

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
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.SavedStateHandle
import de.quavibex.video_ident_product_plugin.VideoIdentProductActivity
import de.quavibex.video_ident_product_plugin.VideoIdentViewModel

import de.quavibex.android_ui_components.theming.WebidTheme
import de.quavibex.android_ui_components.theming.atoms.BorderStroke
import de.quavibex.android_ui_components.theming.atoms.Button
import de.quavibex.android_ui_components.theming.atoms.CheckboxDefaults
import de.quavibex.android_ui_components.theming.atoms.Checkbox
import de.quavibex.android_ui_components.theming.atoms.LocalTextStyle
import de.quavibex.android_ui_components.theming.atoms.Text
import de.quavibex.android_ui_components.theming.molecules.CloseButton
import de.quavibex.android_ui_components.theming.molecules.NumberField
import de.quavibex.mobile_app.sdk.internal.ECheck
import de.quavibex.mobile_app.sdk.internal.ETanSendOption
import de.quavibex.video_ident_product_plugin.R
import de.quavibex.video_ident_product_plugin.business.ECheckHandler
import java.util.UUID

internal const val E_CHECK_VIEW_TAG = "ECheck"
/**
 * Lays out a close row at the top, a scrolling middle part with the description, options and
 * request button, and a fixed bottom part with the TAN field and send button.
 */
@Composable
fun ECheckView(
    handler: ECheckHandler,
) {
    // Starts on SMS unless only the mail option is shown, in which case it starts on mail.
    var tanOption by remember(handler.checkBoxState.hasMailOption, handler.checkBoxState.hasMobileOption) {
        // Because both flags are keys, a change in either discards the user's pick and recomputes
        // it; with neither flag set the value is SMS even though no box is shown.
        mutableStateOf(
            if (handler.checkBoxState.hasMailOption && !handler.checkBoxState.hasMobileOption) ETanSendOption.EMAIL
            else ETanSendOption.SMS
        )
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(16.dp))
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The weighted spacer takes all free width, pushing the close button to the end of the
            // row.
            Spacer(modifier = Modifier.weight(1f))
            CloseButton({
                handler.onClose()
            })
        }
        Spacer(modifier = Modifier.height(24.dp))
        // weight(1f) gives this column the height left after the top row and the bottom part.
        // verticalScroll lets its content scroll when taller than that, while the TAN field and
        // send button stay in view.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
                // Exactly one option gets description2; any other count, including zero, gets
                // description1.
                if (handler.numOptions == 1) {
                        Text(
                            text = stringResource(R.string.echeck_description2),
                            modifier = Modifier.fillMaxSize()
                        )
                } else {

                    Text(
                        text = stringResource(R.string.echeck_description1),
                        modifier = Modifier.fillMaxSize()
                    )
                }
                Spacer(modifier = Modifier.height(36.dp))
                if (handler.checkBoxState.hasMailOption) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // onCheckedChange ignores the new checked value and always selects EMAIL.
                        // Tapping an already checked box therefore keeps it checked, and the two
                        // boxes act as a single choice.
                        Checkbox(
                            checked = tanOption == ETanSendOption.EMAIL,
                            onCheckedChange = { tanOption = ETanSendOption.EMAIL },
                            text = stringResource(R.string.tan_email) + handler.maskedState?.userEmailAddressMasked,
                            border = CheckboxDefaults.border.copy(cornerRadius = 999.dp)
                        )
                    }
                }
                Spacer(modifier = Modifier.height(14.dp))
                if (handler.checkBoxState.hasMobileOption) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Same single-choice rule as the mail box, selecting SMS; both boxes read
                        // the one tanOption, so at most one is checked.
                        Checkbox(
                            checked = tanOption == ETanSendOption.SMS,
                            onCheckedChange = { tanOption = ETanSendOption.SMS },
                            text = stringResource(R.string.tan_phone) + handler.maskedState?.userMobilePhoneMasked,
                            border = CheckboxDefaults.border.copy(cornerRadius = 999.dp)
                        )
                    }
                }

                Spacer(modifier = Modifier.height(64.dp))
                Spacer(modifier = Modifier.height(16.dp))

                // Passes whichever option is selected at click time; whether the button can be
                // pressed is decided by the handler, not by the choice made here.
                Button(
                    onClick = { handler.onRequestTanClicked(option = tanOption) },
                    enabled = handler.buttonState.isRequestButtonEnabled
                ) {
                    Text(text = stringResource(R.string.button_request_tan))
                }
                // The notice shows only while the handler's tanGenerationInProcess value is true;
                // its 8 dp spacer sits inside the branch, so no gap is left when it is hidden.
                if (handler.tanGenerationInProcess.value) {
                    Spacer(modifier = Modifier.height(8.dp))
                    Text(
                        text = stringResource(R.string.echeck_tan_generation_in_process),
                        modifier = Modifier.fillMaxSize()
                    )
                }
        }
        Spacer(modifier = Modifier.height(16.dp))
        // The field shows whatever is in handler.tanInput and writes each edit straight back
        // there, so the typed code lives in the handler. The number keyboard's Send key calls the
        // same onSendTanClicked as the button below.
        NumberField(
            value = handler.tanInput.value,
            onValueChange = { handler.tanInput.value = it },
            modifier = Modifier
                .height(48.dp)
                .fillMaxWidth(),
            placeholderValue = stringResource(R.string.echeck_tan_hint),
            style = LocalTextStyle.current.copy(letterSpacing = 0.05.sp),
            keyboardOptions = KeyboardOptions.Default.copy(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Send
            ),
            keyboardActions = KeyboardActions(
                onSend = { handler.onSendTanClicked() }
            )
        )

        Spacer(modifier = Modifier.height(16.dp))
        // Its enabled state comes from buttonState.isSendButtonEnabled, a flag separate from the
        // request button's.
        Button(
            onClick = { handler.onSendTanClicked() },
            enabled = handler.buttonState.isSendButtonEnabled
        ) {
            Text(text = stringResource(R.string.button_send_tan))
        }
        Spacer(modifier = Modifier.height(16.dp))
    }
}

/**
 * Renders the preview on a white background.
 */
@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
@Composable
fun ECheckPreView() {
    WebidTheme {
        // The preview builds the handler on a bare activity and a fresh view model, so it renders
        // the view with the handler's initial state.
        ECheckView(
            handler = ECheckHandler(
                activity = VideoIdentProductActivity(),
                mainViewModel = VideoIdentViewModel(SavedStateHandle())
            )
        )
    }
}

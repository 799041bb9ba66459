/*
 * Draws the start screen for the combined video identification and signing flow, and turns the
 * user's choice into the next workflow step. The composable and the click handler each read the
 * user action status through the view model's minimalViewModel chain, one to pick the tips it
 * shows and one to pick the step. Closing ends the plugin as a failure cancelled by the user.
 * Starting sets productStep on the view model and then asks the step handler to process it, so the
 * step must be assigned before processStep runs.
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
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import de.quavibex.android_ui_components.theming.WebidTheme
import de.quavibex.android_ui_components.theming.atoms.Button
import de.quavibex.android_ui_components.theming.atoms.Text
import de.quavibex.android_ui_components.theming.molecules.CloseButton
import de.quavibex.android_ui_components.theming.organisms.TipView
import de.quavibex.mobile_app.sdk.domain.EUserActionIdentState
import de.quavibex.plugin_core.EProductPluginErrors
import de.quavibex.plugin_core.IllegalPluginFragmentUsageRuntimeException
import de.quavibex.video_ident_product_plugin.R
import de.quavibex.video_ident_product_plugin.VideoIdentProductActivity
import de.quavibex.video_ident_product_plugin.VideoIdentViewModel
import de.quavibex.video_ident_product_plugin.workflow.EVideoIdentStep

/**
 * Passed as the info value when the user closes this screen, so the failure result shows which
 * screen it came from.
 */
const val VIDEO_ID_SIGN_ID_START = "ShowVideoIdAndSignId"

@Composable
fun StartVideoIdSignIdView(viewModel: VideoIdentViewModel) {
    // Null when any link in the safe-call chain is null, and the tip choice below treats null like
    // any state other than SUCCESSFUL.
    val userActionStatus =
        viewModel.minimalViewModel?.verifyActionIdResult?.userAction?.userActionStatus
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(Modifier.height(16.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top,
        ) {
            // The weighted spacer takes the free width of the row, which pushes the close button
            // to the right edge.
            Spacer(Modifier.weight(1f))
            // Closing reports CANCELED_BY_USER through the finish handler, with null as the third
            // argument.
            CloseButton(
                onClick = {
                    viewModel.finishHandler.finishWithFailure(
                        info = VIDEO_ID_SIGN_ID_START,
                        reason = EProductPluginErrors.CANCELED_BY_USER,
                        null
                    )
                })
        }
        Spacer(Modifier.height(16.dp))
        // With weight(1f) this column fills the height left between the close row and the start
        // button, so the button stays at the bottom and long text scrolls here instead.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(
                    state = rememberScrollState()
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(id = R.string.webid_vid_and_sid_pp_start_headline),
                modifier = Modifier.fillMaxSize(),
                style = WebidTheme.headlineTextStyle(),
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = stringResource(id = R.string.webid_vid_and_sid_pp_start_message),
                modifier = Modifier.fillMaxSize(),
            )
            Spacer(modifier = Modifier.height(16.dp))
            // A null status or any ident state except SUCCESSFUL shows both steps, call then sign;
            // a SUCCESSFUL identification shows only the alternative signing tip.
            if (userActionStatus?.identState != EUserActionIdentState.SUCCESSFUL) {
                TipView(
                    painter = painterResource(id = R.drawable.video_id_and_sign_id_ic_start_call),
                    description = stringResource(id = R.string.webid_vid_and_sid_pp_start_step1)
                )
                TipView(
                    painter = painterResource(id = R.drawable.video_id_and_sign_id_ic_document_sign_check),
                    description = stringResource(id = R.string.webid_vid_and_sid_pp_start_step2)
                )
            } else {
                TipView(
                    painter = painterResource(id = R.drawable.video_id_and_sign_id_ic_document_sign_check),
                    description = stringResource(id = R.string.webid_vid_and_sid_pp_step_2_alternative)
                )
            }
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = stringResource(id = R.string.webid_vid_and_sid_pp_start_hint),
                modifier = Modifier.fillMaxSize(),
            )
        }
        Spacer(Modifier.height(16.dp))
        Button(onClick = {
            startVideoIdAndSignId(viewModel)
        }) {
            Text(text = stringResource(id = R.string.webid_vid_and_sid_pp_start_button_text))
        }
        Spacer(Modifier.height(16.dp))
    }
}

/**
 * Picks the step from the same status the screen used for its tips and starts it through the step
 * handler.
 */
private fun startVideoIdAndSignId(viewmodel: VideoIdentViewModel) {
    val userActionStatus =
        viewmodel.minimalViewModel?.verifyActionIdResult?.userAction?.userActionStatus
    // With a null status no step is set and the click has no effect.
    if (userActionStatus != null) {
        // An already successful identification goes straight to signing
        viewmodel.productStep = if (userActionStatus.identState == EUserActionIdentState.SUCCESSFUL) {
            EVideoIdentStep.LOAD_DIGITAL_SIGNING_PROCESS
        } else {
            EVideoIdentStep.LOAD_VIDEO_IDENT_PROCESS
        }
        // If this chain yields null, for example because minimalViewModel or stepHandler is
        // missing, the elvis throws with the activity class so the misuse can be traced.
        viewmodel.minimalViewModel?.stepHandler?.processStep()
            ?: throw IllegalPluginFragmentUsageRuntimeException(VideoIdentProductActivity::class.java)
    }
}

@Preview(
    showBackground = true,
    backgroundColor = 0xFFFFFF
)
@Composable
fun VideoIdSignIdStartPreview() {
    WebidTheme {}
}

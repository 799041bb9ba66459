/*
 * Shows the start screen of the e-check as a full-height column. It has a close button at the top
 * end, a scrolling middle with a logo, a headline and two explanatory texts, and a start button
 * pinned at the bottom. Both buttons act only through the view model. Closing reports a user
 * cancel to its finish handler. Starting sets the next product step and calls the step handler.
 */
package de.quavibex.auto_ident_on_server_product_plugin.scenes

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import de.quavibex.android_ui_components.theming.WebidTheme
import de.quavibex.android_ui_components.theming.atoms.Button
import de.quavibex.android_ui_components.theming.atoms.Text
import de.quavibex.android_ui_components.theming.molecules.CloseButton
import de.quavibex.auto_ident_on_server_product_plugin.AutoIdentOnServerViewModel
import de.quavibex.auto_ident_on_server_product_plugin.EAutoIdentOnServerProductStep
import de.quavibex.auto_ident_on_server_product_plugin.R
import de.quavibex.plugin_core.EProductPluginErrors

/**
 * Identifies this screen in both handler calls below.
 */
const val START_E_CHECK_TAG = "StartECheck"

/**
 * Introduces the e-check: closing cancels the product, the button opens the TAN screen
 * (step SHOW_E_CHECK).
 */
@Composable
fun StartECheckView(viewModel: AutoIdentOnServerViewModel) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(16.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The weighted spacer takes all the free width, pushing the close button to the end of
            // the row.
            Spacer(modifier = Modifier.weight(1f))
            // Reports CANCELED_BY_USER with no further data; this composable itself does nothing
            // else on close.
            CloseButton(onClick = {
                viewModel.finishHandler.finishWithFailure(
                    START_E_CHECK_TAG,
                    EProductPluginErrors.CANCELED_BY_USER,
                    null
                )
            })
        }
        // weight(1f) gives this column the height left between the top row and the button, and it
        // scrolls when the texts are taller. That keeps the start button on screen.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(26.dp))
            // A full-width Box centres the fixed 232x68dp logo whatever the screen width.
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_mywebid),
                    contentDescription = stringResource(R.string.my_webid_logo_description),
                    modifier = Modifier.size(232.dp, 68.dp),
                    alignment = Alignment.Center
                )
            }
            Spacer(modifier = Modifier.height(24.dp))
            // Inside the scroll the height is unbounded, so fillMaxSize only fills the width, and
            // the text is centred across it.
            Text(
                text = stringResource(R.string.start_echeck_message1),
                modifier = Modifier.fillMaxSize(),
                textAlign = TextAlign.Center,
                style = WebidTheme.headlineTextStyle()
            )
            Spacer(modifier = Modifier.height(36.dp))
            Text(
                text = stringResource(R.string.start_echeck_message2),
                modifier = Modifier.fillMaxSize()
            )
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = stringResource(R.string.start_echeck_message3),
                modifier = Modifier.fillMaxSize()
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
        // The new step is set first, so the handler call that follows sees SHOW_E_CHECK. If
        // stepHandler is null, only the step changes.
        Button(
            onClick = {
                viewModel.productStep = EAutoIdentOnServerProductStep.SHOW_E_CHECK
                viewModel.stepHandler?.handleCurrentStep(START_E_CHECK_TAG)
            }
        ) {
            Text(text = stringResource(R.string.start_echeck))
        }
        // Matches the 16dp above the button and the 16dp at the top of the screen.
        Spacer(modifier = Modifier.height(16.dp))
    }
}

/*
 * Shows the screen that offers to start the e-check: a close control at the top, a scrollable logo
 * and message area, and a start button pinned to the bottom. Both actions act on the shared
 * VideoIdentViewModel. Closing reports a user cancellation through its finishHandler. Starting
 * moves the product workflow to the e-check step and hands control to the minimal view model's
 * step handler.
 */
package de.quavibex.video_ident_product_plugin.scenes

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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

import de.quavibex.android_ui_components.theming.WebidTheme
import de.quavibex.android_ui_components.theming.atoms.Button
import de.quavibex.android_ui_components.theming.atoms.Text
import de.quavibex.android_ui_components.theming.molecules.CloseButton
import de.quavibex.plugin_core.EProductPluginErrors
import de.quavibex.plugin_core.IllegalPluginFragmentUsageRuntimeException
import de.quavibex.video_ident_product_plugin.R
import de.quavibex.video_ident_product_plugin.VideoIdentProductActivity
import de.quavibex.video_ident_product_plugin.VideoIdentViewModel
import de.quavibex.video_ident_product_plugin.workflow.EVideoIdentStep

/**
 * Identifies this screen as the source when the close button reports a failure.
 */
const val START_E_CHECK_TAG = "StartECheck"

@Composable
internal fun StartECheckView(mainViewModel: VideoIdentViewModel) {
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
			// The weighted spacer takes all free width, so the close button sits at the right end
			// of the row.
			Spacer(modifier = Modifier.weight(1f))
			// Closing ends the flow as a failure with CANCELED_BY_USER and no extra cause, instead
			// of navigating back.
			CloseButton(onClick = {
				mainViewModel.finishHandler.finishWithFailure(
					START_E_CHECK_TAG,
					EProductPluginErrors.CANCELED_BY_USER,
					null
				)
			})
		}
		// weight(1f) gives this column all height left over by the header and the button, so the
		// button stays at the bottom. The vertical scroll lets long texts scroll inside that space
		// rather than push the button off screen.
		Column(
			modifier = Modifier
				.weight(1f)
				.verticalScroll(rememberScrollState()),
			verticalArrangement = Arrangement.Top,
			horizontalAlignment = Alignment.Start
		) {
			Spacer(modifier = Modifier.height(26.dp))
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
		Button(
			onClick = {
				mainViewModel.productStep = EVideoIdentStep.SHOW_E_CHECK
				mainViewModel.minimalViewModel?.stepHandler?.processStep()
				?: throw IllegalPluginFragmentUsageRuntimeException(
					VideoIdentProductActivity::class.java
				)
			}
		) {
			Text(text = stringResource(R.string.start_echeck_button))
		}
		Spacer(modifier = Modifier.height(16.dp))
	}
}

@Preview
@Composable
fun StartECheckViewPreview() {
	WebidTheme {
		// The view model comes from the lifecycle viewModel() factory, inside WebidTheme so the
		// themed styles resolve.
		StartECheckView(mainViewModel = viewModel())
	}
}

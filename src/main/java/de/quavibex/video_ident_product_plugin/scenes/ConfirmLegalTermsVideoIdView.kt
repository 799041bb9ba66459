/*
 * Shows the legal-terms confirmation screen for video ident, using the shared
 * ConfirmLegalTermsView with the terms held in the view model. On confirm it sends a tracking
 * event and stores the terms, with missing selections set to false, as the confirmed terms. It
 * then sets the step to CONFIRM_LEGAL_TERMS and runs the step handler. On close it finishes with a
 * user-cancel failure. A preview renders the same view with sample terms.
 */
package de.quavibex.video_ident_product_plugin.scenes

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import de.quavibex.android_sdk_ui_components.compose.components.confirmLegalTermsView.ConfirmLegalTermsView
import de.quavibex.android_ui_components.theming.WebidTheme
import de.quavibex.mobile_app.sdk.domain.ETrackingEvent
import de.quavibex.mobile_app.sdk.domain.LegalTerm
import de.quavibex.mobile_app.sdk.domain.LegalTerms
import de.quavibex.mobile_app.sdk.impl.TrackEventAsyncTask
import de.quavibex.plugin_core.EProductPluginErrors
import de.quavibex.video_ident_product_plugin.R
import de.quavibex.video_ident_product_plugin.VideoIdentViewModel
import de.quavibex.video_ident_product_plugin.workflow.EVideoIdentStep

@Composable
fun ConfirmLegalTermsVideoIdView(mainViewModel: VideoIdentViewModel) {

	// The view model must hold legalTerms before this screen is composed, since a null value
	// throws here.
	val legalTerms = mainViewModel.legalTerms!!

	ConfirmLegalTermsView(
		modifier = Modifier,
		legalTerms = legalTerms,
		headlineText = stringResource(id = R.string.webid_vi_pp_confirm_legal_terms_headline),
		localizedTextForCustomTermsHeader = stringResource(id = R.string.custom_terms_header),
		confirmText = stringResource(id = R.string.webid_vi_pp_continue_button),
		onConfirmClicked = {
			TrackEventAsyncTask.trackEvent(
				mainViewModel.minimalViewModel?.mobileAppSdk!!,
				mainViewModel.minimalViewModel?.verifyActionIdResult?.userAction!!,
				ETrackingEvent.PERFORM_CONFIRM_LEGAL_TERMS_ACTION, ""
			)
			mainViewModel.confirmedLegalTerms = getAllConfirmedLegalTerms(mainViewModel)

			mainViewModel.productStep = EVideoIdentStep.CONFIRM_LEGAL_TERMS
			mainViewModel.minimalViewModel?.stepHandler?.processStep()
		},
		addOnlyNotSelected = false,
		onClose = {
			mainViewModel.finishHandler.finishWithFailure(
				"ConfirmLegalTerms",
				EProductPluginErrors.CANCELED_BY_USER
			)
		}
	)
}

// Collects all terms, treating terms without a selection as not selected
private fun getAllConfirmedLegalTerms(model: VideoIdentViewModel): LegalTerms {
	val standardTerms = mutableListOf<LegalTerm>()
	val customTerms = mutableListOf<LegalTerm>()

	model.legalTerms?.let {
		if (it.standardTermsList != null) {
			for (standardTerm in it.standardTermsList) {
				// Only null selections are filled in, so a term already set to true or false keeps
				// its value.
				if (standardTerm.selected == null)
					standardTerm.selected = false

				standardTerms.add(standardTerm)
			}
		}
	}

	model.legalTerms?.let {
		if (it.customTermsList != null) {
			for (customTerm in it.customTermsList) {
				if (customTerm.selected == null)
					customTerm.selected = false

				customTerms.add(customTerm)
			}
		}
	}

	// A null standard or custom list becomes an empty list here, while notices and merge pass
	// through unchanged. For example, standard selections [true, null] with a null custom list
	// give [true, false] and [].
	return LegalTerms(
		standardTerms, customTerms,
		model.legalTerms?.legalNoticeList,
		model.legalTerms!!.merge
	)
}

/**
 * Same text as the source name that the close callback passes to finishWithFailure.
 */
const val CONFIRM_LEGAL_TERMS_VIDEO_ID_TAG = "ConfirmLegalTerms"

@Preview(
	name = "ConfirmLegalTerms",
	showBackground = true
)
@Composable
fun ConfirmLegalTermsPreview() {
	WebidTheme {
		// No-op callbacks let the view render with previewLegalTerms without a view model.
		ConfirmLegalTermsView(
			modifier = Modifier,
			legalTerms = previewLegalTerms,
			headlineText = stringResource(id = R.string.webid_vi_pp_confirm_legal_terms_headline),
			localizedTextForCustomTermsHeader = stringResource(id = R.string.custom_terms_header),
			confirmText = stringResource(id = R.string.webid_vi_pp_continue_button),
			onConfirmClicked = {},
			addOnlyNotSelected = false,
			onClose = {}
		)
	}
}

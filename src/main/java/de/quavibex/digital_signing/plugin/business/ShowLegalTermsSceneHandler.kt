/*
 * Runs the legal-terms screen. verifyLegalTerms checks that every mandatory term is selected, then
 * asks the user action service to start signing. requestStartSigningCompletion handles the reply:
 * success moves on to document signing, and failures go to a retry dialog, a notice or the shared
 * API error handling. Two state flows hold the confirm button's label and its enabled flag while a
 * request is running.
 */
package de.quavibex.digital_signing.plugin.business

import android.app.Activity

import de.quavibex.digital_signing.plugin.CurrentStepHandler
import de.quavibex.digital_signing.plugin.DigitalSigningViewModel
import de.quavibex.digital_signing.plugin.EApiResult
import de.quavibex.digital_signing.plugin.EDigitalSigningCurrentStep
import de.quavibex.digital_signing.plugin.PluginAlerts
import de.quavibex.digital_signing.plugin.R
import de.quavibex.mobile_app.sdk.domain.ETrackingEvent
import de.quavibex.mobile_app.sdk.impl.AsyncTaskResultGeneric

import kotlinx.coroutines.flow.MutableStateFlow

class ShowLegalTermsSceneHandler(val viewModel: DigitalSigningViewModel, private val activity: Activity) {

	companion object {
		const val TAG = "showLegalTerms"
	}

	val buttonConfirmText = MutableStateFlow(R.string.confirm_legalnotices)
	val buttonEnabled = MutableStateFlow(true)

	fun onCancel() {
		CurrentStepHandler.handleCurrentStep(EDigitalSigningCurrentStep.SHOW_LEGALTERMS_BACK_NAVIGATION, "$TAG.back")
	}

	fun verifyLegalTerms() {

		var legalTermsAllAccepted = true

		// Standard and custom terms are merged into one list. A missing legalTerms or list counts
		// as empty, so with no terms at all the check passes.
		val termsToVerify = listOf(
			*(viewModel.legalTerms?.standardTermsList?.toTypedArray() ?: emptyArray()),
			*(viewModel.legalTerms?.customTermsList?.toTypedArray() ?: emptyArray())
		)

		termsToVerify.forEach {
			// A term counts as accepted only when selected is true, so null is treated like false.
			if (it.mandatory && it.selected != true) {
				legalTermsAllAccepted = false
				return@forEach
			}
		}

		// The tracking event fires on every tap, whether or not the terms pass.
		viewModel.fireTrackEvent(ETrackingEvent.PERFORM_CONFIRM_LEGAL_TERMS_ACTION, "")

		if (legalTermsAllAccepted) {
			buttonConfirmText.value = R.string.confirming_legalnotices
			requestStartSigning()
		} else {
			PluginAlerts.showInfoCheckLegalTerms(activity)
		}
	}

	private fun requestStartSigning() {
		// The button is disabled before the call so that a second tap cannot start another
		// request. userActionInfo and digitalSigningSdk must be set, or the !! throws.
		buttonEnabled.value = false
		viewModel.getServiceContainer().userActionService.startSigning(
			viewModel.userActionInfo!!,
			::requestStartSigningCompletion,
			viewModel.digitalSigningSdk!!
		)
	}

	internal fun requestStartSigningCompletion(result: AsyncTaskResultGeneric<Void?, EApiResult>) {
		// The label and button are reset for every result, so a failed request leaves the screen
		// usable again.
		buttonConfirmText.value = R.string.confirm_legalnotices
		buttonEnabled.value = true

		if (result.errorResult != EApiResult.SUCCESS) {
			return handleRequestSigningTANErrors(result.errorResult)
		}

		// signing can be executed now.
		CurrentStepHandler.handleCurrentStep(EDigitalSigningCurrentStep.SIGN_DOCUMENTS, "showLegalTerms")
	}

	private fun handleRequestSigningTANErrors(result: EApiResult) {
		when (result) {
			EApiResult.IO, EApiResult.IO_500 -> {
				// Retry runs requestStartSigning again. Cancelling reports IO even when the result
				// was IO_500.
				PluginAlerts.showNetworkError(activity, { requestStartSigning() },
					{ CurrentStepHandler.handleApiErrors(EApiResult.IO, "showLegalTerms") }
				)
			}
			EApiResult.USER_ACTION_NOT_FINISHED -> PluginAlerts.showUserActionNotFinished(activity)
			else -> CurrentStepHandler.handleApiErrors(result, "showLegalTerms.requestStartSigning")
		}
	}
}

package de.quavibex.digital_signing.plugin.business

import de.quavibex.digital_signing.plugin.CurrentStepHandler
import de.quavibex.digital_signing.plugin.DigitalSigningViewModel
import de.quavibex.digital_signing.plugin.EDigitalSigningCurrentStep
import de.quavibex.digital_signing.plugin.R
import de.quavibex.mobile_app.sdk.domain.EUserActionType

/**
 * Backs the security-question screen. It picks the heading resource, stores the answer and moves
 * the flow on to LOAD_SIGNED_DOCUMENTS, or cancels it.
 */
class SecurityQuestionSceneHandler(val viewModel: DigitalSigningViewModel) {

    companion object {
        const val TAG = "securityQuestion"
    }

    fun getHeadline(): Int {
        // The substitute heading is used only when the action type is PASS; a null verify result
        // or user action falls back to the standard heading.
        return if (viewModel.verifyActionIdResult?.userAction?.type == EUserActionType.PASS) {
            R.string.signsuccess_substitute_document_heading
        } else {
            R.string.signsuccess_heading
        }
    }

    fun sendAnswer(answer: String) {
        // The answer is written to the view model before the step change is requested, so it is in
        // place when LOAD_SIGNED_DOCUMENTS is handled.
        viewModel.securityQuestionAnswer = answer
        CurrentStepHandler.handleCurrentStep(EDigitalSigningCurrentStep.LOAD_SIGNED_DOCUMENTS, TAG)
    }

    fun onCancel() {
        CurrentStepHandler.handleCurrentStep(EDigitalSigningCurrentStep.CANCELED_BY_USER, TAG)
    }
}

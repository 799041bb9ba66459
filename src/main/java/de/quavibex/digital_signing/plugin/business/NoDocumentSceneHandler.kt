/*
 * Handles the two actions of the no-document screen: closing cancels the flow, and checking
 * documents restarts it at START; both set isInDocumentCheck before CurrentStepHandler takes the
 * next step.
 */
package de.quavibex.digital_signing.plugin.business

import de.quavibex.digital_signing.plugin.CurrentStepHandler
import de.quavibex.digital_signing.plugin.DigitalSigningViewModel
import de.quavibex.digital_signing.plugin.EDigitalSigningCurrentStep

class NoDocumentSceneHandler(val viewModel: DigitalSigningViewModel) {

    companion object {
        const val TAG = "NoDocument"
    }

    fun onClose() {
        viewModel.isInDocumentCheck = false
        CurrentStepHandler.handleCurrentStep(EDigitalSigningCurrentStep.CANCELED_BY_USER, TAG)
    }

    fun checkDocuments() {
        viewModel.isInDocumentCheck = true
        CurrentStepHandler.handleCurrentStep(EDigitalSigningCurrentStep.START, TAG)
    }
}

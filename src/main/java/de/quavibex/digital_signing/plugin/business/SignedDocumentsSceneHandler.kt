/*
 * Handles the signed-documents screen and reuses the base class's texts and save logic. Back
 * reports a cancellation by the user, and continue reports a successful documents download.
 */
package de.quavibex.digital_signing.plugin.business

import android.app.Activity
import de.quavibex.digital_signing.plugin.CurrentStepHandler
import de.quavibex.digital_signing.plugin.DigitalSigningViewModel
import de.quavibex.digital_signing.plugin.EDigitalSigningCurrentStep
import de.quavibex.mobile_app.sdk.domain.ETrackingEvent

class SignedDocumentsSceneHandler(viewModel: DigitalSigningViewModel, activity: Activity) : SignedDocumentListSceneHandler(viewModel, activity) {

    override fun onReset() {
        viewModel.pendingJointUserActions = 0
        viewModel.fireTrackEvent(ETrackingEvent.SHOW_SIGNED_DOCUMENT_DOWNLOAD_SCREEN, "")
    }

    override fun onBack() {
        // This class declares no TAG, so TAG resolves to the base companion's "signedDocs".
        CurrentStepHandler.handleCurrentStep(EDigitalSigningCurrentStep.CANCELED_BY_USER, TAG)
    }

    override fun onContinue() {
        CurrentStepHandler.handleCurrentStep(EDigitalSigningCurrentStep.DOCUMENTS_DOWNLOAD_SUCCESSFUL, TAG)
    }
}

/*
 * Drives the success screen shown after signing, and most of its work is fetching the signed
 * documents. The heading and message depend on whether an external money transfer provider was
 * used; otherwise the base class texts apply. On start, it fetches the signed documents only when
 * the last status allows a download and a download token is present. The service reports back
 * through getSignedDocumentsCompletion, which sends errors to step handling or to a retry alert.
 * On success, it saves the PDFs and writes both the saved list and the returned status into the
 * view model.
 */
package de.quavibex.digital_signing.plugin.business

import android.app.Activity
import de.quavibex.digital_signing.plugin.CurrentStepHandler
import de.quavibex.digital_signing.plugin.DigitalSigningViewModel
import de.quavibex.digital_signing.plugin.EApiResult
import de.quavibex.digital_signing.plugin.EDigitalSigningCurrentStep
import de.quavibex.digital_signing.plugin.PdfSaver
import de.quavibex.digital_signing.plugin.PluginAlerts
import de.quavibex.digital_signing.plugin.R
import de.quavibex.mobile_app.sdk.domain.ETrackingEvent
import de.quavibex.mobile_app.sdk.impl.AsyncTaskResultGeneric
import de.quavibex.mobile_app.sdk.internal.SignedDocumentResult

class SignSuccessSceneHandler(viewModel: DigitalSigningViewModel, activity: Activity) : SignedDocumentListSceneHandler(viewModel, activity) {

    companion object {
        const val TAG = "signSuccess"
    }

    override fun getHeading(): Int {
        val internalConfig = viewModel.internalConfiguration
        // A null configuration or a false flag falls through to the base heading, which picks
        // between the substitute-document and the default heading.
        return if (internalConfig?.externalMoneyTransferProviderUsed == true) {
            R.string.signsuccess_external_heading
        } else {
            super.getHeading()
        }
    }


    override fun getMessage(): Int {
        val internalConfig = viewModel.internalConfiguration
        return if (internalConfig?.externalMoneyTransferProviderUsed == true) {
            R.string.signsucess_message_external_paragraph1
        } else {
            super.getMessage()
        }
    }


    override fun onContinue() {
        CurrentStepHandler.handleCurrentStep(EDigitalSigningCurrentStep.FINISH_WITH_SUCCESS, TAG)
    }

    override fun onBack() {
        // Do nothing
    }

    override fun onStart() {
        // Get the contract document automatically in some cases (automatic download possible).
        val downloadAvailable = viewModel.lastUserActionStatus?.contractDownloadPossible == true
        // A null lastUserActionStatus counts as "no download possible", so nothing is fetched.
        if (downloadAvailable && viewModel.contractDownloadToken != null) {
            getSignedDocuments()
        }
    }

    override fun onReset() {
        // Setting the count to 0 makes the base getMessage pick the plain success message instead
        // of the unfinished joint-action message.
        viewModel.pendingJointUserActions = 0
        viewModel.fireTrackEvent(ETrackingEvent.SHOW_SIGNED_DOCUMENT_DOWNLOAD_SCREEN, "")
    }


    private fun getSignedDocuments() {
        // Needs userActionInfo and digitalSigningSdk to be set, or the !! throws. The result comes
        // back through the method reference.
        viewModel.getServiceContainer().userActionService.getSignedDocuments(viewModel.userActionInfo!!, this::getSignedDocumentsCompletion, viewModel.digitalSigningSdk!!)
    }

    private fun getSignedDocumentsCompletion(result: AsyncTaskResultGeneric<SignedDocumentResult?, EApiResult>) {
        val apiResult = result.errorResult

        if (apiResult != EApiResult.SUCCESS) {
            when(apiResult) {
                EApiResult.SESSION_EXPIRED -> CurrentStepHandler.handleCurrentStep(EDigitalSigningCurrentStep.LOAD_SIGNED_DOCUMENTS_TOKEN_INVALID, TAG)
                // The alert's action repeats the whole fetch, so another unfinished result shows
                // the alert again.
                EApiResult.USER_ACTION_NOT_FINISHED -> PluginAlerts.showUserActionNotFinished(activity) { getSignedDocuments() }
                else -> {CurrentStepHandler.handleApiErrors(apiResult, TAG)}
            }
            return
        }

        // A success with a null payload returns here and leaves the view model unchanged.
        val (documents, actionStatus) = result.result ?: return

        val savedDocuments = PdfSaver.saveDocuments(documents)
        viewModel.savedSignedPdfDocumentList = savedDocuments
        // This replaces the status that onStart checked, so the next onStart sees the server's
        // latest download availability.
        viewModel.lastUserActionStatus = actionStatus
    }
}

/*
 * Downloads the signed documents without a session, saves them as PDFs and moves the flow on to
 * the document display. init starts the request only when the last status allows a contract
 * download and a download token exists. Otherwise nothing happens at all. The service hands its
 * result to getSignedDocumentsCompletion, which sends errors to CurrentStepHandler. On success it
 * stores the saved files and the fresh status on the shared viewModel and then reports
 * SHOW_DOCUMENTS. onCancel reports CANCELED_BY_USER.
 */
package de.quavibex.digital_signing.plugin.business

import de.quavibex.digital_signing.plugin.CurrentStepHandler
import de.quavibex.digital_signing.plugin.DigitalSigningViewModel
import de.quavibex.digital_signing.plugin.EApiResult
import de.quavibex.digital_signing.plugin.EDigitalSigningCurrentStep
import de.quavibex.digital_signing.plugin.PdfSaver
import de.quavibex.mobile_app.sdk.impl.AsyncTaskResultGeneric
import de.quavibex.mobile_app.sdk.internal.SignedDocumentResult

class LoadSignedDocumentsSceneHandler(viewModel: DigitalSigningViewModel) :
    LoadDocumentsSceneHandler(viewModel) {

    override fun init() {
        // The == true check treats a missing status the same as a status that forbids the
        // download.
        if (viewModel.lastUserActionStatus?.contractDownloadPossible == true &&
            viewModel.contractDownloadToken != null
        ) {
            // userActionInfo and digitalSigningSdk are asserted non-null, so both must be set
            // before this branch runs.
            viewModel.getServiceContainer().userActionService.getSignedDocumentsWithoutSession(
                viewModel.userActionInfo!!,
                viewModel.securityQuestionAnswer,
                viewModel.contractDownloadToken!!,
                this::getSignedDocumentsCompletion,
                viewModel.digitalSigningSdk!!
            )
        }
    }

    override fun onCancel() {
        CurrentStepHandler.handleCurrentStep(
            EDigitalSigningCurrentStep.CANCELED_BY_USER,
            "LoadDocumentsScene"
        )
    }

    private fun getSignedDocumentsCompletion(result: AsyncTaskResultGeneric<SignedDocumentResult?, EApiResult>) {
        val getSignedDocumentsResult = result.result
        if (result.errorResult != EApiResult.SUCCESS) {
            when (result.errorResult) {
                EApiResult.SESSION_EXPIRED -> CurrentStepHandler.handleCurrentStep(
                    EDigitalSigningCurrentStep.LOAD_SIGNED_DOCUMENTS_TOKEN_INVALID, TAG
                )

                EApiResult.SECURITY_QUESTION_FAILED -> {
                    // The question text is read from the enum constant's additionalInfo, not from
                    // the result object.
                    viewModel.securityQuestion =
                        EApiResult.SECURITY_QUESTION_FAILED.additionalInfo
                    CurrentStepHandler.handleCurrentStep(
                        EDigitalSigningCurrentStep.SECURITY_QUESTION, TAG
                    )
                }

                else -> {
                    // Any other failure goes to the generic API error handling. errorResult is
                    // asserted non-null here.
                    CurrentStepHandler.handleApiErrors(result.errorResult!!, TAG)
                }
            }
            return
        }

        val savedSignedDocuments = PdfSaver.saveDocuments(getSignedDocumentsResult!!.documents)

        // stop if not every document could be saved
        if (savedSignedDocuments.size != getSignedDocumentsResult.documents.size) {
            // A partial save returns without storing anything or reporting a step, so the flow
            // stays where it is.
            return
        }

        // The documents and status are stored before SHOW_DOCUMENTS is reported, so the next step
        // can read them from the viewModel.
        viewModel.savedSignedPdfDocumentList = savedSignedDocuments
        viewModel.lastUserActionStatus =
            getSignedDocumentsResult.userActionStatus

        CurrentStepHandler.handleCurrentStep(
            EDigitalSigningCurrentStep.SHOW_DOCUMENTS, TAG
        )
    }

    companion object {
        const val TAG = "loadSignedDocs"
    }
}

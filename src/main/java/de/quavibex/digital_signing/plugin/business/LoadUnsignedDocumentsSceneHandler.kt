/*
 * Fetches the unsigned documents for the current user action, saves them as local PDFs, stores the
 * response on the shared view model and reports the next signing step. `init` starts the request
 * and hands the answer to `getUnsignedDocumentsCompletion`. On success, an empty document list
 * with ident-only content starts an identification-only flow. Otherwise every document is saved,
 * and the load fails if the saved count differs. Expired sessions and other API errors map to
 * their own steps.
 */
package de.quavibex.digital_signing.plugin.business

import de.quavibex.digital_signing.plugin.CurrentStepHandler
import de.quavibex.digital_signing.plugin.DigitalSigningViewModel
import de.quavibex.digital_signing.plugin.EApiResult
import de.quavibex.digital_signing.plugin.EDigitalSigningCurrentStep
import de.quavibex.digital_signing.plugin.LocalPdfDocument
import de.quavibex.digital_signing.plugin.PdfSaver
import de.quavibex.mobile_app.sdk.impl.AsyncTaskResultGeneric
import de.quavibex.mobile_app.sdk.internal.DocumentResult
import de.quavibex.mobile_app.sdk.internal.PdfDocument

class LoadUnsignedDocumentsSceneHandler(viewModel: DigitalSigningViewModel) :
    LoadDocumentsSceneHandler(viewModel) {

    companion object {
        const val TAG = "loadUSDocuments"
    }

    /**
     * `viewModel.userActionInfo` and `digitalSigningSdk` must be set before this runs; either
     * being null throws here.
     */
    override fun init() {
        viewModel.getServiceContainer().userActionService.getUnsignedDocuments(
            viewModel.userActionInfo!!,
            this::getUnsignedDocumentsCompletion, viewModel.digitalSigningSdk!!
        )
    }

    override fun onCancel() {
        CurrentStepHandler.handleCurrentStep(
            EDigitalSigningCurrentStep.CANCELED_BY_USER,
            "LoadDocumentsScene"
        )
    }

    private fun getUnsignedDocumentsCompletion(result: AsyncTaskResultGeneric<DocumentResult?, EApiResult>) {
        val pdfResult = result.result
        val errorResult = result.errorResult
        var isIdentOnly = false
        when (errorResult) {
            EApiResult.SUCCESS -> {
                val localPdfDocuments: List<LocalPdfDocument>
                // On SUCCESS, the result and its document list are asserted non-null. An empty
                // list without ident-only content takes the else branch: nothing is saved, 0
                // equals 0, and the load counts as successful with no documents.
                if (pdfResult!!.documents!!.isEmpty() && pdfResult.identOnlyDocumentLocalizedContent != null) {//identOnly random screener
                    viewModel.identOnlyDocumentLocalizedContent =
                        pdfResult.identOnlyDocumentLocalizedContent
                    localPdfDocuments = mutableListOf()
                    isIdentOnly = true
                } else {
                    viewModel.identOnlyDocumentLocalizedContent = null
                    // Null entries are dropped before saving, so they also count as unsaved: with
                    // 3 documents, one of them null, at most 2 are saved and 2 != 3 fails the
                    // load.
                    localPdfDocuments = PdfSaver.saveDocuments(pdfResult.documents.orEmpty().filterNotNull())
                    if (localPdfDocuments.size != pdfResult.documents!!.size) {//not all pdf docs could have been saved
                        CurrentStepHandler.handleCurrentStep(
                            EDigitalSigningCurrentStep.LOAD_UNSIGNED_DOCUMENTS_FAILED,
                            "$TAG.saving"
                        )
                        // Returning here leaves the view model's document list, status, terms and
                        // configuration unchanged.
                        return
                    }
                }
                viewModel.savedUnsignedPdfDocumentList = localPdfDocuments
                viewModel.lastUserActionStatus = pdfResult.userActionStatus
                viewModel.legalTerms = pdfResult.legalTerms
                viewModel.signingConfiguration = pdfResult.signingConfiguration
                // The ident-only flow skips the document display step and goes straight to
                // signing.
                val nextStep = if(isIdentOnly) {
                    EDigitalSigningCurrentStep.SIGN_DOCUMENTS
                } else {
                    EDigitalSigningCurrentStep.LOAD_UNSIGNED_DOCUMENTS_SUCCESSFUL
                }
                CurrentStepHandler.handleCurrentStep(nextStep, "$TAG.saving")
            }
            EApiResult.SESSION_EXPIRED -> CurrentStepHandler.handleCurrentStep(
                EDigitalSigningCurrentStep.LOAD_UNSIGNED_DOCUMENTS_NEED_NEW_SESSION,
                TAG
            )
            else -> CurrentStepHandler.handleApiErrors(errorResult!!, TAG)
        }
    }
}

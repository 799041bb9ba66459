/*
 * Sends the scanned identity document, plus an optional pass video, to a store service and routes
 * the app according to the reported outcome. onInit picks an on-device, live-mock or on-server
 * store object from the scan result type and the service container, starts an asynchronous
 * storePass and keeps the store object as the cancel target where one is set. Every completion
 * callback funnels into one handler that cleans up the scanner and maps each EStoreResult to a
 * finish, a retry screen or a CurrentStepHandler prompt. All navigation goes through the shared
 * view model's currentView or the activity's finish methods.
 */
package de.quavibex.ident_scan.plugin.business

import android.util.Log
import de.quavibex.documentscanner.OnDeviceIdDocumentScanResult
import de.quavibex.documentscanner.OnServerIdDocumentScanResult
import de.quavibex.ident_scan.plugin.CurrentStepHandler
import de.quavibex.ident_scan.plugin.EIdentScanFailReasons
import de.quavibex.ident_scan.plugin.EStoreResult
import de.quavibex.ident_scan.plugin.ICancelHandler
import de.quavibex.ident_scan.plugin.IOnDeviceStorePassSelfIdent
import de.quavibex.ident_scan.plugin.IOnServerStorePassSelfIdent
import de.quavibex.ident_scan.plugin.IdentScanActivity
import de.quavibex.ident_scan.plugin.IdentScanViewModel
import de.quavibex.ident_scan.plugin.R
import de.quavibex.ident_scan.plugin.impl.OnDeviceStorePassSelfIdent
import de.quavibex.ident_scan.plugin.impl.OnServerStorePassSelfIdent
import de.quavibex.ident_scan.plugin.scenes.AvailableView
import de.quavibex.ident_scan.plugin.service.impl.LiveMockOnDeviceStorageServiceContainer
import de.quavibex.mobile_app.sdk.internal.EDocType
import de.quavibex.mobile_app.sdk.internal.ESelfIdentCurrentStep
import de.quavibex.mobile_app.sdk.internal.IdDocument
import de.quavibex.mobile_app.sdk.internal.IdDocumentValidity
import de.quavibex.mobile_app.sdk.internal.SelfIdentIdDoc
import de.quavibex.mobile_app.sdk.internal.SelfIdentStepResult
import de.quavibex.mobile_app.sdk.internal.SelfIdentUser
import de.quavibex.plugin_core.EPluginErrors
import java.io.File

class StorePassHandler (
        private val viewModel: IdentScanViewModel,
        private val activity: IdentScanActivity
    ) : ProgressHandler {

    companion object {
        const val TAG = "storeData"
    }

    /**
     * Set only once a store has started in the on-device or on-server branch, so onCancel before
     * that, or during live mocking, finishes the activity directly.
     */
    private var cancelHandler: ICancelHandler? = null

    /**
     * Cancelling a running store is left to the store object, whose completion is expected to
     * arrive as FAILURE_CANCELED and end the activity there.
     */
    override fun onCancel() {
        cancelHandler?.let {
            it.cancel()
        } ?: run {
            activity.finishByUser("StoreData", true)
        }
    }

    override fun onInit() {

        // Without a scan result no store starts and no navigation happens; the call just logs and
        // returns.
        val idDocumentScanResult = viewModel.idDocumentScanResult ?: run {
            Log.d(TAG, "no docScannerResult!")
            return
        }

        // Branch order decides the path: an on-device result wins first, then any result under a
        // live-mock container, including an on-server one, and only then the on-server branch. A
        // result matching none of these starts nothing.
        if (idDocumentScanResult is OnDeviceIdDocumentScanResult) {
            val selfIdentIdDoc = (idDocumentScanResult as OnDeviceIdDocumentScanResult).selfIdentIdDoc
            Log.d(
                TAG,
                "StorePassFragment MrzValid: " + selfIdentIdDoc.idDocumentValidity.mrzValid
            )

            val storePassSelfIdent = OnDeviceStorePassSelfIdent(viewModel.serviceContainer.userActionService)

            // A missing video options block counts as not required.
            val passVideoRequired = viewModel.idDocumentScanConfig!!.selfIdentConfig
                .passVideoOptions
                ?.recordingRequired ?: false

            // When a video is required but absent, the store is skipped and the user is sent back
            // to rescan the document with a video-failure message.
            if (passVideoRequired && idDocumentScanResult.video == null) {
                // Video neccessary but not creatable
                navigateAfterUnsuccessfulVideoCreation()
                return
            }

            storePassSelfIdent.storePass(
                viewModel.userActionInfo,
                selfIdentIdDoc, idDocumentScanResult.video,
                object : IOnDeviceStorePassSelfIdent.IStorePassCompletion {
                    override fun onStorePassCompleted(
                        result: EStoreResult,
                        error: String?,
                        currentStepResult: SelfIdentStepResult?
                    ) {

                        // A null error is replaced so the completion always receives a non-null
                        // string to search.
                        storePassSelfIdentCompletion(result, error ?: "", currentStepResult)
                    }
                });

            // Assigned after storePass returns, so a cancel that arrives before this line falls
            // back to finishing the activity.
            cancelHandler = storePassSelfIdent
        } else if (viewModel.serviceContainer is LiveMockOnDeviceStorageServiceContainer) {
            // Live mocking

            val storePassSelfIdent = OnDeviceStorePassSelfIdent(viewModel.serviceContainer.userActionService)

            // Stores a placeholder passport document with empty user fields, and no cancel handler
            // is kept for this path.
            storePassSelfIdent.storePass(
                viewModel.userActionInfo,
                SelfIdentIdDoc(
                    SelfIdentUser("", ""),
                    IdDocument(
                        EDocType.PASSPORT
                    ),
                    IdDocumentValidity()
                ),
                File(""),
                object : IOnDeviceStorePassSelfIdent.IStorePassCompletion {
                    override fun onStorePassCompleted(
                        result: EStoreResult,
                        error: String?,
                        currentStepResult: SelfIdentStepResult?
                    ) {

                        storePassSelfIdentCompletion(result, error ?: "", currentStepResult)
                    }
                });

        } else if (idDocumentScanResult is OnServerIdDocumentScanResult) {
            // Only the images are sent on this path; the user action info must be non-null here or
            // the call throws.
            val images = (idDocumentScanResult as OnServerIdDocumentScanResult).images

            val storePassSelfIdent = OnServerStorePassSelfIdent(viewModel.serviceContainer.userActionService)
            storePassSelfIdent.storePass(
                viewModel.userActionInfo!!,
                images,
                object : IOnServerStorePassSelfIdent.IStorePassCompletion {
                    override fun onStorePassCompleted(
                        result: EStoreResult,
                        error: String?,
                        currentStepResult: SelfIdentStepResult?
                    ) {
                        storePassSelfIdentCompletion(result, error ?: "", currentStepResult)
                    }
                });

            cancelHandler = storePassSelfIdent
        }
    }

    /**
     * Runs for every store outcome; the scanner is cleaned up before branching and must be
     * non-null, otherwise this throws.
     */
    private fun storePassSelfIdentCompletion(result: EStoreResult, error: String, currentStepResult: SelfIdentStepResult?) {
        viewModel.idDocumentScanner!!.cleanUp()

        when (result) {
            EStoreResult.SUCCESS_AND_FINISH -> {
                activity.finishWithSuccess(viewModel.resultInfo)
            }
            EStoreResult.SUCCESS -> {
                // A success without a step result cannot be routed, so it ends as an API failure.
                currentStepResult ?: run {
                    activity.finishWithFailure("currentStepResult is null", EPluginErrors.API)
                    return
                }

                navigateDependingOnSelfIdentState(currentStepResult)
            }
            // The server's message, which may be null, is handed to the prompt that lets the user
            // re-query the self ident status.
            EStoreResult.FAILURE_RETRY_VIA_GETSTATUS -> {
                val currentStepHandler = CurrentStepHandler(
                    activity,
                    viewModel,
                    activity
                )
                currentStepHandler.promptRetryViaGetSelfIdentStatus(currentStepResult?.message)
            }
            EStoreResult.FAILURE_SERVICE_UNAVAILABLE -> {
                activity.finishWithFailure(result.additionalInfo,
                    EPluginErrors.SERVICE_UNAVAILABLE
                )
            }
            EStoreResult.FAILURE_SESSION_EXPIRED -> {
                activity.finishWithFailure(result.additionalInfo,
                    EPluginErrors.SESSION_EXPIRED
                )
            }
            EStoreResult.FAILURE_NOMORE_TRIES -> {
                val currentStepHandler = CurrentStepHandler(
                    activity,
                    viewModel,
                    activity
                )
                currentStepHandler.promptNoTriesLeft(currentStepResult?.message);
            }
            // Only a decision at the video ident step offers the status retry; any other step,
            // including a null step result, ends as a document scan failure.
            EStoreResult.FAILURE_DECISION -> {
                val currentStep = currentStepResult?.currentStep
                if (currentStep == ESelfIdentCurrentStep.VIDEO_IDENT) {
                    val currentStepHandler = CurrentStepHandler(
                        activity,
                        viewModel,
                        activity
                    )
                    currentStepHandler.promptRetryViaGetSelfIdentStatus(currentStepResult?.message)
                } else {
                    activity.finishWithFailure("", EIdentScanFailReasons.DOCSCAN)
                }
            }
            EStoreResult.FAILURE_CANCELED -> {
                activity.finishByUser("StoreData", true)
            }
            EStoreResult.FAILURE_USERACTION_NOTFOUND -> {
                activity.finishWithFailure("", EPluginErrors.USERACTION_NOT_FOUND)
            }
            // Puts the server message on the retry screen; a null message is stored as is.
            EStoreResult.FAILURE_RETRY -> {
                viewModel.retryDocScanMessage = currentStepResult?.message
                viewModel.currentView = AvailableView.RETRY_DOC_SCAN
            }
            EStoreResult.FAILURE_API -> {
                activity.finishWithFailure(result.additionalInfo, EPluginErrors.API)
            }
            EStoreResult.FAILURE_NOT_AUTHENTICATED -> {
                activity.finishWithFailure(result.additionalInfo,
                    EPluginErrors.NOT_AUTHENTICATED
                )
            }
            EStoreResult.FAILURE_NOT_AUTHORIZED -> {
                activity.finishWithFailure(result.additionalInfo,
                    EPluginErrors.NOT_AUTHORIZED
                )
            }
            EStoreResult.FAILURE_TECHNICAL -> {
                activity.finishWithFailure(result.additionalInfo,
                    EPluginErrors.TECHNICAL
                )
            }
            EStoreResult.FAILURE_NOT_ALLOWED->{
                activity.finishWithFailure(result.additionalInfo,
                    EPluginErrors.NOT_ALLOWED
                )
            }
            EStoreResult.FAILURE_IMAGESIZE -> {
                activity.finishWithFailure(result.additionalInfo,
                    EIdentScanFailReasons.DOCSCAN_IMAGE_SIZE)
            }
            EStoreResult.FAILURE_MISSING_RECOGNIZED_DOCUMENT ->{
                // The first keyword found wins, so an error containing both noDocument and
                // backOfDocument gets the no-document text. If no keyword matches,
                // retryDocScanMessage keeps whatever it held before, yet the retry screen still
                // opens.
                if(error.contains("noDocument")){
                    viewModel.retryDocScanMessage = activity.getString(R.string.store_pass_missing_recognized_document_no_document)
                }
                else if(error.contains("tooManyPages")){
                    viewModel.retryDocScanMessage = activity.getString(R.string.store_pass_missing_recognized_document_too_many_pages)
                }
                else if(error.contains("frontOfDocument")){
                    viewModel.retryDocScanMessage = activity.getString(R.string.store_pass_missing_recognized_document_front_of_document)
                }
                else if(error.contains("backOfDocument")){
                    viewModel.retryDocScanMessage = activity.getString(R.string.store_pass_missing_recognized_document_back_of_document)
                }
                viewModel.currentView = AvailableView.RETRY_DOC_SCAN
            }
            // The message and the retry delay are read from the result constant itself and shown
            // on the dedicated error screen.
            EStoreResult.FAILURE_DOC_SCAN_ERROR_MESSAGE -> {
                viewModel.docScanErrorMessage = result.additionalInfo
                viewModel.docScanErrorRetryAfterSecondsValue = result.additionalValue
                viewModel.currentView = AvailableView.DOC_SCAN_498_ERROR
            }
            else -> {}
        }
    }

    /**
     * A step result without a current step is treated as an API failure; otherwise the step and
     * its message go to CurrentStepHandler, which chooses the next screen.
     */
    private fun navigateDependingOnSelfIdentState(
        selfIdentStepResult: SelfIdentStepResult
    ) {
        val currentStep = selfIdentStepResult.currentStep
        if (currentStep == null) {
            activity.finishWithFailure("", EPluginErrors.API)
            return
        }

        val stepHandler = CurrentStepHandler(
            activity,
            viewModel,
            activity
        )
        stepHandler.handleCurrentStep(currentStep, selfIdentStepResult.message)
    }

    /**
     * Shares the retry screen with other document failures, differing only in the message text.
     */
    private fun navigateAfterUnsuccessfulVideoCreation() {
        val message = activity.getString(R.string.retry_doc_scan_message_video_creation_failure)
        viewModel.retryDocScanMessage = message
        viewModel.currentView = AvailableView.RETRY_DOC_SCAN
    }

}

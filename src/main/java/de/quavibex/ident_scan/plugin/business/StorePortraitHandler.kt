/*
 * Uploads the captured portrait and, when liveness detection is enabled, two liveness images, then
 * turns the upload's result into the next step of the flow. The outcome is one of four things: the
 * activity finishes with success or a specific error, the view model's current view switches to a
 * retry screen, a dialog offers a status retry, or CurrentStepHandler takes over. Image paths come
 * from the view model, and retry counters and messages are written back to it for the retry
 * screens. onInit creates the upload; until then, cancelling simply finishes the activity as
 * cancelled by the user.
 */
package de.quavibex.ident_scan.plugin.business

import android.app.AlertDialog


import de.quavibex.ident_scan.plugin.CurrentStepHandler
import de.quavibex.ident_scan.plugin.EIdentScanFailReasons
import de.quavibex.ident_scan.plugin.EStoreResult
import de.quavibex.ident_scan.plugin.IStorePortraitSelfIdent
import de.quavibex.ident_scan.plugin.IdentScanActivity
import de.quavibex.ident_scan.plugin.IdentScanViewModel
import de.quavibex.ident_scan.plugin.impl.StorePortraitSelfIdent
import de.quavibex.ident_scan.plugin.scenes.AvailableView
import de.quavibex.mobile_app.sdk.internal.EImageType
import de.quavibex.mobile_app.sdk.internal.ESelfIdentCurrentStep
import de.quavibex.mobile_app.sdk.internal.SelfIdentImage
import de.quavibex.mobile_app.sdk.internal.SelfIdentStepResult
import de.quavibex.plugin_core.EPluginErrors

import java.io.File

class StorePortraitHandler(private val viewModel: IdentScanViewModel, private val activity: IdentScanActivity) :
    ProgressHandler {
    /**
     * Assigned only in onInit, so while it is null onCancel treats the upload as never started.
     */
    private var storeSelfIdent: IStorePortraitSelfIdent? = null

    override fun onCancel() {
        if (storeSelfIdent != null) {
            storeSelfIdent!!.cancel()
        } else {
            activity.finishByUser("StorePortrait", true)
        }
    }

    override fun onInit() {
        storeSelfIdent = StorePortraitSelfIdent(viewModel.serviceContainer.userActionService)
        // The portrait is always first, so the list holds either one image or three: portrait,
        // liveness and liveness angle, all sent with the JPEG MIME type.
        val images: MutableList<SelfIdentImage> = ArrayList()
        images.add(SelfIdentImage(File(viewModel.portraitPath), "image/jpeg", EImageType.PORTRAIT))
        if (viewModel.livenessDetectionEnabled) {
            val livenessImage = SelfIdentImage(File(viewModel.livenessPath), "image/jpeg", EImageType.LIVENESS)
            val livenessAngleImage =
                SelfIdentImage(File(viewModel.livenessAnglePath), "image/jpeg", EImageType.LIVENESS_ANGLE)
            images.add(livenessImage)
            images.add(livenessAngleImage)
        }
        // The callback's error argument is not forwarded; all routing below depends on the store
        // result and the step result.
        storeSelfIdent!!.storePortrait(viewModel.userActionInfo, images) { result, error, currentStepResult ->
            storePortraitSelfIdentCompletion(
                result, currentStepResult
            )
        }
    }

    /**
     * Each handled result leads to exactly one outcome; results not listed fall into the empty
     * else branch and leave the current screen unchanged.
     */
    private fun storePortraitSelfIdentCompletion(result: EStoreResult, currentStepResult: SelfIdentStepResult?) {
        when (result) {
            EStoreResult.SUCCESS_AND_FINISH -> {
                activity.finishWithSuccess(viewModel.resultInfo)
            }

            EStoreResult.SUCCESS -> {
                // SUCCESS needs a step result because the next screen is chosen from its current
                // step; without one the flow ends with an API error.
                if (currentStepResult == null) {
                    activity.finishWithFailure("currentStepResult is null", EPluginErrors.API)
                    return
                }
                navigateDependingOnSelfIdentState(currentStepResult)
            }

            EStoreResult.FAILURE_RETRY_VIA_GETSTATUS -> {
                // If the activity is already finishing or destroyed, no dialog is shown and this
                // result has no further effect.
                if (!activity.isDestroyed && !activity.isFinishing) {
                    val builder = AlertDialog.Builder(activity)
                    builder.setTitle("Error")
                    builder.setMessage(currentStepResult?.message ?: "Unknown Error")
                    // Retry hands over to CurrentStepHandler to query the self-ident status again,
                    // passing the server message along.
                    builder.setPositiveButton("Retry") { dialog, which ->
                        val currentStepHandler = CurrentStepHandler(
                            activity,
                            viewModel,
                            activity
                        )
                        currentStepHandler.promptRetryViaGetSelfIdentStatus(currentStepResult?.message)
                    }
                    builder.setNegativeButton("Cancel") { dialog, which ->
                        activity.finishWithFailure(
                            "Cancel after Error",
                            EPluginErrors.CANCELED_BY_USER
                        )
                    }
                    builder.show()
                }
            }

            EStoreResult.FAILURE_SERVICE_UNAVAILABLE -> {
                activity.finishWithFailure(result.additionalInfo, EPluginErrors.SERVICE_UNAVAILABLE)
            }

            EStoreResult.FAILURE_SESSION_EXPIRED -> {
                activity.finishWithFailure(result.additionalInfo, EPluginErrors.SESSION_EXPIRED)
            }

            EStoreResult.FAILURE_NOMORE_TRIES -> {
                // When no tries are left, CurrentStepHandler shows the prompt instead of this
                // handler finishing the activity directly.
                val currentStepHandlerMoreTries =
                    CurrentStepHandler(
                        activity,
                        viewModel,
                        activity
                    )
                currentStepHandlerMoreTries.promptNoTriesLeft(currentStepResult?.message)
            }

            EStoreResult.FAILURE_DECISION -> activity.finishWithFailure("", EIdentScanFailReasons.PORTRAIT)
            EStoreResult.FAILURE_CANCELED -> {
                activity.finishByUser("StorePortrait", true)
            }

            EStoreResult.FAILURE_USERACTION_NOTFOUND -> {
                activity.finishWithFailure("", EPluginErrors.USERACTION_NOT_FOUND)
            }

            EStoreResult.FAILURE_RETRY -> {
                // The count and message are stored for the retry-shot screen, and setting
                // currentView switches the scene. For example, a first rejection raises the count
                // from 0 to 1.
                viewModel.portraitFailedCount = viewModel.portraitFailedCount + 1
                viewModel.retryPortraitMessage = currentStepResult!!.message
                viewModel.currentView = AvailableView.RETRY_TAKE_SHOT
            }

            EStoreResult.FAILURE_API -> {
                activity.finishWithFailure(result.additionalInfo, EPluginErrors.API)
            }

            EStoreResult.FAILURE_NOT_ALLOWED -> {
                activity.finishWithFailure(result.additionalInfo, EPluginErrors.NOT_ALLOWED)
            }

            EStoreResult.FAILURE_NOT_AUTHENTICATED -> {
                activity.finishWithFailure(result.additionalInfo, EPluginErrors.NOT_AUTHENTICATED)
            }

            EStoreResult.FAILURE_NOT_AUTHORIZED -> {
                activity.finishWithFailure(result.additionalInfo, EPluginErrors.NOT_AUTHORIZED)
            }

            // A technical failure goes back to the document-scan retry screen, not the portrait
            // retry, with additionalInfo shown as its message.
            EStoreResult.FAILURE_TECHNICAL -> {
                viewModel.retryDocScanMessage = result.additionalInfo
                viewModel.currentView = AvailableView.RETRY_DOC_SCAN
            }

            EStoreResult.FAILURE_IMAGESIZE -> {
                activity.finishWithFailure(result.additionalInfo, EIdentScanFailReasons.PORTRAIT_IMAGE_SIZE)
            }

            else -> {
            }
        }
    }

    /**
     * A missing current step counts as an API error; otherwise CurrentStepHandler picks the next
     * screen from the step and the server message.
     */
    private fun navigateDependingOnSelfIdentState(selfIdentStepResult: SelfIdentStepResult) {
        val step: ESelfIdentCurrentStep? = selfIdentStepResult.currentStep
        if (step == null) {
            activity.finishWithFailure("", EPluginErrors.API)
            return
        }
        val currentStepHandler = CurrentStepHandler(
            activity,
            viewModel,
            activity
        )
        currentStepHandler.handleCurrentStep(step, selfIdentStepResult.message)
    }
}

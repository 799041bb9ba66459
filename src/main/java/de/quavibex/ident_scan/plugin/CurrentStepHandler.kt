/*
 * Drives the selfident flow from a fetched server status to the next screen, dialog or final
 * result. getSelfIdentStatus asks the user action service for the status, and its callback lands
 * in getSelfIdentStatusCompletion. That method stores the liveness, rescan and scan-config values
 * on the shared IdentScanViewModel before handleCurrentStep picks a view by setting currentView.
 * The dialogs for retaking pass photos, switching to video ident or running out of tries lead back
 * into getSelfIdentStatus, resetSelfIdent or switchToVideoIdent. Every final outcome, including
 * API errors mapped in handleSdkError, goes through the IIdentScanFinish callback.
 */
package de.quavibex.ident_scan.plugin

import android.app.AlertDialog
import androidx.activity.ComponentActivity
import de.quavibex.documentscanner.IdDocumentScanConfig
import de.quavibex.ident_scan.plugin.scenes.AvailableView
import de.quavibex.ident_scan.plugin.service.impl.LiveServiceContainer
import de.quavibex.mobile_app.sdk.impl.AsyncTaskResultGeneric
import de.quavibex.mobile_app.sdk.internal.ESelfIdentCurrentStep
import de.quavibex.mobile_app.sdk.internal.ESelfIdentStatus
import de.quavibex.mobile_app.sdk.internal.PassVideoOptions
import de.quavibex.mobile_app.sdk.internal.SelfIdentConfig
import de.quavibex.mobile_app.sdk.internal.SelfIdentStatus
import de.quavibex.plugin_core.EPluginErrors

/**
 * Handles the current step of the selfident process
 */
class CurrentStepHandler(
    private val activity: ComponentActivity,
    private val mainViewModel: IdentScanViewModel,
    private val identScanFinish: IIdentScanFinish
) {

    /**
     * Requests the selfident status and passes the response to [getSelfIdentStatusCompletion]
     */
    fun getSelfIdentStatus() {
        // Without userActionInfo nothing is requested and no callback follows, so the flow stays
        // where it is.
        if (mainViewModel.userActionInfo != null) {
            mainViewModel.serviceContainer.userActionService
                    .selfIdentStatus(mainViewModel.userActionInfo!!) { r ->
                        this.getSelfIdentStatusCompletion(
                                r
                        )
                    }
        }
    }

    /**
     * @see IdentScanViewModel.selfIdentStatusCompletion
     */
    internal fun getSelfIdentStatusCompletion(result: AsyncTaskResultGeneric<SelfIdentStatus?, EApiResult>) {
        val selfIdentStatus = result.result
        val apiResult = result.errorResult
        // Only a successful call with a body is evaluated; a SUCCESS that arrives with a null
        // status falls through to handleSdkError.
        if (apiResult == EApiResult.SUCCESS && selfIdentStatus != null) {
            val selfIdentSuccess = selfIdentStatus.success
            val status = selfIdentStatus.status
            if (status != ESelfIdentStatus.ERROR
                    && status != ESelfIdentStatus.FATAL_ERROR) {
                // An explicit success flag is the server's final decision and overrides
                // currentStep: true finishes with success and false fails with SELFIDENT_STATUS.
                // In both cases none of the configuration below is stored.
                if (selfIdentSuccess != null) {
                    if (selfIdentSuccess == true) {
                        identScanFinish.finishWithSuccess("")
                    } else {
                        identScanFinish.finishWithFailure("", EIdentScanFailReasons.SELFIDENT_STATUS)
                    }
                    return
                }

                if (selfIdentStatus.currentStep != null) {
                    if (selfIdentStatus.currentStep == ESelfIdentCurrentStep.FINISHED) {
                        identScanFinish.finishWithSuccess("")
                        return
                    }
                }

                // Absent flags count as false, so a status without livenessDetectionEnabled sends
                // the portrait step to PORTRAIT_CAMERA_X.
                mainViewModel.livenessDetectionEnabled = selfIdentStatus.livenessDetectionEnabled ?: false
                mainViewModel.isRescanOfIdDocumentAllowed = selfIdentStatus.rescanOfIdDocumentAllowed ?: false

                // Liveness detection needs a CameraX-capable front camera; when the view model
                // reports none, the flow fails here before the scan config is stored.
                if (mainViewModel.livenessDetectionEnabled && !mainViewModel.cameraxSupportedFrontCamera) {
                    identScanFinish.finishWithFailure("", EIdentScanFailReasons.NO_CAMERAX_SUPPORT)
                    return
                }

                // The scan config must be set before handleCurrentStep, because the PASS and
                // PORTRAIT branches read it for hologram validation and portrait extraction.
                mainViewModel.idDocumentScanConfig = IdDocumentScanConfig(selfIdentStatus.extractPortraitFromPass
                        ?: false, convertConfig(selfIdentStatus.config))
                handleCurrentStep(selfIdentStatus.currentStep, selfIdentStatus.message)

                return
            }
            // Reached only when the server reports ERROR or FATAL_ERROR.
            identScanFinish.finishWithFailure("error/fatal error", EIdentScanFailReasons.NO_SELFIDENT_STATUS)
            return
        }

        // An expired session becomes the REQUEST_NEW_SESSION step, which shows the new-session TAN
        // view instead of ending the flow.
        if (apiResult == EApiResult.SESSION_EXPIRED) {
            handleCurrentStep(ESelfIdentCurrentStep.REQUEST_NEW_SESSION, selfIdentStatus?.message)
            return
        }
        handleSdkError(apiResult, "getSelfIdentStatus")

    }

    /**
     * Copies the given [SelfIdentConfig] values into a new instance.
     *
     * @param selfIdentConfig The configuration of selfident, must be non-null
     */
    private fun convertConfig(selfIdentConfig: SelfIdentConfig?): SelfIdentConfig {
        // Builds a fresh SelfIdentConfig and PassVideoOptions from the server values; a null
        // config or null passVideoOptions throws NullPointerException at the !! operators.
        return SelfIdentConfig(
            selfIdentConfig!!.hologramValidationRequired,
            PassVideoOptions(selfIdentConfig.passVideoOptions!!.recordingRequired, selfIdentConfig.passVideoOptions!!.maxSizeMB),
            selfIdentConfig.idDocumentOverallTimeoutInSec,
            selfIdentConfig.onServerIdDocumentScannerAutoDetectionEnabled
        )
    }

    /**
     * Takes the current process step and initiates the respective action that is required. Either invoking a repeat of
     * [getSelfIdentStatus] or naviating to the specific screen to conduct the step
     *
     * @param currentStep The current process step, which needs to be handled
     */
    fun handleCurrentStep(currentStep: ESelfIdentCurrentStep?, message: String?) {
        // A missing step triggers another status request rather than a failure.
        if (currentStep == null) {
            promptRetryViaGetSelfIdentStatus(null)
            return
        }
        when (currentStep) {
            ESelfIdentCurrentStep.PASS -> handlePassStep()
            ESelfIdentCurrentStep.PORTRAIT -> {
                val extractPortraitFromPass =
                        if (mainViewModel.idDocumentScanConfig != null)
                            mainViewModel.idDocumentScanConfig?.isExtractPortraitFromPass ?: false
                        else false

                // Conditions which trigger the prompt.
                if (mainViewModel.isRescanOfIdDocumentAllowed && extractPortraitFromPass &&
                        mainViewModel.portraitFailedCount >= 2) {
                    promptCreateNewPassPhotos()
                    return
                }
                handlePortraitStep()
                return
            }
            ESelfIdentCurrentStep.FINISHED -> {
                // Outside LiveServiceContainer, FINISHED ends the flow at once with success. In
                // live mode the status is fetched again, so the server's success flag decides the
                // outcome.
                if (mainViewModel.serviceContainer !is LiveServiceContainer) {
                    identScanFinish.finishWithSuccess("success")
                } else {
                    getSelfIdentStatus()
                }
                return
            }
            ESelfIdentCurrentStep.VIDEO_IDENT -> {
                promptSwitchToVideoIdent(message)
                return
            }
            ESelfIdentCurrentStep.REQUEST_NEW_SESSION -> {
                mainViewModel.currentView = AvailableView.NEW_SESSION_TAN
                return
            }
            else -> {}
        }
    }

    /**
     * Handles next step of [ESelfIdentCurrentStep.PASS]
     */
    private fun handlePassStep() {
        // Hologram tips come first only when the stored config explicitly requires hologram
        // validation; a null config or null flag goes straight to DOC_SCAN.
        if (mainViewModel.idDocumentScanConfig != null &&
                mainViewModel.idDocumentScanConfig?.selfIdentConfig?.hologramValidationRequired == true) {
            mainViewModel.currentView = AvailableView.HOLOGRAM_TIPS
        } else {
            mainViewModel.currentView = AvailableView.DOC_SCAN
        }
    }

    /**
     * Handles next step of [ESelfIdentCurrentStep.PORTRAIT]
     */
    private fun handlePortraitStep() {
        if (mainViewModel.livenessDetectionEnabled) {
            mainViewModel.currentView = AvailableView.LIVENESS
        } else {
            mainViewModel.currentView = AvailableView.PORTRAIT_CAMERA_X
        }
    }

    /**
     * Prompts the question whether the pass images should be created anew.
     */
    private fun promptCreateNewPassPhotos() {
        // The dialog is shown only while the activity is alive; otherwise the call does nothing
        // and the flow waits.
        if (!activity.isDestroyed && !activity.isFinishing) {
            // Yes resets the selfident on the server, while No continues with the portrait step as
            // if no prompt had been shown.
            AlertDialog.Builder(activity, de.quavibex.android_ui_components.R.style.WebId_PluginTheme_AlertDialogTheme)
                    .setMessage(R.string.create_new_pass_photos)
                    .setPositiveButton(R.string.dialog_button_yes,
                            { _, _ ->
                                resetSelfIdent()
                            })
                    .setNegativeButton(R.string.dialog_button_no,
                            { _, _ ->
                                handlePortraitStep()
                            })
                    .setCancelable(false) // forbid pressing outside or back to bypass
                    .show()
        }
    }

    /**
     * Requests a reset of the selfident and passes the response to [resetSelfIdentCompletion]
     */
    fun resetSelfIdent() {
        // Like the status request, this is skipped without a callback when userActionInfo is
        // missing.
        if (mainViewModel.userActionInfo != null) {
            mainViewModel.serviceContainer.userActionService
                    .resetSelfIdent(mainViewModel.userActionInfo!!) { r ->
                        resetSelfIdentCompletion(
                                r
                        )
                    }
        }
    }

    /**
     * @see IdentScanViewModel.resetSelfIdentCompletion
     */
    internal fun resetSelfIdentCompletion(result: AsyncTaskResultGeneric<SelfIdentStatus?, EApiResult>) {
        val apiResult = result.errorResult
        val selfIdentStatus = result.result
        // A reset answered with ERROR or FATAL_ERROR is not treated as a failure; the status is
        // fetched anew instead.
        if (apiResult == EApiResult.SUCCESS && selfIdentStatus != null) {
            if (selfIdentStatus.status == ESelfIdentStatus.ERROR
                            || selfIdentStatus.status == ESelfIdentStatus.FATAL_ERROR) {
                getSelfIdentStatus()
            } else {
                // Clearing the counter means two new portrait failures are needed before the
                // rescan prompt appears again. The reset response is then processed exactly like a
                // status response.
                mainViewModel.portraitFailedCount = 0
                getSelfIdentStatusCompletion(result)
            }
        } else {
            handleSdkError(apiResult, "resetSelfIdent")
        }
    }

    /**
     * Asks whether to continue by video ident and shows the server's message when one is given.
     * Yes requests the switch, and No fails with SWITCH_TO_VIDEOIDENT_REJECTED.
     */
    private fun promptSwitchToVideoIdent(message: String?) {
        if (!activity.isDestroyed && !activity.isFinishing) {
            val alertDialog = AlertDialog.Builder(
                    activity,
                    de.quavibex.android_ui_components.R.style.WebId_PluginTheme_AlertDialogTheme)
            // Falls back to the default text when no message is given
            if (message == null || alertDialog.setMessage(message) == null) {
                alertDialog.setMessage(R.string.switch_to_videoident)
            }
            alertDialog.setPositiveButton(R.string.dialog_button_yes, { _, _ ->
                        switchToVideoIdent()
                    })
                    .setNegativeButton(R.string.dialog_button_no, { _, _ ->
                        identScanFinish.finishWithFailure("", EIdentScanFailReasons.SWITCH_TO_VIDEOIDENT_REJECTED)
                    })
                    .setCancelable(false) // forbid pressing outside or back to bypass
                    .show()
        }
    }

    /**
     * Prompts the user that there are no tries left any more.
     *
     * @param message The message to display, or null to show the default text
     */
    fun promptNoTriesLeft(message: String?) {
        if (!activity.isDestroyed && !activity.isFinishing) {
            val alertDialog = AlertDialog.Builder(
                    activity,
                    de.quavibex.android_ui_components.R.style.WebId_PluginTheme_AlertDialogTheme)
            // Falls back to the default text when no message is given
            if (message == null || alertDialog.setMessage(message) == null) {
                alertDialog.setMessage(R.string.no_more_tries_left)
            }
            // OK does not end the flow; it fetches the status again so the server decides the next
            // step.
            alertDialog.setPositiveButton(android.R.string.ok, { _, _ ->
                        getSelfIdentStatus()
                    })
                    /**
                     * Prevents user from dismissing the dialog
                     */
                    .setCancelable(false).show()
        }
    }

    /**
     * Requests the switch from selfident to video ident.
     */
    private fun switchToVideoIdent() {
        if (mainViewModel.userActionInfo != null) {
            mainViewModel.serviceContainer.userActionService
                    .selfIdentSwitchToVideoIdent(mainViewModel.userActionInfo!!) { r ->
                        switchToVideoIdentCompletion(r)
                    }
        }
    }

    /**
     * @see IdentScanViewModel.switchToVideoIdentCompletion
     */
    internal fun switchToVideoIdentCompletion(result: AsyncTaskResultGeneric<Void?, EApiResult>) {
        val apiResult = result.errorResult
        // A successful switch still ends this plugin through finishWithFailure, where
        // SWITCHED_TO_VIDEOIDENT tells the caller that video ident takes over.
        if (apiResult == EApiResult.SUCCESS) {
            identScanFinish.finishWithFailure("", EIdentScanFailReasons.SWITCHED_TO_VIDEOIDENT)
            return
        }
        handleSdkError(apiResult, "switchToVideoIdent")
    }

    /**
     * Requests the status again immediately, without showing any prompt.
     */
    fun promptRetryViaGetSelfIdentStatus(message: String?) {
        getSelfIdentStatus()
    }

    /**
     * Maps a failed API result to a plugin error and ends the flow, with contextInfo naming the
     * failed call, e.g. "resetSelfIdent". ILLEGAL_ARGUMENT and DOMAIN_CONVERT_FAILED both become
     * API, and GENERIC_IO and IO_500 both become TECHNICAL. Any result not listed becomes UNKNOWN,
     * including SUCCESS arriving without a status body.
     */
    fun handleSdkError(eApiResult: EApiResult, contextInfo: String) {
        when (eApiResult) {
            EApiResult.NOT_AUTHENTICATED -> identScanFinish.finishWithFailure(
                    contextInfo, EPluginErrors.NOT_AUTHENTICATED)
            EApiResult.NOT_AUTHORIZED -> identScanFinish.finishWithFailure(
                    contextInfo, EPluginErrors.NOT_AUTHORIZED)
            EApiResult.ILLEGAL_ARGUMENT, EApiResult.DOMAIN_CONVERT_FAILED -> identScanFinish.finishWithFailure(
                    contextInfo, EPluginErrors.API)
            EApiResult.ILLEGAL_STATE -> identScanFinish.finishWithFailure(
                    contextInfo, EPluginErrors.NOT_ALLOWED)
            EApiResult.GENERIC_IO, EApiResult.IO_500 -> identScanFinish.finishWithFailure(
                    contextInfo, EPluginErrors.TECHNICAL)
            EApiResult.USER_ACTION_NOT_FOUND -> identScanFinish.finishWithFailure(
                    contextInfo, EPluginErrors.USERACTION_NOT_FOUND)
            EApiResult.SERVICE_UNAVAILABLE -> identScanFinish.finishWithFailure(
                    contextInfo, EPluginErrors.SERVICE_UNAVAILABLE)
            EApiResult.USERACTION_NOT_FOUND -> identScanFinish.finishWithFailure(
                contextInfo, EPluginErrors.USERACTION_NOT_FOUND)
            else -> identScanFinish.finishWithFailure(
                    contextInfo, EPluginErrors.UNKNOWN)
        }
    }
}

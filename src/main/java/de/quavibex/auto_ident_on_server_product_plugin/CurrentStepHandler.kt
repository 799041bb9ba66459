/*
 * Runs the AutoIdent-on-server flow as a state machine over viewModel.productStep.
 * handleCurrentStep reads the current step and then does one of three things: it switches the
 * visible view, starts an asynchronous user-action service call, or launches the ident-scan or
 * digital-signing plugin through the launcher. Each service call reports back through a small
 * closure object to a completion method here. That method stores the result on the view model,
 * sets the next productStep and calls handleCurrentStep again. Plugin results come back through
 * pluginLaunchCallbackHandling. Failures end the flow through finishHandler or the activity's own
 * finishWithFailure.
 */
package de.quavibex.auto_ident_on_server_product_plugin

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher

import de.quavibex.auto_ident_on_server_product_plugin.scenes.AvailableView
import de.quavibex.auto_ident_on_server_product_plugin.task.EApiResult
import de.quavibex.digital_signing.plugin.DigitalSigningPlugin
import de.quavibex.digital_signing.plugin.EDigitalSigningFailReasons
import de.quavibex.ident_scan.plugin.EIdentScanFailReasons
import de.quavibex.ident_scan.plugin.IdentScanPlugin
import de.quavibex.mobile_app.sdk.WebIdMobileAppSdkException
import de.quavibex.mobile_app.sdk.domain.EProduct
import de.quavibex.mobile_app.sdk.domain.EUserActionIdentState
import de.quavibex.mobile_app.sdk.domain.EUserActionQesState
import de.quavibex.mobile_app.sdk.domain.GetUserActionStatusResult
import de.quavibex.mobile_app.sdk.domain.LegalTerms
import de.quavibex.mobile_app.sdk.domain.UserActionStatus
import de.quavibex.mobile_app.sdk.domain.VerifyActionIdResult
import de.quavibex.mobile_app.sdk.impl.AsyncTaskResultGeneric
import de.quavibex.mobile_app.sdk.internal.CapabilityByProduct
import de.quavibex.mobile_app.sdk.internal.EProductType
import de.quavibex.mobile_app.sdk.internal.EUserActionState
import de.quavibex.mobile_app.sdk.internal.UserActionInternalConfiguration
import de.quavibex.mobile_app.sdk.internal.UserActionParams
import de.quavibex.onserverdocumentscanner.OnServerIdDocumentScanner
import de.quavibex.plugin_core.EProductPluginErrors
import de.quavibex.plugin_core.IProductPluginFinishHandler
import de.quavibex.plugin_core.WebIdPluginInterruptedException

import java.util.Locale

private const val AI_CURRENT_STEPS_TAG = "AiOsCurrentSteps"

/**
 * The launcher is nullable; when it is null, both plugin-start steps end the flow with
 * PLUGIN_START_FAILED instead of launching. pluginLaunchCallbackHandling is the entry point for
 * the results of plugins started through it.
 */
class CurrentStepHandler(
    private val activity: AutoIdentOnServerProductActivity,
    private val viewModel: AutoIdentOnServerViewModel,
    private val finishHandler: IProductPluginFinishHandler,
    private var launcher: ActivityResultLauncher<Intent>?
) {
    companion object {
        /**
         * Used only for the debug log that records each step together with its context text.
         */
        private const val TAG = "CurrentStepHandler"
    }

    /**
     * Steps that only show a screen set currentView and return without advancing productStep.
     * Steps that do work usually show PROGRESS first and then start an asynchronous call.
     * contextInfo is only logged, except in FINISH_WITH_SUCCESS, where it becomes the success
     * message.
     */
    fun handleCurrentStep(contextInfo: String?) {
        // With no step set, nothing is logged and nothing happens.
        val currentStatus = viewModel.productStep ?: return
        Log.d(TAG, "$currentStatus $contextInfo")
        when (currentStatus) {
            EAutoIdentOnServerProductStep.SHOW_START_AUTO_IDENT -> {
                viewModel.currentView = AvailableView.START_ON_SERVER_AUTO_IDENT
            }
            EAutoIdentOnServerProductStep.SHOW_START_AVS -> {
                viewModel.currentView = AvailableView.START_ON_SERVER_AVS
            }
            EAutoIdentOnServerProductStep.GET_LEGAL_TERMS -> {
                viewModel.currentView = AvailableView.PROGRESS
                getLegalTerms()
            }

            EAutoIdentOnServerProductStep.SHOW_CONFIRM_LEGAL_TERMS -> {
                viewModel.currentView = AvailableView.CONFIRM_LEGAL_TERMS
            }

            EAutoIdentOnServerProductStep.CONFIRM_LEGAL_TERMS -> {
                viewModel.currentView = AvailableView.PROGRESS
                confirmLegalTerms()
            }

            // No view change here. verifyActionId returns without a call when mobileAppSdk or the
            // stored user action is null.
            EAutoIdentOnServerProductStep.VERIFY_ACTION_ID -> verifyActionId()
            EAutoIdentOnServerProductStep.START_IDENT_SCAN -> startIdentScanPlugin()

            // When reached from handleUserAction, contextInfo is null, so success is reported
            // without a message.
            EAutoIdentOnServerProductStep.FINISH_WITH_SUCCESS -> {
                finishHandler.finishWithSuccess(contextInfo, true)
            }

            EAutoIdentOnServerProductStep.SHOW_START_SIGN_ID -> {
                viewModel.currentView = AvailableView.START_SIGN_ID_DIRECT_ON_SERVER
            }

            EAutoIdentOnServerProductStep.START_DIGITAL_SIGNING -> {
                if (launcher == null) {
                    finishHandler.finishWithFailure("No Fragment present", EProductPluginErrors.PLUGIN_START_FAILED)
                    return
                }
                // The !! operators require mobileAppSdk and verifyActionIdResult to be set before
                // this step, or a NullPointerException is thrown.
                val plugin = DigitalSigningPlugin()
                plugin.startPlugin(
                    viewModel.mobileAppSdk!!, viewModel.verifyActionIdResult!!,
                    activity, launcher!!, viewModel.customTheme
                )
            }
            EAutoIdentOnServerProductStep.LOAD_DIGITAL_SIGNING -> {
                viewModel.currentView = AvailableView.PROGRESS
                // A 500 ms delay on the main looper keeps the progress view visible before the
                // plugin opens. START_DIGITAL_SIGNING must be stored before the launch, because
                // pluginLaunchCallbackHandling picks the result handler by the current step.
                Handler(Looper.getMainLooper()).postDelayed({
                    viewModel.productStep = EAutoIdentOnServerProductStep.START_DIGITAL_SIGNING
                    handleCurrentStep(null)
                }, 500)
            }

            EAutoIdentOnServerProductStep.LOAD_IDENT_SCAN -> {
                viewModel.currentView = AvailableView.PROGRESS
                // use delay to show progress indicator for a certain time
                Handler(Looper.getMainLooper()).postDelayed({
                    // Like LOAD_DIGITAL_SIGNING, this stores START_IDENT_SCAN before launching, so
                    // the returning result is routed to identScanLauncherResultCallback.
                    viewModel.productStep =
                        EAutoIdentOnServerProductStep.START_IDENT_SCAN
                    handleCurrentStep(null)
                }, 500)
            }

            // handleUserAction dereferences verifyActionIdResult with !!, so VERIFY_ACTION_ID or a
            // caller must have stored it first.
            EAutoIdentOnServerProductStep.EVALUATE_STATES -> handleUserAction()

            EAutoIdentOnServerProductStep.GET_INTERNAL_CONFIGURATION -> {
                viewModel.currentView = AvailableView.PROGRESS
                getInternalConfiguration()
            }

            EAutoIdentOnServerProductStep.SHOW_E_CHECK -> {
                viewModel.currentView = AvailableView.E_CHECK
            }
            EAutoIdentOnServerProductStep.SHOW_START_E_CHECK -> {
                viewModel.currentView = AvailableView.START_E_CHECK
            }

            EAutoIdentOnServerProductStep.GET_USER_ACTION_STATUS -> {
                viewModel.currentView = AvailableView.PROGRESS
                // Passes the view model field explicitly, because getUserActionStatus takes it as
                // a parameter.
                getUserActionStatus(viewModel)
            }

            else -> {
            }
        }
    }

    /**
     * Chooses the next step from the server status stored in verifyActionIdResult. The checks run
     * in this order: e-check, then finished, then legal-confirmed or pending. For example,
     * identState not ECHECK_PENDING, not finished, and states {AVS, LEGAL_CONFIRMED, SELF_IDENT}
     * reach the third branch and end at SHOW_START_AVS. States {LEGAL_CONFIRMED} alone fail the
     * next gate and finish with NOT_ALLOWED.
     */
    private fun handleUserAction() {
        val verifyActionIdResult = viewModel.verifyActionIdResult!!
        val status = verifyActionIdResult.userAction.userActionStatus
        // E-check is checked first, so it wins even over a finished ident. It needs the internal
        // configuration before its start screen.
        if (status.identState == EUserActionIdentState.ECHECK_PENDING
            || status.userActionStates.contains(EUserActionState.ECHECK)
        ) {
            viewModel.productStep =
                EAutoIdentOnServerProductStep.GET_INTERNAL_CONFIGURATION
            handleCurrentStep(null)
        } else if (status.isIdentFinished) {
            viewModel.productStep = EAutoIdentOnServerProductStep.FINISH_WITH_SUCCESS
            handleCurrentStep(null)
        } else if (status.identState == EUserActionIdentState.AUTO_IDENT_PENDING
            || status.userActionStates.contains(EUserActionState.LEGAL_CONFIRMED)
        ) {
            // Second gate: the action must also carry an ident kind, meaning pending auto ident,
            // AVS, customer ident, or an AUTO_IDENT, ECHECK or EIDENT state.
            if (status.identState == EUserActionIdentState.AUTO_IDENT_PENDING
                || isAvsTransaction(status) || isCustomerIdentTransaction(status)
                || status.userActionStates.contains(EUserActionState.AUTO_IDENT)
                || status.userActionStates.contains(EUserActionState.ECHECK)
                || status.userActionStates.contains(EUserActionState.EIDENT)
            ) {
                // Third gate: only pending auto ident, SELF_IDENT, AVS or customer ident get a
                // start screen here. For example, an action with only LEGAL_CONFIRMED and EIDENT
                // ends with NOT_ALLOWED.
                if (status.identState == EUserActionIdentState.AUTO_IDENT_PENDING
                    || status.userActionStates.contains(EUserActionState.SELF_IDENT)
                    || isAvsTransaction(status) || isCustomerIdentTransaction(status)
                ) {
                    // AVS is tested before customer ident. A status holding both the AVS triple
                    // and the customer-ident triple therefore goes to SHOW_START_AVS.
                    if (isAvsTransaction(status)) {
                        viewModel.productStep =
                            EAutoIdentOnServerProductStep.SHOW_START_AVS
                        handleCurrentStep(null)
                    } else if (isCustomerIdentTransaction(status)) {
                        // For a customer-ident action, a successful QES means nothing is left to
                        // do. Otherwise the sign-ID start screen is shown, and its flow continues
                        // into ident scan and then signing.
                        if (status.qesState === EUserActionQesState.SUCCESSFUL) { // customer is identified and signed
                            viewModel.productStep =
                                EAutoIdentOnServerProductStep.FINISH_WITH_SUCCESS
                            handleCurrentStep(null)
                        } else {
                            viewModel.productStep =
                                EAutoIdentOnServerProductStep.SHOW_START_SIGN_ID
                            handleCurrentStep(null)
                        }
                    } else {
                        // Plain auto ident starts when SELF_IDENT is present, or after a failed
                        // self ident for which a fallback was offered. The "startAutoIdent" text
                        // is only logged.
                        if (status.userActionStates.contains(EUserActionState.SELF_IDENT)) {
                            viewModel.productStep =
                                EAutoIdentOnServerProductStep.SHOW_START_AUTO_IDENT
                            handleCurrentStep("startAutoIdent")
                        } else if (status.userActionStates.contains(
                                EUserActionState.SELF_IDENT_FAILED
                            )
                            && status.userActionStates.contains(
                                EUserActionState.FALLBACK_OFFERED
                            )
                        ) {
                            viewModel.productStep =
                                EAutoIdentOnServerProductStep.SHOW_START_AUTO_IDENT
                            handleCurrentStep("startAutoIdent")
                        } else {
                            // Reached, for example, when identState is AUTO_IDENT_PENDING but none
                            // of the self-ident states listed above are present.
                            finishHandler.finishWithFailure(
                                "wrong action type", EProductPluginErrors.NOT_AUTHENTICATED, false
                            )
                        }
                    }
                } else {
                    finishHandler.finishWithFailure("", EProductPluginErrors.NOT_ALLOWED, false)
                }
            } else {
                finishHandler.finishWithFailure("", EProductPluginErrors.NOT_ALLOWED, false)
            }
        } else {
            // Any other status, including one without LEGAL_CONFIRMED, starts again by fetching
            // the legal terms.
            viewModel.productStep = EAutoIdentOnServerProductStep.GET_LEGAL_TERMS
            handleCurrentStep(null)
        }
    }

    /**
     * Needs verifyActionIdResult to be non-null. The result arrives at
     * getUserActionStatusCompletion through the closure.
     */
    fun getUserActionStatus(viewModel: AutoIdentOnServerViewModel) {
        viewModel.serviceContainer.userActionService().getUserActionStatus(
            viewModel.verifyActionIdResult!!.userAction,
            CurrentStepHandlerGetUserActionStatusClosure(this)
        )
    }

    internal fun getUserActionStatusCompletion(result: AsyncTaskResultGeneric<GetUserActionStatusResult?, EApiResult>) {
        // Success without a payload also goes to handleSdkError. There, SUCCESS throws a
        // RuntimeException instead of finishing.
        if (result.errorResult == EApiResult.SUCCESS && result.result != null) {
            val status = result.result!!.userActionStatus
            // Overwrites the status inside the stored verifyActionIdResult, so handleUserAction
            // and later plugin-result handling read the fresh states.
            viewModel.verifyActionIdResult!!.userAction.userActionStatus = status
            handleUserAction()
        } else {
            handleSdkError(result.errorResult)
        }
    }

    /**
     * All three states must be present; extra states do not matter. A null status counts as not
     * AVS.
     */
    private fun isAvsTransaction(status: UserActionStatus?): Boolean {
        if (status == null) return false
        return status.userActionStates.containsAll(
            listOf(
                EUserActionState.AVS,
                EUserActionState.LEGAL_CONFIRMED,
                EUserActionState.SELF_IDENT
            )
        )
    }

    /**
     * Two state sets qualify: CUSTOMER_IDENT, LEGAL_CONFIRMED and SELF_IDENT; or CUSTOMER_IDENT,
     * LEGAL_CONFIRMED, IDENT_PASSED and SIG. The second set needs no SELF_IDENT.
     */
    private fun isCustomerIdentTransaction(status: UserActionStatus?): Boolean {
        return status != null && (
                status.userActionStates.containsAll(
                    listOf(
                        EUserActionState.CUSTOMER_IDENT,
                        EUserActionState.LEGAL_CONFIRMED,
                        EUserActionState.SELF_IDENT
                    )
                ) || status.userActionStates.containsAll(
                    listOf(
                        EUserActionState.CUSTOMER_IDENT,
                        EUserActionState.LEGAL_CONFIRMED,
                        EUserActionState.IDENT_PASSED,
                        EUserActionState.SIG
                    )
                )
                )
    }

    private fun startIdentScanPlugin() {
        if (launcher == null) {
            finishHandler.finishWithFailure(
                "No Fragment present", EProductPluginErrors.PLUGIN_START_FAILED, false
            )
            return
        }
        // A new plugin instance with an on-server document scanner is created for each launch. The
        // result callback builds its own instance to decode the result.
        val identScanPlugin = IdentScanPlugin(OnServerIdDocumentScanner())
        try {
            identScanPlugin.startPlugin(
                viewModel.mobileAppSdk!!,
                viewModel.verifyActionIdResult!!, activity, launcher!!, viewModel.customTheme
            )
        } catch (e: WebIdMobileAppSdkException) {
            // For example, an exception message "x" gives "Cannot start module plugin
            // IdentScanPlugin: x!". A null message gives "Cannot start module plugin
            // IdentScanPlugin!".
            val message = String.format(
                Locale.US,
                "Cannot start module plugin %s%s",
                IdentScanPlugin::class.java.simpleName,
                if (e.message != null) ": " + e.message else ""
            ) + "!"

            finishHandler.finishWithFailure(
                message,
                EProductPluginErrors.PLUGIN_START_FAILED
            )
        }
    }

    private fun getInternalConfiguration() {
        // Without a stored user action, no call is made and no callback arrives, so the progress
        // view set by the caller stays visible.
        val userAction = viewModel.verifyActionIdResult?.userAction ?: return
        viewModel.serviceContainer.userActionService().getInternalConfiguration(
            userAction,
            CurrentStepHandlerGetInternalConfigurationClosure1x1(this)
        )
    }

    internal fun getInternalConfigurationCompletion(
        result: AsyncTaskResultGeneric<UserActionInternalConfiguration?, EApiResult>
    ) {
        // On success, the configuration is stored before any step that needs it is shown.
        if (result.errorResult == EApiResult.SUCCESS && result.result != null) {
            viewModel.internalConfiguration = result.result
            // E-check pending or an ECHECK state leads to the e-check start screen. NOT_SUPPORTED
            // sends the status back through handleUserAction. Any other identState sets no new
            // step.
            if (viewModel.verifyActionIdResult?.userAction?.
                    userActionStatus?.identState === EUserActionIdentState.ECHECK_PENDING
                || viewModel.verifyActionIdResult?.userAction?.
                    userActionStatus?.userActionStates!!.contains(EUserActionState.ECHECK)
            ) {
                viewModel.productStep = EAutoIdentOnServerProductStep.SHOW_START_E_CHECK
                handleCurrentStep(null)
            } else if (viewModel.verifyActionIdResult?.userAction?.
                    userActionStatus?.identState === EUserActionIdentState.NOT_SUPPORTED
            ) {
                handleUserAction()
            }
        } else {
            handleSdkError(result.errorResult)
        }
    }


    /**
     * The step stored before the launch decides which plugin's result this is. For any other step,
     * the result is ignored.
     */
    fun pluginLaunchCallbackHandling(activityResult: ActivityResult) {
        val step = viewModel.productStep
        when (step) {
            EAutoIdentOnServerProductStep.START_IDENT_SCAN -> {
                identScanLauncherResultCallback(activityResult)
            }

            EAutoIdentOnServerProductStep.START_DIGITAL_SIGNING -> {
                digitalSigningLauncherResultCallback(activityResult)
            }

            else -> {
            }
        }
    }

    /**
     * Missing intent data is turned into WebIdPluginInterruptedException and reported as
     * PLUGIN_INTERRUPTED. Otherwise, there are three outcomes: no error continues to
     * FINISH_WITH_SUCCESS, a generic error is mapped by valueOf, and a specific error goes to
     * handleDigitalSigningError.
     */
    private fun digitalSigningLauncherResultCallback(activityResult: ActivityResult) {
        try {
            val digitalSigningPlugin = DigitalSigningPlugin()
            val result =
                digitalSigningPlugin.getPluginResult<EDigitalSigningFailReasons>(activityResult.data ?: throw WebIdPluginInterruptedException(), activityResult.resultCode)
            val info = result.info
            val errorResult = result.error
            if (errorResult == null) {
                if (info != null) {
                    val message = String.format(
                        Locale.US,
                        "Success %s",
                        info
                    )
                }
                // Success continues through handleCurrentStep(null), so finishWithSuccess receives
                // a null message rather than the info text.
                viewModel.productStep = EAutoIdentOnServerProductStep.FINISH_WITH_SUCCESS
                handleCurrentStep(null)
            } else if (errorResult.genericResult != null) {
                val genericError = errorResult.genericResult
                val productError: EProductPluginErrors
                try {
                    // The generic value is looked up with EProductPluginErrors.valueOf. If the
                    // lookup throws IllegalArgumentException, the catch below reports UNKNOWN with
                    // a "Missing mapping" message.
                    productError = EProductPluginErrors.valueOf(genericError!!.value)!!
                    finishHandler.finishWithFailure(info, productError)
                } catch (e: IllegalArgumentException) {
                    // developer has not mapped generic error correctly
                    val message = String.format(
                        Locale.US,
                        "Missing mapping for %s.valueOf(%s)!",
                        EProductPluginErrors::class.java.simpleName,
                        genericError!!.value
                    )
                    finishHandler.finishWithFailure(message, EProductPluginErrors.UNKNOWN)
                }
            } else {
                try {
                    // The specific result is cast to the signing fail reasons. Its additionalInfo
                    // is passed as context only when it is a String; otherwise the context is
                    // null.
                    val artifactError =
                        errorResult.specificResult!! as EDigitalSigningFailReasons
                    handleDigitalSigningError(
                        artifactError,
                        (errorResult.specificResult as EDigitalSigningFailReasons?)?.additionalInfo as? String
                    )
                } catch (e: IllegalArgumentException) {
                    // developer has not mapped artifact error correctly
                    val message = String.format(
                        Locale.US,
                        "Missing mapping for %s.valueOf(%s)!",
                        "EAutoIdentOnServerFailReasons",
                        (errorResult.specificResult as EDigitalSigningFailReasons?)?.value
                    )
                    finishHandler.finishWithFailure(message, EProductPluginErrors.UNKNOWN)
                }
            }
        } catch (e: WebIdPluginInterruptedException) {
            val message = String.format(
                Locale.US,
                "Module plugin %s was interrupted!",
                DigitalSigningPlugin::class.java.simpleName
            )
            finishHandler.finishWithFailure(message, EProductPluginErrors.PLUGIN_INTERRUPTED)
        }
    }

    /**
     * Three signing reasons map to the same-named EAutoIdentOnServerFailReasons constants. The two
     * document-signing reasons and every other reason are reported as UNKNOWN.
     */
    private fun handleDigitalSigningError(
        errorResult: EDigitalSigningFailReasons,
        contextInfo: String?
    ) {
        when (errorResult) {
            EDigitalSigningFailReasons.NOT_ALLOWED_QESSTATE -> {
                finishHandler.finishWithFailure(
                    contextInfo,
                    EAutoIdentOnServerFailReasons.NOT_ALLOWED_QESSTATE
                )
            }

            EDigitalSigningFailReasons.NO_WRITE_PERMISSION_EXTERNAL_STORAGE -> {
                finishHandler.finishWithFailure(
                    contextInfo,
                    EAutoIdentOnServerFailReasons.NO_WRITE_PERMISSION_EXTERNAL_STORAGE
                )
            }

            EDigitalSigningFailReasons.DOCUMENT_SIGNING_NOT_POSSIBLE -> {
                finishHandler.finishWithFailure(contextInfo, EProductPluginErrors.UNKNOWN)
            }

            EDigitalSigningFailReasons.DOCUMENT_SIGNING_SESSION_EXPIRED -> {
                finishHandler.finishWithFailure(contextInfo, EProductPluginErrors.UNKNOWN)
            }
            EDigitalSigningFailReasons.LOAD_UNSIGNED_DOCUMENTS_FAILURE -> {
                finishHandler.finishWithFailure(
                    contextInfo,
                    EAutoIdentOnServerFailReasons.LOAD_UNSIGNED_DOCUMENTS_FAILURE
                )
            }

            else -> finishHandler.finishWithFailure(
                contextInfo,
                EProductPluginErrors.UNKNOWN
            )
        }
    }

    /**
     * Follows the same decoding and error pattern as digitalSigningLauncherResultCallback, with
     * the ident-scan fail reasons.
     */
    private fun identScanLauncherResultCallback(activityResult: ActivityResult) {
        try {
            val identScanPlugin = IdentScanPlugin(OnServerIdDocumentScanner())
            val result =
                identScanPlugin.getPluginResult<EIdentScanFailReasons>(activityResult.data ?: throw WebIdPluginInterruptedException(), activityResult.resultCode)
            val info = result.info
            val error = result.error
            if (error == null) {
                // For example, info "abc" gives "Success abc". A null info gives just "Success".
                val message = if (info != null) {
                    String.format(
                        Locale.US,
                        "Success %s",
                        info
                    )
                } else "Success"

                val verifyActionIdResult = viewModel.verifyActionIdResult
                // A customer-ident action goes on straight to START_DIGITAL_SIGNING, skipping the
                // LOAD delay, so the same ident also produces the signature. Other actions finish
                // here with the success message.
                val mightBeCustomerIdent = verifyActionIdResult?.userAction?.userActionStatus?.
                    userActionStates?.contains(EUserActionState.CUSTOMER_IDENT) ?: false
                if (mightBeCustomerIdent) {
                    viewModel.productStep = EAutoIdentOnServerProductStep.START_DIGITAL_SIGNING
                    handleCurrentStep(null)
                } else {
                    finishHandler.finishWithSuccess(message, true)
                }
            } else {
                if (error.genericResult != null) {
                    val genericError = error.genericResult
                    val productError: EProductPluginErrors
                    try {
                        productError = EProductPluginErrors.valueOf(genericError!!.value)!!
                        finishHandler.finishWithFailure(info, productError)
                    } catch (e: IllegalArgumentException) {
                        // developer has not mapped generic error correctly
                        val message = String.format(
                            Locale.US,
                            "Missing mapping for %s.valueOf(%s)!",
                            EProductPluginErrors::class.java.simpleName,
                            genericError!!.value
                        )
                        finishHandler.finishWithFailure(message, EProductPluginErrors.UNKNOWN)
                    }
                } else {
                    try {
                        val artifactError = error.specificResult!! as EIdentScanFailReasons
                        handleIdentScanError(
                            artifactError,
                            (error.specificResult as EIdentScanFailReasons?)?.additionalInfo as? String
                        )
                    } catch (e: IllegalArgumentException) {
                        // developer has not mapped artifact error correctly
                        val message = String.format(
                            Locale.US,
                            "Missing mapping for %s.valueOf(%s)!",
                            "EAutoIdentOnServerFailReasons",
                            (error.specificResult as EIdentScanFailReasons?)?.value
                        )
                        finishHandler.finishWithFailure(message, EProductPluginErrors.UNKNOWN)
                    }
                }
            }
        } catch (e: WebIdPluginInterruptedException) {
            val message = String.format(
                Locale.US,
                "Module plugin %s was interrupted!",
                IdentScanPlugin::class.java.simpleName
            )
            finishHandler.finishWithFailure(message, EProductPluginErrors.PLUGIN_INTERRUPTED)
        }
    }

    /**
     * Most scan reasons map one-to-one to the same-named EAutoIdentOnServerFailReasons constant.
     * Reasons not listed are reported as UNKNOWN.
     */
    private fun handleIdentScanError(errorResult: EIdentScanFailReasons, contextInfo: String?) {
        when (errorResult) {
            EIdentScanFailReasons.DOCSCAN -> {
                finishHandler.finishWithFailure(
                    contextInfo,
                    EAutoIdentOnServerFailReasons.DOCSCAN
                )
            }

            EIdentScanFailReasons.PORTRAIT -> {
                finishHandler.finishWithFailure(
                    contextInfo,
                    EAutoIdentOnServerFailReasons.PORTRAIT
                )
            }

            EIdentScanFailReasons.UNKNOWN_DOCTYPE -> {
                finishHandler.finishWithFailure(
                    contextInfo,
                    EAutoIdentOnServerFailReasons.UNKNOWN_DOCTYPE
                )
            }

            EIdentScanFailReasons.CAMERA_TECHNICAL -> {
                finishHandler.finishWithFailure(
                    contextInfo,
                    EAutoIdentOnServerFailReasons.CAMERA_TECHNICAL
                )
            }

            EIdentScanFailReasons.NO_CAMERA_INTENT -> {
                finishHandler.finishWithFailure(
                    contextInfo,
                    EAutoIdentOnServerFailReasons.NO_CAMERA_INTENT
                )
            }

            EIdentScanFailReasons.NO_VALID_LICENSE -> {
                finishHandler.finishWithFailure(
                    contextInfo,
                    EAutoIdentOnServerFailReasons.NO_VALID_LICENSE
                )
            }

            EIdentScanFailReasons.SELFIDENT_STATUS -> {
                finishHandler.finishWithFailure(
                    contextInfo,
                    EAutoIdentOnServerFailReasons.SELFIDENT_STATUS
                )
            }
            EIdentScanFailReasons.DOCSCAN_IMAGE_SIZE -> {
                finishHandler.finishWithFailure(
                    contextInfo,
                    EAutoIdentOnServerFailReasons.DOCSCAN_IMAGE_SIZE
                )
            }

            EIdentScanFailReasons.NO_CAMERAX_SUPPORT -> {
                finishHandler.finishWithFailure(
                    contextInfo,
                    EAutoIdentOnServerFailReasons.NO_CAMERAX_SUPPORT
                )
            }

            EIdentScanFailReasons.NO_SELFIDENT_STATUS -> {
                finishHandler.finishWithFailure(
                    contextInfo,
                    EAutoIdentOnServerFailReasons.NO_SELFIDENT_STATUS
                )
            }

            EIdentScanFailReasons.PORTRAIT_IMAGE_SIZE -> {
                finishHandler.finishWithFailure(
                    contextInfo,
                    EAutoIdentOnServerFailReasons.PORTRAIT_IMAGE_SIZE
                )
            }

            EIdentScanFailReasons.NO_CAMERA_PERMISSION -> {
                finishHandler.finishWithFailure(
                    contextInfo,
                    EAutoIdentOnServerFailReasons.NO_CAMERA_PERMISSION
                )
            }

            EIdentScanFailReasons.SWITCHED_TO_VIDEOIDENT -> {
                // Switching to video ident is reported as a product switch, with VIDEO_IDENT in
                // additionalInfo. Enum constants are singletons, so this value stays set on
                // SWITCHED_TO_PRODUCT for every later reader.
                val errorResult = EProductPluginErrors.SWITCHED_TO_PRODUCT
                errorResult.additionalInfo = EProduct.VIDEO_IDENT
                finishHandler.finishWithFailure(contextInfo, errorResult)
            }

            EIdentScanFailReasons.SWITCH_TO_VIDEOIDENT_REJECTED -> {
                finishHandler.finishWithFailure(
                    contextInfo,
                    EAutoIdentOnServerFailReasons.SWITCH_TO_VIDEOIDENT_REJECTED
                )
            }

            EIdentScanFailReasons.PORTRAIT_IMAGE_CREATION_FAILED -> {
                finishHandler.finishWithFailure(
                    contextInfo,
                    EAutoIdentOnServerFailReasons.PORTRAIT_IMAGE_CREATION_FAILED
                )
            }
            EIdentScanFailReasons.PASS_IMAGE_CREATION_FAILED -> {
                finishHandler.finishWithFailure(
                    contextInfo,
                    EAutoIdentOnServerFailReasons.PASS_IMAGE_CREATION_FAILED
                )
            }

            else -> finishHandler.finishWithFailure(contextInfo, EProductPluginErrors.UNKNOWN)
        }
    }

    /**
     * A null mobileAppSdk or a missing user action makes no call, so no callback ever follows.
     */
    private fun getLegalTerms() {
        if (viewModel.mobileAppSdk != null) {
            viewModel.verifyActionIdResult?.userAction?.let {
                viewModel.serviceContainer.userActionService().getLegalTerms(
                    it, CurrentStepHandlerGetLegalTermsClosure1x1x1(this)
                )
            }
        }
    }

    internal fun getLegalTermsCallback(result: AsyncTaskResultGeneric<LegalTerms?, EApiResult>?) {
        // The result itself may be null. A null result sends null to handleSdkError, which ends
        // with UNKNOWN through its else branch.
        if (result?.errorResult == EApiResult.SUCCESS && result.result != null) {
            viewModel.legalTerms = result.result
            viewModel.productStep = EAutoIdentOnServerProductStep.SHOW_CONFIRM_LEGAL_TERMS
            handleCurrentStep("getLegalTerms")
        } else {
            handleSdkError(result?.errorResult)
        }
    }

    private fun confirmLegalTerms() {
        if (viewModel.mobileAppSdk != null) {
            viewModel.verifyActionIdResult?.userAction?.let {
                // Sends the confirmation flags held in viewModel.confirmedLegalTerms for the
                // current user action.
                viewModel.serviceContainer.userActionService()
                    .confirmLegalTerms(
                        it, viewModel.confirmedLegalTerms,
                        CurrentStepHandlerConfirmLegalTermsClosure1x1x1(this)
                    )
            }
        }
    }

    internal fun confirmLegalTermsCallback(result: AsyncTaskResultGeneric<Unit?, EApiResult>?) {
        // Success carries no payload, so only the code is checked. The status is then fetched
        // again, so handleUserAction sees LEGAL_CONFIRMED and moves on from legal terms.
        if (result?.errorResult == EApiResult.SUCCESS) {
            viewModel.productStep = EAutoIdentOnServerProductStep.GET_USER_ACTION_STATUS
            handleCurrentStep("confirmLegalTerms")
        } else {
            handleSdkError(result?.errorResult)
        }
    }

    private fun verifyActionId() {
        if (viewModel.mobileAppSdk != null) {
            // Verifies the user action already stored in verifyActionIdResult, so an earlier
            // result must already exist.
            viewModel.verifyActionIdResult?.userAction?.let {
                viewModel.serviceContainer.userActionService()
                    .verifyActionId(
                        it, getUserActionParams(),
                        CurrentStepHandlerVerifyActionIdClosure1x1x1(this)
                    )
            }
        }
    }

    private fun getUserActionParams(): UserActionParams {
        // Declares a single capability entry for AUTO_IDENT, taken from a new
        // AutoIdentOnServerProductPlugin instance, followed by an empty second list.
        return UserActionParams(
            // create user-action params (capability and product)
            listOf(
                CapabilityByProduct(
                    EProductType.AUTO_IDENT,
                    AutoIdentOnServerProductPlugin().capabilities.toList()
                )
            ), listOf()
        )
    }

    internal fun verifyActionIdCallback(result: AsyncTaskResultGeneric<VerifyActionIdResult?, EApiResult>) {
        if (result.errorResult == EApiResult.SUCCESS) {
            // Replaces the stored result with the verified one before the states are evaluated.
            viewModel.verifyActionIdResult = result.result
            viewModel.productStep = EAutoIdentOnServerProductStep.EVALUATE_STATES
            handleCurrentStep("evaluate steps")
        } else {
            handleSdkError(result.errorResult)
        }
    }

    /**
     * Maps a failed API result to a plugin error, always with the text "AiOsCurrentSteps". Most
     * codes finish through the activity with a null third argument. LEGAL_CONFIRMATION_MISSING and
     * INSUFFICIENT_PRODUCT_CAPABILITIES go through finishHandler instead. A null code or any
     * unlisted code ends as UNKNOWN.
     */
    private fun handleSdkError(result: EApiResult?) {
        when (result) {
            EApiResult.SUCCESS -> {
                // SUCCESS only arrives here when a call reported success but returned no result;
                // this throws instead of finishing the flow.
                throw RuntimeException("received success from api, but no result")
            }

            // Both the not-found and not-valid action id results are reported as
            // USERACTION_NOT_FOUND.
            EApiResult.ACTIONID_NOT_FOUND -> {
                activity.finishWithFailure(
                    "AiOsCurrentSteps",
                    EProductPluginErrors.USERACTION_NOT_FOUND,
                    null
                )
            }

            EApiResult.ACTIONID_NOT_VALID -> {
                activity.finishWithFailure(
                    "AiOsCurrentSteps",
                    EProductPluginErrors.USERACTION_NOT_FOUND,
                    null
                )
            }

            EApiResult.SERVICE_UNAVAILABLE -> {
                activity.finishWithFailure(
                    "AiOsCurrentSteps",
                    EProductPluginErrors.SERVICE_UNAVAILABLE,
                    null
                )
            }

            EApiResult.SESSION_EXPIRED -> {
                activity.finishWithFailure(
                    "AiOsCurrentSteps",
                    EProductPluginErrors.SESSION_EXPIRED,
                    null
                )
            }

            EApiResult.NOT_AUTHENTICATED -> {
                activity.finishWithFailure(
                    "AiOsCurrentSteps",
                    EProductPluginErrors.NOT_AUTHENTICATED,
                    null
                )
            }

            EApiResult.NOT_AUTHORIZED -> {
                activity.finishWithFailure(
                    "AiOsCurrentSteps",
                    EProductPluginErrors.NOT_AUTHORIZED,
                    null
                )
            }

            // I/O failure, illegal argument and failed certificate pinning are all reported as API
            // errors.
            EApiResult.IO_FAILURE -> {
                activity.finishWithFailure(
                    "AiOsCurrentSteps",
                    EProductPluginErrors.API,
                    null
                )
            }

            EApiResult.ILLEGAL_ARGUMENT -> {
                activity.finishWithFailure(
                    "AiOsCurrentSteps",
                    EProductPluginErrors.API,
                    null
                )
            }

            EApiResult.ILLEGAL_STATE -> {
                activity.finishWithFailure(
                    "AiOsCurrentSteps",
                    EProductPluginErrors.NOT_ALLOWED,
                    null
                )
            }

            EApiResult.CERTIFICATE_PINNING_FAILED -> {
                activity.finishWithFailure(
                    "AiOsCurrentSteps",
                    EProductPluginErrors.API,
                    null
                )
            }

            EApiResult.LEGAL_CONFIRMATION_MISSING -> {
                finishHandler.finishWithFailure(
                    "AiOsCurrentSteps",
                    EProductPluginErrors.UNKNOWN
                )
            }

            EApiResult.INSUFFICIENT_PRODUCT_CAPABILITIES -> {
                finishHandler.finishWithFailure(
                    "AiOsCurrentSteps",
                    EProductPluginErrors.NOT_ALLOWED
                )
            }

            else -> {
                activity.finishWithFailure(
                    "AiOsCurrentSteps",
                    EProductPluginErrors.UNKNOWN,
                    null
                )
            }
        }
    }
}

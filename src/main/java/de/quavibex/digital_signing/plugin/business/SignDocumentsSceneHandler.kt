/*
 * Runs the signing step in which a TAN is requested and then verified. A TAN request goes to the
 * user action service, and its completion stores the returned security code in the view model. The
 * later verify call sends the entered TAN together with that stored code. MutableStateFlows tell
 * the UI which buttons are enabled, whether a TAN was requested, and what inline error text to
 * show. Failures lead to inline messages, alerts with a retry, or CurrentStepHandler. A
 * main-looper Handler delays marking the TAN as requested after an automatic request, and going
 * back cancels it.
 */
package de.quavibex.digital_signing.plugin.business

import android.app.Activity
import android.app.Dialog
import android.os.Handler
import android.os.Looper

import de.quavibex.digital_signing.plugin.CurrentStepHandler
import de.quavibex.digital_signing.plugin.DigitalSigningViewModel
import de.quavibex.digital_signing.plugin.EApiResult
import de.quavibex.digital_signing.plugin.EDigitalSigningCurrentStep
import de.quavibex.digital_signing.plugin.PluginAlerts
import de.quavibex.digital_signing.plugin.R
import de.quavibex.mobile_app.sdk.domain.LegalTerm
import de.quavibex.mobile_app.sdk.impl.AsyncTaskResultGeneric
import de.quavibex.mobile_app.sdk.internal.DocumentConfirmSigningResult
import de.quavibex.mobile_app.sdk.internal.DocumentRequestSendSigningTanResult

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The activity supplies strings and alerts, and its destroyed or finishing state is checked before
 * any UI work.
 */
class SignDocumentsSceneHandler(
    private val viewModel: DigitalSigningViewModel,
    private val activity: Activity
    ) {
    var requestTanButtonEnabled = MutableStateFlow(true)
    /**
     * Starts true and is cleared only by the request completion, so it stays true until the first
     * TAN request returns.
     */
    var showSigningTanGenerationInProcess = MutableStateFlow(true)
    var tanRequested = MutableStateFlow(false)
    /**
     * Starts false and is set true by the request completion, by the delayed callback and by send
     * attempts.
     */
    var sendTanButtonEnabled = MutableStateFlow(false)

    val errorMessageVisible = MutableStateFlow(false)
    val errorMessageText = MutableStateFlow("")

    /**
     * Kept so that the pending delayed callback can be removed later; null when no callback is
     * pending.
     */
    private var showRequestTANHandler: Handler? = null

    fun onBack() {
        // Cancelling before navigating stops the delayed callback from changing the flows after
        // the screen is left.
        cancelShowRequestTANHandler()
        CurrentStepHandler.handleCurrentStep(EDigitalSigningCurrentStep.SIGN_DOCUMENTS_BACK_NAVIGATION, TAG + ".back")
    }

    fun getViewModel() = viewModel

    fun isPayIdentOnly(): Boolean {
        // Both conditions are needed: ident-only content must be present and the saved list must
        // be non-null and empty. A null list yields false because of the comparison with true.
        return viewModel.identOnlyDocumentLocalizedContent != null && viewModel.savedUnsignedPdfDocumentList?.isEmpty() == true
    }

    fun getSigningTanMessage(): Int? {
        // The ident-only message takes priority over the external provider message; null means no
        // message resource applies.
        return if(isPayIdentOnly()) {
            R.string.signingtan_identonly_payident_message
        } else if(viewModel.internalConfiguration?.externalMoneyTransferProviderUsed == true) {
            R.string.webid_ds_pay_external_ident_only_sign_message
        } else {
            null
        }
    }

    fun sendTan(tan: String) {
        // Legal terms are checked only in the ident-only case.
        if (isPayIdentOnly() && !allCheckBoxesChecked()) {
            PluginAlerts.showInfoCheckLegalTerms(activity)
        } else {
            doSendTan(tan)
            // This runs as soon as doSendTan returns, which is before the asynchronous
            // verification finishes.
            sendTanButtonEnabled.value = true
        }
    }

    private fun doSendTan(tan: String) {
        errorMessageVisible.value = false
        // An empty TAN shows an alert and makes no service call.
        if (tan.isNotEmpty()) {
            confirmSigning(tan, viewModel.signingTANSecurityCode)
        } else {
            PluginAlerts.showInfoEmptyTAN(activity)
            sendTanButtonEnabled.value = true
        }
    }

    fun onRequestTanButton(calledOnStart: Boolean) {
        requestTanButtonEnabled.value = false
        tanRequested.value = false
        errorMessageVisible.value = false
        // The start flag is passed on as automaticTanRequestInProgress, which decides whether the
        // delayed reveal is scheduled.
        requestSigningTAN(calledOnStart)
    }

    private fun requestSigningTAN(automaticTanRequestInProgress: Boolean) {
        // The code is cleared first, so a failed request leaves an empty code and not an earlier
        // one.
        viewModel.signingTANSecurityCode = ""

        viewModel.getServiceContainer().userActionService.requestSigConfirmTan(
            viewModel.userActionInfo!!, { requestSigningTANCompletion(it, automaticTanRequestInProgress) }, viewModel.digitalSigningSdk!!)
    }

    private fun requestSigningTANCompletion(result: AsyncTaskResultGeneric<DocumentRequestSendSigningTanResult?, EApiResult>,
                                            automaticTanRequestInProgress: Boolean) {
        // These three updates run on success and failure alike.
        sendTanButtonEnabled.value = true
        showSigningTanGenerationInProcess.value = false
        requestTanButtonEnabled.value = true

        // The delay is scheduled before the error check, so it also happens when the request
        // failed.
        if (automaticTanRequestInProgress) {
            showRequestTanAfter(viewModel.getWaitingTimeBeforeShowSigningTanRequest())
        }

        if (result.errorResult != EApiResult.SUCCESS) {
            handleRequestSigningTANErrors(result.errorResult, automaticTanRequestInProgress)
            return
        }

        result.result?.let {
            // A null security code is stored as an empty string.
            viewModel.signingTANSecurityCode = it.securityCode ?: ""
            viewModel.lastUserActionStatus = it.userActionStatus
        }
    }

    private fun handleRequestSigningTANErrors(result: EApiResult, automaticTanRequestInProgress: Boolean) {
        // Once the activity is gone, no alerts are shown and the error goes straight to
        // CurrentStepHandler.
        if (activity.isDestroyed || activity.isFinishing) {
            CurrentStepHandler.handleApiErrors(result, TAG + ".requestSigningTAN")
            return
        }

        when (result) {
            EApiResult.TAN_DELIVERY_498_TOO_MANY_TRIES -> {
                errorMessageVisible.value = true
                errorMessageText.value = activity.getString(R.string.tan_no_tries_left)
            }
            EApiResult.TAN_DELIVERY_FAILED -> {
                errorMessageVisible.value = true
                errorMessageText.value = activity.getString(R.string.tan_tan_delivery_failed)
            }
            // Shows the same text as TAN_DELIVERY_FAILED.
            EApiResult.TAN_DELIVERY_498_FAILED_FATAL -> {
                errorMessageVisible.value = true
                errorMessageText.value = activity.getString(R.string.tan_tan_delivery_failed)
            }
            EApiResult.USER_ACTION_NOT_FINISHED -> {
                PluginAlerts.showUserActionNotFinished(activity)
            }
            EApiResult.IO, EApiResult.IO_500 -> {
                // The retry sends the request again with the same flag. The cancel path always
                // reports IO, even for IO_500.
                PluginAlerts.showNetworkError(activity, {
                    requestSigningTAN(automaticTanRequestInProgress)
                }, {
                    CurrentStepHandler.handleApiErrors(EApiResult.IO, TAG)
                })
            }
            else -> {
                CurrentStepHandler.handleApiErrors(result, "$TAG.requestSigningTAN")
            }
        }
    }

    private fun showRequestTanAfter(waitingMilliseconds: Long) {
        // Each call replaces the stored handler reference. For example, a waiting time of 3000
        // sets tanRequested and enables sending about 3 s later on the main thread.
        showRequestTANHandler = Handler(Looper.getMainLooper())
        showRequestTANHandler?.postDelayed({
            tanRequested.value = true
            sendTanButtonEnabled.value = true
            // After it fires, the callback clears the handler reference.
            cancelShowRequestTANHandler()
        }, waitingMilliseconds)
    }

    private fun cancelShowRequestTANHandler() {
        showRequestTANHandler?.also {
            // A null token removes every pending callback and message of this handler.
            it.removeCallbacksAndMessages(null)
            showRequestTANHandler = null
        }
    }

    private fun allCheckBoxesChecked(): Boolean {
        // Standard and custom terms are merged, and a null list counts as empty.
        val legalTerms = listOf(
            *(viewModel.legalTerms?.standardTermsList?.toTypedArray() ?: emptyArray<LegalTerm>()),
            *(viewModel.legalTerms?.customTermsList?.toTypedArray() ?: emptyArray<LegalTerm>())
        )

        // every mandatory term must be selected
        return legalTerms.all { element -> (element.mandatory && element.selected == true) || !element.mandatory }
    }

    private fun confirmSigning(tan: String, securityCode: String?) {
        // Returns without a progress dialog or service call, while sendTan still re-enables the
        // send button.
        if (activity.isDestroyed || activity.isFinishing) {
            return
        }
        val dialog = PluginAlerts.showProgressVerifyTAN(activity)
        viewModel.getServiceContainer().userActionService.verify(
            tan, securityCode!!, viewModel.userActionInfo!!, { result ->
                dismissDialog(dialog)
                confirmSigningCompletion(result, tan)
            }, viewModel.digitalSigningSdk!!)
    }

    private fun dismissDialog(dialog: Dialog) {
        // The dialog is dismissed only while it is showing and the activity is alive.
        if (dialog.isShowing && !activity.isDestroyed && !activity.isFinishing) {
            dialog.dismiss()
        }
    }

    private fun confirmSigningCompletion(result: AsyncTaskResultGeneric<DocumentConfirmSigningResult?, EApiResult>, tan: String) {
        sendTanButtonEnabled.value = true
        if (result.errorResult != EApiResult.SUCCESS) {
            handleConfirmSigningErrors(result.errorResult, tan)
            return
        }

        result.result?.let {
            // Stores how many open joint user actions the result lists.
            viewModel.pendingJointUserActions = it.openJointUserActions.size
            viewModel.lastUserActionStatus = it.userActionStatus
            // Navigation to the success step happens only when a result object is present.
            CurrentStepHandler.handleCurrentStep(EDigitalSigningCurrentStep.SIGN_DOCUMENTS_SUCCESSFUL, TAG)
        }
    }

    private fun handleConfirmSigningErrors(result: EApiResult, tan: String) {
        when (result) {
            EApiResult.USER_ACTION_NOT_FINISHED -> {
                PluginAlerts.showUserActionNotFinished(activity)
            }
            EApiResult.TAN_INCORRECT -> {
                PluginAlerts.showInvalidTANError(activity, null)
            }
            EApiResult.IO, EApiResult.IO_500 -> {
                PluginAlerts.showNetworkError(activity, {
                    // The retry calls doSendTan with the same TAN and skips the legal-term check
                    // done in sendTan.
                    doSendTan(tan)
                }, {
                    CurrentStepHandler.handleApiErrors(EApiResult.IO, TAG)
                })
            }
            EApiResult.TAN_VERIFY_498_TAN_EXPIRED -> {
                errorMessageVisible.value = true
                // The order TAN string is the format argument of the expired message.
                errorMessageText.value = activity.getString(R.string.tan_expired).format(activity.getString(R.string.sessiontan_order_tan))
            }
            EApiResult.TAN_VERIFY_498_TOO_MANY_TRIES -> {
                errorMessageVisible.value = true
                errorMessageText.value = activity.getString(R.string.tan_no_tries_left)
            }
            EApiResult.TAN_VERIFY_498_NO_TAN_REQUESTED -> {
                errorMessageVisible.value = true
                errorMessageText.value = activity.getString(R.string.tan_no_tan_requested)
            }
            else -> {
                CurrentStepHandler.handleApiErrors(result, "$TAG.confirmSigning")
            }
        }
    }

    companion object {
        /**
         * Used as the source label, sometimes with a suffix such as ".back".
         */
        const val TAG = "signDocuments"
    }
}

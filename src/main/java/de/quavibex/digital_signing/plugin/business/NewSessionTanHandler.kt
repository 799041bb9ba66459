/*
 * Runs the session-TAN step of the signing flow. It requests a TAN, can fill the input from an
 * incoming SMS, verifies the entered TAN, and then moves the flow on or shows errors. The UI
 * observes its state flows for button and input enablement, a progress flag and an inline error
 * text. requestSessionTAN starts the SMS retriever and calls the user-action service, whose
 * callback turns the progress flag off and re-enables the request button. verifySessionTan locks
 * the controls and shows a progress dialog; its callback dismisses the dialog, then routes a
 * success to QES_POSSIBLE or QES_NOT_POSSIBLE and an error to an alert, inline text or
 * CurrentStepHandler.
 */
package de.quavibex.digital_signing.plugin.business

import android.app.Activity
import android.app.Dialog
import android.util.Log

import androidx.compose.ui.text.input.TextFieldValue

import de.quavibex.android_ui_components.components.inputAnimator.InputAnimator
import de.quavibex.digital_signing.plugin.CurrentStepHandler
import de.quavibex.digital_signing.plugin.DigitalSigningViewModel
import de.quavibex.digital_signing.plugin.EApiResult
import de.quavibex.digital_signing.plugin.EDigitalSigningCurrentStep
import de.quavibex.digital_signing.plugin.PluginAlerts
import de.quavibex.digital_signing.plugin.PluginHelper
import de.quavibex.digital_signing.plugin.R
import de.quavibex.mobile_app.sdk.impl.AsyncTaskResultGeneric
import de.quavibex.mobile_app.sdk.internal.DocumentRequestSendSessionTanResult
import de.quavibex.mobile_app.sdk.internal.DocumentVerifySessionTanResult
import de.quavibex.sms_retriever.smsotp.ISMSReceiveListener
import de.quavibex.sms_retriever.smsotp.ISmsOtpSupportService1
import de.quavibex.sms_retriever.smsotp.OtpSupport

import java.util.Locale

import kotlinx.coroutines.flow.MutableStateFlow

class NewSessionTanHandler(
    val viewModel: DigitalSigningViewModel,
    private val activity: Activity
) {
    companion object {
        const val TAG = "newSessionTan"
    }

    /**
     * A new service is created on every requestSessionTAN, so this stays null until the first
     * request; the listener therefore reaches it through ?.
     */
    private var otpService: ISmsOtpSupportService1? = null
    /**
     * The SMS listener writes into this one character step at a time, so observers see partial
     * values before the full code arrives.
     */
    var tan = MutableStateFlow("")
    /**
     * At first only the request button is active; the send button and TAN input stay off until a
     * TAN has been requested.
     */
    val requestTanButtonEnabled = MutableStateFlow(true)
    val sendTanButtonEnabled = MutableStateFlow(false)
    val tanInputEnabled = MutableStateFlow(false)
    val showTanGenerationInProcess = MutableStateFlow(false)
    val errorMessageVisible = MutableStateFlow(false)
    val errorMessageText = MutableStateFlow("")

    /**
     * Reports cancellation under this handler's TAG; none of the local state flows are reset.
     */
    fun close() {
        CurrentStepHandler.handleCurrentStep(EDigitalSigningCurrentStep.CANCELED_BY_USER, TAG)
    }

    /**
     * Request SessionTAN
     */
    fun requestSessionTAN() {
        // The retriever is set up before the request is sent, so an SMS that arrives quickly can
        // still be caught.
        startOtpService()
        // Input and send are enabled at once so a TAN can be typed while the request is pending;
        // the request button stays off until requestSessionTANCompletion runs, which blocks
        // duplicate requests.
        tanInputEnabled.value = true
        showTanGenerationInProcess.value = true
        sendTanButtonEnabled.value = true
        requestTanButtonEnabled.value = false
        errorMessageVisible.value = false

        // Both !! operators throw if userActionInfo or digitalSigningSdk was not set before this
        // step.
        viewModel.getServiceContainer().userActionService.requestSessionTan(
            viewModel.userActionInfo!!, this::requestSessionTANCompletion,
            viewModel.digitalSigningSdk!!
        )
    }

    private fun startOtpService() {
        otpService = OtpSupport.createISmsOtpSupportService1(activity)
        otpService?.setupSmsRetriever(activity, object : ISMSReceiveListener {
            override fun onSMSReceived(sms: String, otp: String) {
                // If no code was extracted, nothing is typed, but the retriever is still reset
                // below.
                if (otp.isNotEmpty()) {
                    Log.d(TAG, "TAN received")
                    // types the received TAN into the input step by step
                    InputAnimator(otp, 100, { value: TextFieldValue ->
                        tan.value = value.text
                    }, null)
                }
                // Resets after every received SMS, whether or not it carried a code.
                otpService?.resetSmsRetriever()
            }

            override fun onTimeOut() {
                otpService?.resetSmsRetriever()
            }
        })
    }

    /**
     * Verify SessionTAN
     *
     * @param tan Session TAN
     */
    fun verifySessionTan(tan: String) {
        // Input and send stay locked while verification runs; they come back on in
        // verifySessionTanCompletion or in the blank-TAN branch.
        sendTanButtonEnabled.value = false
        tanInputEnabled.value = false
        errorMessageVisible.value = false
        if (tan.isNotBlank()) {
            // If the activity is going away, this returns before any request, and the controls
            // stay disabled.
            if (activity.isDestroyed || activity.isFinishing) {
                return
            }
            // The dialog is shown before the call and dismissed in the callback before the result
            // is handled.
            val dialog = PluginAlerts.showProgressVerifyTAN(activity)
            viewModel.getServiceContainer().userActionService.verify(tan, viewModel.userActionInfo!!, {
                dismissDialog(dialog)
                verifySessionTanCompletion(it, tan)
            }, viewModel.digitalSigningSdk!!)
        } else {
            // A blank TAN such as "  " only shows an info alert and turns the controls back on,
            // with no service call.
            PluginAlerts.showInfoEmptyTAN(activity)
            sendTanButtonEnabled.value = true
            tanInputEnabled.value = true
        }
    }

    private fun dismissDialog(dialog: Dialog) {
        // Skips dismissal when the dialog is already hidden or the activity is destroyed or
        // finishing.
        if (dialog.isShowing && !activity.isDestroyed && !activity.isFinishing) {
            dialog.dismiss()
        }
    }

    private fun verifySessionTanCompletion(
        result: AsyncTaskResultGeneric<DocumentVerifySessionTanResult?, EApiResult>,
        tan: String
    ) {
        // The controls are re-enabled before the result is read, so every error path leaves the
        // user able to retry.
        sendTanButtonEnabled.value = true
        tanInputEnabled.value = true
        val data = result.result
        val apiResult = result.errorResult
        // For example, TAN_INCORRECT shows the invalid-TAN alert, and the input stays enabled for
        // another attempt.
        if (apiResult != EApiResult.SUCCESS) {
            handleVerifySessionTANErrors(apiResult, tan)
        } else {
            // On SUCCESS the payload is assumed non-null; the stored status decides which QES step
            // follows.
            viewModel.lastUserActionStatus = data!!.userActionStatus
            if (PluginHelper.isQesPossible(data.userActionStatus)) {
                CurrentStepHandler.handleCurrentStep(EDigitalSigningCurrentStep.QES_POSSIBLE, TAG)
            } else {
                CurrentStepHandler.handleCurrentStep(EDigitalSigningCurrentStep.QES_NOT_POSSIBLE, TAG)
            }
        }
    }

    private fun handleVerifySessionTANErrors(result: EApiResult, tan: String) {
        when (result) {
            // Retry reruns verifySessionTan with the same TAN; the other choice reports IO_500 as
            // plain IO.
            EApiResult.IO,
            EApiResult.IO_500 -> PluginAlerts.showNetworkError(activity, {
                verifySessionTan(tan)
            }) {
                CurrentStepHandler.handleApiErrors(EApiResult.IO, TAG)
            }
            EApiResult.TAN_INCORRECT -> PluginAlerts.showInvalidTANError(activity, null)
            // These 498 cases are shown as inline text on the screen, not as a dialog.
            EApiResult.TAN_VERIFY_498_NO_TAN_REQUESTED -> {
                errorMessageText.value = activity.getString(R.string.tan_no_tan_requested)
                errorMessageVisible.value = true
            }
            EApiResult.TAN_VERIFY_498_TAN_EXPIRED -> {
                // tan_expired is a format string whose placeholder is filled with the
                // sessiontan_order_tan text.
                errorMessageText.value = String.format(
                    Locale.getDefault(), activity.getString(R.string.tan_expired),
                    activity.getString(R.string.sessiontan_order_tan))
                errorMessageVisible.value = true
            }
            EApiResult.TAN_VERIFY_498_TOO_MANY_TRIES -> {
                errorMessageText.value = activity.getString(R.string.tan_no_tries_left)
                errorMessageVisible.value = true
            }
            else -> CurrentStepHandler.handleApiErrors(result, "$TAG.verifySessionTAN")
        }
    }

    /**
     * Runs for every outcome: it clears the progress flag and re-enables the request button before
     * checking the result.
     */
    private fun requestSessionTANCompletion(
        result: AsyncTaskResultGeneric<DocumentRequestSendSessionTanResult?, EApiResult>
    ) {
        showTanGenerationInProcess.value = false
        requestTanButtonEnabled.value = true
        val data = result.result
        val apiResult = result.errorResult

        if (apiResult != EApiResult.SUCCESS) {
            handleRequestSessionTANErrors(apiResult)
        } else {
            // Only the status is stored here; the TAN input was already enabled in
            // requestSessionTAN.
            viewModel.lastUserActionStatus = data!!.userActionStatus
        }
    }

    private fun handleRequestSessionTANErrors(result: EApiResult) {
        when (result) {
            EApiResult.IO,
            EApiResult.IO_500 -> PluginAlerts.showNetworkError(activity, {
                requestSessionTAN()
            }) {
                CurrentStepHandler.handleApiErrors(EApiResult.IO, TAG)
            }
            EApiResult.USER_ACTION_NOT_FINISHED -> PluginAlerts.showUserActionNotFinished(activity)
            EApiResult.TAN_DELIVERY_498_TOO_MANY_TRIES -> {
                errorMessageText.value = activity.getString(R.string.tan_no_tries_left)
                errorMessageVisible.value = true
            }
            // FAILED_FATAL and TAN_DELIVERY_FAILED show the same message text.
            EApiResult.TAN_DELIVERY_498_FAILED_FATAL -> {
                errorMessageText.value = activity.getString(R.string.tan_tan_delivery_failed)
                errorMessageVisible.value = true
            }
            EApiResult.TAN_DELIVERY_FAILED -> {
                errorMessageText.value = activity.getString(R.string.tan_tan_delivery_failed)
                errorMessageVisible.value = true
            }
            else -> CurrentStepHandler.handleApiErrors(result, "$TAG.requestSessionTAN")
        }
    }
}

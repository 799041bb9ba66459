package de.quavibex.ident_scan.plugin.business

import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.util.Log

import androidx.appcompat.view.ContextThemeWrapper

import de.quavibex.android_ui_components.components.inputAnimator.InputAnimator
import de.quavibex.ident_scan.plugin.CurrentStepHandler
import de.quavibex.ident_scan.plugin.EApiResult
import de.quavibex.ident_scan.plugin.ISimpleAction
import de.quavibex.ident_scan.plugin.IdentScanActivity
import de.quavibex.ident_scan.plugin.IdentScanViewModel
import de.quavibex.ident_scan.plugin.R
import de.quavibex.ident_scan.plugin.internal.RequestSendSessionTanResult
import de.quavibex.ident_scan.plugin.internal.VerifySessionTanResult
import de.quavibex.ident_scan.plugin.service.IUserActionService
import de.quavibex.mobile_app.sdk.impl.AsyncTaskResultGeneric
import de.quavibex.plugin_core.EPluginErrors
import de.quavibex.sms_retriever.smsotp.ISMSReceiveListener
import de.quavibex.sms_retriever.smsotp.ISmsOtpSupportService1
import de.quavibex.sms_retriever.smsotp.OtpSupport

import kotlinx.coroutines.flow.MutableStateFlow

class NewSessionTanHandler(val viewModel : IdentScanViewModel, val activity: IdentScanActivity) {

    companion object {
        const val TAG = "newSessionTan"
    }

    private val currentStepHandler: CurrentStepHandler = CurrentStepHandler(activity, viewModel, activity)
    private val userActionService: IUserActionService = viewModel.serviceContainer.userActionService
    private var progressDialog: ProgressDialog? = null
    private var otpService: ISmsOtpSupportService1? = null

    var tan: MutableStateFlow<String> = MutableStateFlow("")

    val requestTanButtonEnabled : MutableStateFlow<Boolean> = MutableStateFlow(true)
    val sendTanButtonEnabled : MutableStateFlow<Boolean> = MutableStateFlow(false)
    val tanInputEnabled : MutableStateFlow<Boolean> = MutableStateFlow(false)
    val showTanGenerationInProcess : MutableStateFlow<Boolean> = MutableStateFlow(false)
    val errorMessage : MutableStateFlow<String> = MutableStateFlow("")
    val showErrorMessage : MutableStateFlow<Boolean> = MutableStateFlow(false)

    fun init() {
        val tanExpired = activity.getString(R.string.sessiontan_tan_expired)
        Log.d("message", tanExpired)
        // Preloads the expired-TAN text with the order-TAN label filled into its format
        // placeholder; it stays hidden until showErrorMessage is set.
        errorMessage.value = String.format(tanExpired, activity.getString(R.string.sessiontan_order_tan)).toString()
    }

    fun onClose() {
        userActionService.cancel()
        // Finishes with CANCELED_BY_USER after cancelling the pending user action on the service.
        activity.finishWithFailure("newSessionTan", EPluginErrors.CANCELED_BY_USER)
    }

    /**
     * requests a session TAN from the backend
     */
    fun requestSessionTAN() {
        // The retriever is started before the backend request so an SMS arriving quickly is not
        // missed.
        startOtpService()
        // Input and send are enabled as soon as the request starts, before the backend confirms
        // delivery.
        tanInputEnabled.value = true
        showTanGenerationInProcess.value = true
        sendTanButtonEnabled.value = true
        requestTanButtonEnabled.value = false
        // The completion runs requestSessionTANCompletion; userActionInfo must already be set or
        // this throws.
        userActionService.requestSendSessionTan(viewModel.userActionInfo!!, ::requestSessionTANCompletion)
    }

    /**
     * Sets up the SMS retriever; a received OTP is animated into the TAN input.
     */
    fun startOtpService() {
        // A new service is created on every request, replacing the previous reference.
        otpService = OtpSupport.createISmsOtpSupportService1(activity)

        otpService?.setupSmsRetriever(activity, object : ISMSReceiveListener {
            override fun onSMSReceived(sms: String, otp: String) {

                // An SMS without an extracted OTP leaves the TAN field untouched; the user must
                // type it.
                if (otp.isNotEmpty()) {

                    Log.d(TAG, "TAN received")

                    // Animates the OTP into the input, writing each intermediate text into tan so
                    // the bound field fills step by step.
                    InputAnimator(
                        otp, 100,
                        { update -> tan.value = update.text },
                        null
                    )
                }

                // Reset after every SMS, even one with an empty OTP, so the retriever can be set
                // up again on the next request.
                otpService?.resetSmsRetriever()
            }

            override fun onTimeOut() {
                otpService?.resetSmsRetriever()
            }
        })
    }

    fun verifySessionTan(tan : String) {

        // Input and send are disabled while a verification is pending so the same TAN is not
        // submitted twice.
        sendTanButtonEnabled.value = false
        tanInputEnabled.value = false

        // if the sessionTan input view is not filled, simply show an info to the user
        if (tan.isBlank()) {
            showInfoEmptyTAN(activity)
            sendTanButtonEnabled.value = true
            tanInputEnabled.value = true
            return
        }

        //show loading progress dialog
        progressDialog = showProgressVerifyTAN(activity)
        // The TAN is passed on to the completion so a network-error retry can resend the same
        // value.
        userActionService.verifySessionTan(viewModel.userActionInfo!!, tan) {
           verifySessionTanCompletion(it, tan)
        }
    }

    private fun verifySessionTanCompletion(result : AsyncTaskResultGeneric<VerifySessionTanResult?, EApiResult>, tan : String) {

        // Re-enabled before the error check, so the user can edit and resend after any failure,
        // including the retry dialog path.
        sendTanButtonEnabled.value = true
        tanInputEnabled.value = true

        // close progress dialog
        closeProgressDialog()

        val session = result.result
        val errorCode = result.errorResult

        // handle errors
        if (errorCode != EApiResult.SUCCESS) {
            handleVerifySessionTANErrors(errorCode, tan)
            return
        }

        // session tan is valid, finish session tan screen and make sure to set the user action status
        viewModel.lastUserActionStatus = session!!.userActionStatus

        // finish session tan screen
        currentStepHandler.getSelfIdentStatus()
    }

    private fun handleVerifySessionTANErrors(errorCode: EApiResult, tan: String) {
        when (errorCode) {

            // invalid tan, inform the customer that the tan was not correct
            EApiResult.TAN_INCORRECT ->
                showInvalidTANError()

            // no tan requested/no request time/request time expired, inform the customer
            // that no new tan is requested and offer a button to request a new one.
            EApiResult.TAN_VERIFY_498_NO_TAN_REQUESTED -> {
                errorMessage.value = activity.getString(R.string.sessiontan_no_tan_requested)
                showErrorMessage.value = true
            }

            // timeout: expired request, inform the customer that a new tan is needed
            EApiResult.TAN_VERIFY_498_TAN_EXPIRED -> {
                errorMessage.value = String.format(
                    activity.getString(R.string.sessiontan_tan_expired), activity.getString(
                        R.string.sessiontan_order_tan
                    )
                )
                showErrorMessage.value = true
            }

            // no tries left, inform the customer that wrong TAN has been entered the maximum
            // number of times, and the process has to be restarted from beginning
            EApiResult.TAN_VERIFY_498_TOO_MANY_TRIES -> {
                errorMessage.value = activity.getString(R.string.sessiontan_no_tries_left)
                showErrorMessage.value = true
            }

            // session could not be found, or network errors, show network error alert
            EApiResult.NOT_AUTHENTICATED, EApiResult.IO_500, EApiResult.IO -> {
                // Retry calls verifySessionTan with the same TAN; cancel ends the step as an IO
                // error.
                showNetworkError({ verifySessionTan(tan) }, { cancelDueNetworkError() })
            }

            // for all other errors, let the current step handler handle it
            else -> currentStepHandler.handleSdkError(errorCode, "newSessionTan.verifySessionTan")
        }
    }


   private fun requestSessionTANCompletion(result: AsyncTaskResultGeneric<RequestSendSessionTanResult?, EApiResult>) {

       // Runs before the error check, so the request button is re-enabled and the progress
       // indicator hidden on both success and failure.
       showTanGenerationInProcess.value = false
       requestTanButtonEnabled.value = true

        val requestedDeliveryTarget = result.result
        val errorCode = result.errorResult

        // handle errors
        if (errorCode != EApiResult.SUCCESS) {
            // The 498 and delivery-failure codes are shown inline and return without touching
            // lastUserActionStatus; every other non-success code goes to
            // handleRequestSessionTANErrors.
            when (result.errorResult) {
                // error code 498 (too many tries), inform the customer that no more tries are allowed
                EApiResult.TAN_DELIVERY_498_TOO_MANY_TRIES -> {
                    errorMessage.value = activity.getString(R.string.sessiontan_no_tries_left)
                    showErrorMessage.value = true
                }
                // tan delivery failed, inform the customer that the sms could not be delivered
                EApiResult.TAN_DELIVERY_FAILED -> {
                    errorMessage.value = activity.getString(R.string.sessiontan_tan_delivery_failed)
                    showErrorMessage.value = true
                }
                // error code 498 (fatal delivery failure), inform the customer that the sms could not be delivered
                EApiResult.TAN_DELIVERY_498_FAILED_FATAL -> {
                    errorMessage.value = activity.getString(R.string.sessiontan_tan_delivery_failed)
                    showErrorMessage.value = true
                }
                // for all other errors, let the current step handler handle it
                else -> handleRequestSessionTANErrors(errorCode)
            }
            return
        }

        // tan was successfully sent to the customer, set the user action status
        viewModel.lastUserActionStatus = requestedDeliveryTarget!!.userActionStatus
    }

    private fun handleRequestSessionTANErrors(errorCode: EApiResult) {
        when (errorCode) {

            // network or server error, offer a retry
            EApiResult.IO_500, EApiResult.IO -> {
                // Retry starts a whole new request, including a fresh SMS retriever.
                showNetworkError({ requestSessionTAN() }, { cancelDueNetworkError() })
            }

            // for all other errors, let the current step handler handle it
            else -> currentStepHandler.handleSdkError(errorCode, "newSessionTan.requestSessionTan")
        }
    }

    /**
     * Not cancelable, so the user must choose retry or cancel; nothing is shown once the activity
     * is finishing.
     */
    private fun showNetworkError(positiveAction : ISimpleAction?,
                                 negativeAction : ISimpleAction?) {

        // don't show dialog when activity is finished
        if (activity.isDestroyed || activity.isFinishing) return

        AlertDialog.Builder(activity, de.quavibex.android_ui_components.R.style.WebId_PluginTheme_AlertDialogTheme)
            .setTitle(R.string.network_error_title)
            .setMessage(R.string.network_error_message)
            .setPositiveButton(R.string.button_retry) { _, _ ->
                positiveAction?.action()
            }.setNegativeButton(R.string.cancel_button) { _, _ ->
                negativeAction?.action()
            }.setCancelable(false)
            .show()
    }

    /**
     * Takes a nullable activity and returns quietly for null, destroyed or finishing activities.
     */
    private fun showInfoEmptyTAN(activity: Activity?) {

        // don't show dialog when activity is finished
        if (activity == null || activity.isDestroyed || activity.isFinishing) return

        AlertDialog.Builder(activity, de.quavibex.android_ui_components.R.style.WebId_PluginTheme_AlertDialogTheme)
            .setTitle(R.string.empty_tan_title)
            .setMessage(R.string.empty_tan_message)
            .setPositiveButton(R.string.ok_button, null)
            .show()
    }

    /**
     * Not cancelable; it stays until closeProgressDialog dismisses it in the verification
     * completion.
     */
    private fun showProgressVerifyTAN(activity: Activity): ProgressDialog {
        val progressDialog = ProgressDialog(
            ContextThemeWrapper(
                activity, de.quavibex.android_ui_components.R.style.WebId_PluginTheme_ProgressDialogTheme
            )
        )
        progressDialog.setTitle(R.string.please_wait)
        progressDialog.setMessage(activity.getString(R.string.tan_verification_dialog_message))
        progressDialog.setCancelable(false)
        progressDialog.show()
        return progressDialog
    }

    private fun closeProgressDialog() {

        // close progress dialog
        if (progressDialog != null && progressDialog!!.isShowing) {

            // don't close dialog when activity is finished
            if (activity.isDestroyed || activity.isFinishing) return

            progressDialog!!.dismiss()
            progressDialog = null
        }
    }

    private fun showInvalidTANError() {

        // don't show dialog when activity is finished
        if (activity.isDestroyed || activity.isFinishing) return

        AlertDialog.Builder(activity, de.quavibex.android_ui_components.R.style.WebId_PluginTheme_AlertDialogTheme)
            .setTitle(R.string.sessiontan_incorrect_headline)
            .setMessage(R.string.sessiontan_incorrect_message)
            .setPositiveButton(R.string.ok_button, null)
            .setCancelable(false)
            .show()
    }

    private fun cancelDueNetworkError() {
        // A cancelled network retry is reported as IO no matter which network code triggered the
        // dialog.
        currentStepHandler.handleSdkError(EApiResult.IO, TAG)
    }
}

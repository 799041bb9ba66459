/*
 * Runs a TAN check for the current user action. The user picks a send option to request a TAN, an
 * SMS listener fills the TAN field when a code arrives, and the entered TAN is then sent for
 * verification, ending the flow in success or leaving it open after an error dialog. The Compose
 * state fields are shared with the UI and are switched at each step. Request and verify go through
 * the view model's user action service and return through requestECheckTanCompletion and
 * verifyECheckTanCompletion. Both calls expect mainViewModel.verifyActionIdResult to be set,
 * because they dereference it with !!.
 */
package de.quavibex.auto_ident_on_server_product_plugin.business

import android.app.AlertDialog
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.input.TextFieldValue
import com.google.android.material.snackbar.Snackbar
import de.quavibex.android_ui_components.components.inputAnimator.InputAnimator
import de.quavibex.auto_ident_on_server_product_plugin.AutoIdentOnServerProductActivity
import de.quavibex.auto_ident_on_server_product_plugin.AutoIdentOnServerViewModel
import de.quavibex.auto_ident_on_server_product_plugin.R
import de.quavibex.auto_ident_on_server_product_plugin.task.EApiResult
import de.quavibex.mobile_app.sdk.domain.VerifyTanResult
import de.quavibex.mobile_app.sdk.impl.AsyncTaskResultGeneric
import de.quavibex.mobile_app.sdk.internal.ETanSendOption
import de.quavibex.plugin_core.EProductPluginErrors
import de.quavibex.sms_retriever.smsotp.ISMSReceiveListener
import de.quavibex.android_ui_components.R as UiComponentsR
import de.quavibex.digital_signing.plugin.R as SigningR

/**
 * Tag passed to the finish handler for both the success outcome and the cancel outcome.
 */
const val E_CHECK_VIEW_TAG = "ECheck";

class ECheckHandler(val activity: AutoIdentOnServerProductActivity,
                    val mainViewModel: AutoIdentOnServerViewModel) {

    /**
     * Remembers the last send option so that the network-error retry in requestECheckTanCompletion
     * asks again with the same option. It stays SMS until the first request.
     */
    private var mTanMode : ETanSendOption = ETanSendOption.SMS;

    val echeck = mainViewModel.internalConfiguration?.eCheck;

    /**
     * The request button starts enabled and the send button starts disabled; send is enabled once
     * a request completes, whatever its result.
     */
    var isRequestButtonEnabled = mutableStateOf(true)
    var isSendButtonEnabled = mutableStateOf(false)

    val tanInput = mutableStateOf(TextFieldValue(""))

    /**
     * Set to true when a TAN is requested and set back to false when an SMS code arrives or the
     * request completes.
     */
    val tanGenerationInProcess = mutableStateOf(false)

    fun onClose() {
        mainViewModel.finishHandler.finishWithFailure(
            E_CHECK_VIEW_TAG, EProductPluginErrors.CANCELED_BY_USER, null)
    }

    /**
     * Disabling the button first blocks repeated taps. Only requestECheckTanCompletion enables it
     * again.
     */
    fun onRequestTanClicked(option: ETanSendOption) {
        isRequestButtonEnabled.value = false
        requestTan(option)
    }

    /**
     * The SMS retriever is stopped before verification starts, so the listener is inactive while
     * the typed TAN is checked.
     */
    fun onSendTanClicked() {
        isSendButtonEnabled.value = false
        activity.stopSMSRetriever()
        doVerifyTan()
    }

    /**
     * The SMS retriever is set up before the request is sent, so it is already listening when the
     * SMS can arrive.
     */
    private fun requestTan(tanMode: ETanSendOption) {
        mTanMode = tanMode
        isSendButtonEnabled.value = false
        tanGenerationInProcess.value = true;
        startSMSRetriever()
        val userActionService = mainViewModel.serviceContainer.userActionService()
        val verifyActionIdResult = mainViewModel.verifyActionIdResult;
        userActionService.requestECheckTan(verifyActionIdResult?.userAction!!,
            this::requestECheckTanCompletion, tanMode);
    }

    /**
     * An empty field makes no server call; instead it re-enables send and shows a hint dialog.
     * Whitespace-only text counts as non-empty and is sent.
     */
    private fun doVerifyTan() {
        val tanValue = tanInput.value.text;
        if (tanValue.isNotEmpty()) {
            verifyECheckTan(tanValue);
        } else {
            isSendButtonEnabled.value = true
            AlertDialog.Builder(
                activity,
                UiComponentsR.style.WebId_PluginTheme_AlertDialogTheme
            )
                .setTitle(R.string.canceled_title)
                .setMessage(R.string.request_tan_no_tan_insert)
                .setPositiveButton(R.string.ok_button, null)
                .setCancelable(true)
                .show()
        }
    }

    /**
     * A non-cancelable loading dialog blocks the screen until the service callback dismisses it,
     * just before the result is handled.
     */
    private fun verifyECheckTan(tanValue: String) {
       val progressDialog = AlertDialog.Builder(
            activity,
            UiComponentsR.style.WebId_PluginTheme_AlertDialogTheme
        )
            .setCancelable(false)
            .setView(R.layout.webid_auto_ident_product_plugin_layout_loading_dialog).create();
        progressDialog.show();

        val sdkService = mainViewModel.serviceContainer.userActionService()
        val verifyActionIdResult = mainViewModel.verifyActionIdResult
        sdkService.verifyECheckTan(
            verifyActionIdResult!!.userAction,
            tanValue,
        ) {
            progressDialog.dismiss()
            verifyECheckTanCompletion(it)
        }
    }

    /**
     * errorResult must be non-null. The send button is re-enabled first for every outcome. Success
     * needs both SUCCESS and a non-null result, so SUCCESS with a null result falls through to the
     * last branch. The IO_FAILURE retry calls doVerifyTan again, which re-reads the current field
     * text.
     */
    internal fun verifyECheckTanCompletion(result: AsyncTaskResultGeneric<VerifyTanResult?, EApiResult>) {
        isSendButtonEnabled.value = true;
        val apiResult = result.errorResult!!;
        if (apiResult == EApiResult.SUCCESS && result.result != null) {
            mainViewModel.finishHandler.finishWithSuccess(E_CHECK_VIEW_TAG, null);
        } else if (apiResult == EApiResult.IO_FAILURE) {
            AlertDialog.Builder(
                activity,
                UiComponentsR.style.WebId_PluginTheme_AlertDialogTheme
            )
                .setTitle(SigningR.string.error_title)
                .setMessage(SigningR.string.network_error_message)
                .setCancelable(true)
                .setPositiveButton(SigningR.string.retry_button) { _, _ ->
                    doVerifyTan();
                }
                .setNegativeButton(SigningR.string.cancel_button, null)
                .show()
        } else if (apiResult == EApiResult.TAN_INCORRECT) {
            AlertDialog.Builder(
                activity,
                UiComponentsR.style.WebId_PluginTheme_AlertDialogTheme
            )
                .setTitle(SigningR.string.error_title)
                .setMessage(SigningR.string.apierror_tan_incorrect)
                .setCancelable(true)
                .setPositiveButton(R.string.ok_button, null)
                .show()
        } else if (apiResult == EApiResult.TAN_ILLEGAL_STATE) {
            AlertDialog.Builder(
                activity,
                UiComponentsR.style.WebId_PluginTheme_AlertDialogTheme
            )
                .setTitle(SigningR.string.error_title)
                .setMessage(R.string.apierror_illegal_state)
                .setCancelable(true)
                .setPositiveButton(R.string.ok_button, null)
                .show()
        } else {
            // Any other code shows the message resource that the EApiResult value carries.
            AlertDialog.Builder(
                activity,
                UiComponentsR.style.WebId_PluginTheme_AlertDialogTheme
            )
                .setTitle(SigningR.string.error_title)
                .setMessage(apiResult.messageID)
                .setPositiveButton(R.string.ok_button, null)
                .show()
        }
    }

    /**
     * A non-empty code is typed into the field by InputAnimator, clears the generation flag and is
     * shown in a snackbar for 6000 ms; an empty code is ignored. On timeout the retriever is
     * reset.
     */
    private fun startSMSRetriever() {
        val smsOtpService = mainViewModel.serviceContainer.getSmsOtpSupportService(activity)
        smsOtpService.setupSmsRetriever(activity, object : ISMSReceiveListener {
            override fun onSMSReceived(sms: String, otp: String) {
                if (otp.isNotEmpty()) {
                    // types the received code into the TAN field step by step
                    InputAnimator(otp, 100, { tanInput.value = it }, { Log.d("smsCode", "SMS code inserted") })
                    tanGenerationInProcess.value = false;
                    showTanSnackbar(otp, 6000)
                }
            }

            override fun onTimeOut() {
                smsOtpService.resetSmsRetriever()
            }
        })
    }

        /**
         * The snackbar is indefinite and a main-looper Handler dismisses it after duration
         * milliseconds; for example, 6000 removes it after about six seconds. If the content view
         * is missing, nothing is shown.
         */
        private fun showTanSnackbar(tan: String, duration: Long) {
            val activityRootView = activity.findViewById<View>(android.R.id.content) ?: return

            val message = activity.getString(R.string.tan_from_sms, tan)

            val snackbar = Snackbar.make(activityRootView, message, Snackbar.LENGTH_INDEFINITE)

            snackbar.setAction("", null)
            snackbar.show()

            Handler(Looper.getMainLooper()).postDelayed({
                snackbar.dismiss()
            }, duration)
        }

    /**
     * errorResult must be non-null. SUCCESS shows nothing, IO_FAILURE offers a retry with
     * mTanMode, and every other code shows its message.
     */
    internal fun requestECheckTanCompletion(result: AsyncTaskResultGeneric<Unit?, EApiResult>) {
        val apiResult = result.errorResult!!;
        when {
            apiResult == EApiResult.SUCCESS -> {
                // no dialog on success
            }
            apiResult == EApiResult.IO_FAILURE -> {
                AlertDialog.Builder(
                    activity,
                    UiComponentsR.style.WebId_PluginTheme_AlertDialogTheme
                )
                    .setTitle(SigningR.string.error_title)
                    .setMessage(SigningR.string.network_error_message)
                    .setCancelable(true)
                    .setPositiveButton(SigningR.string.retry_button) { _, _ ->
                        requestTan(mTanMode);
                    }
                    .setNegativeButton(SigningR.string.cancel_button, null)
                    .show()
            }
            else -> {
                AlertDialog.Builder(
                    activity,
                    UiComponentsR.style.WebId_PluginTheme_AlertDialogTheme
                )
                    .setTitle(SigningR.string.error_title)
                    .setMessage(apiResult.messageID)
                    .setPositiveButton(R.string.ok_button, null)
                    .show()
            }
        }
        // All three flags are reset after any result, so the user can send a TAN or request again
        // even after a failure.
        isSendButtonEnabled.value = true;
        isRequestButtonEnabled.value = true;
        tanGenerationInProcess.value = false;
    }
}

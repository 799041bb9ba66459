/*
 * Runs a TAN confirmation step: the user picks email or SMS delivery, requests a TAN, types it in
 * (or has it filled from an incoming SMS) and submits it for verification. The class holds Compose
 * state (buttonState, tanInput, tanGenerationInProcess) that the UI reads. It calls the user
 * action service asynchronously, and the completion callbacks re-enable buttons and show alert
 * dialogs on failure. Requesting goes through requestTan, which starts the SMS retriever before
 * the network call. Submitting stops the retriever, checks the input and shows a loading dialog
 * until verifyECheckTanCompletion runs. Success finishes the activity, and closing reports a user
 * cancellation.
 */
package de.quavibex.video_ident_product_plugin.business

import android.app.AlertDialog
import android.os.Handler
import android.os.Looper
import android.view.View

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.input.TextFieldValue

import com.google.android.material.snackbar.Snackbar

import de.quavibex.android_ui_components.components.inputAnimator.InputAnimator
import de.quavibex.digital_signing.plugin.R
import de.quavibex.mobile_app.sdk.domain.VerifyTanResult
import de.quavibex.mobile_app.sdk.impl.AsyncTaskResultGeneric
import de.quavibex.mobile_app.sdk.internal.ECheck
import de.quavibex.mobile_app.sdk.internal.ETanSendOption
import de.quavibex.plugin_core.EProductPluginErrors
import de.quavibex.sms_retriever.smsotp.ISMSReceiveListener
import de.quavibex.video_ident_product_plugin.VideoIdentProductActivity
import de.quavibex.video_ident_product_plugin.VideoIdentViewModel
import de.quavibex.video_ident_product_plugin.task.EApiResult

import kotlin.Unit

class ECheckHandler constructor(val activity: VideoIdentProductActivity, val mainViewModel: VideoIdentViewModel) {
    /**
     * Assigned only in verifyECheckTan, so verifyECheckTanCompletion must only run after that
     * method got past its destroyed/finishing check, or reading it throws.
     */
    private lateinit var progressDialog: AlertDialog

    /**
     * Remembered so that the retry button in requestECheckTanCompletion resends through the same
     * channel; it is SMS until the first request.
     */
    private var mTanMode: ETanSendOption = ETanSendOption.SMS

    /**
     * Null when the view model has no internal configuration; then maskedState is null and both
     * check box options are false.
     */
    private val eCheck = mainViewModel.internalConfiguration?.eCheck

    /**
     * Replaced through copy rather than mutated so each change is a new value that Compose
     * observes; only this class can assign it.
     */
    var buttonState by mutableStateOf(ButtonState())
        private set

    val maskedState = eCheck?.let {
        MaskedState(
            userEmailAddressMasked = it.userEmailAddressMasked.toString(),
            userMobilePhoneMasked = it.userMobilePhoneMasked.toString()
        )
    }

    /**
     * Example: a tanSendOption holding only EMAIL gives hasMailOption true and hasMobileOption
     * false.
     */
    var checkBoxState = if (eCheck?.tanSendOption == null) {
        CheckBoxState(hasMailOption = false, hasMobileOption = false)
    } else {
        eCheck.tanSendOption.let {
            CheckBoxState(
                hasMailOption = it.contains(ETanSendOption.EMAIL),
                hasMobileOption = it.contains(ETanSendOption.SMS)
            )
        }
    }

    /**
     * Computed once at construction; it is 1 whenever both options are not present, including when
     * neither is.
     */
    val numOptions = if (checkBoxState.hasMailOption && checkBoxState.hasMobileOption) 2 else 1

    /**
     * Filled by typing or by the SMS listener in startSMSRetriever, and read by doVerifyTan on
     * submit.
     */
    val tanInput = mutableStateOf(TextFieldValue(""))

    /**
     * Set true in requestTan and cleared by the request completion or by an SMS carrying a
     * non-empty OTP, whichever comes first.
     */
    val tanGenerationInProcess = mutableStateOf(false)

    /**
     * Reports the step as canceled by the user under the "ECheck" label, with no extra data.
     */
    fun onClose() {
        mainViewModel.finishHandler.finishWithFailure(
            "ECheck",
            EProductPluginErrors.CANCELED_BY_USER,
            null
        )
    }

    /**
     * The request button stays disabled until requestECheckTanCompletion re-enables it, so
     * repeated taps cannot start overlapping requests.
     */
    fun onRequestTanClicked(option: ETanSendOption) {
        buttonState = buttonState.copy(isRequestButtonEnabled = false)
        this.requestTan(option)
    }

    /**
     * Stopping the retriever first keeps a late SMS from replacing the TAN that is being
     * submitted.
     */
    fun onSendTanClicked() {
        buttonState = buttonState.copy(isSendButtonEnabled = false)
        activity.stopSMSRetriever()
        doVerifyTan()
    }

    private fun requestTan(tanMode: ETanSendOption) {
        this.mTanMode = tanMode
        buttonState = buttonState.copy(isSendButtonEnabled = false)
        // The retriever is started before the request is sent, so an SMS that arrives quickly is
        // still caught.
        this.startSMSRetriever()
        tanGenerationInProcess.value = true
        // Requires minimalViewModel to be set; the !! throws otherwise.
        mainViewModel.getServiceContainer().getUserActionService()
            .requestECheckTan(mainViewModel.minimalViewModel!!.verifyActionIdResult.userAction, this::requestECheckTanCompletion, tanMode)
    }

    /**
     * Any non-success result shows a dialog: IO_FAILURE offers a retry with the remembered mode,
     * other errors show their own messageID. Afterwards both buttons are re-enabled and the
     * in-process flag cleared, for success too.
     */
    internal fun requestECheckTanCompletion(result: AsyncTaskResultGeneric<Unit?, EApiResult>) {
        if (result.errorResult != EApiResult.SUCCESS) {
            if (result.errorResult == EApiResult.IO_FAILURE) {
                // Returning here also skips the button and flag reset below, leaving them as
                // requestTan set them.
                if (activity.isDestroyed || activity.isFinishing) {
                    return
                }
                AlertDialog.Builder(activity, de.quavibex.android_ui_components.R.style.WebId_PluginTheme_AlertDialogTheme)
                    .setTitle(R.string.error_title)
                    .setMessage(R.string.network_error_message)
                    .setCancelable(true)
                    .setPositiveButton(R.string.retry_button) { d, w ->
                        this.requestTan(
                            this.mTanMode
                        )
                    }
                    .setNegativeButton(R.string.cancel_button, null)
                    .show()
            } else {
                if (activity.isDestroyed || activity.isFinishing) {
                    return
                }
                // Relies on errorResult and its messageID being non-null.
                AlertDialog.Builder(activity, de.quavibex.android_ui_components.R.style.WebId_PluginTheme_AlertDialogTheme).setTitle(R.string.error_title)
                    .setMessage(result.errorResult?.messageID!!)
                    .setPositiveButton(de.quavibex.video_ident.R.string.ok_button, null)
                    .show()
            }
        }
        buttonState = buttonState.copy(isSendButtonEnabled = true)
        buttonState = buttonState.copy(isRequestButtonEnabled = true)
        tanGenerationInProcess.value = false
    }

    /**
     * With empty input no request is sent, so the send button is re-enabled here and a notice is
     * shown instead.
     */
    private fun doVerifyTan() {
        val tanStr = tanInput.value.text
        if (tanStr.isNotEmpty()) {
            this.verifyECheckTan(tanStr)
        } else {
            buttonState = buttonState.copy(isSendButtonEnabled = true)
            if (!activity.isDestroyed && !activity.isFinishing) {
                AlertDialog.Builder(activity, de.quavibex.android_ui_components.R.style.WebId_PluginTheme_AlertDialogTheme)
                    .setTitle(de.quavibex.video_ident_product_plugin.R.string.canceled_title)
                    .setMessage(de.quavibex.video_ident_product_plugin.R.string.request_tan_no_tan_insert)
                    .setPositiveButton(de.quavibex.video_ident.R.string.ok_button, null)
                    .setCancelable(true)
                    .show()
            }
        }
    }

    /**
     * The non-cancelable loading dialog blocks input until verifyECheckTanCompletion dismisses it.
     */
    private fun verifyECheckTan(tan: String) {
        if (activity.isDestroyed || activity.isFinishing) {
            return
        }
        val builder = AlertDialog.Builder(activity, de.quavibex.android_ui_components.R.style.WebId_PluginTheme_AlertDialogTheme)
        builder.setCancelable(false)
        builder.setView(de.quavibex.video_ident_product_plugin.R.layout.webid_video_ident_product_plugin_layout_loading_dialog)
        this.progressDialog = builder.create()
        this.progressDialog.show()
        mainViewModel.getServiceContainer().getUserActionService().verifyECheckTan(
            mainViewModel.minimalViewModel!!.verifyActionIdResult.userAction,
            this::verifyECheckTanCompletion,
            tan
        )
    }

    /**
     * Success is checked before the activity state, so finishWithSuccess runs even while
     * finishing. It also needs a non-null result: SUCCESS with a null result falls through to the
     * dialogs, where the last branch shows SUCCESS's own messageID.
     */
    internal fun verifyECheckTanCompletion(result: AsyncTaskResultGeneric<VerifyTanResult?, EApiResult>) {
        if (progressDialog.isShowing && !activity.isDestroyed && !activity.isFinishing) {
            progressDialog.dismiss()
        }
        buttonState = buttonState.copy(isSendButtonEnabled = true)
        when {
            result.errorResult == EApiResult.SUCCESS && result.result != null -> {
                activity.finishWithSuccess("ECheck", null)
            }

            activity.isDestroyed || activity.isFinishing -> {
                return
            }
            else -> when (result.errorResult) {
                // Retry goes through doVerifyTan, so it re-reads tanInput and uses whatever is in
                // the field at that moment.
                EApiResult.IO_FAILURE -> {
                    AlertDialog.Builder(activity, de.quavibex.android_ui_components.R.style.WebId_PluginTheme_AlertDialogTheme)
                        .setTitle(R.string.error_title)
                        .setMessage(R.string.network_error_message)
                        .setCancelable(true)
                        .setPositiveButton(
                            R.string.retry_button
                        ) { d, w -> this.doVerifyTan() }
                        .setNegativeButton(R.string.cancel_button, null)
                        .show()
                }
                EApiResult.TAN_INCORRECT -> {
                    AlertDialog.Builder(activity, de.quavibex.android_ui_components.R.style.WebId_PluginTheme_AlertDialogTheme)
                        .setTitle(R.string.error_title).setMessage(R.string.apierror_tan_incorrect)
                        .setCancelable(true)
                        .setPositiveButton(de.quavibex.video_ident.R.string.ok_button, null)
                        .show()
                }
                EApiResult.TAN_ILLEGAL_STATE -> {
                    AlertDialog.Builder(activity, de.quavibex.android_ui_components.R.style.WebId_PluginTheme_AlertDialogTheme)
                        .setTitle(R.string.error_title).setMessage(de.quavibex.video_ident.R.string.apierror_illegal_state)
                        .setCancelable(true)
                        .setPositiveButton(de.quavibex.video_ident.R.string.ok_button, null)
                        .show()
                }
                else -> {
                    AlertDialog.Builder(activity, de.quavibex.android_ui_components.R.style.WebId_PluginTheme_AlertDialogTheme)
                        .setTitle(R.string.error_title)
                        .setMessage(result.errorResult?.messageID!!)
                        .setPositiveButton(de.quavibex.video_ident.R.string.ok_button, null)
                        .show()
                }
            }
        }
    }

    /**
     * Gets the service on each call. On a non-empty OTP it hands the OTP and 100L to
     * InputAnimator, whose first callback stores the given value in tanInput, then shows the OTP
     * in a snackbar.
     */
    private fun startSMSRetriever() {
        val smsOtpSupportService = mainViewModel.getServiceContainer().getSmsOtpSupportService1(activity)
        smsOtpSupportService.setupSmsRetriever(activity, object : ISMSReceiveListener {
            override fun onSMSReceived(sms: String, otp: String) {
                // An empty OTP is ignored, and tanGenerationInProcess stays as it was.
                if (otp.isNotEmpty()) {
                    InputAnimator(
                        otp,
                        100L,
                        {
                            tanInput.value = it
                        },
                        {
                        }
                    )
                    tanGenerationInProcess.value = false
                    // Shown for 6000 ms through showTANSnackbar's delayed dismiss.
                    showTANSnackbar(otp, 6000L)
                }
            }

            // A timeout only resets the retriever and changes no UI state.
            override fun onTimeOut() {
                smsOtpSupportService.resetSmsRetriever()
            }
        })
    }

    /**
     * Snackbar.LENGTH_INDEFINITE never hides on its own; a delayed post on the main looper
     * dismisses it after duration milliseconds. Nothing is shown if the content view is missing.
     */
    private fun showTANSnackbar(otp: String, duration: Long) {
        activity.findViewById<View>(android.R.id.content)?.let { view ->

            activity.getString(de.quavibex.video_ident.R.string.tan_from_sms, otp).let { tanMessage ->
                val snackbar = Snackbar.make(view, tanMessage, Snackbar.LENGTH_INDEFINITE)
                snackbar.setAction("", null)
                snackbar.show()

                Handler(Looper.getMainLooper()).postDelayed({
                    snackbar.dismiss()
                }, duration)
            }
        }
    }
}

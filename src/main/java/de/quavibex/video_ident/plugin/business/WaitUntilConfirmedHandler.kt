package de.quavibex.video_ident.plugin.business

import android.content.Context
import android.content.DialogInterface

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope

import de.quavibex.mobile_app.sdk.domain.EUserActionIdentState
import de.quavibex.mobile_app.sdk.domain.EUserActionTanState
import de.quavibex.mobile_app.sdk.domain.GetUserActionStatusResult
import de.quavibex.mobile_app.sdk.impl.AsyncTaskResultGeneric
import de.quavibex.mobile_app.sdk.internal.EFirstIdentTanMode
import de.quavibex.plugin_core.EPluginErrors
import de.quavibex.video_ident.R
import de.quavibex.video_ident.plugin.EVideoIdentFailReasons
import de.quavibex.video_ident.plugin.VideoIdentActivity
import de.quavibex.video_ident.plugin.VideoIdentViewModel
import de.quavibex.video_ident.plugin.services.EVIdeoCallNotifications
import de.quavibex.video_ident.plugin.tasks.EApiResult
import de.quavibex.video_ident.plugin.workflow.EVideoIdentSteps

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class WaitUntilConfirmedHandler(
    private val activity: VideoIdentActivity, private val viewModel: VideoIdentViewModel
) {
    private var keepPolling = true

    fun init() {
        // The post-processing notification is shown before polling starts, so it is visible while
        // the final result is awaited.
        viewModel.foregroundBridge.push(
            this.activity,
            EVIdeoCallNotifications.POST_PROCESSING
        )

        startPolling()
    }

    private fun startPolling() {
        // The timeout is measured from here and reset after each retry. Each window lasts
        // pollingTimeUntilTimeoutInMilliseconds, checked once per polling interval.
        var startTimeInMilliseconds = System.currentTimeMillis()

        activity.lifecycleScope.launch(Dispatchers.Main) {
            // keepPolling is read once per pass. The status callback can clear it while the delay
            // is running, and polling then stops after that delay. A request already sent still
            // delivers its callback.
            while (keepPolling) {
                // Check if polling timeout is reached
                if (System.currentTimeMillis() - startTimeInMilliseconds > viewModel.pollingTimeUntilTimeoutInMilliseconds) {
                    // The loop is suspended while the dialog is open, so no status requests are
                    // sent until the user picks a button.
                    val retry = showRetryDialog(activity)
                    // If the user cancels, polling is stopped and the loop ends before any further
                    // status query.
                    if (retry) {
                        // User agreed to retry - reset timer
                        startTimeInMilliseconds = System.currentTimeMillis()
                    } else {
                        // User canceled - finish the polling
                        keepPolling = false
                        viewModel.stepHandler.finishHandler.finishWithFailure(
                            "WaitUntilConfirmedView", EPluginErrors.CANCELED_BY_USER
                        )
                        break
                    }
                }

                // Check the status
                viewModel.serviceContainer.userActionService.getUserActionStatus(viewModel.minimalViewModel!!.verifyActionIdResult.userAction) { onPollingCallback(it) }

                // Polling interval
                delay(viewModel.pollingTimeIntervalInMilliseconds)
            }
        }
    }

    /**
     * Show a dialog to ask the user if there is another try for the given timespan.
     *
     * @param context a [Context].
     *
     * @return true if user wants a retry, false otherwise
     */
    private suspend fun showRetryDialog(context: Context): Boolean {
        val dialog =
            AlertDialog.Builder(context, de.quavibex.android_ui_components.R.style.WebId_PluginTheme_AlertDialogTheme)
                .setTitle(R.string.information_title)
                .setMessage(R.string.getaction_status_polling_timeout_message)
                .create()

        val positiveButtonText = context.getString(R.string.retry_button)
        val negativeButtonText = context.getString(R.string.cancel_button)

        return dialog.await(positiveButtonText, negativeButtonText)
    }

    /**
     * Show dialog and await user actions. Returns a boolean representing the user choice (positive/true or negative/false).
     *
     * @param positiveButtonText positive button text
     * @param negativeButtonText negative button text
     *
     * @return true if positive button clicked, false otherwise
     */
    private suspend fun AlertDialog.await(
        positiveButtonText: String,
        negativeButtonText: String
    ): Boolean {
        // The coroutine resumes on a positive or negative click, and with false if the dialog is
        // canceled by back or an outside tap. Each click resumes it once, and the dialog closes
        // on click without a cancel, so there is no second resume.
        return suspendCoroutine { cont ->
            val listener = { _: DialogInterface, which: Int ->
                when (which) {
                    DialogInterface.BUTTON_POSITIVE -> {
                        cont.resume(true)
                    }
                    DialogInterface.BUTTON_NEGATIVE -> {
                        cont.resume(false)
                    }
                }
            }
            setButton(
                AlertDialog.BUTTON_POSITIVE,
                positiveButtonText,
                DialogInterface.OnClickListener(listener)
            )
            setButton(
                AlertDialog.BUTTON_NEGATIVE,
                negativeButtonText,
                DialogInterface.OnClickListener(listener)
            )
            setOnCancelListener {
                cont.resume(false)
            }
            show()
        }
    }

    private fun onPollingCallback(result: AsyncTaskResultGeneric<GetUserActionStatusResult?, EApiResult>) {
        when {
            // A SUCCESS code with a null result is handled like an error and stops polling. A
            // valid result in any other state keeps polling going.
            result.errorResult == EApiResult.SUCCESS && result.result != null -> {
                result.result!!.let {
                    val isTanVerified =
                        it.userActionStatus.identTanState == EUserActionTanState.SET_AND_VERIFIED
                    val isTanSet =
                        it.userActionStatus.identTanState == EUserActionTanState.SET_AND_UNVERIFIED
                    val isIdentSuccessful =
                        it.userActionStatus.identState == EUserActionIdentState.SUCCESSFUL
                    val isIdentUnsuccessful =
                        it.userActionStatus.identState == EUserActionIdentState.UNSUCCESSFUL

                    // It's only of interest if tanMode equals to tanSkipped if an internal configuration has been made.
                    val isTanSkipped = if(viewModel.internalConfiguration != null) viewModel.internalConfiguration!!.firstIdentTanMode == EFirstIdentTanMode.TAN_SKIPPED else false

                    // Only a TAN that is set but unverified, with no final ident result, counts as
                    // skipped, and only when the internal configuration selects TAN_SKIPPED. A
                    // verified TAN or a final result never redirects to the call start.
                    val tanSkipped = isTanSkipped && !isTanVerified && !isIdentSuccessful && !isIdentUnsuccessful && isTanSet

                    // The ident result is checked before the skipped-TAN case, so a final
                    // SUCCESSFUL or UNSUCCESSFUL state always wins over a redirect to the call
                    // start.
                    if (it.userActionStatus.identState == EUserActionIdentState.SUCCESSFUL) {

                        // Polling is cleared before finishing, so the loop does not query the
                        // status again after the step ends.
                        keepPolling = false

                        viewModel.stepHandler.finishHandler.finishWithSuccess("WaitUntilConfirmedView")

                    } else if (it.userActionStatus.identState == EUserActionIdentState.UNSUCCESSFUL) {

                        keepPolling = false

                        viewModel.stepHandler.finishHandler.finishWithFailure(
                            "WaitUntilConfirmedView", EVideoIdentFailReasons.AGENT_REJECTED
                        )

                    } else if (tanSkipped || it.userActionStatus.identState == EUserActionIdentState.VIDEOCALL_PENDING) {

                        keepPolling = false

                        redirectToStartCallWith(R.string.video_call_info_no_tan_entered)
                    }
                }
            }
            else -> {
                // Polling is stopped before the error is handed on, so no later pass queries the
                // status again after a failure.
                keepPolling = false

                viewModel.stepHandler.handleSdkError(
                    result.errorResult, contextInfo = null
                )
            }
        }
    }

    /**
     * Process [EVideoIdentSteps.SHOW_START_CALL] with a text message to show.
     *
     * @param messageResourceId a string ID which references a string from a strings.xml
     */
    private fun redirectToStartCallWith(messageResourceId: Int) {
        // The step and its message are set before processStep, which reads them to show the
        // start-call screen.
        viewModel.productStep = EVideoIdentSteps.SHOW_START_CALL
        viewModel.startCallAlertMessageResourceId = messageResourceId

        viewModel.stepHandler.processStep()
    }

    /**
     * Finishes the step with [EPluginErrors.CANCELED_BY_USER].
     */
    fun onClose() {
        // This does not clear keepPolling, so the polling loop keeps running until its lifecycle
        // scope ends.
        viewModel.stepHandler.finishHandler.finishWithFailure(
            "WaitUntilConfirmedView", EPluginErrors.CANCELED_BY_USER
        )
    }
}

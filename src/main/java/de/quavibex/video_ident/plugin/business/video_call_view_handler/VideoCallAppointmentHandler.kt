/*
 * Drives appointment booking during a running video call. After a configured waiting threshold it
 * fetches appointment slots for the verified user action, then either reveals a booking button or
 * reopens the slots dialog. It confirms a chosen slot and ends the flow. Fetch and confirm results
 * arrive through userActionService callbacks, and each one updates callViewModel by copy and picks
 * the next step: retry, dialog or failure finish. A single AppointmentsDialog is reused across
 * fetches and cleared when dismissed, and cancelAppointmentHandling undoes any pending timer,
 * request and dialog.
 */
package de.quavibex.video_ident.plugin.business.video_call_view_handler

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Handler
import android.os.Looper

import androidx.compose.runtime.mutableStateOf

import de.quavibex.mobile_app.sdk.domain.UserActionInfo
import de.quavibex.mobile_app.sdk.internal.AppointmentSlot
import de.quavibex.plugin_core.EPluginErrors
import de.quavibex.video_ident.R
import de.quavibex.video_ident.plugin.EVideoIdentFailReasons
import de.quavibex.video_ident.plugin.VideoIdentActivity
import de.quavibex.video_ident.plugin.VideoIdentViewModel
import de.quavibex.video_ident.plugin.dialogs.AppointmentsDialog
import de.quavibex.video_ident.plugin.dialogs.EAppointShowRetryInfo
import de.quavibex.video_ident.plugin.dialogs.IAppointmentDialogAction
import de.quavibex.video_ident.plugin.tasks.EApiResult

import org.webrtc.NetworkMonitor

/**
 * class for handling appointment stuff for callView
 *
 */
class VideoCallAppointmentHandler(
    private val mainViewModel: VideoIdentViewModel,
    private val activity: VideoIdentActivity
) {
    var appointmentsDialog: AppointmentsDialog? = null
        private set
    /**
     * Delay derived from actualWaitingTimeThreshold given in seconds, for example 30 becomes 30000
     * milliseconds.
     */
    private var getAppointmentSlotsAfterMilliseconds: Int = 0
    /**
     * Kept so cancelAppointmentHandling can remove the delayed fetch; the field holds only the
     * most recently created handler and is null after cancelling.
     */
    private var getAppointmentsHandler: Handler? = null
    /**
     * Compose state set to true only when a timer-triggered fetch (retry state NONE) returns at
     * least one slot, and back to false once booking has finished.
     */
    val bookAppointmentButtonVisible = mutableStateOf(false)
    /**
     * Compose state restored to true when the user closes the slots dialog with the negative
     * button.
     */
    val bookAppointmentButtonEnabled = mutableStateOf(true)

    /**
     * Consumed by getAppointmentSlots on retryable errors; with a budget of 2 a fetch is attempted
     * at most three times before it stops without any message.
     */
    private var retriesLeftForGetAppointmentSlots: Int = 2
    /**
     * Value the counter is reset to before each scheduled fetch and after a chosen slot turned out
     * to be unavailable.
     */
    private val appointRetries = 2

    /* schedule fetching of appointment slots based on appointment info */
    fun initAppointmentInfo() {
        // Nothing is scheduled when the configuration or its appointmentInfo is null.
        mainViewModel.internalConfiguration?.appointmentInfo?.let {
            getAppointmentSlotsAfterMilliseconds = it.actualWaitingTimeThreshold * 1000
            getAppointmentSlotsAfter(getAppointmentSlotsAfterMilliseconds)
        }
    }

    /**
     * schedule getAppointment after time in milliseconds
     */
    @Suppress("SameParameterValue")
    private fun getAppointmentSlotsAfter(waitingTimeMillis: Int) {
        // Reset before scheduling so retries used up in an earlier cycle do not carry over.
        retriesLeftForGetAppointmentSlots = appointRetries
        // Posting on the main looper runs the fetch start on the UI thread.
        getAppointmentsHandler = Handler(Looper.getMainLooper())
        getAppointmentsHandler!!.postDelayed({
            // Resetting the retry info to NONE marks this as a first fetch, so a successful result
            // shows the booking button instead of opening the dialog.
            mainViewModel.callViewModel = mainViewModel.callViewModel.copy(
                appointmentRetryInfoState = EAppointShowRetryInfo.NONE
            )
            getAppointmentSlots()
        }, waitingTimeMillis.toLong())

    }

    /**
     * cancel pending handler for getAppointments and current request for appointments
     */
    fun cancelAppointmentHandling() {
        // removeCallbacksAndMessages(null) drops every pending runnable on this handler, including
        // a fetch that has not started yet.
        getAppointmentsHandler?.let {
            it.removeCallbacksAndMessages(null)
            getAppointmentsHandler = null
        }
        mainViewModel.serviceContainer.userActionService.cancel()
        appointmentsDialog?.let {
            // Dismissing is skipped for a destroyed or finishing activity, but the reference is
            // cleared either way, so the next showAppointmentsDialog builds a new dialog.
            if (!activity.isDestroyed && !activity.isFinishing) {
                it.dismiss()
            }
            appointmentsDialog = null
        }
    }

    /**
     * get appointments from backend
     */
    private fun getAppointmentSlots() {
        // Without a verified user action there is nothing to request, so the fetch ends silently.
        @Suppress("SENSELESS_COMPARISON")
        if (mainViewModel.minimalViewModel?.verifyActionIdResult?.userAction == null) {
            return
        }
        val action = mainViewModel.minimalViewModel!!.verifyActionIdResult.userAction
        mainViewModel.serviceContainer.userActionService.getAppointmentSlots(action) { apiResult ->
            var retry = false
            when (apiResult.errorResult) {
                EApiResult.SUCCESS -> {
                    // A successful result with a null payload changes nothing.
                    apiResult.result?.let {
                        mainViewModel.callViewModel = mainViewModel.callViewModel.copy(
                            getUserActionAppointmentSlotsResult = it
                        )
                        // An empty slot list leaves the button hidden and shows no dialog.
                        if (mainViewModel.callViewModel.getUserActionAppointmentSlotsResult!!.appointmentSlots.isNotEmpty()) {
                            // NONE means the fetch came from the scheduled timer; any other state
                            // means it follows a failed booking, so the dialog is reopened
                            // directly.
                            if (mainViewModel.callViewModel.appointmentRetryInfoState == EAppointShowRetryInfo.NONE) {
                                bookAppointmentButtonVisible.value = true
                            } else {
                                showAppointmentsDialog()
                            }
                        }
                    }
                }
                /**
                 * retry is allowed as long as retries are left
                 */
                EApiResult.IO_FAILURE,
                EApiResult.SERVICE_UNAVAILABLE,
                EApiResult.APPOINTMENT_NOT_AVAILABLE -> {
                    // Example: with 2 left, the first failure leaves 1 and retries, the second
                    // leaves 0 and retries, and the third ends handling without a message.
                    if (retriesLeftForGetAppointmentSlots > 0) {
                        retriesLeftForGetAppointmentSlots -= 1
                        retry = true
                    }
                }
                else -> {
                    // NOT_AUTHORIZED ends handling with no dialog; every other unlisted result
                    // shows the illegal-state dialog, which finishes with a technical failure.
                    if (apiResult.errorResult != EApiResult.NOT_AUTHORIZED) {
                        showAppointmentsIllegalStateDialog()
                    }
                }
            }
            // The retry is immediate and recursive, with no delay between attempts.
            if (retry) {
                getAppointmentSlots()
            }
        }
    }

    /**
     * shows dialog with list of appointments, bind to [mainViewModel.callViewModel.getUserActionAppointmentSlotsResult]
     *
     */
    fun showAppointmentsDialog() {
        // An existing dialog is rebound to the new slots instead of being recreated.
        if (appointmentsDialog == null) {
            appointmentsDialog = AppointmentsDialog(activity, mainViewModel.callViewModel.getUserActionAppointmentSlotsResult!!)
        } else {
            appointmentsDialog?.bindAppointmentSlots(activity, mainViewModel.callViewModel.getUserActionAppointmentSlotsResult!!)
        }
        // The current retry state is passed along with the select action, which handles both
        // dialog buttons.
        appointmentsDialog?.showSelectAppointment(actionSelectAppointment, mainViewModel.callViewModel.appointmentRetryInfoState)
    }

    /**
     * callback when getAppointments() causes illegal state error
     *
     */
    private fun showAppointmentsIllegalStateDialog() {
        // When the activity cannot host a dialog, the flow finishes with the technical failure
        // right away.
        if (!activity.isDestroyed && !activity.isFinishing) {
            val builder = AlertDialog.Builder(activity, de.quavibex.android_ui_components.R.style.WebId_PluginTheme_AlertDialogTheme)
            builder.setTitle(R.string.webid_vi_get_appointments_illegal_state_title)
            builder.setMessage(R.string.webid_vi_get_appointments_illegal_state_message)
            // Not cancelable, so the only way out is the OK button, which finishes the step.
            builder.setCancelable(false)
            builder.setPositiveButton(R.string.ok_button) { _: DialogInterface?, _: Int ->
                mainViewModel.stepHandler.finishHandler.finishWithFailure(
                    "getAppointments",
                    EPluginErrors.TECHNICAL
                )
            }
            builder.show()
        } else {
            mainViewModel.stepHandler.finishHandler.finishWithFailure(
                "getAppointments",
                EPluginErrors.TECHNICAL
            )
        }
    }

    /**
     * @see IAppointmentDialogAction
     */
    private val actionSelectAppointment = object : IAppointmentDialogAction {
        override fun execute(positiveButtonPressed: Boolean) {
            // Button presses are ignored once the dialog reference has been cleared.
            appointmentsDialog ?: return
            if (positiveButtonPressed) {
                // Without a selected slot the positive press does nothing; otherwise a wait state
                // is shown while confirmation runs.
                appointmentsDialog!!.getSelectedAppointment_2()?.let {
                    appointmentsDialog?.showWait(null)
                    confirmAppointment(it)
                }
            } else {
                if (!activity.isDestroyed && !activity.isFinishing) {
                    appointmentsDialog?.dismiss()
                }
                // Clearing the reference forces a new dialog on the next show, and the booking
                // button becomes usable again.
                appointmentsDialog = null
                bookAppointmentButtonEnabled.value = true
            }
        }

    }

    /**
     * @see IAppointmentDialogAction
     */
    private val actionConfirmSuccess = object : IAppointmentDialogAction {
        override fun execute(positiveButtonPressed: Boolean) {
            // The dialog reference is cleared only when it could be dismissed; the flow finishes
            // in either case.
            if (appointmentsDialog != null && !activity.isDestroyed && !activity.isFinishing) {
                appointmentsDialog?.dismiss()
                appointmentsDialog = null
            }
            confirmAppointmentFinished()
        }
    }

    /**
     * start appointment confirmation request via backend
     *
     * @param appointmentSlot
     */
    private fun confirmAppointment(appointmentSlot: AppointmentSlot) {
        // Relies on the user action that getAppointmentSlots checked, since confirmation is only
        // reached from a dialog built from its results.
        val action: UserActionInfo = mainViewModel.minimalViewModel!!.verifyActionIdResult.userAction
        mainViewModel.serviceContainer.userActionService.confirmAppointment(
            action,
            appointmentSlot
        ) { result ->
            if (result.errorResult == EApiResult.SUCCESS) {
                confirmAppointmentSuccess()
            } else {
                // ILLEGAL_STATE ends the flow, an unavailable slot triggers a refetch, and any
                // other error offers the same slots again as a technical failure.
                when (result.errorResult) {
                    EApiResult.ILLEGAL_STATE -> showAppointmentsIllegalStateDialog()
                    EApiResult.APPOINTMENT_NOT_AVAILABLE -> confirmAppointmentFailed(false)
                    else -> confirmAppointmentFailed(true)
                }
            }
        }
    }

    /**
     * callback when appointment could be booked
     *
     */
    private fun confirmAppointmentSuccess() {
        /* finish call after booking appointment successful */
        mainViewModel.callViewModel.videoCall?.hangUp()
        // The WebRTC network monitor is stopped right after the hang-up and before the success
        // dialog appears.
        stopWebRtcNetworkMonitor()
        /* show dialog with success and finish via action */
        appointmentsDialog?.showConfirmationSuccess(actionConfirmSuccess)
    }

    /**
     * callback when appointment could not be booked
     *
     * @param isTechnicalFailure technical failure or failure caused by unavailable appointment
     */
    private fun confirmAppointmentFailed(isTechnicalFailure: Boolean) {
        // Technical failures keep the current slots and reopen selection without a new fetch.
        if (isTechnicalFailure) {
            /* show dialog offering retry to book appointment */
            appointmentsDialog?.showSelectAppointment(
                actionSelectAppointment,
                EAppointShowRetryInfo.FAILED_TECHNICAL
            )
        } else {
            /* display dialog showing info regarding unavailable appointment and trigger getAppointments again */
            mainViewModel.callViewModel = mainViewModel.callViewModel.copy(
                appointmentRetryInfoState = EAppointShowRetryInfo.FAILED_APPOINTMENT_NOT_AVAILABLE
            )
            // The refetch gets a full retry budget, and because the state is no longer NONE, a
            // successful refetch reopens the dialog rather than only showing the button.
            retriesLeftForGetAppointmentSlots = appointRetries
            getAppointmentSlots()
        }
    }


    /**
     * call back to finish videoIdent, called after closing the success confirmation dialog
     *
     */
    private fun confirmAppointmentFinished() {
        // A booked appointment ends the identification as a failure with reason APPOINTMENT_MADE
        // and no failure location.
        bookAppointmentButtonVisible.value = false
        mainViewModel.stepHandler.finishHandler.finishWithFailure(
            null,
            EVideoIdentFailReasons.APPOINTMENT_MADE
        )
    }

    private fun stopWebRtcNetworkMonitor() {
        // Uses the WebRTC library's shared NetworkMonitor instance.
        NetworkMonitor.getInstance().stopMonitoring()
    }

}

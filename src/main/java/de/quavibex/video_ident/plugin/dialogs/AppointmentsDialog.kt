/*
 * A dialog that cannot be canceled lets the user pick an appointment slot from a spinner, then
 * switches its content between the select, wait and success layouts. Each show method goes through
 * switchLayout, which inflates the layout again and looks up its views once more. It then attaches
 * the click listeners and the one shared adapter, restores the earlier selection, stores the
 * action and shows the dialog if it is not already showing. Either button click first stops any
 * pending hide of the retry info, then passes the result to the stored action; with no action, it
 * dismisses the dialog instead.
 */
package de.quavibex.video_ident.plugin.dialogs

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView

import de.quavibex.mobile_app.sdk.internal.AppointmentSlot
import de.quavibex.mobile_app.sdk.internal.GetUserActionAppointmentSlotsResult
import de.quavibex.plugin_core.utility.DateUtil
import de.quavibex.video_ident.R

import org.threeten.bp.OffsetDateTime

class AppointmentsDialog(
    activity: Activity,
    getUserActionAppointmentSlotsResult: GetUserActionAppointmentSlotsResult,
) : Dialog(activity) {
    private var buttonPositive: Button? = null
    private var buttonNegative: Button? = null
    private var spinner: Spinner? = null
    /**
     * Built once in bindAppointmentSlots and attached to every newly inflated spinner, so the slot
     * list and its item objects survive layout switches.
     */
    private var adapter: ArrayAdapter<AppointmentSpinnerItem>? = null
    private var retryInfo: TextView? = null   // retry info message view
    private var warningIcon: ImageView?=null  // warning icon shown with the retry info

    /**
     * Created each time the retry info is shown; its pending callbacks are removed on dismiss and
     * on either button click.
     */
    private var retryVisibilityHandler: Handler? = null
    private var retryMessageTechnicalFailure: String = ""
    private var retryMessageAppointmentNotAvailable: String = ""

    /**
     * Replaced by every switchLayout call; when it is null (only showWait accepts null), both
     * buttons dismiss the dialog.
     */
    private var action: IAppointmentDialogAction? = null

    inner class AppointmentSpinnerItem(
        var appointmentSlot: AppointmentSlot
    ) {
        /**
         * ArrayAdapter shows this string as the row text of the spinner.
         */
        override fun toString(): String {
            // Keeps the same instant but moves it to the device's current offset, e.g. 10:00Z
            // becomes 12:00 at +02:00; every slot must have a non-null time here.
            val convertedTime = appointmentSlot.time!!.withOffsetSameInstant(OffsetDateTime.now().offset)
            return DateUtil.convToStringWithNormalizedDay(convertedTime, context = context)
        }
    }
    /**
     * Set only by the positive button when an action is present; switchLayout uses it to select
     * the same item again after a layout change.
     */
    var selectedAppointment: AppointmentSpinnerItem? = null

    init {
        // With this set to false, the back key does not cancel the dialog.
        setCancelable(false)
        bindAppointmentSlots(activity, getUserActionAppointmentSlotsResult)
        retryMessageTechnicalFailure = activity.getString(R.string.appoint_book_failed_technical_message)
        retryMessageAppointmentNotAvailable = activity.getString(R.string.appoint_book_failed_not_avail_message)
    }

    fun bindAppointmentSlots(context: Context,  getUserActionAppointmentSlotsResult: GetUserActionAppointmentSlotsResult) {
        val list = mutableListOf<AppointmentSpinnerItem>()
        // Null slots are skipped, so a list of only nulls gives an empty spinner.
        getUserActionAppointmentSlotsResult.appointmentSlots.forEach{
            if (it != null) {
                list.add(AppointmentSpinnerItem(it))
            }
        }
        adapter =
            ArrayAdapter(context, R.layout.webid_vi_appoint_spinner_style, list)
    }

    /**
     * The isShowing check makes repeated calls do nothing; it also stops a pending hide of the
     * retry info.
     */
    override fun dismiss() {
        if (isShowing) {
            shutdownHandler()
            super.dismiss()
        }
    }

    private val clickButtonPositive = View.OnClickListener {
        shutdownHandler()
        val closure = action
        if (closure != null) {
            if (spinner != null) {
                // Stays null when the spinner has no selected item, e.g. when the list is empty.
                selectedAppointment = spinner!!.selectedItem as? AppointmentSpinnerItem
            }
            // The action decides what happens next; the dialog is not dismissed here.
            closure.execute(true)
        }
        else {
            // only dismiss while the activity is still alive
            if (!activity.isDestroyed && !activity.isFinishing) {
                dismiss()
            }
        }
    }

    private fun shutdownHandler() {
        // A null token removes every callback and message posted to this handler.
        retryVisibilityHandler?.removeCallbacksAndMessages(null)
    }

    private fun setRetryInfoVisibility(visibility: Int) {
        retryInfo?.also {
            it.visibility = visibility
        }
    }

    private fun setWarningIconVisibility(visibility: Int) {
        warningIcon?.also {
            it.visibility = visibility
        }
    }

    private val clickButtonNegative = View.OnClickListener {
        shutdownHandler()
        val closure = action
        if (closure != null) {
            closure.execute(false)
        } else {
            // only dismiss while the activity is still alive
            if (!activity.isDestroyed && !activity.isFinishing) {
                dismiss()
            }
        }
    }

    /**
     * Any mode other than NONE shows the message and warning icon, then hides both after the
     * mode's duration, e.g. 7000 ms for FAILED_TECHNICAL.
     */
    fun showSelectAppointment(action: IAppointmentDialogAction, showMode: EAppointShowRetryInfo) {
        switchLayout(R.layout.webid_vi_appoint_select, action)
        if (showMode == EAppointShowRetryInfo.NONE) {
            setWarningIconVisibility(View.INVISIBLE)
            setRetryInfoVisibility(View.INVISIBLE)
        } else {
            // If the layout has no retryInfo view, nothing is shown and no hide is scheduled.
            if (retryInfo != null) {
                retryInfo!!.text = if (showMode == EAppointShowRetryInfo.FAILED_TECHNICAL) {
                    retryMessageTechnicalFailure
                } else {
                    retryMessageAppointmentNotAvailable
                }
                setWarningIconVisibility(View.VISIBLE)
                setRetryInfoVisibility(View.VISIBLE)
                // Handler() uses the looper of the calling thread, so the delayed hide runs on
                // that thread.
                retryVisibilityHandler = Handler()
                retryVisibilityHandler!!.postDelayed({
                    setWarningIconVisibility(View.INVISIBLE)
                    setRetryInfoVisibility(View.INVISIBLE)
                }, showMode.showMilliseconds.toLong())
            }
        }
    }

    /**
     * The action may be null here; either button then dismisses the dialog.
     */
    fun showWait(action: IAppointmentDialogAction?) {
        switchLayout(R.layout.webid_vi_appoint_wait, action)
    }

    fun showConfirmationSuccess(action: IAppointmentDialogAction) {
        switchLayout(R.layout.webid_vi_appoint_success, action)
    }

    /**
     * Returns the slot of the last item chosen with the positive button, or null.
     */
    fun getSelectedAppointment_2(): AppointmentSlot? {
        return selectedAppointment?.appointmentSlot
    }

    /**
     * Every call inflates the content again, so all view references are looked up once more; views
     * missing from a layout become null and their steps are skipped.
     */
    private fun switchLayout(layoutResourceId: Int, action: IAppointmentDialogAction?) {
        setContentView(layoutResourceId)

        buttonPositive = findViewById(R.id.buttonPositive)
        buttonNegative = findViewById(R.id.buttonNegative)
        spinner = findViewById(R.id.spinner1)
        retryInfo = findViewById(R.id.retryInfo)
        warningIcon = findViewById(R.id.warningIcon)

        buttonPositive?.setOnClickListener(clickButtonPositive)
        buttonNegative?.setOnClickListener(clickButtonNegative)

        spinner?.also {
            it.adapter = adapter
            // getPosition matches by equals, which here is identity, so the same item object from
            // the shared adapter is selected again.
            selectedAppointment?.also { asi ->
                it.setSelection(adapter!!.getPosition(asi)) }
        }
        // The listeners read this field at click time, so they always use the latest action.
        this@AppointmentsDialog.action = action
        // The dialog is shown only on the first switch; later switches only replace the content.
        if (!this@AppointmentsDialog.isShowing) {
            this@AppointmentsDialog.show()
        }
    }
}

/*
 * Backs the document-scan error screen with StateFlows for the message and the retry button.
 * manageRetry reads the error message and retry-after seconds from the view model and sets these
 * flows. When a delay is given, a countdown keeps the button disabled until it ends. The error
 * fields in the view model are then cleared. The remaining methods switch the view model's current
 * view or end the activity.
 */
package de.quavibex.ident_scan.plugin.business

import android.os.CountDownTimer

import de.quavibex.ident_scan.plugin.IdentScanActivity
import de.quavibex.ident_scan.plugin.IdentScanViewModel
import de.quavibex.ident_scan.plugin.R
import de.quavibex.ident_scan.plugin.scenes.AvailableView

import kotlinx.coroutines.flow.MutableStateFlow

class DocScan498ErrorHandler(
    val viewModel: IdentScanViewModel,
    val identScanActivity: IdentScanActivity?,
) {
    var retryDocScanMessage: MutableStateFlow<String?> = MutableStateFlow(null)
    var retryScanButtonVisible: MutableStateFlow<Boolean> = MutableStateFlow(true)
    var retryScanButtonEnabled: MutableStateFlow<Boolean> = MutableStateFlow(true)
    var retryScanButtonCounter: MutableStateFlow<Long?> = MutableStateFlow(0)
    var retryScanButtonCounterActive: MutableStateFlow<Boolean> = MutableStateFlow(false)

    fun manageRetry() {
        // A missing or empty error message shows the generic error text, and the view model's
        // error fields are reset.
        if (viewModel.docScanErrorMessage == null || viewModel.docScanErrorMessage!!.isEmpty()) {
            retryDocScanMessage.value = identScanActivity?.getString(R.string.doc_scan_error_message1)
            viewModel.docScanErrorMessage = ""
            viewModel.docScanErrorRetryAfterSecondsValue = null
            return
        }

        retryDocScanMessage.value = viewModel.retryDocScanMessage
        if (viewModel.docScanErrorRetryAfterSecondsValue != null) {
            retryScanButtonVisible.value = true
            retryScanButtonEnabled.value = false
            // Seconds become milliseconds: a value of 30 gives 30000 ms, and the timer ticks every
            // 1000 ms.
            val duration = (1000 * viewModel.docScanErrorRetryAfterSecondsValue!!).toLong()
            val timer = object: CountDownTimer(duration, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    // The counter holds the milliseconds remaining, not seconds.
                    retryScanButtonCounter.value = millisUntilFinished
                    retryScanButtonCounterActive.value = true
                }

                override fun onFinish() {
                    retryScanButtonCounterActive.value = false
                    retryScanButtonEnabled.value = true
                }
            }
            timer.start()
        } else {
            retryScanButtonVisible.value = false
        }
        // Clearing the fields here means a later call without a new error takes the
        // generic-message branch.
        viewModel.docScanErrorMessage = ""
        viewModel.docScanErrorRetryAfterSecondsValue = null
    }

    fun onRetry() {
        viewModel.currentView = AvailableView.DOC_SCAN
    }

    fun onHelp() {
        viewModel.currentView = AvailableView.DOC_SCAN_TIPS
    }

    fun onCancel() {
        identScanActivity?.finishByUser(TAG, true)
    }

    companion object {
        const val TAG: String = "docScanError"
    }
}

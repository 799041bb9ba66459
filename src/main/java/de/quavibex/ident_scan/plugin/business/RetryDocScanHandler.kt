/*
 * Handles the retry step after a document scan: retry and help switch the view model's current
 * view, while cancel closes the activity.
 */
package de.quavibex.ident_scan.plugin.business

import de.quavibex.ident_scan.plugin.IdentScanActivity
import de.quavibex.ident_scan.plugin.IdentScanViewModel
import de.quavibex.ident_scan.plugin.scenes.AvailableView

class RetryDocScanHandler(val viewModel: IdentScanViewModel, val identScanActivity: IdentScanActivity?) {

    companion object {
        const val TAG = "retryDocScan"
    }

    fun onRetry() {
        viewModel.currentView = AvailableView.DOC_SCAN
    }

    fun onHelp() {
        viewModel.currentView = AvailableView.DOC_SCAN_TIPS
    }

    fun onCancel() {
        // Tags the user cancellation "retryDocScan"; with no activity supplied, nothing happens.
        identScanActivity?.finishByUser("retryDocScan", true)
    }

}

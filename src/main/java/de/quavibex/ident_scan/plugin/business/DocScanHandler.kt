/*
 * Runs the identity-document scan step for an IdentScanActivity and keeps the shared
 * IdentScanViewModel up to date. onInit first makes sure identScanInfo is present, fetching it
 * through the user action service if needed. It then checks the network, may download the scanner
 * database after the user confirms, and finally starts the scanner. The MutableStateFlow fields
 * carry progress, spinner texts and a retry counter that a UI can observe. The class only writes
 * these flows and never reads them back. The scanner reports its outcome through
 * completionHandler, which either moves the view model to another view or ends the activity with a
 * failure reason.
 */
package de.quavibex.ident_scan.plugin.business

import android.app.AlertDialog
import de.quavibex.documentscanner.EDocumentScannerFailReasons
import de.quavibex.documentscanner.EIdDocumentScanError
import de.quavibex.documentscanner.IIdDocumentScanResult
import de.quavibex.documentscanner.IIdDocumentScanner
import de.quavibex.documentscanner.IScanCompletionHandler
import de.quavibex.documentscanner.analytics.IdDocumentAnalyticsEvent
import de.quavibex.ident_scan.plugin.AppPreferences
import de.quavibex.ident_scan.plugin.EApiResult
import de.quavibex.ident_scan.plugin.EIdentScanFailReasons
import de.quavibex.ident_scan.plugin.IdentScanActivity
import de.quavibex.ident_scan.plugin.IdentScanViewModel
import de.quavibex.ident_scan.plugin.NetworkMonitor
import de.quavibex.ident_scan.plugin.R
import de.quavibex.ident_scan.plugin.ScannerResultSingleton
import de.quavibex.ident_scan.plugin.scenes.AvailableView
import de.quavibex.ident_scan.plugin.service.impl.HappyPathServiceContainer
import de.quavibex.mobile_app.sdk.domain.UserActionInfo
import de.quavibex.mobile_app.sdk.impl.AsyncTaskResultGeneric
import de.quavibex.mobile_app.sdk.internal.UserActionInternalConfiguration
import de.quavibex.plugin_core.EPluginErrors
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import de.quavibex.android_ui_components.R as UiR

class DocScanHandler(val viewModel: IdentScanViewModel,
                     val activity: IdentScanActivity?) {

    companion object {
        const val TAG = "docScan"
    }

    /**
     * Download progress, written by the callback that downloadDbIfNeeded passes to the scanner.
     */
    val progress = MutableStateFlow(0)
    /**
     * String resource ids rather than text; startDocumentScanner switches these from the download
     * texts to the splash texts.
     */
    val spinnerMessage = MutableStateFlow(R.string.message_download_progress1)
    val spinnerMessagePart2 = MutableStateFlow(R.string.message_download_progress2)
    val showProgress = MutableStateFlow(false)
    /**
     * Incremented by the Retry buttons of the no-connection and download-failed dialogs; this
     * class never reads it, so any retry depends on whoever observes it.
     */
    val retries = MutableStateFlow(0)

    /**
     * Receives every outcome of idDocumentScanner.start. Success and the retryable errors are
     * turned into a view change, while the other outcomes end the activity.
     */
    private val completionHandler: IScanCompletionHandler = object: IScanCompletionHandler {

        override fun onSucceeded(scanResult: IIdDocumentScanResult) {
            // With no usable activity the view model is left untouched and the result is only
            // parked in ScannerResultSingleton under the key "storeData".
            if (activity == null || activity.isDestroyed) {
                // The activity may be gone by now, so keep the scan result for later
                ScannerResultSingleton.createInstance(scanResult, "storeData")
                return
            }

            // Cleared so that a later start call does not pass an old retry message to the scanner
            // again.
            viewModel.retryDocScanMessage = null // reset retry message
            viewModel.idDocumentScanResult = scanResult
            viewModel.currentView = AvailableView.STORE_PASS
        }

        override fun onFailed(error: String, scanError: EIdDocumentScanError) {
            viewModel.retryDocScanMessage  = null // reset retry message
            // Only UNKNOWN_DOC_TYPE and INTERNAL_TECHNICAL allow a retry. Cancel, camera and
            // image-storing errors end the activity, each with its own reason.
            when (scanError) {
                EIdDocumentScanError.CANCELED_BY_USER -> {
                    if (activity != null) {
                        activity.finishWithFailure("DocScan ${ error ?: "" }", EPluginErrors.CANCELED_BY_USER)
                    }
                }
                EIdDocumentScanError.UNKNOWN_DOC_TYPE,
                EIdDocumentScanError.INTERNAL_TECHNICAL -> {
                    // The user has the option to retry the id-document-scan
                    viewModel.currentView = AvailableView.RETRY_DOC_SCAN
                }
                EIdDocumentScanError.CAMERA_TECHNICAL -> {
                    activity?.finishWithFailure("DocScan ${error ?: ""}", EIdentScanFailReasons.CAMERA_TECHNICAL)
                }
                EIdDocumentScanError.IMAGE_STORING_FAILURE -> {
                    if (activity != null) {
                        activity.finishWithFailure("DocScan ${error ?: ""}", EIdentScanFailReasons.PASS_IMAGE_CREATION_FAILED)
                    }
                }
                else -> {
                    // Any scan error value not listed above raises a RuntimeException instead of a
                    // failure result.
                    throw RuntimeException("Unknown id-document scan error!")
                }
            }
        }

        override fun onInvalidLicense(error: String, idDocumentScanner: IIdDocumentScanner) {
            viewModel.retryDocScanMessage  = null // reset retry message
            // Requires a non-null activity. The database is removed before failing with
            // NO_VALID_LICENSE.
            idDocumentScanner.removeDatabase(activity!!)
            activity.finishWithFailure(error, EIdentScanFailReasons.NO_VALID_LICENSE)
        }

        override fun onIdDocumentAnalyticsCollected(event: IdDocumentAnalyticsEvent) {
            // Requires selfIdentAnalyticsWrapper to be set before the scanner sends analytics.
            viewModel.selfIdentAnalyticsWrapper!!.sendIdDocumentAnalyticsEvent(event)
        }
    }

    suspend fun onInit() {

        // The ident scan info is already known, so initialize the scanner
        if (viewModel.identScanInfo != null || viewModel.serviceContainer is HappyPathServiceContainer) {
            startDocumentScanner()
            return
        }

        // Otherwise first fetch the ident scan info
        val userActionInfo: UserActionInfo? = viewModel.userActionInfo
        // onInit stays suspended until the continuation passed as it is resumed with the task
        // result.
        val getInternalConfigurationTaskResult = suspendCoroutine<AsyncTaskResultGeneric<UserActionInternalConfiguration?, EApiResult>> {
            if (userActionInfo != null) {
                viewModel.serviceContainer.userActionService.let { userActionService ->
                    userActionService.getInternalConfiguration(userActionInfo, DocScanHandlerOnInitResultClosure1x1x1(it))
                }
            }
        }
        getInternalConfigurationCallback(getInternalConfigurationTaskResult)
    }

    private suspend fun getInternalConfigurationCallback(taskResult : AsyncTaskResultGeneric<UserActionInternalConfiguration?, EApiResult>) {
        // Both a SUCCESS status and a non-null result are needed. Anything else ends the activity
        // with an API error.
        if (taskResult.errorResult == EApiResult.SUCCESS && taskResult.result != null) {
            viewModel.identScanInfo = taskResult.result!!.identScanInfo
            startDocumentScanner()
        } else {
            activity?.finishWithFailure(info = null, EPluginErrors.API)
        }
    }

    private suspend fun startDocumentScanner() {

        // Only GOOD_CELLULAR and ETHERNET_OR_WIFI let the flow go on. Any other status shows a
        // retry/cancel dialog, if the activity is still alive, and returns without starting the
        // scanner.
        val networkStatus = NetworkMonitor(activity!!).check()
        if (networkStatus != NetworkMonitor.NetworkStatus.GOOD_CELLULAR &&
            networkStatus != NetworkMonitor.NetworkStatus.ETHERNET_OR_WIFI) {

            if (!activity.isDestroyed && !activity.isFinishing) {
                AlertDialog.Builder(activity, UiR.style.WebId_PluginTheme_AlertDialogTheme)
                    .setTitle(R.string.no_connection_poor)
                    .setMessage(R.string.no_internet_connection)
                    .setPositiveButton(R.string.button_retry) { _, _ ->
                        retries.value++
                    }
                    .setNegativeButton(R.string.cancel_button) { _, _ ->
                        activity.finishWithFailure(info = null, EPluginErrors.CANCELED_BY_USER)
                    }
                    .show()
            }
            return
        }

        // If the view model has no scanner, the method returns without any feedback.
        val scanner = viewModel.idDocumentScanner ?: return
        if (scanner.isDatabaseRequired) {
            // A download is needed when the preferences say no download has completed yet.
            var needDownload = !AppPreferences.getInstance(activity).dbDownloadComplete
            // A database stored for a different app identifier counts as stale. For example, with
            // dbDownloadComplete true but appIdentifier differing from dbAppIdentifier, the
            // database is removed and needDownload becomes true.
            if (AppPreferences.getInstance(activity).appIdentifier != AppPreferences.getInstance(activity).dbAppIdentifier) {
                scanner.removeDatabase(activity)
                needDownload = true
            }
            if (needDownload) {
                spinnerMessage.value = R.string.message_download_progress1
                spinnerMessagePart2.value = R.string.message_download_progress2
                // The progress display is switched on before the user has confirmed the download.
                showProgress.value = true
                showConfirmDialog(scanner)
            } else {
                startDocumentScanner(scanner)
            }

        } else {
            startDocumentScanner(scanner)
        }
    }

    /**
     * Does nothing when the activity is gone or finishing. Otherwise, confirming launches the
     * download closure on Dispatchers.IO, and cancelling ends the activity as CANCELED_BY_USER.
     */
    private suspend fun showConfirmDialog(idDocumentScanner: IIdDocumentScanner) {
        if (activity != null &&
            !activity.isDestroyed &&
            !activity.isFinishing) {
            AlertDialog.Builder(activity, UiR.style.WebId_PluginTheme_AlertDialogTheme)
                .setTitle(R.string.title_confirm_download_dialog)
                .setMessage(R.string.message_confirm_download_dialog)
                .setPositiveButton(R.string.button_download) { _, _ ->
                    CoroutineScope(Dispatchers.IO).launch(
                        block = DocScanHandlerShowConfirmDialogClosure2x1(this@DocScanHandler, idDocumentScanner)
                    )
                }
                .setNegativeButton(R.string.cancel_button) { _, _ ->
                    activity.finishWithFailure(info = null, EPluginErrors.CANCELED_BY_USER)
                }
                .show()
        }
    }

    /**
     * Runs the scanner's database download, publishing each progress position to progress. A null
     * dbError means success.
     */
    suspend fun downloadDbIfNeeded(scanner: IIdDocumentScanner) {
        val dbError = scanner.downloadDatabaseIfNeeded(activity!!) { pos ->
            progress.value = pos
        }
        if (dbError != null) {

            // A dbError that carries an error ends the activity with TECHNICAL. One without an
            // error shows the download-failed dialog, whose Retry only increments retries.
            if (dbError.error != null) {
                activity.finishWithFailure("Database download canceled", EPluginErrors.TECHNICAL)
            } else {
                if (activity.isDestroyed || activity.isFinishing) {
                    return
                }
                AlertDialog.Builder(activity, UiR.style.WebId_PluginTheme_AlertDialogTheme)
                    .setTitle(R.string.title_download_failed_dialog)
                    .setMessage(R.string.message_download_failed_dialog)
                    .setPositiveButton(R.string.button_retry) { _, _ ->
                        retries.value++
                    }
                    .setNegativeButton(R.string.cancel_button) { _, _ ->
                        activity.finishWithFailure(info = null, EPluginErrors.CANCELED_BY_USER)
                    }
                    .show()
            }
        } else {
            // The lifecycle check comes before the preferences are touched, so a finishing
            // activity neither records the download nor starts the scanner.
            if (activity.isDestroyed || activity.isFinishing) {
                return
            }
            val appPreferences = AppPreferences.getInstance(activity.applicationContext)
            // This flag is what startDocumentScanner reads next time to skip the download.
            appPreferences.setDbDownloadComplete(true)
            startDocumentScanner(scanner)
        }
    }

    /**
     * Starts the given scanner. Requires the view model's idDocumentScanner, identScanInfo,
     * userActionInfo, mobileAppSdk and idDocumentScanConfig to be non-null, because of the !!
     * dereferences.
     */
    private fun startDocumentScanner(idDocumentScanner: IIdDocumentScanner) {
        // Replaces the download texts with the splash texts and hides the download progress.
        spinnerMessage.value = R.string.doc_scan_splash_message1
        spinnerMessagePart2.value = R.string.doc_scan_splash_message2
        showProgress.value = false

        viewModel.idDocumentScanner = viewModel.idDocumentScanner

        // Validate if a media of this type is allowed
        val existingError = viewModel.idDocumentScanner!!.validate(
            viewModel.identScanInfo!!,
            viewModel.userActionInfo!!.userActionStatus
        )

        if(existingError != null) {
            // Handle these errors with a custom scanner error
            when (existingError) {
                EDocumentScannerFailReasons.NO_VALID_LICENSE -> activity!!.finishWithFailure(
                    info = "DocScan",
                    reason = EIdentScanFailReasons.NO_VALID_LICENSE
                )
                EDocumentScannerFailReasons.NOT_ALLOWED -> activity!!.finishWithFailure(
                    info = "DocScan",
                    reason = EPluginErrors.NOT_ALLOWED
                )
                else -> {}
            }
        }

        try {
            // Reset before starting. The callback passed to start sets it to the value the scanner
            // reports.
            viewModel.scannerFinished = false
            // The earlier scan result and retry message are handed back to the scanner, so a
            // retried scan receives the state left by the previous attempt.
            idDocumentScanner.start(
                viewModel.mobileAppSdk!!,
                viewModel.userActionInfo!!,
                viewModel.identScanInfo!!,
                viewModel.idDocumentScanConfig!!,
                activity!!,
                completionHandler,
                viewModel.idDocumentScanResult,
                viewModel.customTheme,
                viewModel.retryDocScanMessage,
                {
                    viewModel.scannerFinished = it
                }
            )
        } catch (e: SecurityException) {
            // A SecurityException thrown by start is reported as a missing camera permission.
            activity!!.finishWithFailure(null, EIdentScanFailReasons.NO_CAMERA_PERMISSION)
        }
    }
}

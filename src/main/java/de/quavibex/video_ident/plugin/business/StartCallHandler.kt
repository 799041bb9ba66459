/*
 * Runs the screen shown before a video identification call. It keeps the start button and a snack
 * bar in step with network state, shows a one-time info dialog and a test mode dialog, checks the
 * call info before moving the workflow to the video call step, and asks for camera and audio
 * permissions. Its public mutableStateOf fields are read by the UI and are written only on the
 * main thread. init must run first because it sets connectivityManager and testMode, and onDestroy
 * must run last to unregister the network callback and stop the polling handler.
 */
package de.quavibex.video_ident.plugin.business

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.telephony.TelephonyManager
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.google.accompanist.permissions.MultiplePermissionsState
import de.quavibex.android_ui_components.R as ComponentsR
import de.quavibex.mobile_app.sdk.domain.TestMode
import de.quavibex.mobile_app.sdk.domain.UserActionInfo
import de.quavibex.plugin_core.EPluginErrors
import de.quavibex.video_ident.R
import de.quavibex.video_ident.plugin.EVideoIdentFailReasons
import de.quavibex.video_ident.plugin.QueueTimeLoadingHelper
import de.quavibex.video_ident.plugin.StringResWithFormat
import de.quavibex.video_ident.plugin.VideoIdentActivity
import de.quavibex.video_ident.plugin.VideoIdentViewModel
import de.quavibex.video_ident.plugin.services.EVIdeoCallNotifications
import de.quavibex.video_ident.plugin.tasks.EApiResult
import de.quavibex.video_ident.plugin.workflow.EVideoIdentSteps
import kotlinx.coroutines.launch
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.format.DateTimeFormatter

class StartCallHandler(val activity: VideoIdentActivity, val mainViewModel: VideoIdentViewModel) {

    /**
     * Gates onStartCall. It is set to true when init shows an info dialog with a plain OK button,
     * or when the user answers "no" in the yes/no variant.
     */
    val isCheckboxIdChecked = mutableStateOf(false)
    /**
     * Starts false and is changed only by the network callback and the polling runnable, so the
     * button stays disabled until the first network event arrives.
     */
    val isStartCallButtonEnabled = mutableStateOf(false)
    val isTestButtonVisible = mutableStateOf(false)
    /**
     * Assigned only when the configuration carries a test mode. Reading it in showBottomDialog
     * without that throws UninitializedPropertyAccessException.
     */
    private lateinit var testMode: TestMode
    private var connectivityManager: ConnectivityManager? = null
    val isSnackBarVisible = mutableStateOf(false)
    private var networkCallback: ConnectivityManager.NetworkCallback? = null
    val waitingTimeText = mutableStateOf<StringResWithFormat<out Int?>?>(null)
    val snackBarText = mutableStateOf("")
    /**
     * Bound to the main looper, so posted runnables run on the UI thread. onDestroy clears every
     * pending post at once.
     */
    private val handler = Handler(Looper.getMainLooper())

    fun init() {
        connectivityManager =
            activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        registerConnection(connectivityManager)
        // Needs minimalViewModel to be non-null; the !! makes init throw otherwise.
        if (mainViewModel.minimalViewModel!!.verifyActionIdResult.userActionConfiguration.testMode != null) {
            isTestButtonVisible.value = true
            val testMode =
                mainViewModel.minimalViewModel!!.verifyActionIdResult.userActionConfiguration.testMode!!
            this.testMode = testMode
        }
        mainViewModel.foregroundBridge.push(activity, EVIdeoCallNotifications.CAN_BE_STARTED)
        mainViewModel.startCallAlertMessageResourceId?.let { it ->
            if (activity.isDestroyed || activity.isFinishing) return
            AlertDialog.Builder(
                activity,
                ComponentsR.style.WebId_PluginTheme_AlertDialogTheme
            ).setTitle(R.string.information_title).setMessage(it).setCancelable(false)
                .apply {
                    // The two listed messages turn the dialog into a yes/no question: "yes" tries
                    // the call at once, "no" only ticks the checkbox. Any other message just ticks
                    // the checkbox and offers OK.
                    if (it != R.string.video_call_info_no_tan_entered && it != R.string.video_call_info_call_not_answered) {
                        isCheckboxIdChecked.value = true
                        setPositiveButton(R.string.ok_button) { di, i ->
                        }
                    } else {
                        setPositiveButton(R.string.yes) { di, i ->
                            tryStartCall()
                        }
                        setNegativeButton(R.string.no) { di, i ->
                            isCheckboxIdChecked.value = true
                        }
                    }

                }
                .show()
            // Cleared after showing, so a later init does not show the same dialog again.
            mainViewModel.startCallAlertMessageResourceId = null
        }

        // Only a SUCCESS result is stored. On failure the previous queueWaitingTimeResult value
        // stays, and observeWaitingTimeResult is not triggered.
        mainViewModel.serviceContainer.userActionService.getQueueInformation(mainViewModel.minimalViewModel!!.verifyActionIdResult.userAction){ result ->
            if (result.errorResult == EApiResult.SUCCESS) {
                mainViewModel.queueWaitingTimeResult.value = result.result
            }
        }
    }

    /**
     * The request builder gets no extra settings. With a null manager no callback is registered,
     * and the start button stays disabled.
     */
    private fun registerConnection(connectivityManager: ConnectivityManager?) {
        val networkRequestBuilder = NetworkRequest.Builder()
        if (connectivityManager != null) {
            networkCallback = object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    // Network callbacks arrive off the main thread, so the state writes are posted
                    // with runOnUiThread. A poor mobile link here leaves the button unchanged.
                    if (isConnectedToNetwork() && !isBadConnection()) {
                        activity.runOnUiThread {
                            isStartCallButtonEnabled.value = true
                            isSnackBarVisible.value = false
                        }
                    }
                }

                override fun onLost(network: Network) {
                    // Losing a network does not disable the button directly. It starts the polling
                    // loop, whose first check runs immediately, with no 3000 ms delay.
                    checkAfterTime(3000)
                }
            }
            connectivityManager.registerNetworkCallback(
                networkRequestBuilder.build(),
                networkCallback as ConnectivityManager.NetworkCallback
            )
        }
    }

    /**
     * Runs once right away, then reschedules itself every everyMilliSeconds on the main looper
     * until onDestroy removes it; each onLost starts a further loop.
     */
    private fun checkAfterTime(everyMilliSeconds: Long) {
        handler.post(object : Runnable {
            override fun run() {
                activity.runOnUiThread {
                    // Bad connection is tested before connectivity, so a connected EDGE link shows
                    // the "poor connection" text rather than "no internet".
                    if (isBadConnection()) {
                        showSnackBar(activity.getString(R.string.no_connection_poor))
                        isStartCallButtonEnabled.value = false
                    } else if (!isConnectedToNetwork()) {
                        showSnackBar(activity.getString(R.string.no_internet_connection))
                        isStartCallButtonEnabled.value = false
                    } else {
                        isStartCallButtonEnabled.value = true
                        isSnackBarVisible.value = false
                    }
                }
                // Uses this, the Runnable itself, to keep the loop going whatever the outcome of
                // the check.
                handler.postDelayed(this, everyMilliSeconds)
            }
        })
    }

    private fun isConnectedToNetwork(): Boolean {
        // A null manager or no active network yields false.
        val activeNetwork = connectivityManager?.activeNetworkInfo
        return activeNetwork?.isConnectedOrConnecting == true
    }

    private fun showSnackBar(message: String) {
        snackBarText.value = message
        isSnackBarVisible.value = true
    }

    // Slow 2G-class mobile networks count as a bad connection, Wi-Fi never does.
    private fun isBadConnection(): Boolean {
        var isBadConnection = false
        connectivityManager?.let {
            val activeNetwork = it.activeNetworkInfo
            activeNetwork?.let {
                if (it.type == ConnectivityManager.TYPE_WIFI) {
                    isBadConnection = false
                } else if (it.type == ConnectivityManager.TYPE_MOBILE) {
                    isBadConnection =
                        it.subtype == TelephonyManager.NETWORK_TYPE_GPRS || it.subtype == TelephonyManager.NETWORK_TYPE_EDGE ||
                                it.subtype == TelephonyManager.NETWORK_TYPE_CDMA || it.subtype == TelephonyManager.NETWORK_TYPE_1xRTT ||
                                it.subtype == TelephonyManager.NETWORK_TYPE_IDEN
                }
            }
        }
        return isBadConnection
    }

    /**
     * Shown when start is pressed before the checkbox is ticked. It changes no state.
     */
    private fun showCheckboxDialog() {
        if (activity.isDestroyed || activity.isFinishing) return
        AlertDialog.Builder(activity, ComponentsR.style.WebId_PluginTheme_AlertDialogTheme)
            .setTitle(R.string.start_call_button_message)
            .setMessage(R.string.start_call_checkbox_unchecked_message)
            .setPositiveButton(R.string.ok_button, null).setCancelable(true).show()
    }

    /**
     * Neutral starts the call through the normal checks, while the positive and negative buttons
     * send the tan that skips the call as successful or unsuccessful. Both read testMode, so this
     * is only valid after init found a test mode.
     */
    fun showBottomDialog() {
        if (activity.isDestroyed || activity.isFinishing) return
        AlertDialog.Builder(activity, ComponentsR.style.WebId_PluginTheme_AlertDialogTheme)
            .setTitle(activity.resources.getString(R.string.testmode_button))
            .setNeutralButton(activity.resources.getString(R.string.start_call)) { di, i ->
                tryStartCall()
            }
            .setPositiveButton(activity.resources.getString(R.string.testmode_successful)) { di, i ->
                sendTestModeTan(testMode.tanToSkipSuccessfulCall)
            }
            .setNegativeButton(activity.resources.getString(R.string.testmode_unsuccessful)) { di, i ->
                sendTestModeTan(testMode.tanToSkipUnsuccessfulCall)
            }
            .show()
    }

    internal fun sendTestModeTan(tan: String) {
        // Read before the activity check, so a null minimalViewModel throws even when the activity
        // is finishing.
        val userAction: UserActionInfo =
            mainViewModel.minimalViewModel!!.verifyActionIdResult.userAction
        if (activity.isDestroyed || activity.isFinishing) return
        val loadingDialogBuilder = AlertDialog.Builder(activity, ComponentsR.style.WebId_PluginTheme_AlertDialogTheme)
        // The loading dialog cannot be cancelled by the user. It is handed to the verifyTan
        // closure together with this handler and the tan.
        loadingDialogBuilder.setCancelable(false)
        loadingDialogBuilder.setView(R.layout.webid_vi_layout_loading_dialog)
        val loadingDialog = loadingDialogBuilder.create()
        loadingDialog.show()
        mainViewModel.serviceContainer.userActionService.verifyTan(userAction, tan,
            StartCallHandlerSendTestModeTanClosure(loadingDialog, this, tan))
    }

    /**
     * Only a call info that has an expiration date still in the future reaches
     * onPermissionGranted. Every other case ends the plugin with a failure reason.
     */
    private fun tryStartCall() {
        val videoCallInfo =
            mainViewModel.minimalViewModel?.verifyActionIdResult?.userAction?.userActionStatus?.videoCallInfo
        if (videoCallInfo == null) {
            // No new message is built here: whatever videoCallInfoMessage currently holds is
            // passed on.
            mainViewModel.stepHandler.finishHandler.finishWithFailure(
                mainViewModel.videoCallInfoMessage,
                EVideoIdentFailReasons.CALL_INFO_EXPIRED
            )
            return
        }
        // A missing expiration date is read as the call center being closed. Example: a next
        // opening of 08:00 at offset +00:00 on a device at +02:00 is formatted as 10:00 with the
        // resource pattern.
        if (videoCallInfo.expirationDate == null) {
            val formatPattern = activity.resources.getString(R.string.callcenter_nextopen_format)
            val pattern = DateTimeFormatter.ofPattern(formatPattern)
            val nextOpening = videoCallInfo.nextCallcenterOpening.withOffsetSameInstant(
                OffsetDateTime.now().offset
            ).format(pattern)
            mainViewModel.videoCallInfoMessage =
                activity.resources.getString(R.string.callcenter_nextopen) + nextOpening
            mainViewModel.stepHandler.finishHandler.finishWithFailure(
                mainViewModel.videoCallInfoMessage,
                EVideoIdentFailReasons.CALL_CENTER_CLOSED
            )
        } else if (OffsetDateTime.now().isAfter(videoCallInfo.expirationDate)) {
            mainViewModel.videoCallInfoMessage =
                activity.resources.getString(R.string.video_call_info_expired)
            mainViewModel.stepHandler.finishHandler.finishWithFailure(
                mainViewModel.videoCallInfoMessage,
                EVideoIdentFailReasons.CALL_INFO_EXPIRED
            )
        } else {
            onPermissionGranted()
        }
    }

    /**
     * Only launches the request, inside a coroutine of the given lifecycle. Nothing is done when
     * all permissions are already granted. BLUETOOTH_CONNECT is added only on API 31 and above.
     */
    fun checkPermissionAndGetMissingPermission(
        permissionState: MultiplePermissionsState,
        lifecycleOwner: LifecycleOwner,
        requestPermissionLauncher: ManagedActivityResultLauncher<Array<String>, Map<String, @JvmSuppressWildcards Boolean>>
    ) {
        if (!permissionState.allPermissionsGranted) {
            lifecycleOwner.lifecycleScope.launch {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    requestPermissionLauncher.launch(
                        arrayOf(
                            Manifest.permission.CAMERA,
                            Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.BLUETOOTH_CONNECT,
                        )
                    )
                } else {
                    requestPermissionLauncher.launch(
                        arrayOf(
                            Manifest.permission.CAMERA,
                            Manifest.permission.RECORD_AUDIO,
                        )
                    )
                }
            }
        }
    }

    /**
     * Called only from tryStartCall once the call info is valid. It switches the workflow to the
     * video call step and processes it.
     */
    private fun onPermissionGranted() {
        mainViewModel.productStep = EVideoIdentSteps.SHOW_VIDEO_CALL
        mainViewModel.stepHandler.processStep()
    }

    fun onPermissionNotGranted() {
        // Ends with a fixed message and the SECURITY reason.
        mainViewModel.stepHandler.finishHandler.finishWithFailure(
            "permission denied",
            EVideoIdentFailReasons.SECURITY
        )
    }

    fun onStartCall() {
        // An unticked checkbox only shows the hint dialog and never tries the call.
        if (isCheckboxIdChecked.value) {
            tryStartCall()
        } else {
            showCheckboxDialog()
        }
    }

    fun onDestroy() {
        // Unregisters only if a callback was created, then drops every polling loop that onLost
        // started.
        networkCallback?.let { connectivityManager?.unregisterNetworkCallback(it) }
        handler.removeCallbacksAndMessages(null)
    }

    fun onClose() {
        // Treated as a user cancellation and reported with a fixed source text.
        mainViewModel.stepHandler.finishHandler.finishWithFailure(
            "StartCallView", EPluginErrors.CANCELED_BY_USER
        )
    }

    fun observeWaitingTimeResult(lifecycleOwner: LifecycleOwner) {
        mainViewModel.queueWaitingTimeResult.observe(lifecycleOwner) {
            // Each emitted value, including the ones set by init's queue request, is converted by
            // the helper with a closure that holds this handler.
            QueueTimeLoadingHelper.convertQueueTime(it, StartCallHandlerObserveWaitingTimeResultClosure1x1(this))
        }
    }
}

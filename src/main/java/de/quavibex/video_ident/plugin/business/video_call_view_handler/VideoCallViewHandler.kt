/*
 * Drives the screen of an identification video call. It creates and starts the call, follows its
 * state and queue progress through two listeners, and exposes Compose state (toolbar texts,
 * hold-the-line text, TAN field, snackbar) to the UI. The activity is expected to assign
 * localVideoView and remoteVideoView, then call init(), then forward onResume() and onDestroy().
 * State changes run decideForVideoStateChanged, which navigates through finishWithResult,
 * redirectToStartCallWith or the finish handler. A TAN, typed or read from an SMS, goes through
 * verifyTan, whose server result picks success, waiting or failure; the flags
 * alreadyFinishedWithSuccess and isInTanVerification keep hang-up paths from overriding a TAN
 * outcome.
 */
package de.quavibex.video_ident.plugin.business.video_call_view_handler

import android.Manifest
import android.app.AlertDialog
import android.app.PictureInPictureParams
import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.Rational
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.compose.runtime.mutableStateOf
import androidx.core.app.PictureInPictureModeChangedInfo
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import de.quavibex.android_ui_components.R as UiComponentsR
import de.quavibex.android_ui_components.components.inputAnimator.InputAnimator
import de.quavibex.mobile_app.sdk.CallcenterIsClosedException
import de.quavibex.mobile_app.sdk.VideoCallInfoExpiredException
import de.quavibex.mobile_app.sdk.domain.EUserActionIdentState
import de.quavibex.mobile_app.sdk.domain.EUserActionQesState
import de.quavibex.mobile_app.sdk.domain.EUserActionTanState
import de.quavibex.mobile_app.sdk.domain.UserActionInfo
import de.quavibex.mobile_app.sdk.domain.VerifyTanResult
import de.quavibex.mobile_app.sdk.impl.AsyncTaskResultGeneric
import de.quavibex.mobile_app.sdk.internal.GetUserActionQueueResult
import de.quavibex.mobile_app.sdk.internal.IWebIdMobileAppInternalSdk
import de.quavibex.plugin_core.EPluginErrors
import de.quavibex.sms_retriever.smsotp.ISMSReceiveListener
import de.quavibex.sms_retriever.smsotp.ISmsOtpSupportService1
import de.quavibex.video_ident.R
import de.quavibex.video_ident.plugin.CallViewModel
import de.quavibex.video_ident.plugin.EVideoIdentFailReasons
import de.quavibex.video_ident.plugin.KeyboardHelper
import de.quavibex.video_ident.plugin.QueueTimeLoadingHelper
import de.quavibex.video_ident.plugin.SoundHelper
import de.quavibex.video_ident.plugin.StringResWithFormat
import de.quavibex.video_ident.plugin.VideoIdentActivity
import de.quavibex.video_ident.plugin.VideoIdentViewModel
import de.quavibex.video_ident.plugin.dialogs.EAppointShowRetryInfo
import de.quavibex.video_ident.plugin.impl.VideoCallFactory
import de.quavibex.video_ident.plugin.services.EVIdeoCallNotifications
import de.quavibex.video_ident.plugin.tasks.EApiResult
import de.quavibex.video_ident.plugin.videocall.EVideoCallState
import de.quavibex.video_ident.plugin.videocall.IVideoCallProviderDefault
import de.quavibex.video_ident.plugin.videocall.IVideoCallStateChangedListener
import de.quavibex.video_ident.plugin.workflow.EVideoIdentSteps
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.webrtc.NetworkMonitor
import org.webrtc.SurfaceViewRenderer

/**
 * These are result keys passed as whoFinished to finishWithResult. The branches there compare
 * against the same literal strings rather than these constants, so both must be changed together.
 */
const val SUCCESS_SENDTAN = "sendTanSuccess"
const val SUCCESS_TELKOTAN = "tanButtonTelkoTan"
const val NOSUCCESS_SENDTAN = "sendTanNoSuccess"

class VideoCallViewHandler(
    internal val mainViewModel: VideoIdentViewModel,
    private val activity: VideoIdentActivity,
    private val view: View?,
    private val lifecycleOwner: LifecycleOwner
) {

    /**
     * Compose-observable state read by the call screen. Some writes come from listener callbacks,
     * and some of those are posted to the UI thread first.
     */
    val snackbarVisible = mutableStateOf(false)
    val showTanField = mutableStateOf(false)
    val holdTheLineText = mutableStateOf<StringResWithFormat<out Int?>?>(null)
    val showHoldTheLineText = mutableStateOf(true)
    val toolbarTitle =
        mutableStateOf<Int?>(R.string.secure_connection_will_be_established)
    /**
     * Default subtitle until retrieveWebIDEnvironment recognises the configured host; an
     * unrecognised host leaves the current value.
     */
    val toolbarSubtitle = mutableStateOf("Staging")
    /**
     * Helpers sharing this handler's view model and activity. The menu handler's audio-device
     * listener is attached to the call and removed from it together with the two listeners below.
     */
    val videoCallAppointmentHandler = VideoCallAppointmentHandler(mainViewModel, activity)
    val videoCallMenuHandler = VideoCallMenuHandler(mainViewModel, activity)
    /**
     * Must be assigned before init(), which passes localVideoView to the menu handler and starts
     * the call with both renderers; reading them unassigned throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var localVideoView: SurfaceViewRenderer
    internal lateinit var remoteVideoView: SurfaceViewRenderer
    /**
     * Set once a TAN outcome has been handled. After that, non-success finishes from hang-up
     * events are ignored, so they cannot replace the TAN result page.
     */
    private var alreadyFinishedWithSuccess = false
    /**
     * True between sending a TAN and receiving its result. While it is set, confirmHangUp shows
     * nothing and failure navigation in finishWithResult is skipped.
     */
    private var isInTanVerification = false
    private val videoCallStateListener: IVideoCallStateChangedListener
    private val videoCallProgressListener: VideoCallProgressListener
    private val progressDialog: ProgressDialog
    private var positionSoundAlreadyPlayed = false
    /**
     * Last known call state, updated by the state listener and by onResume. verifyTan reads it to
     * decide whether the call still needs hanging up.
     */
    private var currentState: EVideoCallState = EVideoCallState.NEW
    /**
     * Kept in fields so that dismissDialogs can close them before the screen navigates away.
     */
    private var hangupPressedDialog: AlertDialog? = null
    private var backPressedDialog: AlertDialog? = null
    /**
     * Ident state from the last successful TAN verification, read later by decideResultPage.
     */
    private var identState: EUserActionIdentState? = null
    private var actionId: String? = null

    /**
     * True only when the configuration's first-ident TAN mode is TAN_SKIPPED; a null configuration
     * gives false. When it is true, no SMS retriever is started, the TAN field is hidden on agent
     * connect, and an agent hang-up counts as a successful finish.
     */
    var isTelkoTan: Boolean =
        mainViewModel.internalConfiguration?.firstIdentTanMode == de.quavibex.mobile_app.sdk.internal.EFirstIdentTanMode.TAN_SKIPPED

    init {

        // keep track of the call state and react to every change
        videoCallStateListener = IVideoCallStateChangedListener { newValue, oldValue ->
            Log.d("VideoCallView", "video call state changed $oldValue -> $newValue")
            // The state is stored before deciding, so verifyTan and later checks see the new state
            // even when decideForVideoStateChanged navigates away.
            currentState = newValue
            decideForVideoStateChanged(newValue)
        }

        // The callback sets the toolbar title on every progress update, but it replaces the
        // hold-the-line text only when one is given, so a null keeps the previous text.
        videoCallProgressListener = VideoCallProgressListener(activity, mainViewModel) { stringID, hold_the_line_text ->
            toolbarTitle.value = stringID
            if (hold_the_line_text != null) {
                holdTheLineText.value = hold_the_line_text
            }
        }

        // A single progress dialog is created up front and reused for every TAN verification;
        // dismissDialogs also closes it.
        progressDialog = ProgressDialog(activity)
        progressDialog.setTitle(activity.getString(R.string.please_wait))
        progressDialog.setMessage(activity.getString(R.string.tan_will_be_confirmed))

    }

    /**
     * Accessor used by the retry button of the network-error dialog in verifyTan.
     */
    fun getMainViewModel(): VideoIdentViewModel = mainViewModel



    /**
     * Resets the call view model, hands the local renderer to the menu handler and goes
     * fullscreen. Only while the activity is still alive does it then enable picture-in-picture,
     * observe queue waiting times, start the call and push the hold-the-line notification.
     */
    fun init() {
        mainViewModel.apply {

            callViewModel = CallViewModel(0, 0)
        }

        videoCallMenuHandler.init(localVideoView)
        showFullscreen()
        if (!activity.isDestroyed && !activity.isFinishing) {
            val builder = AlertDialog.Builder(
                activity,
                UiComponentsR.style.WebId_PluginTheme_AlertDialogTheme
            )
            builder.setTitle(activity.getString(R.string.webid_vi_camera_not_found_title))
                .setMessage(activity.getString(R.string.webid_vi_camera_not_found_message))
                .setPositiveButton(
                    R.string.ok_button
                ) { dialog, id -> }
                .setCancelable(false)
            // Picture-in-picture is attempted only on API 31 (S) or later and only where the
            // device reports the feature. An IllegalStateException from the platform is swallowed
            // so that the call still starts.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && activity.packageManager
                    .hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)
            ) {
                try {
                    enablePictureInPicture()
                } catch (e: IllegalStateException) {
                }
            }

            // Every new queue waiting-time result is formatted and written into holdTheLineText
            // through the closure class; the observer stays registered as long as lifecycleOwner
            // is active.
            mainViewModel.queueWaitingTimeResult.observe(lifecycleOwner, Observer { result: GetUserActionQueueResult? ->
                QueueTimeLoadingHelper.convertQueueTime(result, VideoCallViewHandlerInitClosure2x1(this@VideoCallViewHandler))
            })
            configureVideoCallAndStart()
            // This runs after configureVideoCallAndStart returns, whether the call started or one
            // of its failure paths was taken.
            mainViewModel.foregroundBridge.push(activity, EVIdeoCallNotifications.HOLD_THE_LINE)
        }
    }

    /**
     * Re-syncs with a call that may have changed while the screen was paused. It reads the call's
     * current state and shows the appointment button only when slots were loaded and no retry info
     * is showing. It then replays decideForVideoStateChanged for that state. Without a call,
     * nothing happens.
     */
    fun onResume() {
        if (mainViewModel.callViewModel.videoCall != null) {
            currentState = mainViewModel.callViewModel.videoCall!!.state
            videoCallAppointmentHandler.bookAppointmentButtonVisible.value =
                mainViewModel.callViewModel.getUserActionAppointmentSlotsResult != null &&
                        mainViewModel.callViewModel.appointmentRetryInfoState == EAppointShowRetryInfo.NONE
            decideForVideoStateChanged(currentState)
        }

    }

    /**
     * Tears down in a fixed order: it stops the SMS retriever, cancels pending user-action
     * requests, leaves fullscreen and stops sound. It detaches the call listeners before hanging
     * up, so this screen does not react to the state change caused by its own teardown. Finally it
     * stops network monitoring and turns picture-in-picture off.
     */
    fun onDestroy() {
        stopSMSRetriever()

        mainViewModel.serviceContainer.userActionService.cancel()
        hideFullscreen()
        SoundHelper.stopSound()
        if (mainViewModel.callViewModel.videoCall != null) {
            removeCallListeners()
            mainViewModel.callViewModel.videoCall!!.hangUp()
        }
        stopWebRtcNetworkMonitor()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && activity.packageManager
                .hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)
        ) {
            try {
                disablePictureInPicture()
            } catch (e: IllegalStateException) {
            }
        }
    }

    /**
     * Toggles the TAN field and closes the keyboard; view must be non-null here or the !! throws.
     */
    fun onShowTanFieldClicked() {
        showTanField.value = !showTanField.value
        KeyboardHelper.closeKeyboard(activity, view!!)
    }

    /**
     * Does nothing while a TAN is being verified. If the activity is finishing or destroyed, there
     * is no window for a dialog, so the call is hung up at once; otherwise a yes/no dialog asks
     * first and only "yes" hangs up.
     */
    fun confirmHangUp() {
        if(!isInTanVerification) {
            if (activity.isDestroyed || activity.isFinishing) {
                confirmHangUpAction()
                return
            }
            hangupPressedDialog = AlertDialog.Builder(
                activity, UiComponentsR.style.WebId_PluginTheme_AlertDialogTheme
            )
                .setTitle(R.string.cancel_identification_title)
                .setMessage(R.string.cancel_identification_message)
                .setPositiveButton(R.string.yes) { d, w -> confirmHangUpAction() }
                .setNegativeButton(R.string.no) { d, w -> }
                .show()
        }
    }

    /**
     * Hangs up and stops network monitoring but navigates nowhere itself. Unlike
     * redirectToStartCallWith, it leaves the state listener attached, so the call's subsequent
     * state events are still handled.
     */
    private fun confirmHangUpAction() {
        if (mainViewModel.callViewModel.videoCall != null) {
            mainViewModel.callViewModel.videoCall!!.hangUp()
        }
        stopWebRtcNetworkMonitor()

        videoCallAppointmentHandler.cancelAppointmentHandling()

        //Show the hold-the-line notification.
        mainViewModel.foregroundBridge.push(activity, EVIdeoCallNotifications.HOLD_THE_LINE)
    }

    private fun configureVideoCallAndStart() {
        // minimalViewModel must be non-null here and below; the !! would throw a
        // NullPointerException that none of the catches handle.
        actionId = mainViewModel.minimalViewModel!!.verifyActionIdResult.userAction.actionId
        try {
            val videoCallFactory: IVideoCallProviderDefault = VideoCallFactory()
            // A null result from createCall is turned into VideoCallInfoExpiredException, so it
            // takes the same expired-info path as a thrown one.
            mainViewModel.callViewModel = mainViewModel.callViewModel.copy(
                videoCall = videoCallFactory.createCall(
                    mainViewModel.minimalViewModel!!.internalMobileAppSdk,
                    activity,
                    mainViewModel.minimalViewModel!!.verifyActionIdResult.userAction,
                    mainViewModel.minimalViewModel!!.verifyActionIdResult.userAction.userActionStatus.videoCallInfo,
                    mainViewModel.videoOptionsConfig
                ) ?: throw VideoCallInfoExpiredException()
            )
            val videoCall = mainViewModel.callViewModel.videoCall

            // add listeners that are needed by this view

            videoCall!!.addStateChangedListener(videoCallStateListener)
            videoCall!!.addHoldTheLineProgressChangedListener(videoCallProgressListener)
            videoCall!!.addVideoCallAudioDeviceChangedListener(videoCallMenuHandler.audioDeviceChangedListener)

            positionSoundAlreadyPlayed = false

            //Ok, now it is time to start with it.
            videoCall.startCall(
                localVideoView, remoteVideoView
            )
        } catch (ccie: CallcenterIsClosedException) {
            // The next opening time is shifted to the device's current UTC offset and formatted
            // with a pattern from resources, then appended to a fixed prefix. For example, an
            // opening at 08:00+00:00 on a device at +02:00 is shown as 10:00 in that pattern.
            val pattern = activity.resources.getString(R.string.callcenter_nextopen_format)
            val formatter =
                DateTimeFormatter.ofPattern(pattern)
            val openingFormat =
                ccie.nextOpening.withOffsetSameInstant(OffsetDateTime.now().offset)
                    .format(formatter)
            dismissDialogs()
            mainViewModel.videoCallInfoMessage =
                activity.resources.getString(R.string.callcenter_nextopen) +openingFormat

            //Use finishhandler to mark this.
            mainViewModel.stepHandler.finishHandler.finishWithFailure(
                mainViewModel.videoCallInfoMessage,
                EVideoIdentFailReasons.CALL_CENTER_CLOSED
            )
            return
        } catch (ciee: VideoCallInfoExpiredException) {
            dismissDialogs()
            mainViewModel.videoCallInfoMessage =
                activity.resources.getString(R.string.video_call_info_expired)
            mainViewModel.stepHandler.finishHandler.finishWithFailure(
                mainViewModel.videoCallInfoMessage,
                EVideoIdentFailReasons.CALL_INFO_EXPIRED
            )
            return
        } catch (se: SecurityException) {
            dismissDialogs()
            // For a SecurityException, the message is the list of missing permissions built by
            // getMissingPermissionsAsString.
            mainViewModel.videoCallInfoMessage = getMissingPermissionsAsString(se)
            //Use finishhandler to mark this.
            mainViewModel.stepHandler.finishHandler.finishWithFailure(
                mainViewModel.videoCallInfoMessage,
                EVideoIdentFailReasons.SECURITY
            )
            return
        } catch (ex: IllegalStateException) {
            // An IllegalStateException does not end the workflow; the user is sent back to the
            // start-call step with a cannot-connect message.
            redirectToStartCallWith(R.string.videocall_cannot_connect)
            return
        }
        // Reached only when the call started. The subtitle changes only when the host is
        // recognised, and the local preview is mirrored when the front camera is in use.
        val webIdEnvironment = retrieveWebIDEnvironment(mainViewModel.minimalViewModel!!.internalMobileAppSdk)
        if (webIdEnvironment != "") {
            toolbarSubtitle.value = webIdEnvironment
        }

        localVideoView.setMirror(mainViewModel.callViewModel.isUsingFrontCamera)
        videoCallAppointmentHandler.initAppointmentInfo()
    }

    /**
     * Maps each call state to UI updates and navigation. The IN_CALL_WITH_AGENT and hang-up
     * branches post their work to the UI thread, while the other branches run on whichever thread
     * delivered the event. FAILED_INIT finishes the workflow, the four other FAILED_ states return
     * to the start-call step, and hang-ups go through finishWithResult.
     */
    private fun decideForVideoStateChanged(newValue: EVideoCallState) {
        val webIdEnvironment= retrieveWebIDEnvironment(mainViewModel.minimalViewModel!!.internalMobileAppSdk)
        if (webIdEnvironment != "") {
            toolbarSubtitle.value = webIdEnvironment
        }

        when (newValue) {
            // NEW resets callIsAnswered and informs the menu handler; the call must exist here
            // because of the !!.
            EVideoCallState.NEW -> {
                toolbarTitle.value =
                    R.string.secure_connection_will_be_established
                mainViewModel.callViewModel = mainViewModel.callViewModel.copy(
                    callIsAnswered = false
                )
                videoCallMenuHandler.onCallIsAnsweredChanged(
                    mainViewModel.callViewModel.callIsAnswered,
                    mainViewModel.callViewModel.videoCall!!
                )
            }
            EVideoCallState.FAILED_INIT -> {
                mainViewModel.stepHandler.finishHandler.finishWithFailure(
                    null,
                    EVideoIdentFailReasons.CALL_INITIALIZATION_FAILED
                )
            }
            // A disconnect only hangs up and stops monitoring; this branch does not navigate.
            EVideoCallState.CALL_DISCONNECTED -> {
                mainViewModel.callViewModel.videoCall?.hangUp()
                stopWebRtcNetworkMonitor()
            }
            EVideoCallState.FAILED_CALL_ADDRESS_NOT_FOUND -> redirectToStartCallWith(R.string.videocall_cannot_connect)
            EVideoCallState.FAILED_HOLD_THE_LINE_TIMEOUT_REACHED -> redirectToStartCallWith(R.string.videocall_cannot_connect)
            EVideoCallState.FAILED_INTERNAL_ERROR -> redirectToStartCallWith(R.string.videocall_cannot_connect)
            EVideoCallState.FAILED_UNKNOWN_ERROR -> redirectToStartCallWith(R.string.videocall_cannot_connect)
            // A remote stream marks the call as answered without informing the menu handler.
            // finishWithResult later uses this flag to choose between the waiting step and
            // returning to start call.
            EVideoCallState.MEDIA_STREAM_REMOTE_CREATED -> {
                mainViewModel.callViewModel = mainViewModel.callViewModel.copy(callIsAnswered = true)
            }
            EVideoCallState.IN_QUEUE -> {
                holdTheLineText.value =
                    StringResWithFormat(
                        R.string.secure_connection_will_be_established, null
                    )
                showHoldTheLineText.value = true
            }
            // Reaching the agent stops the queue alarm, clears the toolbar title and hides the
            // queue and appointment UI. Unless TAN mode is TAN_SKIPPED, it then starts listening
            // for an SMS OTP.
            EVideoCallState.IN_CALL_WITH_AGENT -> {
                activity.runOnUiThread {
                    SoundHelper.stopSound()
                    toolbarTitle.value = null
                    videoCallAppointmentHandler.cancelAppointmentHandling()
                    videoCallAppointmentHandler.bookAppointmentButtonVisible.value =
                        false
                    mainViewModel.callViewModel = mainViewModel.callViewModel.copy(
                        callIsAnswered = true
                    )
                    videoCallMenuHandler.onCallIsAnsweredChanged(
                        mainViewModel.callViewModel.callIsAnswered,
                        mainViewModel.callViewModel.videoCall!!
                    )
                    showHoldTheLineText.value = false
                    videoCallAppointmentHandler.bookAppointmentButtonVisible.value =
                        false

                    //Hide the instruction text for the holdTheLine Queue, if we go to the agent.
                    showHoldTheLineText.value = false

                    if (!isTelkoTan) {
                        startSMSRetriever()
                    } else {
                        showTanField.value = false
                    }
                    mainViewModel.foregroundBridge.push(
                        activity,
                        EVIdeoCallNotifications.STARTED
                    )
                }
            }
            // With TAN mode TAN_SKIPPED, an agent hang-up counts as success and goes to the
            // waiting step. Otherwise it is a non-success finish, skipped once a TAN outcome has
            // been handled.
            EVideoCallState.HUNG_UP_BY_AGENT -> {
                mainViewModel.foregroundBridge.push(activity, EVIdeoCallNotifications.ENDED)
                activity.runOnUiThread {
                    if (isTelkoTan) {
                        finishWithResult("tanButtonTelkoTan", true)
                    } else if (!alreadyFinishedWithSuccess) {
                        finishWithResult(newValue.toString())
                    }
                }
            }
            // A user hang-up is a non-success finish, skipped once a TAN outcome exists.
            // finishWithResult then picks the waiting step or start call from callIsAnswered.
            EVideoCallState.HUNG_UP_BY_USER -> {
                mainViewModel.foregroundBridge.push(activity, EVIdeoCallNotifications.ENDED)
                activity.runOnUiThread {
                    if (!alreadyFinishedWithSuccess) {
                        finishWithResult(newValue.toString())
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * Stops the process-wide WebRTC NetworkMonitor singleton; it is called alongside most hang-ups
     * in this handler.
     */
    private fun stopWebRtcNetworkMonitor() {
        val networkMonitor = NetworkMonitor.getInstance()
        networkMonitor.stopMonitoring()
    }

    /**
     * Hangs up the call and navigates back to the start call step,
     * which then shows the given message.
     *
     * @param messageResourceId Resources ID to get the right message string
     */
    private fun redirectToStartCallWith(messageResourceId: Int) {
        // Listeners are removed before hanging up, so the resulting state change cannot trigger a
        // second navigation. The step and message are written to the view model before processStep
        // is called.
        if (mainViewModel.callViewModel.videoCall != null) {
            removeCallListeners()
            mainViewModel.callViewModel.videoCall!!.hangUp()
        }
        dismissDialogs()
        stopWebRtcNetworkMonitor()
        mainViewModel.productStep = EVideoIdentSteps.SHOW_START_CALL
        mainViewModel.startCallAlertMessageResourceId = messageResourceId
        KeyboardHelper.closeKeyboard(activity, view!!)
        mainViewModel.stepHandler.processStep()
    }

    /**
     * Detaches all three listeners added in configureVideoCallAndStart. Removal works because the
     * same listener instances are kept in fields, and afterwards the handler gets no more state,
     * progress or audio-device events.
     */
    private fun removeCallListeners() {
        if (mainViewModel.callViewModel.videoCall != null) {
            mainViewModel.callViewModel.videoCall!!.removeHoldTheLineProgressChangedListener(
                videoCallProgressListener
            )
            mainViewModel.callViewModel.videoCall!!.removeStateChangedListener(videoCallStateListener)
            mainViewModel.callViewModel.videoCall!!.removeVideoCallAudioDeviceChangedListener(
                videoCallMenuHandler.audioDeviceChangedListener
            )
        }
    }

    /**
     * Skipped entirely when the activity is finishing or destroyed; otherwise each tracked dialog
     * is closed only if it is showing.
     */
    private fun dismissDialogs() {
        if (!activity.isDestroyed && !activity.isFinishing) {
            if (hangupPressedDialog != null && hangupPressedDialog!!.isShowing) {
                hangupPressedDialog!!.dismiss()
            }
            if (backPressedDialog != null && backPressedDialog!!.isShowing) {
                backPressedDialog!!.dismiss()
            }
            if (progressDialog.isShowing) {
                progressDialog.dismiss()
            }
        }
    }

    /**
     * Builds a short list from the exception message. Both permissions named give
     * "camera,microphone", only the camera gives "camera,", and neither gives an empty string.
     */
    private fun getMissingPermissionsAsString(se: SecurityException): String {
        var result: String = ""
        if (se.message?.contains(Manifest.permission.CAMERA) == true) {
            result += "camera,"
        }
        if (se.message?.contains(Manifest.permission.RECORD_AUDIO) == true) {
            result += "microphone"
        }
        return result
    }

    /**
     * Matches the configured environment URL against known host substrings in order; the first
     * match decides the label. An empty string is returned when nothing matches or sdk is null.
     */
    private fun retrieveWebIDEnvironment(sdk: IWebIdMobileAppInternalSdk?): String {
        var result: String = ""
        if (sdk != null) {
            val configurationURL = sdk.getConfiguration().environment.url
            if (configurationURL.toString().contains("release.vendor.example")) {
                result = "RELEASE"
            } else if (configurationURL.toString().contains("test.vendor.example")) {
                result = "STAGING"
            } else if (configurationURL.toString().contains("local.vendor.example")) {
                result = "LOCAL"
            } else if (configurationURL.toString().contains("release.vendor.example:41443")) {
                result = "RELEASE_41443"
            } else if (configurationURL.toString().contains("gateway.vendor.example:10443")) {
                result = "PROD_CERTTEST"
            }
        }
        return result
    }
    /**
     * Keeps the screen on and hides the status and navigation bars in sticky immersive mode for
     * the call; hideFullscreen clears both.
     */
    private fun showFullscreen() {
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        activity.window.decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
    }

    private fun hideFullscreen() {
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        activity.window.decorView.systemUiVisibility = 0
    }

    /**
     * Acts only when the video options enable picture-in-picture: it sets auto-enter with a 4:3
     * aspect ratio and registers the mode listener. setAutoEnterEnabled needs API 31, which is why
     * the callers check for S first.
     */
    fun enablePictureInPicture() {
        if (mainViewModel.videoOptionsConfig != null && mainViewModel.videoOptionsConfig!!.isPictureInPictureEnabled) {
            val builder = PictureInPictureParams.Builder()
                .setAutoEnterEnabled(true)
                .setAspectRatio(Rational(4, 3))
            activity.setPictureInPictureParams(builder.build())
            activity.addOnPictureInPictureModeChangedListener(onPipChangedListener)
        }
    }

    /**
     * Held in a property so that the same function instance is passed to both add and remove; a
     * new lambda would not match on removal. It mirrors the picture-in-picture mode into
     * callViewModel.inPipMode.
     */
    val onPipChangedListener: (PictureInPictureModeChangedInfo) -> Unit =
        { pictureInPictureModeChangedInfo ->
                mainViewModel.callViewModel = mainViewModel.callViewModel.copy(inPipMode = pictureInPictureModeChangedInfo.isInPictureInPictureMode)
        }

    /**
     * Turns auto-enter off and unregisters the mode listener, under the same config check as
     * enablePictureInPicture.
     */
    fun disablePictureInPicture() {
        if (mainViewModel.videoOptionsConfig != null && mainViewModel.videoOptionsConfig!!.isPictureInPictureEnabled) {
            val builder = PictureInPictureParams.Builder()
                .setAutoEnterEnabled(false)
            activity.setPictureInPictureParams(builder.build())
            activity.removeOnPictureInPictureModeChangedListener(onPipChangedListener)
        }
    }

    /**
     * Unlinks the SMS retriever from the service container; onDestroy calls it even when no
     * retriever was started.
     */
    private fun stopSMSRetriever() {
        val smsOtpSupportService: ISmsOtpSupportService1 =
            mainViewModel.serviceContainer!!.getSmsOtpSupportService1(
                activity
            )
        smsOtpSupportService.unlinkSmsRetriever()
    }


    /**
     * A non-empty TAN is sent for verification and the keyboard is closed. An empty one shows an
     * information dialog, but only while the activity is alive.
     */
    fun onTanInput(tan: String) {
            if (!tan.isNullOrEmpty()) {
                verifyTan(mainViewModel.minimalViewModel!!.verifyActionIdResult.userAction, tan)
                KeyboardHelper.closeKeyboard(activity, view!!)
            } else {
                if (!activity.isDestroyed && !activity.isFinishing) {
                    AlertDialog.Builder(activity, UiComponentsR.style.WebId_PluginTheme_AlertDialogTheme)
                        .setTitle(R.string.information_title)
                        .setMessage(R.string.call_tan_no_tan_insert)
                        .setPositiveButton(R.string.ok_button) { dialog, id -> }
                        .show()
                }
            }
    }

    /**
     * Shows the progress dialog, marks verification as running and sends the TAN. The callback
     * clears the flag first, so later hang-ups are no longer held back. Errors show a retry dialog
     * for IO failure and the error's own message otherwise, both only while the activity is
     * resumed. On success, the returned status decides the outcome: an UNSUCCESSFUL ident fails
     * with AGENT_REJECTED, a SUCCESSFUL ident or verified TAN finishes with sendTanSuccess, and
     * anything else finishes with sendTanNoSuccess.
     */
    internal fun verifyTan(userAction: UserActionInfo, tan: String) {
        // Show loading dialog
        progressDialog.show()
        isInTanVerification = true
        mainViewModel.serviceContainer.userActionService.verifyTan(userAction, tan) { result: AsyncTaskResultGeneric<VerifyTanResult?, EApiResult> ->
            val errorResult = result.errorResult
            val verifyResult = result.result
            isInTanVerification = false
            // The dismissal is posted to the UI thread and checked again there, since the dialog
            // may already be closed when the post runs.
            if (progressDialog.isShowing && !activity.isFinishing && !activity.isDestroyed) {
                activity.runOnUiThread {
                    if (progressDialog.isShowing) {
                        progressDialog.dismiss()
                    }
                }
            }

            if (errorResult !== EApiResult.SUCCESS) {
                if (activity.isDestroyed || activity.isFinishing) {
                    return@verifyTan
                }
                if (errorResult === EApiResult.IO_FAILURE) {
                    if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                        // The retry button reads the user action from the view model again and
                        // calls verifyTan with the same TAN.
                        AlertDialog.Builder(
                            activity, UiComponentsR.style.WebId_PluginTheme_AlertDialogTheme
                        )
                            .setTitle(R.string.error_title)
                            .setMessage(R.string.network_error_message)
                            .setPositiveButton(R.string.retry_button,
                                DialogInterface.OnClickListener { dialog, which -> verifyTan(getMainViewModel().minimalViewModel!!.verifyActionIdResult.userAction, tan) })
                            .setNegativeButton(R.string.cancel_button) { dialog, which -> }
                            .show()
                    }
                } else {
                    if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                        AlertDialog.Builder(
                            activity, UiComponentsR.style.WebId_PluginTheme_AlertDialogTheme
                        )
                            .setTitle(R.string.error_title)
                            .setMessage(errorResult.messageID)
                            .setPositiveButton(R.string.ok_button) { dialog, which -> }
                            .show()
                    }
                }
            } else {
                // identState is kept in a field because decideResultPage, reached later through
                // finishWithResult, reads it.
                identState = verifyResult?.userActionStatus?.identState
                val tanState = verifyResult?.userActionStatus?.identTanState

                // We need the UserAction in our view model in order to determine
                // the correct fail/success page from the functions call later on ...
                mainViewModel.userAction = verifyResult?.userActionStatus
                if (identState === EUserActionIdentState.UNSUCCESSFUL) {
                    // The flag is set even for a rejection, so any hang-up event that follows does
                    // not start a second finish.
                    alreadyFinishedWithSuccess = true
                    // call still running ? (could have finished because of call-center ...)
                    if (currentState != EVideoCallState.HUNG_UP_BY_USER &&
                        currentState != EVideoCallState.HUNG_UP_BY_AGENT
                    ) {
                        mainViewModel.callViewModel.videoCall!!.hangUp()
                        stopWebRtcNetworkMonitor()
                    }

                    //Use finishhandler to mark this.
                    mainViewModel.stepHandler.finishHandler.finishWithFailure(
                        null,
                        EVideoIdentFailReasons.AGENT_REJECTED
                    )
                    return@verifyTan
                } else if (identState === EUserActionIdentState.SUCCESSFUL ||
                    tanState == EUserActionTanState.SET_AND_VERIFIED
                ) {

                    try {
                        val toastString = activity.getString(R.string.tan_verified_message)
                        if (!activity.isDestroyed && !activity.isFinishing) {
                            if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                                Toast.makeText(activity, toastString, Toast.LENGTH_LONG).show()
                            }
                        }
                    } catch (nullPointerException: Exception) {
                    }
                    // Navigation happens before the hang-up, and finishWithResult has already set
                    // alreadyFinishedWithSuccess, so the hang-up's state events are ignored.
                    finishWithResult("sendTanSuccess", true)

                    // call still running ? (could have finished because of call-center ...)
                    if (currentState != EVideoCallState.HUNG_UP_BY_USER &&
                        currentState != EVideoCallState.HUNG_UP_BY_AGENT
                    ) {
                        mainViewModel.callViewModel.videoCall!!.hangUp()
                        stopWebRtcNetworkMonitor()
                    }
                } else {
                    // A TAN that was neither rejected nor verified is still passed as a success
                    // and leads to the waiting-until-confirmed step.
                    finishWithResult("sendTanNoSuccess", true)

                    // call still running ? (could have finished because of call-center ...)
                    if (currentState != EVideoCallState.HUNG_UP_BY_USER &&
                        currentState != EVideoCallState.HUNG_UP_BY_AGENT
                    ) {
                        mainViewModel.callViewModel.videoCall!!.hangUp()
                        stopWebRtcNetworkMonitor()
                    }
                }
            }
        }
    }

    /**
     * Shorthand for a non-success finish, used by the hang-up states.
     */
    private fun finishWithResult(whoFinished: String) {
        finishWithResult(whoFinished, false)
    }

    /**
     * Listeners are removed first, so the handler stops reacting to call events even when it then
     * returns early. A success finish sets alreadyFinishedWithSuccess and routes by key:
     * sendTanSuccess goes to the waiting step when agent confirmation is required and to
     * decideResultPage otherwise, and the other two keys go to the waiting step. A non-success
     * finish stops while a TAN is being verified or the appointments dialog is open. Otherwise it
     * goes to the waiting step if the call was answered and back to start call if not.
     */
    private fun finishWithResult(whoFinished: String, success: Boolean) {
        //Remove call listeners.
        removeCallListeners()

        //final navigation has been made, so closing keyboard here.
        KeyboardHelper.closeKeyboard(activity, view!!)
        Log.d("VideoCallView", "finishWithResult whoFinished: " + whoFinished + " success:" + success)
        if (!success && alreadyFinishedWithSuccess) {
            //ignore clicking on hang up after finishing successfully (i.e. the tan has been entered)
            Log.d("VideoCallView", "finishWithResult ignored alreadyFinishedWithSuccess")
            return
        }
        if (success) {
            // A missing configuration counts as not waiting for agent confirmation.
            val wartenMitErgebnisseintrag = mainViewModel.internalConfiguration?.waitUntilConfirmedByAgent == true
            alreadyFinishedWithSuccess = true
            // A key not listed below still sets the flag but navigates nowhere.
            when (whoFinished.toString()) {
                "sendTanSuccess" -> {
                    if (wartenMitErgebnisseintrag) {
                        mainViewModel.productStep = EVideoIdentSteps.SHOW_WAIT_UNTIL_CONFIRMED
                        mainViewModel.stepHandler.processStep()
                    } else {
                        decideResultPage()
                    }
                }
                "sendTanNoSuccess" -> {
                    mainViewModel.productStep = EVideoIdentSteps.SHOW_WAIT_UNTIL_CONFIRMED
                    mainViewModel.stepHandler.processStep()
                }
                "tanButtonTelkoTan" -> {
                    mainViewModel.productStep = EVideoIdentSteps.SHOW_WAIT_UNTIL_CONFIRMED
                    mainViewModel.stepHandler.processStep()
                }
            }
        } else {
            if (isInTanVerification) {
                //dont' finish with success or failure while waiting for tan verification result from server
                Log.d("VideoCallView", "finishWithResult ignore navigation, because isInTanVerification=true")
                return
            }
                dismissDialogs()
            // While the appointments dialog is open, the finish stops here and the user stays in
            // the appointment flow.
            if (videoCallAppointmentHandler.appointmentsDialog != null &&
                videoCallAppointmentHandler.appointmentsDialog!!.isShowing
            ) {
                return
            }
            // Videocall hat angenommen
            if (mainViewModel.callViewModel.callIsAnswered) {
                mainViewModel.productStep = EVideoIdentSteps.SHOW_WAIT_UNTIL_CONFIRMED
                mainViewModel.stepHandler.processStep()
            }
                // Videocall hat nicht angenommen
            else {
                redirectToStartCallWith(R.string.video_call_info_call_not_answered)
            }
        }
    }

    /**
     * Helper method to seperate both success and failed result handling in more easy viewable parts.
     * This method will be called if the given TAN has been accepted by the agent without any failure and / or warnings.
     */
    private fun decideResultPage() {
        val userActionStatus = mainViewModel.userAction
        val qesState = userActionStatus?.qesState
        if (mainViewModel.callViewModel.videoCall != null) {
            //ensure the call stops.
            mainViewModel.callViewModel.videoCall!!.hangUp()
        }
        // Expired or canceled ident or QES state both fail with NOT_ALLOWED. Anything else,
        // including null states when no status was stored, finishes with success.
        if (identState === EUserActionIdentState.EXPIRED
            || qesState === EUserActionQesState.EXPIRED
        ) {
            mainViewModel.stepHandler.finishHandler.finishWithFailure(
                null,
                EPluginErrors.NOT_ALLOWED
            )
        } else if (identState === EUserActionIdentState.CANCELED
            || qesState === EUserActionQesState.CANCELED
        ) {
            mainViewModel.stepHandler.finishHandler.finishWithFailure(
                null,
                EPluginErrors.NOT_ALLOWED
            )
        } else {
            mainViewModel.stepHandler.finishHandler.finishWithSuccess(null)
        }
    }

    /**
     * Registers an SMS listener. A received OTP is animated into the TAN through InputAnimator:
     * the first closure writes each value to callViewModel.tan, and the second shows the snackbar
     * and verifies the TAN. The retriever is reset after the first message, even one without an
     * OTP, or after a timeout.
     */
    private fun startSMSRetriever() {
        val smsOtpSupportService: ISmsOtpSupportService1 =
            mainViewModel.serviceContainer!!.getSmsOtpSupportService1(
                activity
            )
         smsOtpSupportService.setupSmsRetriever(activity, object : ISMSReceiveListener {
            override fun onSMSReceived(sms: String, otp: String) {
                if (!otp.isNullOrEmpty()) {
                    KeyboardHelper.closeKeyboard(activity, view!!)
                    //Start the input with animation effects.
                    InputAnimator(
                        otp,
                        100,
                        VideoCallViewHandlerStartSMSRetrieverOnSMSReceivedClosure1x1(this@VideoCallViewHandler),
                        VideoCallViewHandlerStartSMSRetrieverOnSMSReceivedClosure1x2(this@VideoCallViewHandler, otp)
                    )
                }
                //As we already received once the message, we close active looking for our messages at this point of time.
                smsOtpSupportService.resetSmsRetriever()
            }

            override fun onTimeOut() {
                // Cancel the retriever after timeout.
                smsOtpSupportService.resetSmsRetriever()
            }
        })
    }

    /**
     * Shows the snackbar and schedules hiding it on the main looper after delayMillis; for
     * example, 6000 hides it six seconds later.
     */
    internal fun showTANSnackbar(delayMillis: Long) {
        snackbarVisible.value = true

        Handler(Looper.getMainLooper()).postDelayed({ snackbarVisible.value = false }, delayMillis)

    }
}

/*
 * Drives the in-call menu for camera switching, the torch and audio output selection. Each handler
 * reads the view model's callViewModel and replaces it with a changed copy, while button
 * enablement, the flashlight icon and audio-menu visibility live in Compose MutableState fields
 * held here. init should run before the switch and torch handlers, because it stores the local
 * renderer and torch availability they read. The audio icon logic is handed to
 * audioDeviceChangedListener as a callback and can also raise dialogs on the activity. No dialog
 * is shown once the activity is finishing or destroyed.
 */
package de.quavibex.video_ident.plugin.business.video_call_view_handler

import android.app.AlertDialog
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import de.quavibex.video_ident.R
import de.quavibex.video_ident.plugin.CameraNotFoundException
import de.quavibex.video_ident.plugin.VideoIdentActivity
import de.quavibex.video_ident.plugin.VideoIdentViewModel
import de.quavibex.video_ident.plugin.components.audio_menu.getEarpieceData
import de.quavibex.video_ident.plugin.videocall.EAudioDevice
import de.quavibex.video_ident.plugin.videocall.EAudioDevice.BLUETOOTH
import de.quavibex.video_ident.plugin.videocall.EAudioDevice.EARPIECE_SPEAKER
import de.quavibex.video_ident.plugin.videocall.EAudioDevice.SPEAKER_PHONE
import de.quavibex.video_ident.plugin.videocall.EAudioDevice.WIRED_HEADSET
import de.quavibex.video_ident.plugin.videocall.IVideoCallStateListener
import java.lang.ref.WeakReference
import org.webrtc.SurfaceViewRenderer

/**
 * Holds no call state of its own beyond the UI flags and isTorchEnabled; every call-level value is
 * kept in mainViewModel.callViewModel.
 */
class VideoCallMenuHandler(
    val mainViewModel: VideoIdentViewModel,
    val activity : VideoIdentActivity
) {

    // AUDIO
    val showAudioDeviceMenu: MutableState<Boolean> = mutableStateOf(false)

    /**
     * Cleared when a switch starts and set again 2000 ms later, or at once if the switch throws
     * IllegalStateException.
     */
    val menuSwitchCamEnabled: MutableState<Boolean> = mutableStateOf(true)
    val menuFlashLightEnabled: MutableState<Boolean> = mutableStateOf(true)
    /**
     * Holds a drawable resource id; only the two flashlight drawables are ever assigned to it.
     */
    val menuFlashLightIcon: MutableState<Int> = mutableStateOf(R.drawable.webid_vi_ic_flashlight_off)
    /**
     * Starts as true while the icon shows "off". So the first press on the back camera flips it to
     * false and sends setTorchMode(false), and the torch is only requested on the second press.
     */
    private var isTorchEnabled: Boolean = true

    /**
     * Built with a reference to setAudioMenuIcon, so icon updates and the speaker dialogs run in
     * this class when the listener calls back.
     */
    val audioDeviceChangedListener =
        VideoCallAudioDeviceChangedListener(mainViewModel, ::setAudioMenuIcon)

    /**
     * Takes the renderer of the local preview; it is kept only as a WeakReference, so the handler
     * does not keep the view alive.
     */
    fun init(localVideoView: SurfaceViewRenderer){

        // pass the local view to the call model
        mainViewModel.callViewModel = mainViewModel.callViewModel.copy(
            localViewRef =  WeakReference(localVideoView)
        )
        // A second copy adds the flash flag. FEATURE_CAMERA_FLASH tells whether the device has a
        // camera flash, and onMenuFlashLightPressed checks this before touching the torch.
        mainViewModel.callViewModel = mainViewModel.callViewModel.copy(
            isTorchAvailable = activity.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)
        )
    }

    /**
     * Has no effect when callIsAnswered is false. After an answer, the front camera is assumed to
     * be active.
     */
    fun onCallIsAnsweredChanged(callIsAnswered: Boolean, videoCall: IVideoCallStateListener){
        // Set up the menu once the call is answered
        if (callIsAnswered) {
            // If reading availableCameras throws, setAudioMenuIcon is skipped, so no audio icon or
            // speaker dialog is set on that path.
            try {
                // makes no sense to show ui components if there are no more cameras
                if (videoCall.availableCameras.size > 1) {
                    // With exactly one camera the flag is left as it was, so the switch button is
                    // not offered.
                    mainViewModel.callViewModel = mainViewModel.callViewModel.copy(showMenuSwitchCam =  true)
                }
                // SHow dialog if active speaker is none
                setAudioMenuIcon(mainViewModel.callViewModel.activeAudioDevice)
            } catch (e: CameraNotFoundException) {
                showNoCameraDialog()
            } catch (e: IllegalStateException) {
                mainViewModel.callViewModel = mainViewModel.callViewModel.copy(showMenuSwitchCam =  false)
            }
            // Forces the front-camera flag to true, which the switch and torch handlers then treat
            // as the active camera.
            if (!mainViewModel.callViewModel.isUsingFrontCamera) {
                mainViewModel.callViewModel = mainViewModel.callViewModel.copy(isUsingFrontCamera =  true)
            }
        }
    }

    /**
     * Runs with isUsingFrontCamera still naming the old camera. That flag only flips inside the
     * delayed block, so the torch check, switchingCamera and mirroring all read the camera being
     * left.
     */
    fun onMenuSwitchCamClicked(){
        // Disable camera switch button
        menuSwitchCamEnabled.value = false
        // Disable torch before switching away from the back camera
        if (!mainViewModel.callViewModel.isUsingFrontCamera && isTorchEnabled) {
            // Switching to the front camera while the torch is on first turns it off, and resets
            // the icon to match.
            isTorchEnabled = false
            menuFlashLightIcon.value = R.drawable.webid_vi_ic_flashlight_off
            try {
                mainViewModel.callViewModel.videoCall!!.setTorchMode(false)
            } catch (e: IllegalStateException) {
            }
        }

        if (!mainViewModel.callViewModel.isUsingFrontCamera) {
            mainViewModel.callViewModel = mainViewModel.callViewModel.copy(isUsingFrontCamera =  false)
        }

        // True only when leaving the back camera, i.e. when switching back to the front one.
        mainViewModel.callViewModel = mainViewModel.callViewModel.copy(switchingCamera =  !mainViewModel.callViewModel.isUsingFrontCamera)
        try {
            // CameraNotFoundException shows the dialog but still falls through to the delayed
            // re-enable and flip. IllegalStateException re-enables the button at once and returns,
            // so isUsingFrontCamera keeps its old value.
            mainViewModel.callViewModel.videoCall!!.switchCamera()
        }catch (e: CameraNotFoundException){
            showNoCameraDialog()
        }catch (e: IllegalStateException){
            Log.d("VideoCallView", "ERROR SWITCH")
            menuSwitchCamEnabled.value = true
            return
        }
        // Enable the switch camera button after 2 seconds
        val handler = Handler(Looper.getMainLooper())
        // Runs on the main looper after 2000 ms. Until then the button stays disabled, so a second
        // tap cannot flip the camera flag twice.
        handler.postDelayed({
            menuSwitchCamEnabled.value = true
            mainViewModel.callViewModel = mainViewModel.callViewModel.copy( isUsingFrontCamera =  !mainViewModel.callViewModel.isUsingFrontCamera )

        }, 2000)
        // mirror the view when using front camera
        val localView = mainViewModel.callViewModel.localViewRef?.get()
        // Mirroring reads the localViewRef stored in init and is applied before the delayed flag
        // flip, so it uses the camera being switched to; a cleared reference is skipped.
        localView?.setMirror(!mainViewModel.callViewModel.isUsingFrontCamera)
        // The button stays disabled here; the 2000 ms delayed block enables it again.
        menuSwitchCamEnabled.value = false
    }

    /**
     * Both buttons are disabled and then enabled again within this same call on the calling
     * thread.
     */
    fun onMenuFlashLightPressed() {
        menuFlashLightEnabled.value = false
        menuSwitchCamEnabled.value = false
        if (!mainViewModel.callViewModel.isUsingFrontCamera) {
            if (!mainViewModel.callViewModel.isTorchAvailable) {
                mainViewModel.callViewModel = mainViewModel.callViewModel.copy(isUsingFrontCamera =  false)
            } else {
                // Toggles from the tracked state, not from the camera, so the icon and torch
                // follow isTorchEnabled.
                isTorchEnabled = !isTorchEnabled
                if (isTorchEnabled) {
                    menuFlashLightIcon.value = R.drawable.webid_vi_ic_flashlight
                    try {
                        // The ?. call skips the torch request when videoCall is null, but the icon
                        // still changes.
                        mainViewModel.callViewModel.videoCall?.setTorchMode(true)
                    } catch (e: IllegalStateException){
                    }
                } else {
                    menuFlashLightIcon.value = R.drawable.webid_vi_ic_flashlight_off
                    try {
                        mainViewModel.callViewModel.videoCall?.setTorchMode(false)
                    } catch (e: IllegalStateException){
                    }
                }
            }
        } else {
            mainViewModel.callViewModel = mainViewModel.callViewModel.copy(isUsingFrontCamera =  true)
        }
        menuFlashLightEnabled.value = true
        menuSwitchCamEnabled.value = true
    }

    /**
     * Each call toggles the menu visibility. The fallback below only runs on a call that opens it.
     */
    fun onMenuSwitchAudioPressed(pressedBefore: Boolean) {
        showAudioDeviceMenu.value = !showAudioDeviceMenu.value
        // Set default audio device if none is set
        if (showAudioDeviceMenu.value) {
            // When opening, if either the device list or the active device is unknown, speaker
            // phone is chosen, unless pressedBefore is true.
            if (mainViewModel.callViewModel.availableAudioDevices == null || mainViewModel.callViewModel.activeAudioDevice == null) {
                if (!pressedBefore) {
                    mainViewModel.callViewModel.videoCall?.switchAudioDevice(SPEAKER_PHONE)
                }
            }
        }
    }


    /**
     * Maps the active audio device to the menu icon. For the earpiece, none or null, it also
     * switches the call's output and may ask the user through a dialog.
     */
    private fun setAudioMenuIcon(audioDevice: EAudioDevice?) {
        if (activity.isDestroyed || activity.isFinishing) {
            return
        }
        // Built up front but shown only for the earpiece with one or no known devices, or for null
        // and NONE.
        val noSpeakerAlertDialog =
            AlertDialog.Builder(
                activity,
                de.quavibex.android_ui_components.R.style.WebId_PluginTheme_AlertDialogTheme
            )
                .setTitle(R.string.webid_vi_no_speaker_dialog_title)
                .setMessage(R.string.webid_vi_no_speaker_dialog_text)
                .setPositiveButton(
                    R.string.ok_button,
                    { _, _ -> }
                )
                .setCancelable(false)

        // Covers every EAudioDevice value handled here plus null. The first three cases only
        // change the icon.
        when (audioDevice){
            SPEAKER_PHONE ->{
                mainViewModel.callViewModel = mainViewModel.callViewModel.copy(audioMenuIcon = R.drawable.webid_vi_ic_speaker_phone)
            }
            BLUETOOTH -> {
                mainViewModel.callViewModel = mainViewModel.callViewModel.copy(audioMenuIcon = R.drawable.webid_vi_ic_bluetooth)
            }
            WIRED_HEADSET -> {
                mainViewModel.callViewModel = mainViewModel.callViewModel.copy(audioMenuIcon = R.drawable.webid_vi_ic_wired_headset)
            }
            EARPIECE_SPEAKER -> {
                // onSwitchAudio also hides the device menu and requires videoCall to be non-null.
                onSwitchAudio(EAudioDevice.EARPIECE_SPEAKER)
                if (mainViewModel.callViewModel.availableAudioDevices != null) {
                    // Example: with [EARPIECE_SPEAKER, BLUETOOTH], the dialog gets only the
                    // Bluetooth button. With a single device, the no-speaker dialog is shown
                    // instead.
                    if (mainViewModel.callViewModel.availableAudioDevices!!.size > 1) {
                        if (activity.isDestroyed || activity.isFinishing) {
                            return
                        }
                        val selectSpeakerAlertDialog =
                            AlertDialog.Builder(
                                activity,
                                de.quavibex.android_ui_components.R.style.WebId_PluginTheme_AlertDialogTheme
                            )
                                .setTitle(R.string.webid_vi_select_speaker_dialog_title)
                                .setMessage(R.string.webid_vi_select_speaker_dialog_text)
                                .setCancelable(false)

                        // add one button per device
                        var deviceButtonsCount = 0
                        // AlertDialog has one positive, one negative and one neutral slot, so each
                        // device type gets its own slot: speaker, Bluetooth and wired headset.
                        if (mainViewModel.callViewModel.availableAudioDevices!!.contains(
                                SPEAKER_PHONE
                            )
                        ) {
                            selectSpeakerAlertDialog.setPositiveButton(
                                R.string.call_switch_audio_speaker,
                                { _, _ ->
                                    mainViewModel.callViewModel.videoCall!!.switchAudioDevice(
                                        SPEAKER_PHONE
                                    )
                                }
                            )
                            deviceButtonsCount++
                        }
                        if (mainViewModel.callViewModel.availableAudioDevices!!.contains(
                                BLUETOOTH
                            )
                        ) {
                            selectSpeakerAlertDialog.setNegativeButton(
                                R.string.call_switch_audio_bluetooth,
                                { _, _ ->
                                    mainViewModel.callViewModel.videoCall!!.switchAudioDevice(
                                        BLUETOOTH
                                    )
                                }
                            )
                            deviceButtonsCount++
                        }
                        if (mainViewModel.callViewModel.availableAudioDevices!!.contains(
                                WIRED_HEADSET
                            )
                        ) {
                            selectSpeakerAlertDialog.setNeutralButton(
                                R.string.call_switch_audio_wired,
                                { _, _ ->
                                    mainViewModel.callViewModel.videoCall!!.switchAudioDevice(
                                        WIRED_HEADSET
                                    )
                                }
                            )
                            deviceButtonsCount++
                        }
                        // If the list has several entries but none of the three types, e.g.
                        // [EARPIECE_SPEAKER, NONE], a cancel button fills the neutral slot so the
                        // dialog can still be closed.
                        if (deviceButtonsCount == 0) {
                            selectSpeakerAlertDialog.setNeutralButton(
                                R.string.cancel_button,
                                { _, _ -> }
                            )
                        }

                        // show the dialog
                        selectSpeakerAlertDialog.show()
                    } else {
                        // no speaker available
                        noSpeakerAlertDialog.show()
                    }
                } else {
                    // no speaker available
                    noSpeakerAlertDialog.show()
                }
                // Set after whichever dialog was shown; the icon id is the first value returned by
                // getEarpieceData.
                mainViewModel.callViewModel = mainViewModel.callViewModel.copy(audioMenuIcon = getEarpieceData(activity).first)
            }
            // Null is handled the same way as NONE: output is switched to NONE, the "no audio"
            // icon is set, and the no-speaker dialog is shown.
            null ->{
                onSwitchAudio(EAudioDevice.NONE)
                mainViewModel.callViewModel = mainViewModel.callViewModel.copy(audioMenuIcon = R.drawable.webid_vi_ic_audio_none)
                noSpeakerAlertDialog.show()
            }
            EAudioDevice.NONE -> {
                onSwitchAudio(EAudioDevice.NONE)
                mainViewModel.callViewModel = mainViewModel.callViewModel.copy(audioMenuIcon = R.drawable.webid_vi_ic_audio_none)
                noSpeakerAlertDialog.show()
            }
        }
    }


    /**
     * Uses !! on videoCall, so calling this before a call object exists throws a
     * NullPointerException.
     */
    fun onSwitchAudio(audioDevice: EAudioDevice){

        mainViewModel.callViewModel.videoCall!!.switchAudioDevice(audioDevice)
        showAudioDeviceMenu.value = false
    }

    /**
     * Non-cancelable, with an OK button that only closes it; called when camera access throws
     * CameraNotFoundException.
     */
    private fun showNoCameraDialog() {
        if (activity.isDestroyed || activity.isFinishing) {
            return
        }
        AlertDialog.Builder(
            this.activity,
            de.quavibex.android_ui_components.R.style.WebId_PluginTheme_AlertDialogTheme
        )
            .setTitle(this.activity.getString(R.string.webid_vi_camera_not_found_title))
            .setMessage(this.activity.getString(R.string.webid_vi_camera_not_found_message))
            .setPositiveButton(
                R.string.ok_button,
                { _, _ -> }
            )
            .setCancelable(false)
            .show()
    }



}

/*
 * Mirrors audio route changes from the video call into the view model and forwards the active
 * device to a caller-supplied callback. Each change replaces activeAudioDevice and
 * availableAudioDevices in a copy of callViewModel before the callback runs, so the callback sees
 * the updated state.
 */
package de.quavibex.video_ident.plugin.business.video_call_view_handler

import android.util.Log

import de.quavibex.video_ident.plugin.VideoIdentViewModel
import de.quavibex.video_ident.plugin.videocall.EAudioDevice
import de.quavibex.video_ident.plugin.videocall.IVideoCallAudioDeviceChangedListener

/**
 * listener when audio device changed
 *
 */
class VideoCallAudioDeviceChangedListener(
    private val viewModel: VideoIdentViewModel,
    private val callback: (EAudioDevice) -> Unit
) : IVideoCallAudioDeviceChangedListener {
    override fun onAudioDeviceChanged(
        audioDevice: EAudioDevice,
        availableDevices: Set<EAudioDevice>?
    ) {
        // A null availableDevices is stored as null as well, replacing any earlier set.
        viewModel.callViewModel = viewModel.callViewModel.copy(
            activeAudioDevice = audioDevice,
            availableAudioDevices = availableDevices
        )
        callback(audioDevice)

        Log.d(TAG, "onAudioDeviceChanged: activeDevice = $audioDevice")
        // The device set is logged only when it is present.
        availableDevices?.let { Log.d(TAG, "onAudioDeviceChanged:  availableDevices = [$availableDevices]") }
    }

    companion object {
        private const val TAG = "VideoCallView"
    }
}

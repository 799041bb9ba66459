/*
 * Immutable state of the video-call screen, covering queue and wait time, audio devices,
 * appointment slots, camera and torch flags, menu visibility, TAN and picture-in-picture, with
 * defaults for an unanswered call on the front camera. Updates go through copy(). The views and
 * call listener are @Transient, so serialization drops them and they come back null. The views are
 * held weakly, so get() may return null once they are collected.
 */
package de.quavibex.video_ident.plugin

import androidx.annotation.DrawableRes
import de.quavibex.mobile_app.sdk.internal.GetUserActionAppointmentSlotsResult
import de.quavibex.video_ident.R
import de.quavibex.video_ident.plugin.dialogs.EAppointShowRetryInfo
import de.quavibex.video_ident.plugin.videocall.EAudioDevice
import de.quavibex.video_ident.plugin.videocall.IVideoCallStateListener
import java.io.Serializable
import java.lang.ref.WeakReference
import org.webrtc.SurfaceViewRenderer

data class CallViewModel(
    val queuePosition: Int = 0,
    val averageWaitingTime: Int = 0,
    val activeAudioDevice: EAudioDevice? = null,
    val availableAudioDevices: Set<EAudioDevice>? = null,
    val getUserActionAppointmentSlotsResult: GetUserActionAppointmentSlotsResult? = null,
    val appointmentRetryInfoState: EAppointShowRetryInfo = EAppointShowRetryInfo.NONE,
    val callIsAnswered: Boolean = false,
    val inPipMode: Boolean = false,
    val tan: String = "",
    val showMenuSwitchCam: Boolean = false,
    val showMenuFlashLight: Boolean = false,
    val isTorchAvailable: Boolean = false,
    val isUsingFrontCamera: Boolean = true,
    @DrawableRes val audioMenuIcon: Int = R.drawable.webid_vi_ic_speaker_phone,
    @Transient val remoteViewRef: WeakReference<SurfaceViewRenderer>? = null,
    @Transient val localViewRef: WeakReference<SurfaceViewRenderer>? = null,
    val switchingCamera: Boolean = false,
    @Transient val videoCall: IVideoCallStateListener? = null,
) : Serializable {
    companion object {
        @androidx.annotation.Keep
        private const val serialVersionUID = 8256535001139461L
    }
}

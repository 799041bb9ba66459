/*
 * Receives hold-the-line queue progress from the video call and records the queue position and
 * last-hour average waiting time in the shared call view model. Then, on the UI thread, it reports
 * a toolbar string resource plus hold-the-line text through the callback that the handler
 * supplies. Position 1 yields the "next" strings. Any other position converts the view model's
 * latest queue waiting-time result asynchronously and reports the formatted text once it is ready.
 */
package de.quavibex.video_ident.plugin.business.video_call_view_handler

import android.util.Log

import de.quavibex.video_ident.R
import de.quavibex.video_ident.plugin.QueueTimeLoadingHelper
import de.quavibex.video_ident.plugin.SoundHelper
import de.quavibex.video_ident.plugin.StringResWithFormat
import de.quavibex.video_ident.plugin.VideoIdentActivity
import de.quavibex.video_ident.plugin.VideoIdentViewModel
import de.quavibex.video_ident.plugin.videocall.HoldTheLineProgress
import de.quavibex.video_ident.plugin.videocall.IHoldTheLineProgressChangedListener

class VideoCallProgressListener(
    private val activity: VideoIdentActivity,
    private val mainViewModel: VideoIdentViewModel,
    private val callback: (Int, StringResWithFormat<out Int?>?) -> Unit
) : IHoldTheLineProgressChangedListener {

    override fun progressChanged(newValue: HoldTheLineProgress, oldValue: HoldTheLineProgress?) {
        Log.d(
            "VideoCallView",
            "hold the line progress changed ${oldValue?.toString() ?: "null"} -> $newValue"
        )
        mainViewModel.callViewModel = mainViewModel.callViewModel.copy(
            queuePosition = newValue.positionInQueue,
            averageWaitingTime = newValue.averageWaitingTimeOfLastHourInSeconds,
        )
        activity.runOnUiThread {
            // The check reads the copy written just above, so it sees newValue's position. For
            // example, an update from 3 to 1 takes this branch and also plays the alarm, because
            // oldValue was 3.
            if (mainViewModel.callViewModel.queuePosition == 1) {
                callback(
                    R.string.rtc_progress_next,
                    StringResWithFormat(R.string.hold_the_line_next, null)
                )
                // play the alarm only when the position changed during the call, not on first update
                if (oldValue != null && oldValue.positionInQueue != 1) {
                    SoundHelper.playSound(
                        activity,
                        SoundHelper.SoundType.ALARM,
                        10000
                    )
                }
            } else {
                // The waiting text comes from the waiting-time result held by the view model, not
                // from newValue's averageWaitingTime.
                QueueTimeLoadingHelper.convertQueueTime(
                    mainViewModel.queueWaitingTimeResult.value
                ) { format ->
                    callback(
                        R.string.agent_in_a_moment,
                        format
                    )
                }
            }
        }
    }
}

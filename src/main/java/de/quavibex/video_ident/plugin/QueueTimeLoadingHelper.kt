package de.quavibex.video_ident.plugin

import de.quavibex.mobile_app.sdk.internal.GetUserActionQueueResult
import de.quavibex.video_ident.R

/**
 * Helper to do complex stuff with queue time. E.g. converting of the waiting time to
 * human friendly waiting text.
 */
object QueueTimeLoadingHelper {
    /**
     * Converting of the waiting time to
     * human friendly waiting text.
     *
     * @param result result of GetUserActionQueueResult request
     * @param newWaitingText callback function which will be called with a new text
     */
    fun convertQueueTime(
        result: GetUserActionQueueResult?,
        newWaitingText: (stringResWithFormat: StringResWithFormat<out Int?>?) -> Unit
    ) {
        // Integer division rounds down, so 119 seconds become 1 minute and 59 seconds become 0;
        // the result is null if the result or its seconds are null.
        val minutes: Int? = result?.let { r ->
            r.waitingTimeSeconds?.let { seconds ->
                seconds / 60
            }
        }

        val stringResWithFormat: StringResWithFormat<out Int?>? = when {
            minutes == null -> null
            minutes < 1 -> StringResWithFormat<Int?>(R.string.waiting_time_less_then_a_minute, null)
            minutes > 30 -> StringResWithFormat<Int?>(R.string.waiting_time_more_then_thirty_minutes, null)
            // Between 11 and 30 minutes the value is rounded down to a multiple of 5, so 23
            // becomes 20 and 30 stays 30.
            minutes > 10 -> StringResWithFormat(R.string.waiting_time, minutes.let { min ->
                val mod = min % 5
                if (mod == 0) min else min - mod
            })
            else -> StringResWithFormat(R.string.waiting_time, minutes)
        }
        // The callback is always called, with null when no waiting time is known.
        newWaitingText.invoke(stringResWithFormat)
    }
}

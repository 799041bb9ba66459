/*
 * Shows a status notification for the video call from a VideoIdentActivity and takes its text from
 * an EVIdeoCallNotifications value. push checks the flag and the activity's permission check,
 * builds the notification, marks it ongoing and posts it under one fixed id, so each push replaces
 * the previous notification instead of adding another.
 */
package de.quavibex.video_ident.plugin.services.impl

import android.app.Notification
import android.app.NotificationManager
import android.content.Context

import androidx.core.app.NotificationCompat

import de.quavibex.video_ident.R
import de.quavibex.video_ident.plugin.VideoIdentActivity
import de.quavibex.video_ident.plugin.services.EVIdeoCallNotifications
import de.quavibex.video_ident.plugin.services.IVideoForegroundServiceBridge
import de.quavibex.video_ident.plugin.services.WebIdCameraService

class VideoCallForegroundService : IVideoForegroundServiceBridge {

    /**
     * Every push uses this id, and NotificationManager.notify with an existing id updates that
     * notification in place.
     */
    private val notificationId = 472274

    /**
     * When this is false, push returns at once and posts nothing. Callers can switch it at any
     * time.
     */
    var shouldUseForegroundService: Boolean = true

    override fun push(activity: VideoIdentActivity, notification: EVIdeoCallNotifications) {
        if (!shouldUseForegroundService || !activity.hasRequiredForegroundPermissions()) {
            return
        }

        val notificationManager = activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notificationObject = createNotification(activity = activity, notification = notification)
        // Assigning the flags overwrites whatever the builder set with FLAG_ONGOING_EVENT alone,
        // which keeps the notification in place until it is replaced or cancelled.
        notificationObject.flags = Notification.FLAG_ONGOING_EVENT
        notificationManager.notify(notificationId, notificationObject)
    }

    private fun createNotification(activity: VideoIdentActivity, notification: EVIdeoCallNotifications): Notification {
        val title = activity.getString(R.string.video_call_notification_title)
        // Each of the five named states maps to its own string resource. Any other value gets an
        // empty message, so only the title shows.
        val message = when (notification) {
            EVIdeoCallNotifications.CAN_BE_STARTED -> activity.getString(R.string.video_call_notification_start_call_message)
            EVIdeoCallNotifications.HOLD_THE_LINE -> activity.getString(R.string.video_call_notification_wait_message)
            EVIdeoCallNotifications.STARTED -> activity.getString(R.string.video_call_notification_in_call_message)
            EVIdeoCallNotifications.ENDED -> activity.getString(R.string.video_call_notification_hang_up_message)
            EVIdeoCallNotifications.POST_PROCESSING -> activity.getString(R.string.video_call_notification_action_status_message)
            else -> ""
        }
        // On Android 8 and later, a notification is shown only if this channel id has been
        // created, and its importance comes from the channel. PRIORITY_MIN affects only older
        // versions.
        return NotificationCompat.Builder(activity, "webid_video_chanel")
            .setSmallIcon(WebIdCameraService.notificationIcon(activity))
            .setContentTitle(title)
            .setContentText(message)
            .setPriority(NotificationCompat.PRIORITY_MIN)
            .build()
    }
}

/*
 * This serializable interface forwards video call states from VideoIdentActivity to a notification
 * service.
 */
package de.quavibex.video_ident.plugin.services

import de.quavibex.video_ident.plugin.VideoIdentActivity

import java.io.Serializable

interface IVideoForegroundServiceBridge : Serializable {
    /**
     * Push the notifications to the notificationservice
     */
    fun push(
        activity: VideoIdentActivity,
        notification: EVIdeoCallNotifications,
    )
}

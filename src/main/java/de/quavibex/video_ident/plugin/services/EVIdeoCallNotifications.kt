/*
 * These are the video call states that a bridge pushes to the notification service.
 */
package de.quavibex.video_ident.plugin.services

enum class EVIdeoCallNotifications {
    CAN_BE_STARTED,
    HOLD_THE_LINE,
    STARTED,
    ENDED,
    POST_PROCESSING
}

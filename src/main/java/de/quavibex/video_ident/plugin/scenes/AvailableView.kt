package de.quavibex.video_ident.plugin.scenes

/**
 * Specifies the available views.
 */
enum class AvailableView {
    /** The view displaying the start call process. */
    START_CALL,
    /** The view displaying a progress UI. */
    PROGRESS,
    /** The view displaying the ongoing video call. */
    VIDEO_CALL,
    /** The view displaying a waiting UI until the user identification is confirmed. */
    WAIT_UNTIL_CONFIRMED,
}

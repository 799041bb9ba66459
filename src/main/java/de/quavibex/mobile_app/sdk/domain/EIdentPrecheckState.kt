package de.quavibex.mobile_app.sdk.domain

/**
 * State of the precheck of an eIdent.
 */
enum class EIdentPrecheckState {
    /** The precheck of the eID was successful. */
    SUCCESS,

    /** The precheck of the eID failed. */
    FAILED,

    /** The images of the currently checked eID are still pending. */
    IMAGES_PENDING,

    /** The currently checked eID is missing a necessary license. */
    NO_LICENSE
}

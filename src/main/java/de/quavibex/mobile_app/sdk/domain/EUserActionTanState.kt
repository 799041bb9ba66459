package de.quavibex.mobile_app.sdk.domain

/**
 * State of the TAN.
 */
enum class EUserActionTanState {
    /** No TAN set. */
    UNSET,

    /** The TAN is set but not verified. */
    SET_AND_UNVERIFIED,

    /** The TAN is set and verified. */
    SET_AND_VERIFIED,

    /** The TAN expired. */
    EXPIRED
}

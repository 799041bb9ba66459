package de.zalvenex.library.api

/**
 * Handed to SharedPasswordHandlingCallback.onEidCardCheckFailed.
 */
enum class CheckFailedReason {
    /** The card found is no eID card. */
    NO_EID_CARD,

    /** One PIN try is left; the card wants the CAN before the PIN. */
    ONE_PIN_TRY_LEFT_CAN_PIN_REQUIRED,
}

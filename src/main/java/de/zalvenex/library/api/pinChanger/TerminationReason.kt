/*
 * Reasons passed to onProcessTerminated when a six-digit PIN change ends early.
 */
package de.zalvenex.library.api.pinChanger

enum class TerminationReason {
    NFC_NOT_ACTIVE,
    CARD_BLOCKED,
    CARD_DEACTIVATED,
    EXTENDED_LENGTH_UNSUPPORTED,
    PIN_CHANGE_ERROR,
}

/*
 * Reasons a TAN verification failed, held by TanVerificationErrorResponseResultException.
 */
package de.quavibex.ident_scan.plugin.internal

internal enum class TanVerificationErrorResponseResultPropertyReason {
    TAN_INVALID,
    NO_TAN_REQUESTED,
    TAN_EXPIRED,
    TOO_MANY_TRIES
}

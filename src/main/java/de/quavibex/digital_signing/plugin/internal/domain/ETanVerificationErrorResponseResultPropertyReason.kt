/*
 * Four reasons a TAN verification fails, carried by TanVerificationErrorResponseResultException.
 */
package de.quavibex.digital_signing.plugin.internal.domain

enum class ETanVerificationErrorResponseResultPropertyReason {
    TAN_INVALID, NO_TAN_REQUESTED, TAN_EXPIRED, TOO_MANY_TRIES
}

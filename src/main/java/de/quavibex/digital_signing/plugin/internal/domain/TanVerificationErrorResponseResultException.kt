/*
 * Exception carrying one TAN verification reason, built without a message or cause.
 */
package de.quavibex.digital_signing.plugin.internal.domain

internal class TanVerificationErrorResponseResultException(
    internal val reason: ETanVerificationErrorResponseResultPropertyReason
) : Exception()

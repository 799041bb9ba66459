/*
 * Carries a TAN verification failure reason; the message stays null.
 */
package de.quavibex.ident_scan.plugin.internal

internal class TanVerificationErrorResponseResultException(
    internal val reason: TanVerificationErrorResponseResultPropertyReason
) : Exception()

/*
 * Carries a delivery failure reason; the no-argument Exception leaves the message null.
 */
package de.quavibex.ident_scan.plugin.internal

internal class TanDeliveryErrorResponseResultException(
    internal val reason: ETanDeliveryErrorResponseResultPropertyReason
) : Exception()

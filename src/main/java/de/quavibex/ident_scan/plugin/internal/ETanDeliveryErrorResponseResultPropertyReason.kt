/*
 * Reasons a TAN delivery failed, carried by TanDeliveryErrorResponseResultException.
 */
package de.quavibex.ident_scan.plugin.internal

internal enum class ETanDeliveryErrorResponseResultPropertyReason {
    TOO_MANY_TRIES,
    TAN_DELIVERY_FAILED,
    TAN_DELIVERY_FAILED_FATAL
}

/*
 * Three reasons a TAN delivery fails, carried by TanDeliveryErrorResponseResultException.
 */
package de.quavibex.digital_signing.plugin.internal.domain

enum class ETanDeliveryErrorResponseResultPropertyReason {
    TOO_MANY_TRIES,
    TAN_DELIVERY_FAILED,
    TAN_DELIVERY_FAILED_FATAL
}

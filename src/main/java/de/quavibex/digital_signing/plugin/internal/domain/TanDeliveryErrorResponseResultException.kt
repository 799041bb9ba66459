/*
 * Exception carrying a TAN delivery failure reason. The secondary constructor sets no message or
 * cause.
 */
package de.quavibex.digital_signing.plugin.internal.domain

internal class TanDeliveryErrorResponseResultException : Exception {
    internal val reason: ETanDeliveryErrorResponseResultPropertyReason;

    constructor(reason: ETanDeliveryErrorResponseResultPropertyReason) {
        this.reason = reason;
    }
}

package de.quavibex.mobile_app.sdk

/**
 * An exception which is thrown by the SDK when there was an error while delivering the TAN to the customer.
 */
class TanDeliveryException(message: String = "TAN delivery failed") : WebIdMobileAppSdkException(message) {
    /**
     * Used for delivery failures only; verification problems use TanVerificationException.
     */
    companion object {
        private const val serialVersionUID = 2904185822289691066L
    }
}

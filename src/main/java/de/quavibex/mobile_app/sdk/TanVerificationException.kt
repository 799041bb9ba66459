package de.quavibex.mobile_app.sdk

/**
 * Base exception that indicates some problems encountered during a TAN verification.
 */
open class TanVerificationException : WebIdMobileAppSdkException() {
    /**
     * Open so TAN failures can be caught as one type; carries no message.
     */
    companion object {
        private const val serialVersionUID = -874996332079653910L
    }
}

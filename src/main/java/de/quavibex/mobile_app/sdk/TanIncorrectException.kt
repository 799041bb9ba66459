package de.quavibex.mobile_app.sdk

/**
 * An exception which is thrown by the SDK when the TAN was incorrect.
 */
class TanIncorrectException : TanVerificationException() {
    /**
     * No message; catch this subtype to handle a wrong TAN.
     */
    companion object {
        private const val serialVersionUID = -7480707793891744874L
    }
}

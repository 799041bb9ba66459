package de.quavibex.mobile_app.sdk

/**
 * An exception which is thrown by the SDK when the TAN could not be verified due to invalid state.
 */
class TanIllegalStateException : TanVerificationException() {
    /**
     * No message; the type alone tells the state failure apart.
     */
    companion object {
        private const val serialVersionUID = 8372455551606748640L
    }
}

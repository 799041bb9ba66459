package de.quavibex.mobile_app.sdk

/**
 * An exception which is thrown by the SDK if the session has expired.
 */
class SessionExpiredException(message: String = "Session has expired.") : WebIdMobileAppSdkException(message) {
    /**
     * Uses the fixed default message unless a custom one is passed.
     */
    companion object {
        private const val serialVersionUID = 5989832390325902924L
    }
}

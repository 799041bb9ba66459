package de.quavibex.mobile_app.sdk

/**
 * An exception which is thrown by the SDK when the user action was not yet finished and result is pending.
 */
class UserActionNotFinishedException : WebIdMobileAppSdkException() {
    /**
     * Signals that the result is still pending, not that the action failed.
     */
    companion object {
        private const val serialVersionUID = -7752440972254009881L
    }
}

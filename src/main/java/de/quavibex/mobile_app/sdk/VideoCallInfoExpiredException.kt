package de.quavibex.mobile_app.sdk

/**
 * An exception which is thrown by the SDK when the video call information expired.
 *
 * This means that no further request based on the information is allowed.
 */
class VideoCallInfoExpiredException : WebIdMobileAppSdkException() {
    /**
     * Once thrown, requests based on that video call information should not be retried.
     */
    companion object {
        private const val serialVersionUID = -8481181902189555036L
    }
}

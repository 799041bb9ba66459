package de.quavibex.mobile_app.sdk

/**
 * The base exception type for all exceptions of this library.
 */
open class WebIdMobileAppSdkException : Exception {
    /**
     * Mirrors the four Exception constructors so subclasses can pass message and cause through
     * unchanged.
     */
    constructor() { }
    constructor(message: String?) : super(message) { }
    constructor(message: String?, cause: Throwable?) : super(message, cause) { }
    constructor(cause: Throwable?) : super(cause) { }

    companion object {
        private const val serialVersionUID = 8926866326428534284L
    }
}

package de.quavibex.mobile_app.sdk

import org.threeten.bp.OffsetDateTime

/**
 * An exception which is thrown by the SDK if the service is currently unavailable.
 */
class ServiceUnavailableException : WebIdMobileAppSdkException {

    /**
     * The approximated date and time until the service will be available.
     */
    var approxUntilDateTime: OffsetDateTime? = null
        /**
         * Set only from the OffsetDateTime constructor; stays null for the no-argument and
         * message-only constructors.
         */
        private set

    /**
     * Constructs a new service unavailable exception.
     */
    constructor() : this("Service is currently unavailable")

    /**
     * Constructs a new service unavailable exception.
     */
    constructor(approxUntilDateTime: OffsetDateTime) : this() {
        // The message-only constructor runs first through this(), so the default message is kept
        // and only the date is added.
        this.approxUntilDateTime = approxUntilDateTime
    }

    /**
     * Constructs a new service unavailable exception.
     */
    constructor(message: String) : super(message)
}

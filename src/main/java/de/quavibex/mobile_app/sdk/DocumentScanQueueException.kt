package de.quavibex.mobile_app.sdk

/**
 * Thrown if the current document scan could not be performed right away.
 *
 * @see [DocumentScanQueueException.retryAllowedAfterInSec]
 */
class DocumentScanQueueException(private val internalLocalizedMessage: String, retryAllowedAfterInSec: Int?)
	: WebIdMobileAppSdkException(internalLocalizedMessage) {

	/**
	 * Obtains the time in seconds, after which a new document scan shall be performed (try again after this duration).
	 *
	 * @return The value, can be **null**.
	 */
	val retryAllowedAfterInSec: Int? = retryAllowedAfterInSec

	/**
	 * Obtains the localized message.
	 *
	 * @return The localized message
	 */
	override fun getLocalizedMessage(): String = internalLocalizedMessage

	/**
	 * retryAllowedAfterInSec may be null, in which case no wait time is given. getLocalizedMessage
	 * returns the constructor message unchanged.
	 */
	companion object {
		private const val serialVersionUID = 3283832187777578791L
	}
}

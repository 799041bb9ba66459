package de.quavibex.mobile_app.sdk

import org.threeten.bp.OffsetDateTime

/**
 * Thrown if the callcenter is currently closed.
 */
class CallcenterIsClosedException(
		/**
		 * The *OffsetDateTime* object when the next availability starts.
		 */
		val nextOpening: OffsetDateTime
) : WebIdMobileAppSdkException() {
	/**
	 * nextOpening is required, so a closed callcenter always comes with a reopening time.
	 */
	companion object {
		private const val serialVersionUID = -6143375577201339018L
	}
}

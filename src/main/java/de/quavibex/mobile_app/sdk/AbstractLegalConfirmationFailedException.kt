package de.quavibex.mobile_app.sdk

import de.quavibex.mobile_app.sdk.internal.ELegalErrorReason

import java.io.Serializable

/**
 * The general exception thrown when the legal confirmation failed.
 */
abstract class AbstractLegalConfirmationFailedException : WebIdMobileAppSdkException(), Serializable {

	/**
	 * Returns the identifier of the property that caused the failed confirmation.
	 *
	 * @return identifier of the property, never **null**.
	 */
	abstract val identifier: String

	/**
	 * Returns the reason for the failed confirmation.
	 *
	 * @return The reason, never **null**.
	 */
	abstract val errorReason: ELegalErrorReason

	/**
	 * Fixes the serialized form so instances stay compatible when the class changes.
	 */
	companion object {
		private const val serialVersionUID = 3796004101825687705L
	}
}

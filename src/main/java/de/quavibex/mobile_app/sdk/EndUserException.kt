package de.quavibex.mobile_app.sdk

import de.quavibex.mobile_app.sdk.internal.EndUserDialog

/**
 * Represents a user-facing error situation as a dialog object, providing localized error information.
 *
 * To show the error to the user, the [EndUserException.dialog] attribute is provided, which includes
 * a localized title and message describing the error.
 */
class EndUserException(
		/**
		 * This contains the localized dialog, including title and message that should be shown to the user.
		 *
		 * @return The localized dialog, never NULL
		 */
		val dialog: EndUserDialog

) : WebIdMobileAppSdkException("dialog: ${dialog.localizedTitle}/${dialog.localizedMessage}") {

	/**
	 * The exception message puts title and message together, for example "dialog: T/M"; only
	 * dialog should be shown to users.
	 */
	companion object {
		private const val serialVersionUID = 5844760805782050920L
	}
}

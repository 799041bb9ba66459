package de.quavibex.mobile_app.sdk

/**
 * Thrown if the API user is not authorized to execute the requested method.
 */
open class AccessDeniedException : WebIdMobileAppSdkException {

	/**
	 * Constructor with a custom message.
	 *
	 * @param message   the error message
	 */
	constructor(message: String?) : super(message)

	/**
	 * Public default constructor.
	 */
	constructor() : this("API user is not authorized to execute this method!")

	/**
	 * Subclasses such as AuthenticationFailedException extend this type, so a catch of
	 * AccessDeniedException also catches them.
	 */
	companion object {
		private const val serialVersionUID = -1886914970464734287L
	}
}

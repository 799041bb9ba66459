package de.quavibex.mobile_app.sdk

/**
 * Thrown if the API user cannot be authenticated.
 */
class AuthenticationFailedException : AccessDeniedException("API user cannot be authenticated!") {

	/**
	 * Fixed message; callers that must tell it apart from a plain denial have to catch this type
	 * first.
	 */
	companion object {
		private const val serialVersionUID = 2253964561408941253L
	}

}

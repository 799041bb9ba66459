package de.quavibex.mobile_app.sdk

import java.io.IOException

/**
 * {@link IOException} which provides information how the server responded.
 */
class HttpErrorIOException : IOException {

	/**
	 * Gets the HTTP status code returned by the server
	 *
	 * @return The HTTP status code returned by the server (from 400 - 599).
	 */
	val statusCode: Int


	/**
	 * Initializes a new instance of the {@link HttpErrorIOException} with an HTTP status code.
	 *
	 * @param statusCode The HTTP status code returned by the server. *The value must be from 400 - 599!*
	 */
	constructor(statusCode: Int)
			: this(String.format(DEFAULT_MESSAGE_FORMAT, statusCode), statusCode)

	/***
	 * Initializes a new instance of the {@link HttpErrorIOException} with a custom message and a HTTP status code.
	 *
	 * @param message A message containing information what is the cause of that error.
	 * @param statusCode The HTTP status code returned by the server. *The value must be from 400 - 599!*
	 */
	constructor(message: String, statusCode: Int) : super(message) {
		// The field is set before the check, so the range is enforced only by the require that
		// follows.
		this.statusCode = statusCode
		// A status outside 400 to 599 makes construction throw IllegalArgumentException instead of
		// returning an instance.
		require(statusCode in 400..599) { "statusCode must be between 400 - 599!" }
	}

	/**
	 * With the single-argument constructor, 404 gives "Client- or server-side error with HTTP
	 * status httpStatusCode 404!".
	 */
	companion object {
		/**
		 * The default message format used by the constructor taking only the HTTP status code.
		 */
		const val DEFAULT_MESSAGE_FORMAT = "Client- or server-side error with HTTP status httpStatusCode %s!"

		/**
		 * Fixes the serialized form across class changes.
		 */
		private const val serialVersionUID = -7180960180538473186L
	}

}

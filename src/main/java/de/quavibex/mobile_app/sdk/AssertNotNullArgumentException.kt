package de.quavibex.mobile_app.sdk

/**
 * Indicates that a null value is passed into the method, which requires a non null value.
 */
class AssertNotNullArgumentException(val argumentName: String) : IllegalArgumentException("$argumentName cannot be null!") {

	/**
	 * For example, an argumentName of "tan" gives the message "tan cannot be null!".
	 */
	companion object {
		private const val serialVersionUID = -1360509287246814783L
	}
}

package de.quavibex.mobile_app.sdk

/**
 * Indicates that an empty value is passed into the method, which requires a non empty value.
 */
class AssertNotEmptyArgumentException(val argumentName: String) : IllegalArgumentException("$argumentName cannot be empty!") {

	/**
	 * Being an IllegalArgumentException, this is caught by any handler for that type.
	 */
	companion object {
		private const val serialVersionUID = -918807549021275044L
	}

}

/*
 * Declares factories for exceptions built from HTTP failures. The generic case and the 5xx case
 * keep the status code in an IOException, while 400 maps to IllegalArgumentException and 409 to
 * IllegalStateException.
 */
package de.quavibex.mobile_app.sdk.internal

import java.io.IOException
import java.io.Serializable

/**
 * Creates exceptions for the API calls
 */
interface IWebIdMobileAppExceptionCreator : Serializable {

    fun newGenericHttpIOException(code: Int, message: String?): IOException

    fun newGeneric400IllegalArgumentException(message: String?): IllegalArgumentException

    fun newGeneric409IllegalStateException(message: String?): IllegalStateException

    fun newGeneric5xxIOException(code: Int, message: String?): IOException

}

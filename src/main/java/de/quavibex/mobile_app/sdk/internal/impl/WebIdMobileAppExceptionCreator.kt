/*
 * Builds exceptions for HTTP error responses: 400 becomes IllegalArgumentException, 409 becomes
 * IllegalStateException, and other statuses become HttpErrorIOException carrying the status code.
 * Each message starts with fixed status text, and the caller's detail is appended when given.
 */
package de.quavibex.mobile_app.sdk.internal.impl

import de.quavibex.mobile_app.sdk.HttpErrorIOException
import de.quavibex.mobile_app.sdk.internal.IWebIdMobileAppExceptionCreator

import java.io.IOException

class WebIdMobileAppExceptionCreator : IWebIdMobileAppExceptionCreator {

    override fun newGeneric400IllegalArgumentException(message: String?): IllegalArgumentException {
        val exMsg = extendExMsg("400 Bad request.", message)

        val ex = IllegalArgumentException(exMsg)

        return ex
    }

    /**
     * A null message leaves the base text unchanged. Otherwise the two are joined with a space,
     * for example "409 Conflict." plus "Session closed" gives "409 Conflict. Session closed".
     */
    private fun extendExMsg(exMsg: String, message: String?): String {
        val extendedMsg = if (message != null) {
            "$exMsg $message"
        } else {
            exMsg
        }
        return extendedMsg
    }

    override fun newGeneric409IllegalStateException(message: String?): IllegalStateException {
        val exMsg = extendExMsg("409 Conflict.", message)

        val ex = IllegalStateException(exMsg)

        return ex
    }

    override fun newGeneric5xxIOException(httpStatusCode: Int, message: String?): IOException {
        // require throws IllegalArgumentException for codes outside 500..599, for example 404.
        require(httpStatusCode in 500..599) {
            "httpStatusCode must be between 500 - 599!"
        }

        val ioException = newGenericHttpIOException(httpStatusCode, message)
        return ioException
    }

    /**
     * No range check here, so any status code is accepted.
     */
    override fun newGenericHttpIOException(httpStatusCode: Int, message: String?): IOException {
        // %s formats the Int code, so 503 gives "...httpStatusCode 503!".
        val exMsg = String.format(
            "Client- or server-side error with HTTP status httpStatusCode %s!",
            httpStatusCode,
        )
        val extendedExMsg = extendExMsg(exMsg, message)
        return HttpErrorIOException(extendedExMsg, httpStatusCode)
    }

    private companion object {
        private const val serialVersionUID = -7056403203040557931L
    }

}

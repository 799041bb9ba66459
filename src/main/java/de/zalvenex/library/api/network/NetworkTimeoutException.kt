/*
 * Groups the socket, DNS, TLS handshake, connection-refused and OkHttp connection-shutdown
 * failures as a single timeout-or-connectivity case, so callers can branch on them with one check.
 */
package de.zalvenex.library.api.network

import okhttp3.internal.http2.ConnectionShutdownException
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLHandshakeException

/**
 * The exception carries no message or cause.
 */
class NetworkTimeoutException: Exception() {
    companion object {
        // True for exceptions that indicate an unreachable or failing network connection
        fun instanceIsOfType(exception: Exception): Boolean = when (exception) {
            is SocketTimeoutException,
            is UnknownHostException,
            is SocketException,
            is ConnectionShutdownException,
            is SSLHandshakeException,
            is ConnectException -> true
            else -> false
        }
    }
}

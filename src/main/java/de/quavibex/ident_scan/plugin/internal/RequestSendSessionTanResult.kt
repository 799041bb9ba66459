/*
 * Serializable result of a TAN send request; userActionStatus may be null, unlike in
 * VerifySessionTanResult.
 */
package de.quavibex.ident_scan.plugin.internal

import de.quavibex.mobile_app.sdk.domain.UserActionStatus

import java.io.Serializable

data class RequestSendSessionTanResult(
    val userActionStatus: UserActionStatus?
) : Serializable {
    companion object {
        private const val serialVersionUID: Long = 6755979021156947981L
    }
}

/*
 * Serializable result of TAN verification; the fixed serialVersionUID keeps stored instances
 * readable as long as it stays unchanged.
 */
package de.quavibex.ident_scan.plugin.internal

import de.quavibex.mobile_app.sdk.domain.UserActionStatus

import java.io.Serializable

data class VerifySessionTanResult(
    val userActionStatus: UserActionStatus
) : Serializable {
    companion object {
        private const val serialVersionUID: Long = -8953507268008202160L
    }
}

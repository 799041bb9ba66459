/*
 * Wraps one nullable user action status as the result of cancelling a money transfer;
 * Java-serializable.
 */
package de.quavibex.mobile_app.sdk.internal

import de.quavibex.mobile_app.sdk.domain.UserActionStatus
import java.io.Serializable

data class PostUserActionMoneyTransferCancelResult
@Suppress("unused")
constructor(
    val userActionStatus: UserActionStatus?
) : Serializable {
    companion object {
        private const val serialVersionUID = -8287158902224524113L
    }
}

/*
 * Holds a nullable user action status and a nullable bank-ident session token; equality and
 * hashing compare both.
 */
package de.quavibex.mobile_app.sdk.internal

import de.quavibex.mobile_app.sdk.domain.UserActionStatus
import java.io.Serializable

data class MoneyTransferStatus
@Suppress("unused")
constructor(
    val userActionStatus: UserActionStatus?,
    val bankIdentWizardSessionToken: String?
) : Serializable {
    companion object {
        private const val serialVersionUID = 6303691857790291636L
    }
}

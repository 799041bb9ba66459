/*
 * Wraps only a user action status in a serializable value for a session TAN result.
 */
package de.quavibex.mobile_app.sdk.internal

import de.quavibex.mobile_app.sdk.domain.UserActionStatus
import java.io.Serializable

data class DocumentVerifySessionTanResult(
    val userActionStatus: UserActionStatus
) : Serializable {
    companion object {
        private const val serialVersionUID = 3524145555021519988L
    }
}

package de.quavibex.mobile_app.sdk.internal

import de.quavibex.mobile_app.sdk.domain.UserActionStatus
import java.io.Serializable

/**
 * Contains the status of the document after a session TAN was requested.
 */
data class DocumentRequestSendSessionTanResult(
    val userActionStatus: UserActionStatus?
) : Serializable {

    /**
     * Unlike the signing results, the status here is nullable, so callers must handle a missing
     * status.
     */
    companion object {

        private const val serialVersionUID = -4914211232612388542L
    }
}

package de.quavibex.mobile_app.sdk.domain

import java.io.Serializable

/**
 * Result holding the user action status.
 *
 * @property userActionStatus Status of the user action.
 */
data class GetUserActionStatusResult(
    val userActionStatus: UserActionStatus
) : Serializable {

    /**
     * Pins the serialized form so stored or passed instances stay readable after the class
     * changes.
     */
    companion object {
        private const val serialVersionUID = -1893953588000127817L
    }
}

/*
 * Serializable record of one user action: its identifiers, expiry, type, environment URI and
 * status. Unlike the other fields, the status can be reassigned after construction. Only actionId
 * and customerNo are checked.
 */
package de.quavibex.mobile_app.sdk.domain

import de.quavibex.mobile_app.sdk.AssertNotEmptyArgumentException
import java.io.Serializable
import java.net.URI
import org.threeten.bp.OffsetDateTime

/**
 * Object holding information about a user action
 */
class UserActionInfo(
        val actionId: String,
        val customerNo: String,
        /**
         * Expiration date
         */
        val expirationDate: OffsetDateTime,
        /**
         * Type of the user action
         */
        val type: EUserActionType,
        var userActionStatus: UserActionStatus,
        @ExcludeFromDocumentation
        val envURI: URI) : Serializable {

    companion object {
        private const val serialVersionUID = -7254512698164622109L
    }

    init {
        // These blank checks run in the constructor, which Java deserialization skips; a value
        // such as "\n " trims to empty and throws with the field name.
        if (actionId.trim { it <= ' ' }.isEmpty()) {
            throw AssertNotEmptyArgumentException("actionId")
        }

        if (customerNo.trim { it <= ' ' }.isEmpty()) {
            throw AssertNotEmptyArgumentException("customerNo")
        }
    }

}

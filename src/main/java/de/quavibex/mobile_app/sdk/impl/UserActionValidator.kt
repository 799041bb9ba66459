/*
 * Checks that an action ID is present and is made of exactly nine decimal digits, and throws
 * otherwise.
 */
package de.quavibex.mobile_app.sdk.impl

import de.quavibex.mobile_app.sdk.AssertNotNullArgumentException
import java.io.Serializable

class UserActionValidator : Serializable {
    
    companion object {
        private const val serialVersionUID = 8664576667637086035L
    }

    fun validateActionId(actionId: String?) {
        if (actionId == null) {
            throw AssertNotNullArgumentException("actionId")
        }

        val IS_VALID_ACTION_ID = "\\d{9,9}"
        // matches must cover the whole string, so 123456789 passes while 12345678 and 12345678a
        // are rejected.
        if (!actionId.matches(IS_VALID_ACTION_ID.toRegex())) {
            throw IllegalArgumentException(
                "actionId must be a 9-digit number, given $actionId")
        }
    }
}

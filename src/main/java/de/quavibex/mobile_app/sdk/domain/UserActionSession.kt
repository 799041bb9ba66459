package de.quavibex.mobile_app.sdk.domain

import de.quavibex.mobile_app.sdk.AssertNotEmptyArgumentException
import java.io.Serializable
import org.threeten.bp.OffsetDateTime

/**
 * Session token of a user action together with its expiration date. The token must not be blank.
 */
data class UserActionSession(val token: String,
                             /**
                              * Expiration date of the token
                              */
                             val expirationDate: OffsetDateTime) : Serializable {

    companion object {
        private const val serialVersionUID = 8362496151444906379L
    }

    init {
        // Only the token is checked; an already past expirationDate is still accepted.
        if (token.trim { it <= ' ' }.isEmpty()) {
            throw AssertNotEmptyArgumentException("token")
        }
    }

}

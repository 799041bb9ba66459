/*
 * Serializable data class whose only content is a user action status result.
 */
package de.quavibex.mobile_app.sdk.domain

import java.io.Serializable

@ExcludeFromDocumentation
data class PostUserActionAddImageResult(val userActionStatus: UserActionStatus) : Serializable {

    companion object {
        private const val serialVersionUID = -2111793760327281510L
    }
}

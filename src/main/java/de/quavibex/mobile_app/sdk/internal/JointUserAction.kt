/*
 * Pairs an action id with a user; serializing it also serializes the nested user object.
 */
package de.quavibex.mobile_app.sdk.internal

import java.io.Serializable

data class JointUserAction(
    val actionId: String,
    val user: JointUserActionUser
) : Serializable {
    companion object {
        private const val serialVersionUID = 8626290055297675770L
    }
}

/*
 * Holds a first and last name, both non-null, as a serializable value compared by content.
 */
package de.quavibex.mobile_app.sdk.internal

import java.io.Serializable

data class JointUserActionUser(
    val firstname: String,
    val lastname: String
) : Serializable {
    companion object {
        private const val serialVersionUID = 8249289165810673972L
    }
}

/*
 * Holds a nullable recording-required flag and a nullable maxSizeMB limit, compared by value.
 */
package de.quavibex.mobile_app.sdk.internal

import java.io.Serializable

data class PassVideoOptions(
    val recordingRequired: Boolean?,
    val maxSizeMB: Int?
) : Serializable {
    companion object {
        private const val serialVersionUID = -4845991610565095600L
    }
}

/*
 * Carries a nullable localized title and message for an end-user dialog, and is serializable with
 * a fixed serialVersionUID.
 */
package de.quavibex.mobile_app.sdk.internal

import java.io.Serializable

data class EndUserDialog(val localizedTitle: String?, val localizedMessage: String?) : Serializable {
    companion object {
        private const val serialVersionUID: Long = -7302227622446323720L
    }
}

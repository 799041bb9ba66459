/*
 * Carries one user action status as a serializable value with a fixed version ID.
 */
package de.quavibex.mobile_app.sdk.domain

import java.io.Serializable

class VerifyTanResult(val userActionStatus: UserActionStatus) : Serializable {
    companion object {
        @Suppress("ConstPropertyName")
        private const val serialVersionUID = -2452443868218956984L
    }
}

/*
 * Serializable holder of an optional TestMode setting, which may be null.
 */
package de.quavibex.mobile_app.sdk.domain

import java.io.Serializable

@ExcludeFromDocumentation
class UserActionConfiguration(val testMode: TestMode?) : Serializable {
    companion object {
        private const val serialVersionUID = 9164178450919911372L
    }
}

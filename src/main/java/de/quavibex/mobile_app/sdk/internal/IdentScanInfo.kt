/*
 * Carries an optional scan license and an optional auto-ident flag as one Java-serializable value.
 */
package de.quavibex.mobile_app.sdk.internal

import java.io.Serializable

class IdentScanInfo(
    val identScanLicense: String?,
    val autoIdentEnabled: Boolean?
) : Serializable {
    companion object {
        private const val serialVersionUID = -3820982236219870306L
    }
}

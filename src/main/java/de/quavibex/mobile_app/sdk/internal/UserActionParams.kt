/*
 * Bundles two nullable lists, product capabilities and meta capabilities, into one serializable
 * value.
 */
package de.quavibex.mobile_app.sdk.internal

import java.io.Serializable

data class UserActionParams(
    val capabilityByProducts: List<CapabilityByProduct>?,
    val metaCapabilities: List<EMetaCapability>?
) : Serializable {

    companion object {
        private const val serialVersionUID = -956284658L
    }

}

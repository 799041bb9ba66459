package de.quavibex.mobile_app.sdk.internal

import java.io.Serializable

/**
 * Describes information about SDK client capabilities for a specific product [product].
 * This object describes action integration that is available for the current SDK.
 */
data class CapabilityByProduct(
    /** Product type instance. */
    val product: EProductType,

    /** List of provided product capabilities [EProductCapability]. */
    val capabilities: List<EProductCapability>?
) : Serializable {

    /**
     * A null capabilities list is distinct from an empty one; the ID keeps serialized instances
     * compatible across builds.
     */
    companion object {

        private const val serialVersionUID = 5925122156620574590L
    }
}

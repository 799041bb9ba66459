package de.quavibex.mobile_app.sdk.internal

/**
* The client-specific Capabilities
*/
enum class EMetaCapability {
    /**
     * These constants have no value string, so any text form comes from the name.
     */
    TRUEID_V2,
    PRODUCT_SELECTION_V1
}

/*
 * Lists the product types as plain constants that carry no extra data.
 */
package de.quavibex.mobile_app.sdk.internal

enum class EProductType {
    AUTO_IDENT,
    VIDEO_IDENT,
    CUSTOMER_IDENT,
    EIDENT,
    AVS,
    PAY
}

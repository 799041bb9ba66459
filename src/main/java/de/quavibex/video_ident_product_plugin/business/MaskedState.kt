/*
 * Carries the masked email address and phone number taken from ECheck; both default to empty
 * strings.
 */
package de.quavibex.video_ident_product_plugin.business

data class MaskedState(
    val userEmailAddressMasked: String = "",
    val userMobilePhoneMasked: String = "",
)

/*
 * Immutable pair of option flags; the mail and mobile options both default to true.
 */
package de.quavibex.video_ident_product_plugin.business

data class CheckBoxState (
    val hasMailOption: Boolean = true,
    val hasMobileOption: Boolean = true
)

/*
 * Immutable pair of button enable flags; by default requesting is enabled and sending is disabled.
 */
package de.quavibex.video_ident_product_plugin.business

data class ButtonState (
    val isRequestButtonEnabled: Boolean = true,
    val isSendButtonEnabled: Boolean = false
)

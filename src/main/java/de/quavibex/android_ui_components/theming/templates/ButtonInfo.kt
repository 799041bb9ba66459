/*
 * Bundles a button's click action, label and enabled flag, which defaults to true.
 */
package de.quavibex.android_ui_components.theming.templates

data class ButtonInfo(
    val onClick: () -> Unit,
    val text: String,
    val enabled: Boolean = true
)

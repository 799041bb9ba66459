/*
 * The sealed base holds the icon, label and enabled flag that every row shares. Its two subclasses
 * add either a click action or a checked state.
 */
package de.quavibex.video_ident.plugin.components.menu_item

import androidx.compose.ui.graphics.painter.Painter

sealed class MenuItemData(
    val icon: Painter,
    val text: String,
    val enabled: Boolean,
) {
    class Button(
        icon: Painter,
        text: String,
        enabled: Boolean = true,
        val onClick: () -> Unit,
    ) : MenuItemData(
        icon = icon,
        text = text,
        enabled = enabled,
    )

    class Checkbox(
        icon: Painter,
        text: String,
        enabled: Boolean = true,
        val checked: Boolean,
        val onCheckedChange: ((check: Boolean) -> Unit)?,
    ) : MenuItemData(
        icon = icon,
        text = text,
        enabled = enabled,
    )
}

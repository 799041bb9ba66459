/*
 * Draws one menu row from a MenuItemData: a theme-tinted icon, a centred label and, for checkbox
 * items, a trailing Checkbox. The whole row is a clickable Surface. Tapping it either flips the
 * checkbox through its callback or runs the button's onClick. Disabled items are shown at half
 * opacity, and both their Surface and Checkbox are disabled.
 */
package de.quavibex.video_ident.plugin.components.menu_item

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import de.quavibex.android_ui_components.theming.WebidTheme
import de.quavibex.android_ui_components.theming.atoms.BorderStroke
import de.quavibex.android_ui_components.theming.atoms.Checkbox
import de.quavibex.android_ui_components.theming.atoms.Surface
import de.quavibex.android_ui_components.theming.atoms.Text

@Composable
internal fun MenuItem(
    data: MenuItemData,
) {
    val enabled = data.enabled
    // Enabled rows get the bare Modifier, so nothing changes; disabled rows fade to 0.5 alpha.
    val alphaModifier = if (enabled) {
        Modifier
    } else {
        Modifier.alpha(0.5F)
    }

    Surface(
        modifier = alphaModifier,
        enabled = enabled,
        onClick = {
            if (data is MenuItemData.Checkbox) {
                // A tap anywhere on a checkbox row sends the inverted value, so checked=true
                // passes false. A null callback makes the tap a no-op.
                data.onCheckedChange?.invoke(!data.checked)
            } else if (data is MenuItemData.Button) {
                data.onClick()
            }
        },
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .padding(5.dp)
                .height(40.dp),
        ) {
            Image(
                painter = data.icon,
                contentDescription = null,
                colorFilter = ColorFilter.tint(WebidTheme.colors.textColor)
            )

            Text(
                text = data.text,
                modifier = Modifier
                    .padding(horizontal = 10.dp)
                    .weight(1F),
                textAlign = TextAlign.Center,
            )

            // Only checkbox rows get a trailing control; button rows end with the label.
            if (data is MenuItemData.Checkbox) {
                Checkbox(
                    checked = data.checked,
                    onCheckedChange = data.onCheckedChange,
                    enabled = enabled,
                    border = BorderStroke(
                        width = 3.dp,
                        color = WebidTheme.colors.checkboxFillColor,
                        cornerRadius = 999.dp,
                    ),
                )
            }
        }
    }
}

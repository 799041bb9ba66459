/*
 * Draws an image vector as a 24dp icon tinted with the theme's headline color, with the app bar's
 * horizontal padding and 12dp above and below.
 */
package de.quavibex.android_ui_components.theming.atoms

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

import de.quavibex.android_ui_components.theming.WebidTheme

/**
 * An icon for a [TopAppBar] slot, tinted like the bar's title (headline color).
 */
@Composable
fun TopAppBarIcon(imageVector: ImageVector, contentDescription: String?) {
    // Padding is applied before size, so the icon's box is 24dp plus padding, for example 12 + 24
    // + 12 = 48dp tall.
    Icon(
        imageVector = imageVector,
        contentDescription = contentDescription,
        modifier = Modifier
            .padding(horizontal = WebidTheme.dimensions.appBarHorizontalPadding, vertical = 12.dp)
            .size(24.dp),
        tint = WebidTheme.colors.headlineColor
    )
}

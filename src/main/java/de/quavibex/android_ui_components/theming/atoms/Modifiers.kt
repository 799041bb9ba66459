/*
 * Builds a surface modifier chain that can add a border, then paints the background in the given
 * shape and clips later content to that shape.
 */
package de.quavibex.android_ui_components.theming.atoms

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

/**
 * Draws the surface background and clips the contents as applicable.
 */
@Stable
@Suppress("unused")
fun Modifier.surface(shape: Shape, backgroundColor: Color, border: BorderStroke?): Modifier {
    // The border comes before the background and clip in the chain, so the clip does not cut it; a
    // null border adds an empty Modifier.
    return this
        .then(
            if (border != null) Modifier.border(
                border,
                shape
            ) else Modifier
        )
        .background(color = backgroundColor, shape = shape)
        .clip(shape)
}

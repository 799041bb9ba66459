/*
 * Holds a border's width, brush and corner radius as one value. A second constructor wraps a plain
 * color in a SolidColor brush. It converts to Compose's foundation stroke only when the width is
 * not zero.
 */
package de.quavibex.android_ui_components.theming.atoms

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class BorderStroke(
    val width: Dp,
    val brush: Brush,
    val cornerRadius: Dp
) {
    constructor(width: Dp, color: Color, cornerRadius: Dp) : this(
        width = width,
        brush = SolidColor(color),
        cornerRadius = cornerRadius
    )
    /**
     * Returns null for 0.dp so callers can skip the border. The corner radius is not carried over
     * and must be applied separately.
     */
    val foundationBorderStroke: androidx.compose.foundation.BorderStroke?
        get() = if (width == 0.dp) null else
            androidx.compose.foundation.BorderStroke(
                width = width, brush = brush,
            )
}

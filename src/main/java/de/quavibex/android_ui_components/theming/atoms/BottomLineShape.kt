/*
 * Builds a shape that covers only a strip of the receiver's thickness along the bottom edge of its
 * bounds.
 */
package de.quavibex.android_ui_components.theming.atoms

import androidx.compose.foundation.shape.GenericShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp

@Composable
fun Dp.getBottomLineShape() : Shape {
    // Converts the Dp receiver to pixels with the current density; for example, 2.dp at density 3
    // gives 6f.
    val thickness = LocalDensity.current.run { toPx() }
    // Keyed on the pixel thickness, so the shape is rebuilt only when density or width changes.
    return remember(thickness) {
        GenericShape { size, _ ->
            moveTo(0f, size.height)
            lineTo(size.width, size.height)
            lineTo(size.width, size.height - thickness)
            lineTo(0f, size.height - thickness)
        }
    }
}

package de.quavibex.android_ui_components.theming.atoms

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.semantics.semantics

import de.quavibex.android_ui_components.theming.WebidTheme

/**
 * Draws [color] in [shape] with an optional [border], clips its content to the shape and provides
 * [contentColor] to it. With an [onClick] the surface is clickable while [enabled]; without one it
 * still takes all pointer input, so touches do not fall through to what lies beneath.
 */
@Composable
fun Surface(
    onClick: (() -> Unit)? = null,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: Shape = RectangleShape,
    color: Color = WebidTheme.colors.background,
    contentColor: Color = LocalContentColor.current,
    border: BorderStroke? = null,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    content: @Composable () -> Unit
) {
    // With a click handler no ripple is drawn (indication is null), but press interactions still
    // reach interactionSource, so a caller can drive its own pressed styling from it.
    val inputModifier = if (onClick != null) {
        Modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            enabled = enabled,
            onClick = onClick
        )
    } else {
        // pointerInput is keyed on Unit, so its handler starts once and is kept across
        // recompositions instead of being restarted.
        Modifier
            .semantics(mergeDescendants = false, properties = SurfaceSurfaceClosure4x1)
            .pointerInput(Unit, SurfaceSurfaceClosure4x2())
    }
    // The provider wraps the Box, so only the content sees contentColor; default arguments above
    // still read the outer value.
    CompositionLocalProvider(LocalContentColor provides contentColor) {
        // propagateMinConstraints passes the surface's minimum size to the content, so a surface
        // sized through modifier stretches its child to at least that size.
        Box(
            modifier = modifier
                .surface(shape, color, border)
                .then(inputModifier),
            propagateMinConstraints = true
        ) {
            content()
        }
    }
}

/*
 * One list entry: an image, its optional content description, and a message.
 */
package de.quavibex.android_ui_components.theming.templates

import androidx.compose.ui.graphics.painter.Painter

data class StartScreenListElement(
    val image: Painter,
    val imageContentDescription: String? = null,
    val message: String
)

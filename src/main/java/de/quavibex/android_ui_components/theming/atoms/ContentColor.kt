/*
 * Composition local for content color; readers outside any provider of it fall back to black.
 */
package de.quavibex.android_ui_components.theming.atoms

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.graphics.Color

val LocalContentColor: ProvidableCompositionLocal<Color> = compositionLocalOf { Color.Black }

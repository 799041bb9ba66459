/*
 * Composition local for content alpha; readers without a provider get 1f, full opacity.
 */
package de.quavibex.android_ui_components.theming.atoms

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

val LocalContentAlpha: ProvidableCompositionLocal<Float> = compositionLocalOf { 1f }

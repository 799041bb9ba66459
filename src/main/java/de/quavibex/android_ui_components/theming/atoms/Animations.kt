/*
 * Provides one shared cubic Bézier easing curve for Compose animations.
 */
package de.quavibex.android_ui_components.theming.atoms

import androidx.compose.animation.core.CubicBezierEasing

val easeInOutSineLikeInSwiftUi = CubicBezierEasing(.37f, 0f, .63f, 1f)

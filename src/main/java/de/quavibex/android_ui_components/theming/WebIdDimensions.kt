/*
 * Groups default border widths, corner radii and heights for four button styles plus app bar
 * spacing, which callers override per value by name.
 */
package de.quavibex.android_ui_components.theming

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The title inset defaults to 16.dp minus the padding: 4.dp gives 12.dp, and a constructor padding
 * of 6.dp gives 10.dp. copy() does not recompute it, so copy(appBarHorizontalPadding = 6.dp) keeps
 * the existing inset.
 */
data class WebIdDimensions(

    // --- Primary Button
    val primaryButtonBorderWidth: Dp = 0.dp,
    val primaryButtonCornerRadius: Dp = 0.dp,
    val primaryButtonHeight: Dp = 60.dp,

    // --- Secondary Button
    val secondaryButtonBorderWidth: Dp =1.dp,
    val secondaryButtonCornerRadius: Dp = 0.dp,
    val secondaryButtonHeight: Dp = 60.dp,

    // --- Tertiary Button
    val tertiaryButtonBorderWidth: Dp =1.dp,
    val tertiaryButtonCornerRadius: Dp = 0.dp,
    val tertiaryButtonHeight: Dp = 60.dp,

    // --- Discreet Button
    val discreetButtonBorderWith: Dp = 0.dp,
    val discreetButtonCornerRadius: Dp = 0.dp,
    val discreetButtonHeight: Dp = 60.dp,

    // --- App Bar
    val appBarHorizontalPadding: Dp = 4.dp,
    val appBarTitleInset: Dp = 16.dp - appBarHorizontalPadding,
)

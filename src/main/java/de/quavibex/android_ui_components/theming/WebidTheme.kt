/*
 * Exposes the active theme values through composable getters that read composition locals, so they
 * only work during composition and return whatever the nearest provider above supplied. Its
 * text-style helpers take a typography style and swap in the matching theme color.
 */
package de.quavibex.android_ui_components.theming

import androidx.compose.runtime.Composable

object WebidTheme {
    /**
     * Each getter is re-read on every call, so a nested provider with other values changes what
     * code below it sees.
     */
    val colors: WebIdColors
        @Composable
        get() = LocalColors.current

    val dimensions: WebIdDimensions
        @Composable
        get() = LocalDimensions.current

    val typography: WebIdTypography
        @Composable
        get() = LocalTypography.current


    /**
     * Each helper overrides only the color, so font settings come from typography while the color
     * comes from the current colors; both follow any nested override.
     */
    @Composable
    fun headlineTextStyle() = typography.headlineTextStyle().copy(
        color = colors.headlineColor
    )

    @Composable
    fun defaultTextStyle() = typography.defaultTextStyle().copy(
        color = colors.textColor
    )

    @Composable
    fun subHeadlineTextStyle() = typography.subHeadlineTextStyle().copy(
        color = colors.textColor
    )

    @Composable
    fun appBarTextStyle() = typography.appBarTextStyle().copy(
        color = colors.headlineColor
    )

    @Composable
    fun primaryButtonTextStyle() = typography.primaryButtonTextStyle().copy(
        color = colors.primaryButtonColor
    )

    @Composable
    fun secondaryButtonTextStyle() = typography.secondaryButtonTextStyle().copy(
        color = colors.secondaryButtonColor
    )

    @Composable
    fun tertiaryButtonTextStyle() = typography.tertiaryButtonTextStyle().copy(
        color = colors.tertiaryButtonColor
    )

    @Composable
    fun linkSpanStyle() =
        typography.linkSpanStyle().copy(color = colors.linkColor)
}

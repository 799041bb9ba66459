/*
 * Builds Compose text styles for headlines, the app bar and three button tiers from one
 * configurable set of font families, sizes and weights. Each style method starts from a fixed 15
 * sp normal-weight base and overrides size, weight and family with that element's settings,
 * turning the WebIdTextStyle fields into weights through getFontWeight. A composition local
 * supplies an instance to composables.
 */
package de.quavibex.android_ui_components.theming

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * The [WebIdTypography] defines the font family and the default [TextStyle] sizes to be used for
 * multiple element styles.
 *
 * @property[fontFamily] The [FontFamily] to be used by default.
 */
data class WebIdTypography(
    val fontFamily: FontFamily = FontFamily.Default,

    // Headline element style
    val headlineFontFamily: FontFamily = fontFamily,
    val headlineFontSize: TextUnit = 18.sp,
    val headlineFontWeight: WebIdTextStyle = WebIdTextStyle.REGULAR,
    val headlineTextCase: WebIdTextCase = WebIdTextCase.NORMAL,

    // Primary Button element type
    val primaryButtonFontFamily: FontFamily = fontFamily,
    val primaryButtonFontSize: TextUnit = 15.sp,
    val primaryButtonFontWeight: WebIdTextStyle = WebIdTextStyle.REGULAR,
    val primaryButtonTextCase: WebIdTextCase = WebIdTextCase.UPPER,

    // Secondary Button element type
    val secondaryButtonFontFamily: FontFamily = fontFamily,
    val secondaryButtonFontSize: TextUnit = 15.sp,
    val secondaryButtonFontWeight: WebIdTextStyle = WebIdTextStyle.REGULAR,
    val secondaryButtonTextCase: WebIdTextCase = WebIdTextCase.NORMAL,

    // Tertiary Button element type
    val tertiaryButtonFontFamily: FontFamily = fontFamily,
    val tertiaryButtonFontSize: TextUnit = 15.sp,
    val tertiaryButtonFontWeight: WebIdTextStyle = WebIdTextStyle.REGULAR,
    val tertiaryButtonTextCase: WebIdTextCase = WebIdTextCase.NORMAL
){
    /**
     * Sets no font family, so the subheadline and link styles, which never override it, leave the
     * family unset rather than using the fontFamily property.
     */
    fun defaultTextStyle(): TextStyle = TextStyle(
        fontSize = 15.sp,
        fontWeight = FontWeight.Normal
    )

    /**
     * Per-element families take fontFamily as their default only when the object is constructed.
     * Calling copy(fontFamily = ...) on an existing instance keeps the old per-element families,
     * so each one must be passed to change it.
     */
    fun headlineTextStyle(): TextStyle = defaultTextStyle().copy(
        fontSize = headlineFontSize,
        fontWeight = headlineFontWeight.getFontWeight(),
        fontFamily = headlineFontFamily
    )

    fun subHeadlineTextStyle(): TextStyle = defaultTextStyle().copy(
        fontWeight = FontWeight.Bold
    )

    /**
     * Size and weight are fixed at 22 sp extra bold here; only the family follows the headline
     * setting.
     */
    fun appBarTextStyle(): TextStyle = defaultTextStyle().copy(
        fontSize = 22.sp,
        fontWeight = FontWeight.ExtraBold,
        fontFamily = headlineFontFamily
    )

    fun primaryButtonTextStyle() : TextStyle = defaultTextStyle().copy(
        fontSize = primaryButtonFontSize,
        fontWeight = primaryButtonFontWeight.getFontWeight(),
        fontFamily = primaryButtonFontFamily
    )

    fun secondaryButtonTextStyle() : TextStyle = defaultTextStyle().copy(
        fontSize = secondaryButtonFontSize,
        fontWeight = secondaryButtonFontWeight.getFontWeight(),
        fontFamily = secondaryButtonFontFamily
    )

    fun tertiaryButtonTextStyle() : TextStyle = defaultTextStyle().copy(
        fontSize = tertiaryButtonFontSize,
        fontWeight = tertiaryButtonFontWeight.getFontWeight(),
        fontFamily = tertiaryButtonFontFamily
    )

    /**
     * Takes size and weight from the base style, giving 15 sp and normal weight, and explicitly
     * sets no text decoration.
     */
    fun linkSpanStyle() : SpanStyle = SpanStyle(
        fontSize = defaultTextStyle().fontSize,
        fontWeight = defaultTextStyle().fontWeight,
        textDecoration = TextDecoration.None
    )
}

/**
 * A static local: providing a different instance recomposes the whole provided subtree, not only
 * the composables that read it. Without a provider, a default-constructed instance is used.
 */
internal val LocalTypography = staticCompositionLocalOf { WebIdTypography() }

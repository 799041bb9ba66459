/*
 * Reads colors, dimensions and a font family from attributes of the current composition context's
 * theme and packs them into WebIdColors, WebIdDimensions and WebIdTypography. getThemeConfig
 * bundles all three into one WebIdAppTheme. Each public getter is composable and reads
 * LocalContext when called, so it must run inside a composition whose context theme defines these
 * attributes. The getters share three private helpers, one per value kind, and call one helper for
 * each field. Nothing is cached, so every call resolves the attributes again.
 */
package de.quavibex.android_ui_components.theming

import android.content.res.Resources
import android.graphics.Typeface
import android.util.TypedValue
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.quavibex.android_ui_components.R

/**
 * A helper to import colors, dimensions and fonts from the attributes of the current context's theme.
 */
@Suppress("MemberVisibilityCanBePrivate")
object WebIdResourceImporter {

    /**
     * The font family and the four font sizes come from the theme, while the weights and cases are
     * fixed, with UPPER only for primary button text. Each size is resolved as Dp and its number
     * reused as sp. For example, a theme value of 18sp, 18dp, or 36px at density 2 all end up as
     * 18.sp.
     */
    @Composable
    fun getTypography(): WebIdTypography {
        return WebIdTypography(
            // Headline
            fontFamily = fontResourceFromAttribute(R.attr.FontFamily),
            headlineFontSize = dimensionResourceFromAttribute(R.attr.headlineFontSize).value.sp,
            headlineFontWeight = WebIdTextStyle.REGULAR,
            headlineTextCase = WebIdTextCase.NORMAL,
            // Primary Button
            primaryButtonFontSize = dimensionResourceFromAttribute(R.attr.primaryButtonFontSize).value.sp,
            primaryButtonFontWeight = WebIdTextStyle.REGULAR,
            primaryButtonTextCase = WebIdTextCase.UPPER,
            // Secondary Button
            secondaryButtonFontSize = dimensionResourceFromAttribute(R.attr.secondaryButtonFontSize).value.sp,
            secondaryButtonFontWeight = WebIdTextStyle.REGULAR,
            secondaryButtonTextCase = WebIdTextCase.NORMAL,
            // Tertiary Button
            tertiaryButtonFontSize = dimensionResourceFromAttribute(R.attr.tertiaryButtonFontSize).value.sp,
            tertiaryButtonFontWeight = WebIdTextStyle.REGULAR,
            tertiaryButtonTextCase = WebIdTextCase.NORMAL,
        )
    }

    /**
     * Each of the nine values is resolved on its own through dimensionResourceFromAttribute, so
     * any value below 0.1, including a negative one, arrives here as 0.dp.
     */
    @Suppress("MagicNumber")
    @Composable
    fun getDims(): WebIdDimensions {
        return WebIdDimensions(
            // Primary
            primaryButtonBorderWidth = dimensionResourceFromAttribute(R.attr.primaryButtonBorderWidth),
            primaryButtonCornerRadius = dimensionResourceFromAttribute(R.attr.primaryButtonCornerRadius),
            primaryButtonHeight = dimensionResourceFromAttribute(R.attr.primaryButtonHeight),
            // Secondary
            secondaryButtonBorderWidth = dimensionResourceFromAttribute(R.attr.secondaryButtonBorderWidth),
            secondaryButtonCornerRadius = dimensionResourceFromAttribute(R.attr.secondaryButtonCornerRadius),
            secondaryButtonHeight = dimensionResourceFromAttribute(R.attr.secondaryButtonHeight),
            // Tertiary
            tertiaryButtonBorderWidth = dimensionResourceFromAttribute(R.attr.tertiaryButtonBorderWidth),
            tertiaryButtonCornerRadius = dimensionResourceFromAttribute(R.attr.tertiaryButtonCornerRadius),
            tertiaryButtonHeight = dimensionResourceFromAttribute(R.attr.tertiaryButtonHeight),
        )
    }

    /**
     * isLight follows the system setting instead of the context theme, so it can disagree with the
     * colors resolved from a forced light or dark theme.
     */
    @Suppress("MagicNumber")
    @Composable
    fun getColors(): WebIdColors {
        // Every color is the raw int the theme attribute resolves to, read as ARGB. isLight is the
        // only field not taken from the theme.
        return WebIdColors(
            background = colorResourceFromAttribute(R.attr.Background),
            primaryColor = colorResourceFromAttribute(R.attr.PrimaryColor),
            accentColor = colorResourceFromAttribute(R.attr.AccentColor),
            warningColor = colorResourceFromAttribute(R.attr.WarningColor),
            errorColor = colorResourceFromAttribute(R.attr.ErrorColor),
            textColor = colorResourceFromAttribute(R.attr.TextColor),
            successColor = colorResourceFromAttribute(R.attr.SuccessColor),

            primaryButtonColor = colorResourceFromAttribute(R.attr.primaryButtonColor),
            primaryButtonBackgroundColor = colorResourceFromAttribute(R.attr.primaryButtonBackgroundColor),
            primaryButtonDisabledColor = colorResourceFromAttribute(R.attr.primaryButtonDisabledColor),
            primaryButtonDisabledBackgroundColor = colorResourceFromAttribute(R.attr.primaryButtonDisabledBackgroundColor),
            primaryButtonBorderColor = colorResourceFromAttribute(R.attr.primaryButtonBorderColor),

            secondaryButtonColor = colorResourceFromAttribute(R.attr.secondaryButtonColor),
            secondaryButtonBackgroundColor = colorResourceFromAttribute(R.attr.secondaryButtonBackgroundColor),
            secondaryButtonDisabledColor = colorResourceFromAttribute(R.attr.secondaryButtonDisabledColor),
            secondaryButtonDisabledBackgroundColor = colorResourceFromAttribute(R.attr.secondaryButtonDisabledBackgroundColor),
            secondaryButtonBorderColor = colorResourceFromAttribute(R.attr.secondaryButtonBorderColor),

            tertiaryButtonColor = colorResourceFromAttribute(R.attr.tertiaryButtonColor),
            tertiaryButtonBackgroundColor = colorResourceFromAttribute(R.attr.tertiaryButtonBackgroundColor),
            tertiaryButtonDisabledColor = colorResourceFromAttribute(R.attr.tertiaryButtonDisabledColor),
            tertiaryButtonDisabledBackgroundColor = colorResourceFromAttribute(R.attr.tertiaryButtonDisabledBackgroundColor),
            tertiaryButtonBorderColor = colorResourceFromAttribute(R.attr.tertiaryButtonBorderColor),

            photoButtonColor = colorResourceFromAttribute(R.attr.photoButtonColor),
            photoButtonBackgroundColor = colorResourceFromAttribute(R.attr.photoButtonBackgroundColor),
            photoButtonDisabledColor = colorResourceFromAttribute(R.attr.photoButtonDisabledColor),
            photoButtonDisabledBackgroundColor = colorResourceFromAttribute(R.attr.photoButtonDisabledBackgroundColor),
            hangupButtonColor = colorResourceFromAttribute(R.attr.hangupButtonColor),
            hangupButtonBackgroundColor = colorResourceFromAttribute(R.attr.hangupButtonBackgroundColor),
            photoUserInfoColor = colorResourceFromAttribute(R.attr.photoUserInfoColor),
            photoUserInfoBackgroundColor = colorResourceFromAttribute(R.attr.photoUserInfoBackgroundColor),
            photoCanvasColor = colorResourceFromAttribute(R.attr.photoCanvasColor),

            signingToolbarBackgroundColor = colorResourceFromAttribute(R.attr.signingToolbarBackgroundColor),
            signingToolbarColor = colorResourceFromAttribute(R.attr.signingToolbarColor),
            checkboxColor = colorResourceFromAttribute(R.attr.checkboxColor),
            checkboxTextColor = colorResourceFromAttribute(R.attr.checkboxTextColor),
            checkboxFillColor = colorResourceFromAttribute(R.attr.checkboxFillColor),

            inputColor = colorResourceFromAttribute(R.attr.inputColor),
            inputPlaceHolderColor = colorResourceFromAttribute(R.attr.inputPlaceHolderColor),
            inputBackgroundColor = colorResourceFromAttribute(R.attr.inputBackgroundColor),
            linkColor = colorResourceFromAttribute(R.attr.linkColor),
            headlineColor = colorResourceFromAttribute(R.attr.headlineColor),

            infoMessageBoxColor = colorResourceFromAttribute(R.attr.infoMessageBoxColor),
            infoMessageBoxBackgroundColor = colorResourceFromAttribute(R.attr.infoMessageBoxBackgroundColor),
            warningMessageBoxColor = colorResourceFromAttribute(R.attr.warningMessageBoxColor),
            warningMessageBoxBackgroundColor = colorResourceFromAttribute(R.attr.warningMessageBoxBackgroundColor),
            errorMessageBoxColor = colorResourceFromAttribute(R.attr.errorMessageBoxColor),
            errorMessageBoxBackgroundColor = colorResourceFromAttribute(R.attr.errorMessageBoxBackgroundColor),

            bottomSheetBackgroundColor = colorResourceFromAttribute(R.attr.bottomSheetBackgroundColor),
            portraitOverlayColor = colorResourceFromAttribute(R.attr.portraitOverlayColor),
            portraitOverlayStrokeColor = colorResourceFromAttribute(R.attr.portraitOverlayStrokeColor),
            listItemArrowColor = colorResourceFromAttribute(R.attr.listItemArrowColor),
            downloadSymbolColor = colorResourceFromAttribute(R.attr.downloadSymbolColor),
            isLight = !isSystemInDarkTheme(),
        )
    }

    /**
     * Builds a theme from the three getters, then wraps the same colors, dimensions and typography
     * in a second instance that points back to the first.
     */
    @Composable
    fun getThemeConfig(): WebIdAppTheme {
        @Suppress("SpellCheckingInspection")
        var theme = WebIdAppTheme(
            colors = getColors(),
            dimensions = getDims(),
            typography = getTypography(),
        )
        // The returned theme and its previousTheme hold identical parts, so reading previousTheme
        // yields the same values as the current theme.
        theme = WebIdAppTheme(
            colors = theme.colors,
            dimensions = theme.dimensions,
            typography = theme.typography,
            previousTheme = theme
        )
        return theme
    }

    @Composable
    private fun colorResourceFromAttribute(attr: Int): Color {
        val value = TypedValue()
        LocalContext.current.theme.resolveAttribute(attr, value, true)
        return Color(value.data)
    }

    @Suppress("MagicNumber")
    @Composable
    private fun dimensionResourceFromAttribute(attr: Int): Dp {
        val value = TypedValue()
        LocalContext.current.theme.resolveAttribute(attr, value, true)
        // TypedValue stores a dimension as a complex value whose low bits hold the unit and radix.
        // Sp values keep their number as is; other units are converted through the display
        // metrics and taken as a dp count.
        val metrics = LocalContext.current.resources.displayMetrics
        // The unit field is taken from data directly; this decides whether the number is kept as
        // written or converted via display metrics.
        val unit = (value.data shr TypedValue.COMPLEX_UNIT_SHIFT) and TypedValue.COMPLEX_UNIT_MASK
        val v: Float = if (unit == TypedValue.COMPLEX_UNIT_SP) {
            // For example, 16sp yields 16 regardless of the user's font scale, because
            // complexToFloat applies no scaling.
            TypedValue.complexToFloat(value.data)
        } else {
            // For example, at density 2.0, 24dp becomes 48 px and then 24, and 48px also becomes
            // 24. Both therefore return 24.dp.
            TypedValue.complexToDimension(value.data, metrics) / metrics.density
        }
        // A value such as 0.05 collapses to 0.dp, while 0.5 is kept as 0.5.dp.
        return if (v < 0.1) 0.dp else v.dp
    }

    /**
     * First treats the attribute's resourceId as a string resource and uses that string as the
     * family name for Typeface.create. If getString throws NotFoundException, the fallback uses
     * the attribute's own value coerced to text. Both paths request the NORMAL style and wrap the
     * resulting typeface in a single-typeface FontFamily.
     */
    @Composable
    private fun fontResourceFromAttribute(attr: Int): FontFamily {
        val value = TypedValue()
        val context = LocalContext.current
        LocalContext.current.theme.resolveAttribute(attr, value, true)

        try {
            // This succeeds only when the attribute resolves to a string resource id. An inline
            // value or a non-string id makes getString throw and leads to the catch branch.
            val typeface = Typeface.create(context.resources.getString(value.resourceId), Typeface.NORMAL)
            return FontFamily(typeface)
        } catch (nfe: Resources.NotFoundException) {
            // The cast to CharSequence? followed by Kotlin's toString turns a null coerceToString
            // result into the text "null" instead of throwing.
            val typeface = Typeface.create((value.coerceToString() as CharSequence?).toString(), Typeface.NORMAL)
            return FontFamily(typeface)
        }
    }
}

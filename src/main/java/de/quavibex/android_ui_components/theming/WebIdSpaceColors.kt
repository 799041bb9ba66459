/*
 * Defines fixed ARGB colors and two factories that build a complete WebIdColors from them, one
 * light and one dark. Each call returns a new WebIdColors. Both palettes share the accent,
 * warning, error and success colors. They differ in background, primary, text, button, surface and
 * input fields.
 */
package de.quavibex.android_ui_components.theming

import androidx.compose.ui.graphics.Color

/*
 * The fixed palette behind the default themes. The names mirror the webid_* colors of
 * android_ui_components' R.color.
 */
val webid_white = Color(0xFFFFFFFF)
/**
 * The greys run from darkest, grey01, to lightest, grey06. The dark palette uses grey05 for text
 * and grey01 and grey02 for disabled buttons. The light palette uses grey03 and grey06.
 */
val webid_grey01 = Color(0xFF8E8E93)
val webid_grey02 = Color(0xFFAEAEB2)
val webid_grey03 = Color(0xFFC7C7CC)
val webid_grey04 = Color(0xFFD1D1D6)
val webid_grey05 = Color(0xFFE5E5EA)
val webid_grey06 = Color(0xFFF2F2F7)
val webid_textColor = Color(0xFF3C3C43)
val webid_colorPrimary = Color(0xFF1F5AA6)
val webid_accentColor = Color(0xFF2E7DDB)
val webid_warningColor = Color(0xFFF5A623)
val webid_errorColor = Color(0xFFD0021B)
val webid_successColor = Color(0xFF2E9E44)
val webid_photoCanvasColor = Color(0xFF000000)
val webid_placeholderColor = Color(0xFF9E9E9E)
/**
 * Alpha 0xB3 (179 of 255) makes this black about 70% opaque. Every other color here has alpha
 * 0xFF.
 */
val webid_darkOverlayColor = Color(0xB3000000)
val webid_bottomSheetBackground = Color(0xFFFFFFFF)
/**
 * The dark palette's background and primary button color. darkSurface below is a step lighter
 * (0x1E against 0x12) and serves the dark toolbar, photo info, input and bottom sheet backgrounds.
 */
val webid_darkBackground = Color(0xFF121212)
val webid_darkSurface = Color(0xFF1E1E1E)
/**
 * Brighter than webid_colorPrimary. darkSpaceColors uses it as the primary color, where
 * lightSpaceColors uses webid_colorPrimary.
 */
val webid_darkPrimary = Color(0xFF7FB0F0)

/**
 * The default light palette: dark text on white, primary blue for buttons, links and headlines.
 */
fun lightSpaceColors() = WebIdColors(
    background = webid_white,
    primaryColor = webid_colorPrimary,
    accentColor = webid_accentColor,
    warningColor = webid_warningColor,
    errorColor = webid_errorColor,
    textColor = webid_textColor,
    successColor = webid_successColor,
    primaryButtonColor = webid_white,
    primaryButtonDisabledColor = webid_white,
    primaryButtonDisabledBackgroundColor = webid_grey03,
    secondaryButtonBackgroundColor = webid_white,
    photoUserInfoBackgroundColor = webid_white,
    signingToolbarBackgroundColor = webid_white,
    inputBackgroundColor = webid_grey06,
    bottomSheetBackgroundColor = webid_bottomSheetBackground,
    isLight = true,
)

/**
 * The default dark palette: light text on a near-black background with a lighter primary.
 */
fun darkSpaceColors() = WebIdColors(
    background = webid_darkBackground,
    primaryColor = webid_darkPrimary,
    accentColor = webid_accentColor,
    warningColor = webid_warningColor,
    errorColor = webid_errorColor,
    textColor = webid_grey05,
    successColor = webid_successColor,
    primaryButtonColor = webid_darkBackground,
    primaryButtonDisabledColor = webid_grey02,
    primaryButtonDisabledBackgroundColor = webid_grey01,
    secondaryButtonBackgroundColor = webid_darkBackground,
    photoUserInfoBackgroundColor = webid_darkSurface,
    signingToolbarBackgroundColor = webid_darkSurface,
    inputBackgroundColor = webid_darkSurface,
    bottomSheetBackgroundColor = webid_darkSurface,
    isLight = false,
)

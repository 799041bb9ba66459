package de.quavibex.android_ui_components.theming

import androidx.compose.ui.graphics.Color

/**
 * Defines the color categories which are available for the UI components.
 */
data class WebIdColors(
    /**
     * general colors
     */
    val background: Color,
    val primaryColor: Color,
    val accentColor: Color,
    val warningColor: Color,
    val errorColor: Color,
    val textColor: Color,
    val successColor: Color,
    /**
     * button colors
     */
    val primaryButtonColor: Color,
    val primaryButtonBackgroundColor: Color = primaryColor,
    val primaryButtonDisabledColor: Color,
    val primaryButtonDisabledBackgroundColor: Color,
    val primaryButtonBorderColor: Color = primaryColor,

    val secondaryButtonColor: Color = primaryColor,
    val secondaryButtonBackgroundColor: Color,
    val secondaryButtonDisabledColor: Color? = null,
    val secondaryButtonDisabledBackgroundColor: Color? = null,
    val secondaryButtonBorderColor: Color = primaryColor,

    val tertiaryButtonColor: Color = primaryColor,
    val tertiaryButtonBackgroundColor: Color = Color.Unspecified,
    val tertiaryButtonDisabledColor: Color? = null,
    val tertiaryButtonDisabledBackgroundColor: Color? = null,
    val tertiaryButtonBorderColor: Color = Color.Unspecified,

    val photoButtonColor: Color = webid_white,
    val photoButtonBackgroundColor: Color = errorColor,
    val photoButtonDisabledColor: Color = webid_white,
    val photoButtonDisabledBackgroundColor: Color = webid_grey06,
    val photoButtonBorderColor: Color = Color.Unspecified,

    val hangupButtonColor: Color = webid_white,
    val hangupButtonBackgroundColor: Color = errorColor,

    /**
     * photocapture colors
     */
    val photoUserInfoColor: Color = textColor,
    val photoUserInfoBackgroundColor: Color,
    val photoCanvasColor: Color = webid_photoCanvasColor,

    /**
     * signing colors
     */
    val signingToolbarBackgroundColor: Color,
    val signingToolbarColor: Color = primaryColor,

    /**
     * checkbox colors
     */
    val checkboxColor: Color = webid_white,
    val checkboxTextColor: Color = textColor,
    val checkboxFillColor: Color = primaryColor,

    /**
     * input colors
     */
    val inputColor: Color = textColor,
    val inputPlaceHolderColor: Color = webid_placeholderColor,
    val inputBackgroundColor: Color,

    /**
     * link, headline and message box colors
     */
    val linkColor: Color = primaryColor,

    val headlineColor: Color = primaryColor,

    val infoMessageBoxColor: Color = webid_white,
    val infoMessageBoxBackgroundColor: Color = primaryColor,

    val warningMessageBoxColor: Color = webid_white,
    val warningMessageBoxBackgroundColor: Color = warningColor,

    val errorMessageBoxColor: Color = webid_white,
    val errorMessageBoxBackgroundColor: Color = errorColor,

    /**
     * portrait overlay stuff
     */
    val bottomSheetBackgroundColor: Color,
    val portraitOverlayColor: Color = webid_darkOverlayColor,
    val portraitOverlayStrokeColor: Color = webid_white,

    /**
     * other
     */
    val listItemArrowColor: Color = webid_grey01,
    val downloadSymbolColor: Color = primaryColor,
    val isLight: Boolean,
)

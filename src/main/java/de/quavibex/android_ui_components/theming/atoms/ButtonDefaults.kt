/*
 * Supplies default sizes, paddings, colors and borders for the primary, secondary, discreet and
 * tertiary button styles. Each color function takes WebidTheme colors as default arguments. It
 * packs the enabled and disabled pairs into a DefaultButtonColors, returned as ButtonColors, so
 * callers can override any single color. Each border getter builds a BorderStroke from WebidTheme
 * dimensions and colors. Reading the theme needs composition, which is why these members are
 * @Composable. Secondary and tertiary disabled colors default to their enabled ones, so the two
 * states look the same unless overridden. Paddings and minimum sizes are fixed constants,
 * independent of the theme.
 */
package de.quavibex.android_ui_components.theming.atoms

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import de.quavibex.android_ui_components.theming.WebidTheme

object ButtonDefaults {

    /**
     * Horizontal inset shared by the start and end of ContentPadding.
     */
    private val ButtonHorizontalPadding = 16.dp
    /**
     * Vertical inset shared by the top and bottom of ContentPadding.
     */
    private val ButtonVerticalPadding = 8.dp
    val roundedButtonPadding = 10.dp

    /**
     * Fixed lower bounds of 64 by 36 dp that do not follow the theme.
     */
    val MinWidth = 64.dp
    val MinHeight = 36.dp

    /**
     * Evaluates to 16.dp start and end and 8.dp top and bottom, built once when the object first
     * loads.
     */
    val ContentPadding =
        PaddingValues(
            start = ButtonHorizontalPadding,
            top = ButtonVerticalPadding,
            end = ButtonHorizontalPadding,
            bottom = ButtonVerticalPadding
        )

    /* Main button default colors and border */
    @Composable
    fun primaryButtonColors(
        backgroundColor: Color = WebidTheme.colors.primaryButtonBackgroundColor,
        contentColor: Color = WebidTheme.colors.primaryButtonColor,
        disabledBackgroundColor: Color = WebidTheme.colors.primaryButtonDisabledBackgroundColor,
        disabledContentColor: Color = WebidTheme.colors.primaryButtonDisabledColor
    ): ButtonColors =
        DefaultButtonColors(
            backgroundColor = backgroundColor,
            contentColor = contentColor,
            disabledBackgroundColor = disabledBackgroundColor,
            disabledContentColor = disabledContentColor
        )

    /**
     * Recomputed on every read in composition. When the themed primary border width is 0.dp, the
     * resulting foundationBorderStroke is null.
     */
    val primaryBorder
        @Composable get() = BorderStroke(
            width = WebidTheme.dimensions.primaryButtonBorderWidth,
            color = WebidTheme.colors.primaryButtonBorderColor,
            cornerRadius = WebidTheme.dimensions.primaryButtonCornerRadius
        )

    /* Secondary button default colors and border */
    @Composable
    fun secondaryButtonColors(
        backgroundColor: Color = WebidTheme.colors.secondaryButtonBackgroundColor,
        contentColor: Color = WebidTheme.colors.secondaryButtonColor,
        disabledBackgroundColor: Color = WebidTheme.colors.secondaryButtonBackgroundColor,
        disabledContentColor: Color = WebidTheme.colors.secondaryButtonColor
    ): ButtonColors =
        DefaultButtonColors(
            backgroundColor = backgroundColor,
            contentColor = contentColor,
            disabledBackgroundColor = disabledBackgroundColor,
            disabledContentColor = disabledContentColor
        )

    /**
     * The unspecified background in both states leaves the fill to the consumer, and the content
     * color stays primaryColor whether enabled or disabled.
     */
    @Composable
    fun discreetButtonColors(
        backgroundColor: Color = Color.Unspecified,
        contentColor: Color = WebidTheme.colors.primaryColor,
        disabledBackgroundColor: Color = Color.Unspecified,
        disabledContentColor: Color = WebidTheme.colors.primaryColor
    ): ButtonColors =
        DefaultButtonColors(
            backgroundColor = backgroundColor,
            contentColor = contentColor,
            disabledBackgroundColor = disabledBackgroundColor,
            disabledContentColor = disabledContentColor
        )

    /**
     * Takes its color from photoButtonBorderColor and its width from discreetButtonBorderWith, so
     * changing those theme values changes this border too.
     */
    val discreetButtonBorder
        @Composable get() = BorderStroke(
            width = WebidTheme.dimensions.discreetButtonBorderWith,
            color = WebidTheme.colors.photoButtonBorderColor,
            cornerRadius = WebidTheme.dimensions.discreetButtonCornerRadius
        )

    /**
     * Draws width, color and corner radius from the secondary theme values, rebuilt on each read
     * like the other borders.
     */
    val secondaryBorder
        @Composable get() = BorderStroke(
            width = WebidTheme.dimensions.secondaryButtonBorderWidth,
            color = WebidTheme.colors.secondaryButtonBorderColor,
            cornerRadius = WebidTheme.dimensions.secondaryButtonCornerRadius
        )

    /* Tertiary button default colors and border */
    @Composable
    fun tertiaryButtonColors(
        backgroundColor: Color = WebidTheme.colors.tertiaryButtonBackgroundColor,
        contentColor: Color = WebidTheme.colors.tertiaryButtonColor,
        disabledBackgroundColor: Color = WebidTheme.colors.tertiaryButtonBackgroundColor,
        disabledContentColor: Color = WebidTheme.colors.tertiaryButtonColor
    ): ButtonColors =
        DefaultButtonColors(
            backgroundColor = backgroundColor,
            contentColor = contentColor,
            disabledBackgroundColor = disabledBackgroundColor,
            disabledContentColor = disabledContentColor
        )

    /**
     * Tertiary counterpart of primaryBorder, built from the tertiary theme width, color and corner
     * radius.
     */
    val tertiaryBorder
        @Composable get() = BorderStroke(
            width = WebidTheme.dimensions.tertiaryButtonBorderWidth,
            color = WebidTheme.colors.tertiaryButtonBorderColor,
            cornerRadius = WebidTheme.dimensions.tertiaryButtonCornerRadius
        )

}

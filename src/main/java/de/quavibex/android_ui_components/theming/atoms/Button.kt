/*
 * Themed button composables. Button is the base: it wraps a Surface with the Button accessibility
 * role and a shape chosen from the border's corner radius. It resolves background and content
 * colours for the enabled state, then supplies a text style and case to a centred Row holding the
 * caller's content. DiscreetImageButton, SecondaryButton and TertiaryButton only delegate to
 * Button with their own defaults for border, colours, height, style and case. RoundedButton is a
 * separate circular path that uses padding instead of a minimum height, and the two rounded
 * variants forward to it unchanged. The last functions render these buttons inside WebidTheme
 * setups.
 */
package de.quavibex.android_ui_components.theming.atoms

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import de.quavibex.android_ui_components.theming.WebIdAppTheme
import de.quavibex.android_ui_components.theming.WebIdDimensions
import de.quavibex.android_ui_components.theming.WebIdTextCase
import de.quavibex.android_ui_components.theming.WebIdTypography
import de.quavibex.android_ui_components.theming.WebidTheme
import de.quavibex.android_ui_components.theming.darkSpaceColors
import de.quavibex.android_ui_components.theming.lightSpaceColors

/**
 * The defaults give the primary look. height sets a minimum through defaultMinSize, so taller
 * content still grows the button. Because defaultMinSize comes before padding, the minimum
 * includes the padding. For example, a 48dp height with 12dp vertical padding leaves at least 24dp
 * for the content.
 */
@Composable
fun Button(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    border: BorderStroke? = ButtonDefaults.primaryBorder,
    colors: ButtonColors = ButtonDefaults.primaryButtonColors(),
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    height: Dp = WebidTheme.dimensions.primaryButtonHeight,
    style: TextStyle = WebidTheme.primaryButtonTextStyle(),
    textCase: WebIdTextCase = WebIdTextCase.UPPER,
    content: @Composable RowScope.() -> Unit,
) {
    // Rounded corners only when the border defines a positive corner radius.
    val shape =
        if (border != null && border.cornerRadius > 0.dp) RoundedCornerShape(border.cornerRadius)
        else RectangleShape
    // The arguments are positional, so they must follow Surface's parameter order. Both colours
    // are read from the enabled flag, so disabling the button swaps background and content colour
    // together. The Button role is added to the caller's modifier, which keeps any semantics the
    // caller already set.
    Surface(
        onClick,
        modifier.semantics { role = Role.Button },
        enabled,
        shape,
        colors.backgroundColor(enabled).value,
        colors.contentColor(enabled).value,
        border?.foundationBorderStroke,
        interactionSource,
    ) {
        // The style and case are supplied here, around the Row, so every text in content can pick
        // them up without each call passing them.
        ProvideTextStyle(style, textCase) {
            // Content is centred on both axes, so with a height larger than the content the extra
            // space is split evenly above and below.
            Row(
                Modifier.defaultMinSize(minHeight = height).padding(contentPadding),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
                content = content,
            )
        }
    }
}

/**
 * Keeps Button's primary text style but uses the discreet height and normal case. Callers cannot
 * change the height or style through this function.
 */
@Composable
fun DiscreetImageButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    border: BorderStroke? = ButtonDefaults.discreetButtonBorder,
    colors: ButtonColors = ButtonDefaults.discreetButtonColors(),
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    content: @Composable RowScope.() -> Unit,
) {
    // style is not passed, so Button's default primary text style applies here.
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        interactionSource = interactionSource,
        border = border,
        colors = colors,
        contentPadding = contentPadding,
        height = WebidTheme.dimensions.discreetButtonHeight,
        textCase = WebIdTextCase.NORMAL,
        content = content,
    )
}

/**
 * Differs from Button only in the secondary defaults for border, colours, height and text style,
 * plus normal case instead of upper.
 */
@Composable
fun SecondaryButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    border: BorderStroke? = ButtonDefaults.secondaryBorder,
    colors: ButtonColors = ButtonDefaults.secondaryButtonColors(),
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    content: @Composable RowScope.() -> Unit,
) {
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        interactionSource = interactionSource,
        border = border,
        colors = colors,
        contentPadding = contentPadding,
        height = WebidTheme.dimensions.secondaryButtonHeight,
        style = WebidTheme.secondaryButtonTextStyle(),
        textCase = WebIdTextCase.NORMAL,
        content = content,
    )
}

/**
 * Same shape as SecondaryButton, with tertiary border, colours, height and text style.
 */
@Composable
fun TertiaryButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    border: BorderStroke? = ButtonDefaults.tertiaryBorder,
    colors: ButtonColors = ButtonDefaults.tertiaryButtonColors(),
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    content: @Composable RowScope.() -> Unit,
) {
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        interactionSource = interactionSource,
        border = border,
        colors = colors,
        contentPadding = contentPadding,
        height = WebidTheme.dimensions.tertiaryButtonHeight,
        style = WebidTheme.tertiaryButtonTextStyle(),
        textCase = WebIdTextCase.NORMAL,
        content = content,
    )
}

/**
 * The shape is always CircleShape, so the border's corner radius plays no part here. There is no
 * minimum height: the size comes from the content plus padding on all four sides. For example, 8dp
 * of padding adds 16dp to both width and height.
 */
@Composable
fun RoundedButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    border: BorderStroke? = ButtonDefaults.primaryBorder,
    colors: ButtonColors = ButtonDefaults.primaryButtonColors(),
    padding: Dp = ButtonDefaults.roundedButtonPadding,
    style: TextStyle = WebidTheme.primaryButtonTextStyle(),
    textCase: WebIdTextCase = WebIdTextCase.NORMAL,
    content: @Composable RowScope.() -> Unit,
) {
    // The colours are resolved before the Surface call, giving the same enabled and disabled
    // behaviour as Button.
    val backgroundColor = colors.backgroundColor(enabled).value
    val contentColor = colors.contentColor(enabled).value
    Surface(
        onClick,
        modifier.semantics { role = Role.Button },
        enabled,
        CircleShape,
        backgroundColor,
        contentColor,
        border?.foundationBorderStroke,
        interactionSource,
    ) {
        // Only uniform padding is applied, unlike Button, which also enforces a minimum height.
        ProvideTextStyle(style, textCase) {
            Row(
                Modifier.padding(padding),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
                content = content,
            )
        }
    }
}

/**
 * Forwards every argument as-is. Only the border, colour and text-style defaults differ from
 * RoundedButton.
 */
@Composable
fun SecondaryRoundedButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    border: BorderStroke? = ButtonDefaults.secondaryBorder,
    colors: ButtonColors = ButtonDefaults.secondaryButtonColors(),
    padding: Dp = ButtonDefaults.roundedButtonPadding,
    style: TextStyle = WebidTheme.secondaryButtonTextStyle(),
    textCase: WebIdTextCase = WebIdTextCase.NORMAL,
    content: @Composable RowScope.() -> Unit,
) {
    // Arguments are passed by position, so they must stay in RoundedButton's parameter order.
    RoundedButton(
        onClick,
        modifier,
        enabled,
        interactionSource,
        border,
        colors,
        padding,
        style,
        textCase,
        content,
    )
}

/**
 * The defaults use the tertiary border and colours but the secondary text style.
 */
@Composable
fun TertiaryRoundedButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    border: BorderStroke? = ButtonDefaults.tertiaryBorder,
    colors: ButtonColors = ButtonDefaults.tertiaryButtonColors(),
    padding: Dp = ButtonDefaults.roundedButtonPadding,
    style: TextStyle = WebidTheme.secondaryButtonTextStyle(),
    textCase: WebIdTextCase = WebIdTextCase.NORMAL,
    content: @Composable RowScope.() -> Unit,
) {
    // Passed by position in the same order as SecondaryRoundedButton's call.
    RoundedButton(
        onClick,
        modifier,
        enabled,
        interactionSource,
        border,
        colors,
        padding,
        style,
        textCase,
        content,
    )
}

/**
 * Shows the four rectangular variants, enabled, under the default theme.
 */
@Composable
fun B1() {
    WebidTheme {
        Column {
            Button(onClick = {}) { BasicText("Primary") }
            SecondaryButton(onClick = {}) { BasicText("Secondary") }
            TertiaryButton(onClick = {}) { BasicText("Tertiary") }
            DiscreetImageButton(onClick = {}) { BasicText("Discreet") }
        }
    }
}

/**
 * Same four variants with enabled set to false, showing the disabled colours from each
 * ButtonColors.
 */
@Composable
fun B2_disaled() {
    WebidTheme {
        Column {
            Button(onClick = {}, enabled = false) { BasicText("Primary") }
            SecondaryButton(onClick = {}, enabled = false) { BasicText("Secondary") }
            TertiaryButton(onClick = {}, enabled = false) { BasicText("Tertiary") }
            DiscreetImageButton(onClick = {}, enabled = false) { BasicText("Discreet") }
        }
    }
}

/**
 * Builds a light theme whose primary button border colour is magenta, and passes two dimensions by
 * position.
 */
@Composable
fun B3_PrimaryRounded() {
    WebidTheme(
        WebIdAppTheme(
            lightSpaceColors().copy(primaryButtonBorderColor = Color.Magenta),
            WebIdDimensions(2.dp, 8.dp),
            WebIdTypography(),
        )
    ) {
        // The button is drawn as a circle whatever dimensions the theme supplies.
        RoundedButton(onClick = {}) { BasicText("Rounded") }
    }
}

/**
 * Light colours plus a secondary corner radius of 8dp. All other dimensions keep their defaults.
 */
@Composable
fun B3_SecondaryRounded() {
    WebidTheme(
        WebIdAppTheme(
            lightSpaceColors(),
            WebIdDimensions(secondaryButtonCornerRadius = 8.dp),
            WebIdTypography(),
        )
    ) {
        SecondaryRoundedButton(onClick = {}) { BasicText("Rounded") }
    }
}

/**
 * Builds a dark-colour theme with an overridden primary colour and passes it as the fourth
 * argument of a light WebIdAppTheme. Which of the two sets takes effect depends on WebidTheme.
 */
@Composable
fun B4_differentDarkTheme() {
    val primary = Color(0xFF6B6B6B)
    val secondary = Color(0xFF803CEC)
    val darkTheme = WebIdAppTheme(
        darkSpaceColors().copy(primaryColor = primary),
        WebIdDimensions(secondaryButtonCornerRadius = 8.dp),
        WebIdTypography(),
    )
    // The outer theme uses the default light colours and dimensions, and carries darkTheme along
    // with them.
    WebidTheme(WebIdAppTheme(lightSpaceColors(), WebIdDimensions(), WebIdTypography(), darkTheme)) {
        Column {
            // One primary and one secondary rounded button stacked, so the overridden primary
            // colour can be compared with the secondary style.
            RoundedButton(onClick = {}) { BasicText("Primary") }
            SecondaryRoundedButton(onClick = {}) { BasicText("Secondary") }
        }
    }
}

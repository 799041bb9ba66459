/*
 * Two themed single-line text inputs wrap BasicTextField the same way: one takes a plain String,
 * the other a TextFieldValue that also carries cursor and selection. Each resolves the text color
 * from the theme when none is given and paints the background in the given shape. Each then passes
 * the empty state and the placeholder text to a shared private decoration. The decoration pads the
 * field and draws the placeholder under the live text while the value is empty.
 */
package de.quavibex.android_ui_components.theming.atoms

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp

import de.quavibex.android_ui_components.theming.WebidTheme

/**
 * Themed single text input for String state. While the text is empty it shows [placeholderValue],
 * or [hintText] when no placeholder is given, in [placeholderColor].
 */
@Composable
fun TextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    placeholderValue: String? = null,
    hintText: String? = null,
    shape: Shape = RectangleShape,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    textStyle: TextStyle = LocalTextStyle.current,
    color: Color = Color.Unspecified,
    backgroundColor: Color = WebidTheme.colors.inputBackgroundColor,
    cursorBrush: Brush = SolidColor(WebidTheme.colors.inputColor),
    placeholderColor: Color = WebidTheme.colors.inputPlaceHolderColor,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {
    // An unspecified color falls back to the theme's input color. The resolved style is used for
    // the typed text and also for the placeholder, which gets placeholderColor passed alongside
    // it.
    val style = textStyle.copy(color = color.takeOrElse { WebidTheme.colors.inputColor })
    // singleLine is fixed to true, so the text scrolls horizontally instead of wrapping. The shape
    // is used only to paint the background; the content is not clipped to it.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.background(backgroundColor, shape),
        enabled = enabled,
        readOnly = readOnly,
        textStyle = style,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = true,
        interactionSource = interactionSource,
        cursorBrush = cursorBrush,
        decorationBox = { innerTextField ->
            TextFieldDecoration(value.isEmpty(), placeholderValue ?: hintText, style, placeholderColor, innerTextField)
        }
    )
}

/**
 * Variant for callers that control cursor and selection through [TextFieldValue].
 */
@Composable
fun TextField(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    placeholderValue: String? = null,
    hintText: String? = null,
    shape: Shape = RectangleShape,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    textStyle: TextStyle = LocalTextStyle.current,
    color: Color = Color.Unspecified,
    backgroundColor: Color = WebidTheme.colors.inputBackgroundColor,
    cursorBrush: Brush = SolidColor(WebidTheme.colors.inputColor),
    placeholderColor: Color = WebidTheme.colors.inputPlaceHolderColor,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {
    val style = textStyle.copy(color = color.takeOrElse { WebidTheme.colors.inputColor })
    // The set-up is the same as in the String variant, except that emptiness comes from
    // value.text. Keep the two in step when changing either.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.background(backgroundColor, shape),
        enabled = enabled,
        readOnly = readOnly,
        textStyle = style,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = true,
        interactionSource = interactionSource,
        cursorBrush = cursorBrush,
        decorationBox = { innerTextField ->
            TextFieldDecoration(value.text.isEmpty(), placeholderValue ?: hintText, style, placeholderColor, innerTextField)
        }
    )
}

/**
 * Stacks the placeholder and the real field in one padded Box. The caller works out empty; a null
 * placeholder means nothing extra is drawn.
 */
@Composable
private fun TextFieldDecoration(
    empty: Boolean,
    placeholder: String?,
    style: TextStyle,
    placeholderColor: Color,
    innerTextField: @Composable () -> Unit
) {
    // The padding lies inside the painted background, giving the text 12dp insets at the sides and
    // 14dp above and below.
    Box(Modifier.padding(horizontal = 12.dp, vertical = 14.dp)) {
        // placeholderValue wins over hintText, and with both null no placeholder appears. The
        // placeholder disappears on the first typed character because empty turns false.
        if (empty && placeholder != null) {
            // Drawn before innerTextField at the same Box position, so the cursor and any text
            // render on top of it.
            Text(text = placeholder, color = placeholderColor, style = style)
        }
        // BasicTextField needs innerTextField called exactly once to show and edit the text.
        innerTextField()
    }
}

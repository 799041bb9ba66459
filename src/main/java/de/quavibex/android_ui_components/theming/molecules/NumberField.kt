/*
 * Provides two digit-only text inputs: one holds a plain String, the other a TextFieldValue with
 * selection and composition. Each wraps the caller's callback in a filter that drops any edit
 * whose text contains a non-digit. Every other edit goes unchanged to the theme's TextField. The
 * caller owns the value, so a rejected edit never reaches it and the field keeps showing the
 * previous text. Colors and cursor default to WebidTheme, and the keyboard defaults to a number
 * layout.
 */
package de.quavibex.android_ui_components.theming.molecules

import android.text.TextUtils
import androidx.compose.foundation.interaction.MutableInteractionSource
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
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import de.quavibex.android_ui_components.theming.WebidTheme
import de.quavibex.android_ui_components.theming.atoms.LocalTextStyle
import de.quavibex.android_ui_components.theming.atoms.TextField

/**
 * String variant. Only edits are checked, not the value passed in, so that value should already be
 * digits or empty.
 */
@Composable
fun NumberField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    placeholderValue: String? = null,
    shape: Shape = RectangleShape,
    style: TextStyle = LocalTextStyle.current,
    color: Color = Color.Unspecified,
    backgroundColor: Color = WebidTheme.colors.inputBackgroundColor,
    placeholderColor: Color = WebidTheme.colors.inputPlaceHolderColor,
    cursorBrush: Brush = SolidColor(WebidTheme.colors.inputColor),
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default.copy(
        keyboardType = KeyboardType.Number,
    ),
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {
    // Only forwards input that consists of digits
    val rememberedOnChange: (String) -> Unit = remember(onValueChange) {
        {
            // TextUtils.isDigitsOnly returns true for an empty string, so clearing the field is
            // accepted. It tests each character with Character.isDigit. For example, typing "a"
            // after "12" yields "12a", which is dropped, leaving "12".
            if (TextUtils.isDigitsOnly(it)) {
                onValueChange(it)
            }
        }
    }

    // The number keyboard type is only a hint to the input method, so signs or separators can
    // still arrive; only the filter above stops them.
    TextField(
        value = value,
        onValueChange = rememberedOnChange,
        modifier = modifier,
        enabled = enabled,
        readOnly = readOnly,
        placeholderValue = placeholderValue,
        shape = shape,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        textStyle = style,
        color = color,
        backgroundColor = backgroundColor,
        cursorBrush = cursorBrush,
        placeholderColor = placeholderColor,
        interactionSource = interactionSource,
    )
}

/**
 * TextFieldValue variant, for callers that track cursor position and selection alongside the text.
 */
@Composable
fun NumberField(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    placeholderValue: String? = null,
    shape: Shape = RectangleShape,
    style: TextStyle = LocalTextStyle.current,
    color: Color = Color.Unspecified,
    backgroundColor: Color = WebidTheme.colors.inputBackgroundColor,
    placeholderColor: Color = WebidTheme.colors.inputPlaceHolderColor,
    cursorBrush: Brush = SolidColor(WebidTheme.colors.inputColor),
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default.copy(
        keyboardType = KeyboardType.Number,
    ),
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {
    // Only forwards input whose text consists of digits
    val rememberedOnChange: (TextFieldValue) -> Unit = remember(onValueChange) {
        {
            // Only the text is checked. When it is rejected, the selection change carried in the
            // same event is dropped too, so the cursor stays where it was.
            if (TextUtils.isDigitsOnly(it.text)) {
                onValueChange(it)
            }
        }
    }

    // The remembered filter keeps the same lambda instance across recompositions until
    // onValueChange changes.
    TextField(
        value = value,
        onValueChange = rememberedOnChange,
        modifier = modifier,
        enabled = enabled,
        readOnly = readOnly,
        placeholderValue = placeholderValue,
        shape = shape,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        textStyle = style,
        color = color,
        backgroundColor = backgroundColor,
        cursorBrush = cursorBrush,
        placeholderColor = placeholderColor,
        interactionSource = interactionSource,
    )
}

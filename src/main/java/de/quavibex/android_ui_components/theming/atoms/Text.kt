/*
 * Renders a string through BasicText after resolving its color, alignment and letter case from the
 * parameters or composition locals. A preview shows it upper-cased inside the theme.
 */
package de.quavibex.android_ui_components.theming.atoms

import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview

import de.quavibex.android_ui_components.theming.WebIdTextCase
import de.quavibex.android_ui_components.theming.WebidTheme

@Composable
fun Text(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    style: TextStyle = LocalTextStyle.current,
    case: WebIdTextCase = LocalTextCase.current,
    textAlign: TextAlign? = null
) {
    // The color falls back in this order: the explicit argument, then the style's own color, then
    // the local content color with the local content alpha. For example, if both the argument and
    // the style are Unspecified, the result is the content color at the current alpha.
    val textColor = color.takeOrElse {
        style.color.takeOrElse {
            LocalContentColor.current.copy(alpha = LocalContentAlpha.current)
        }
    }

    // A null alignment becomes Unspecified, which replaces any alignment already set in the passed
    // style.
    val mergedStyle = style.copy(color = textColor, textAlign = textAlign ?: TextAlign.Unspecified)

    // Only UPPER changes the text, and any other case shows it unchanged. Kotlin's uppercase()
    // uses the invariant locale, so the device language doesn't affect the result.
    val value = when (case) {
        WebIdTextCase.UPPER -> text.uppercase()
        else -> text
    }

    BasicText(value, modifier, mergedStyle)

}

@Composable
@Preview()
fun TextPreview() {
    WebidTheme {
        Text(
            text = "Hello, Compose!",
            color = Color.Unspecified,
            style = LocalTextStyle.current,
            case = WebIdTextCase.UPPER
        )
    }
}

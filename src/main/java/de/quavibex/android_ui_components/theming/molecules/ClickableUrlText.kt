package de.quavibex.android_ui_components.theming.molecules

import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle

import de.quavibex.android_ui_components.theming.WebidTheme

/**
 * Shows [text] (built by generateAnnotatedString) and opens the target of a "URL" annotation
 * when its span is tapped; taps elsewhere do nothing.
 */
@Suppress("DEPRECATION")
@Composable
fun ClickableUrlText(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    style: TextStyle = WebidTheme.defaultTextStyle(),
) {
    // Read during composition, because a CompositionLocal cannot be read inside the onClick
    // callback.
    val uriHandler = LocalUriHandler.current
    ClickableText(
        text = text,
        modifier = modifier,
        style = style,
        onClick = { offset ->
            text.getStringAnnotations("URL", offset, offset).firstOrNull()?.let {
                uriHandler.openUri(it.item)
            }
        }
    )
}

/**
 * [ClickableUrlText] in the tertiary button text style.
 */
@Composable
fun UrlTextWithTertiaryStyle(text: AnnotatedString, modifier: Modifier = Modifier) {
    ClickableUrlText(text, modifier, WebidTheme.tertiaryButtonTextStyle())
}

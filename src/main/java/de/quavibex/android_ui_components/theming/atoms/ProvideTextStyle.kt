package de.quavibex.android_ui_components.theming.atoms

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.ui.text.TextStyle
import de.quavibex.android_ui_components.theming.WebIdTextCase

/**
 * CompositionLocal containing the ambiently provided text style that is not associated with any
 * component. This is the text style that should be used if there is no component-specific default
 * set.
 *
 * @see [ProvideTextStyle] to set this ambient
 */
val LocalTextStyle: ProvidableCompositionLocal<TextStyle> = compositionLocalOf(structuralEqualityPolicy()) { TextStyle.Default }

/**
 * Merges [value] into the current text style and provides it, together with [textCase], to the
 * text compositions in [content] that do not explicitly set a style.
 *
 * @param value the text style merged into the currently provided one
 * @param textCase the text case provided to [content]
 */
@Composable
fun ProvideTextStyle(value: TextStyle, textCase: WebIdTextCase, content: @Composable () -> Unit) {
    // Merging keeps any outer style attributes that value leaves unspecified, so nested calls
    // layer instead of replacing.
    val mergedStyle = LocalTextStyle.current.merge(value)
    // Both locals are provided together, so content always sees a text case matching the style; an
    // outer case is replaced, not merged.
    CompositionLocalProvider(
        LocalTextStyle provides mergedStyle,
        LocalTextCase provides textCase,
        content = content
    )
}

/**
 * CompositionLocal containing the text case provided alongside [LocalTextStyle].
 */
val LocalTextCase = compositionLocalOf(structuralEqualityPolicy()) { WebIdTextCase.NORMAL }

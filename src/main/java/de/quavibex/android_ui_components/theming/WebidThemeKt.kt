/*
 * Builds the theme entry point. WebidTheme picks a light or dark WebIdAppTheme from the system
 * setting. WebIdAppThemeInternal publishes its parts as composition locals, which WebidTheme's
 * getters then read.
 */
@file:JvmName("WebidThemeKt")

package de.quavibex.android_ui_components.theming

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import de.quavibex.android_ui_components.theming.atoms.LocalContentColor
import de.quavibex.android_ui_components.theming.atoms.LocalTextStyle

private val defaultLightTheme = WebIdAppTheme(
    colors = lightSpaceColors(),
    dimensions = WebIdDimensions(),
    typography = WebIdTypography()
)
private val defaultDarkTheme = WebIdAppTheme(
    colors = darkSpaceColors(),
    dimensions = WebIdDimensions(),
    typography = WebIdTypography()
)
private val defaultDimensions = WebIdDimensions()
private val defaultTypography = WebIdTypography()

/**
 * Defaults read the enclosing theme, so a nested call can replace one part, such as colors, and
 * inherit the others.
 */
@Composable
fun WebIdAppThemeInternal(
    colors: WebIdColors = WebidTheme.colors,
    dimensions: WebIdDimensions = WebidTheme.dimensions,
    typography: WebIdTypography = WebidTheme.typography,
    content: @Composable () -> Unit
) {
    // The content color and text style are derived from the passed colors and typography, so
    // composables without their own style still use themed text.
    CompositionLocalProvider(
        LocalColors provides colors,
        LocalDimensions provides dimensions,
        LocalTypography provides typography,
        LocalContentColor provides colors.textColor,
        LocalTextStyle provides typography.defaultTextStyle()
    ) {
        content()
    }
}

@Composable
fun WebidTheme(
    theme: WebIdAppTheme? = null, content: @Composable () -> Unit
) {
    // A null theme falls back to the built-in light theme.
    var appTheme = theme ?: defaultLightTheme

    val isSystemInDarkTheme = isSystemInDarkTheme()
    // In dark mode the chosen theme's darkTheme is used whole. A custom theme with no darkTheme is
    // fully replaced by the built-in dark theme, so its custom dimensions and typography are
    // dropped too.
    if (isSystemInDarkTheme) {
        appTheme = appTheme.darkTheme ?: defaultDarkTheme
    }

    WebIdAppThemeInternal(
        colors = appTheme.colors,
        dimensions = appTheme.dimensions,
        typography = appTheme.typography,
        content = content
    )
}

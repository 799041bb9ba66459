package de.quavibex.android_ui_components.theming

import androidx.compose.runtime.staticCompositionLocalOf

/**
 * One complete theme: colors, dimensions and typography. darkTheme, when set, is used instead of
 * this theme while the system is in dark mode; previousTheme keeps the theme this one was built
 * from (see WebIdResourceImporter.getThemeConfig).
 */
data class WebIdAppTheme(
    val colors: WebIdColors = lightSpaceColors(),
    val dimensions: WebIdDimensions = WebIdDimensions(),
    val typography: WebIdTypography = WebIdTypography(),
    val darkTheme: WebIdAppTheme? = null,
    val previousTheme: WebIdAppTheme? = null,
)

/**
 * Outside any WebIdAppThemeInternal provider, readers get the default light colors and fresh
 * default dimensions, like LocalTypography.
 */
internal val LocalColors = staticCompositionLocalOf { lightSpaceColors() }

/**
 * Static local: providing a new value recomposes the whole subtree below the provider, not only
 * its readers.
 */
internal val LocalDimensions = staticCompositionLocalOf { WebIdDimensions() }

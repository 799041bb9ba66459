package de.quavibex.android_ui_components.theming

import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Outside any WebIdAppThemeInternal provider, readers get a fresh default WebIdTypography.
 */
internal val LocalTypography = staticCompositionLocalOf { WebIdTypography() }

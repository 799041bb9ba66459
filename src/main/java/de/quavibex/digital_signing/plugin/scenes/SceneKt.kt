/*
 * Builds composable text styles by copying WebidTheme typography styles and setting the theme's
 * headline color on each.
 */
@file:JvmName("SceneKt")

package de.quavibex.digital_signing.plugin.scenes

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

import de.quavibex.android_ui_components.theming.WebidTheme

@Composable
fun coloredHeadlineTextStyle() = WebidTheme
    .typography
    .headlineTextStyle()
    .copy(color = WebidTheme.colors.headlineColor)

/**
 * Also forces normal font weight, whatever weight the base app-bar style carries.
 */
@Composable
fun coloredAppBarTextStyle() = WebidTheme
    .typography
    .appBarTextStyle()
    .copy(fontWeight = FontWeight.Normal, color = WebidTheme.colors.headlineColor)

/**
 * Starts from the theme's default text style rather than an app-bar style.
 */
@Composable
fun coloredAppBarSubTextStyle() = WebidTheme
    .typography
    .defaultTextStyle()
    .copy(color = WebidTheme.colors.headlineColor)

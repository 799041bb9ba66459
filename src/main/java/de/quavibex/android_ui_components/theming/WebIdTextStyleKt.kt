/*
 * Maps WebIdTextStyle to a Compose FontWeight: BOLD gives Bold, anything else Normal.
 */
@file:JvmName("WebIdTextStyleKt")

package de.quavibex.android_ui_components.theming

import androidx.compose.ui.text.font.FontWeight

fun WebIdTextStyle.getFontWeight(): FontWeight {
    return when(this) {
        WebIdTextStyle.BOLD -> FontWeight.Bold
        else -> FontWeight.Normal
    }
}

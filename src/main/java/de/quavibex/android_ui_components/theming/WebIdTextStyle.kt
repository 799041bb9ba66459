/*
 * Weight choice per text role, mapped to Compose by getFontWeight.
 */
package de.quavibex.android_ui_components.theming

enum class WebIdTextStyle {
    REGULAR,
    BOLD
}

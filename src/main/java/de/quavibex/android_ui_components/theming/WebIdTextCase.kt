/*
 * Text case per role; the importer picks UPPER only for primary buttons.
 */
package de.quavibex.android_ui_components.theming

enum class WebIdTextCase {
    NORMAL,
    UPPER,
}

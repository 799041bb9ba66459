/*
 * Empty no-argument action for callbacks that should do nothing when invoked.
 */
package de.quavibex.android_ui_components.theming.atoms

internal val ComposableSingletonsButtonKt5Lambda11 : () -> Unit = {}

/*
 * Supplies the primary button label as row-scoped content for any RowScope button slot.
 */
package de.quavibex.android_ui_components.theming.atoms

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal val ComposableSingletonsButtonKt20 : @Composable (RowScope.() -> Unit) =  {
   Text("Click me (primary)")
}

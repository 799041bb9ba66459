/*
 * Supplies a semantics block that leaves the receiver untouched, so callers can pass a no-op
 * semantics lambda.
 */
package de.quavibex.android_ui_components.theming.atoms

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

internal object SurfaceSurfaceClosure4x1 : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        // Intentionally adds no semantics properties.
    }

}

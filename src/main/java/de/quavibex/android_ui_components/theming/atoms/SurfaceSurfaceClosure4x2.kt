/*
 * Supplies a suspending pointer-input handler that returns at once, without awaiting or consuming
 * any pointer events.
 */
package de.quavibex.android_ui_components.theming.atoms

import androidx.compose.ui.input.pointer.PointerInputScope

internal class SurfaceSurfaceClosure4x2 : suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(scope: PointerInputScope) {
        // Intentionally handles no pointer input.
    }

}

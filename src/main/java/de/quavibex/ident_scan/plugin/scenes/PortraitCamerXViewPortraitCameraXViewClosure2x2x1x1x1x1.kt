/*
 * Supplies a suspending press-gesture callback that takes a PressGestureScope and an Offset and
 * does nothing.
 */
package de.quavibex.ident_scan.plugin.scenes

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.ui.geometry.Offset

internal class PortraitCamerXViewPortraitCameraXViewClosure2x2x1x1x1x1 : suspend (PressGestureScope, Offset) -> Unit {

    // Presses are accepted but ignored.
    override suspend fun invoke(scope: PressGestureScope, offset: Offset) {
    }
}

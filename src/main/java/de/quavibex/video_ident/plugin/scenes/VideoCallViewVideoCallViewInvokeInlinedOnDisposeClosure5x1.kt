package de.quavibex.video_ident.plugin.scenes

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

/**
 * Removing the observer on dispose keeps it from getting events after the view leaves the
 * composition.
 */
class VideoCallViewVideoCallViewInvokeInlinedOnDisposeClosure5x1(
    private val lifecycle: Lifecycle,
    private val observer: LifecycleEventObserver
): DisposableEffectResult {
    // Removes the lifecycle observer when the effect leaves the composition.
    override fun dispose() = lifecycle.removeObserver(observer)
}

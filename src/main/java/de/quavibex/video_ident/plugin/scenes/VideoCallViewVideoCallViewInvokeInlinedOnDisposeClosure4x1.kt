package de.quavibex.video_ident.plugin.scenes

import androidx.compose.runtime.DisposableEffectResult

import de.quavibex.video_ident.plugin.business.video_call_view_handler.VideoCallViewHandler

/**
 * Used as the DisposableEffect result so the handler's cleanup runs when the video call view
 * leaves the composition.
 */
class VideoCallViewVideoCallViewInvokeInlinedOnDisposeClosure4x1(private val handler: VideoCallViewHandler): DisposableEffectResult {
    // Calls the handler's onDestroy when the effect leaves the composition.
    override fun dispose() = handler.onDestroy()
}

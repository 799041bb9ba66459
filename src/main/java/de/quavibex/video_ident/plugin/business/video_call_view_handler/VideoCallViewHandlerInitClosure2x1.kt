/*
 * Callback that stores a formatted queue waiting-time text, or null, in the handler's
 * holdTheLineText state.
 */
package de.quavibex.video_ident.plugin.business.video_call_view_handler

import de.quavibex.video_ident.plugin.StringResWithFormat

class VideoCallViewHandlerInitClosure2x1(private val handler: VideoCallViewHandler) :
    (StringResWithFormat<out Int?>?) -> Unit {
    override fun invoke(customHtml: StringResWithFormat<out Int?>?) {
        handler.holdTheLineText.value = customHtml
    }
}

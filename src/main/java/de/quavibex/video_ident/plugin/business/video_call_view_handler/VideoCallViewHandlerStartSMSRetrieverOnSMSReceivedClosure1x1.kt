/*
 * Receives each TextFieldValue produced while the OTP is animated in and copies its text into the
 * call view model's tan.
 */
package de.quavibex.video_ident.plugin.business.video_call_view_handler

import androidx.compose.ui.text.input.TextFieldValue

class VideoCallViewHandlerStartSMSRetrieverOnSMSReceivedClosure1x1(
    private val handler: VideoCallViewHandler
) : (TextFieldValue) -> Unit {
    override fun invoke(newValue: TextFieldValue) {
        handler.mainViewModel.callViewModel =
            handler.mainViewModel.callViewModel.copy(
                tan = newValue.text
            )
    }
}

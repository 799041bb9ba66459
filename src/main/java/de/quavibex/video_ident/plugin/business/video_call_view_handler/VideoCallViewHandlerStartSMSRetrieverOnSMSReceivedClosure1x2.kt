/*
 * Shows the TAN snackbar for six seconds, then verifies the SMS OTP against the current user
 * action.
 */
package de.quavibex.video_ident.plugin.business.video_call_view_handler

class VideoCallViewHandlerStartSMSRetrieverOnSMSReceivedClosure1x2(
    private val handler: VideoCallViewHandler,
    private val otp:String
) : () -> Unit {
    override fun invoke() {
        handler.showTANSnackbar(6000L)
        val userAction = handler.mainViewModel.minimalViewModel!!.verifyActionIdResult.userAction
        handler.verifyTan(userAction, otp)
    }
}

/*
 * Turns the workflow step stored in the view model into the screen to show, and turns failed API
 * results into plugin errors that end the flow. processStep reads mainViewModel.productStep and
 * writes currentView, plus the progress texts, back into the same view model, so a caller sets
 * productStep first and then calls processStep. handleSdkError hands every non-success result to
 * finishHandler.finishWithFailure together with the caller's context text.
 */
package de.quavibex.video_ident.plugin.workflow

import de.quavibex.plugin_core.EPluginErrors
import de.quavibex.video_ident.R
import de.quavibex.video_ident.plugin.IVideoIdentPluginFinishHandler
import de.quavibex.video_ident.plugin.VideoIdentActivity
import de.quavibex.video_ident.plugin.VideoIdentViewModel
import de.quavibex.video_ident.plugin.scenes.AvailableView
import de.quavibex.video_ident.plugin.tasks.EApiResult

class CurrentStepHandler(
    val activity: VideoIdentActivity, val mainViewModel: VideoIdentViewModel, var finishHandler: IVideoIdentPluginFinishHandler
) {


    /**
     * Only SHOW_PROGRESS does more than switch the view: it fills the headline and message from
     * string resources, shows the progress view and then starts getInternalConfiguration. Any step
     * not listed here leaves currentView unchanged.
     */
    fun processStep() {
        when (mainViewModel.productStep) {
            EVideoIdentSteps.SHOW_PROGRESS -> {
                mainViewModel.progressHeadline = activity.getString(R.string.progress_headline)
                mainViewModel.progressMessage = activity.getString(R.string.progress_message)
                mainViewModel.currentView = AvailableView.PROGRESS
                mainViewModel.getInternalConfiguration(activity)
            }
            EVideoIdentSteps.SHOW_START_CALL -> {
                mainViewModel.currentView = AvailableView.START_CALL
            }
            EVideoIdentSteps.SHOW_VIDEO_CALL -> {
                mainViewModel.currentView = AvailableView.VIDEO_CALL
            }
            EVideoIdentSteps.SHOW_WAIT_UNTIL_CONFIRMED -> {
                mainViewModel.currentView = AvailableView.WAIT_UNTIL_CONFIRMED
            }
            else -> {}
        }
    }


    /**
     * SUCCESS is treated as misuse and throws instead of finishing. Several results fold into one
     * plugin error, for example IO_FAILURE, ILLEGAL_STATE and CERTIFICATE_PINNING_FAILED all
     * become TECHNICAL. Any result not listed falls through to UNKNOWN.
     */
    fun handleSdkError(eApiResult: EApiResult, contextInfo: String?) {
        when (eApiResult) {
            EApiResult.SUCCESS -> throw RuntimeException("Received successful api call and used it as an error.")
            EApiResult.FAILURE_NOT_AUTHENTICATED -> finishHandler.finishWithFailure(contextInfo, EPluginErrors.NOT_AUTHENTICATED)
            EApiResult.NOT_AUTHORIZED -> finishHandler.finishWithFailure(contextInfo, EPluginErrors.NOT_AUTHORIZED)
            EApiResult.DOMAIN_CONVERSION, EApiResult.ILLEGAL_ARGUMENT -> finishHandler.finishWithFailure(contextInfo, EPluginErrors.API)
            EApiResult.IO_FAILURE, EApiResult.ILLEGAL_STATE, EApiResult.CERTIFICATE_PINNING_FAILED -> finishHandler.finishWithFailure(
                contextInfo, EPluginErrors.TECHNICAL
            )
            EApiResult.SESSION_EXPIRED -> finishHandler.finishWithFailure(contextInfo, EPluginErrors.SESSION_EXPIRED)
            EApiResult.USER_ACTION_NOT_FOUND -> finishHandler.finishWithFailure(contextInfo, EPluginErrors.USERACTION_NOT_FOUND)
            EApiResult.SERVICE_UNAVAILABLE -> finishHandler.finishWithFailure(contextInfo, EPluginErrors.SERVICE_UNAVAILABLE)
            // An invalid action id is reported as NOT_ALLOWED.
            EApiResult.ACTIONID_NOT_VALID -> finishHandler.finishWithFailure(contextInfo, EPluginErrors.NOT_ALLOWED)
            else -> finishHandler.finishWithFailure(contextInfo, EPluginErrors.UNKNOWN)
        }
    }
}

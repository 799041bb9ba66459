/*
 * Handles the result of a test-mode TAN check. It first closes the progress dialog and drops the
 * result if the activity is finishing or destroyed. It then picks a dialog from the API result
 * code and the returned ident state. Outcomes end the flow through the step handler's finish
 * handler, either at once or from a dialog button, except that a network failure first offers a
 * retry.
 */
package de.quavibex.video_ident.plugin.business

import android.app.AlertDialog
import de.quavibex.mobile_app.sdk.domain.EUserActionIdentState
import de.quavibex.mobile_app.sdk.domain.VerifyTanResult
import de.quavibex.mobile_app.sdk.impl.AsyncTaskResultGeneric
import de.quavibex.plugin_core.EPluginErrors
import de.quavibex.video_ident.R
import de.quavibex.video_ident.plugin.EVideoIdentFailReasons
import de.quavibex.video_ident.plugin.tasks.EApiResult
import de.quavibex.video_ident.plugin.workflow.EVideoIdentSteps

internal class StartCallHandlerSendTestModeTanClosure(
  private val progressDialog: AlertDialog,
  private val handler: StartCallHandler,
  private val tan: String,
) : (AsyncTaskResultGeneric<VerifyTanResult?, EApiResult>) -> Unit {

  override fun invoke(result: AsyncTaskResultGeneric<VerifyTanResult?, EApiResult>) {
    val errorResult = result.errorResult
    val verifyTanResult = result.result

    // Only dismiss while the dialog is shown and its activity is still alive, so a dialog tied to
    // a dead activity window is left alone.
    if (progressDialog.isShowing && !handler.activity.isDestroyed && !handler.activity.isFinishing) {
      progressDialog.dismiss()
    }

    // No dialog is built on a finishing or destroyed activity, so the result is dropped without
    // finishing the flow.
    if (handler.activity.isDestroyed || handler.activity.isFinishing) {
      return
    }

    // Both checks are needed: a SUCCESS code with a null result goes to the error branch and ends
    // as TECHNICAL, with SUCCESS as the reason name.
    if (verifyTanResult != null && errorResult == EApiResult.SUCCESS) {
      when (verifyTanResult.userActionStatus.identState) {
        EUserActionIdentState.SUCCESSFUL -> {
          AlertDialog.Builder(handler.activity,
                              de.quavibex.android_ui_components.R.style.WebId_PluginTheme_AlertDialogTheme)
            .setTitle("Test mode")
            .setMessage(R.string.testmode_successful).setPositiveButton(R.string.ok_button) { _, _ ->
            handler.mainViewModel.stepHandler.finishHandler.finishWithSuccess("StartCallView")
          }.show()

          // This runs right after show(), not from the OK button, so the wait step is processed
          // while the dialog is still open; a null configuration skips it.
          if (handler.mainViewModel.internalConfiguration?.waitUntilConfirmedByAgent == true) {
            handler.mainViewModel.productStep = EVideoIdentSteps.SHOW_WAIT_UNTIL_CONFIRMED
            handler.mainViewModel.stepHandler.processStep()
          }
        }

        else -> {
          AlertDialog.Builder(handler.activity,
                              de.quavibex.android_ui_components.R.style.WebId_PluginTheme_AlertDialogTheme)
            .setTitle("Test mode")
            .setMessage(R.string.testmode_unsuccessful).setPositiveButton(R.string.ok_button, null).show()
          // Failure is reported at once, because the dialog's OK button has no listener.
          handler.mainViewModel.stepHandler.finishHandler.finishWithFailure("StartCallView",
                                                                            EVideoIdentFailReasons.AGENT_REJECTED)
        }
      }
    } else {
      when (errorResult) {
        // Retry resends the TAN kept in this closure, and cancel ends the flow as
        // SERVICE_UNAVAILABLE.
        EApiResult.IO_FAILURE -> {
          AlertDialog.Builder(handler.activity,
                              de.quavibex.android_ui_components.R.style.WebId_PluginTheme_AlertDialogTheme)
            .setTitle(R.string.error_title).setMessage(R.string.network_error_message)
            .setPositiveButton(R.string.retry_button) { _, _ ->
              handler.sendTestModeTan(tan)
            }.setNegativeButton(R.string.cancel_button) { _, _ ->
            handler.mainViewModel.stepHandler.finishHandler.finishWithFailure(errorResult.name,
                                                                              EPluginErrors.SERVICE_UNAVAILABLE)
          }.show()
        }

        else -> {
          AlertDialog.Builder(handler.activity,
                              de.quavibex.android_ui_components.R.style.WebId_PluginTheme_AlertDialogTheme)
            .setTitle(R.string.error_title).setMessage(R.string.testmode_unsuccessful)
            .setPositiveButton(R.string.ok_button) { _, _ ->
              handler.mainViewModel.stepHandler.finishHandler.finishWithFailure(errorResult.name,
                                                                                EPluginErrors.TECHNICAL)
            }.show()
        }
      }
    }
  }
}

/*
 * Turns step notifications and API result codes from the signing flow into either a scene change
 * on the shared view model or a finish call on the finish handler. prepare must run first to store
 * the activity, finish handler and view model in this singleton. shutdown clears the activity and
 * finish handler, after which handleCurrentStep returns at once and failure finishes do nothing.
 * handleApiErrors has no activity check, so it still acts after shutdown.
 */
package de.quavibex.digital_signing.plugin

import android.util.Log
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AlertDialog
import de.quavibex.digital_signing.plugin.scenes.Scene
import de.quavibex.plugin_core.EPluginErrors
import kotlin.jvm.JvmStatic

object CurrentStepHandler {

    private const val LOGTAG: String = "currstep"

    /**
     * currentStep handlers will do nothing when this is not set
     */
    private var activity: ComponentActivity? = null

    /**
     * the interface to force the plugin to finish with error/cancel
     */
    private var digitalSigningFinish: IDigitalSigningFinishHandler? = null

    /**
     * Set only by prepare and never cleared by shutdown, so it keeps the last view model; reading
     * it before the first prepare throws UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: DigitalSigningViewModel

    /**
     * Overwrites all three references on every call; passing a null activity leaves
     * handleCurrentStep a no-op while the other two are still set.
     */
    internal fun prepare(
        activity: ComponentActivity?,
        digitalSigningFinish: IDigitalSigningFinishHandler?,
        viewModel: DigitalSigningViewModel
    ) {
        CurrentStepHandler.activity = activity
        CurrentStepHandler.digitalSigningFinish = digitalSigningFinish
        CurrentStepHandler.viewModel = viewModel
    }

    /**
     * this will make it impossible for the CurrentStepHandler to cause some
     * damage when they are called but the plugin is no longer running.
     */
    internal fun shutdown() {
        // The view model is left in place, so handleApiErrors can still change scenes after this.
        activity = null
        digitalSigningFinish = null
    }


    @JvmStatic
    internal fun handleCurrentStep(currentStep: EDigitalSigningCurrentStep, contextInfo: String) {
        // The activity is the only "running" flag checked here; the finish handler is checked
        // separately at each use with ?. because prepare may have stored it as null.
        if(activity == null) {
            return // plugin is not running
        }
        Log.d(LOGTAG, "$currentStep $contextInfo")
        // Each step either moves to a scene or ends the plugin; for example,
        // LOAD_UNSIGNED_DOCUMENTS_FAILED with info "x" calls finishWithFailure("x",
        // LOAD_UNSIGNED_DOCUMENTS_FAILURE). The back-navigation steps return to the scene before
        // the current one, such as SIGN_DOCUMENTS_BACK_NAVIGATION going to SHOW_LEGAL_TERMS.
        when (currentStep) {
            EDigitalSigningCurrentStep.START -> viewModel.currentScene = Scene.START_PLUGIN
            EDigitalSigningCurrentStep.QES_POSSIBLE -> viewModel.currentScene = Scene.LOADING_UNSIGNED_DOCUMENTS
            EDigitalSigningCurrentStep.QES_NOT_POSSIBLE -> finishWithFailure(contextInfo,
                EDigitalSigningFailReasons.NOT_ALLOWED_QESSTATE)
            EDigitalSigningCurrentStep.LOAD_UNSIGNED_DOCUMENTS_SUCCESSFUL -> viewModel.currentScene = Scene.SHOW_UNSIGNED_DOCUMENTS_LIST
            EDigitalSigningCurrentStep.LOAD_UNSIGNED_DOCUMENTS_FAILED -> finishWithFailure(contextInfo,
                EDigitalSigningFailReasons.LOAD_UNSIGNED_DOCUMENTS_FAILURE)
            EDigitalSigningCurrentStep.LOAD_UNSIGNED_DOCUMENTS_NEED_NEW_SESSION -> viewModel.currentScene = Scene.RENEW_SESSION
            EDigitalSigningCurrentStep.LOAD_SIGNED_DOCUMENTS -> viewModel.currentScene = Scene.LOADING_SIGNED_DOCUMENTS
            EDigitalSigningCurrentStep.LOAD_SIGNED_DOCUMENTS_TOKEN_INVALID ->
                finishWithFailure(contextInfo, EDigitalSigningFailReasons.INVALID_DOWNLOAD_TOKEN)
            EDigitalSigningCurrentStep.SHOW_UNSIGNED_DOCUMENT -> viewModel.currentScene = Scene.SHOW_DOCUMENT
            EDigitalSigningCurrentStep.SHOW_DOCUMENTS -> viewModel.currentScene = Scene.SIGNED_DOCUMENTS
            EDigitalSigningCurrentStep.SHOW_DOCUMENT_BACK_NAVIGATION -> viewModel.currentScene = Scene.SHOW_UNSIGNED_DOCUMENTS_LIST
            EDigitalSigningCurrentStep.SHOW_LEGALTERMS -> viewModel.currentScene = Scene.SHOW_LEGAL_TERMS
            EDigitalSigningCurrentStep.SHOW_LEGALTERMS_BACK_NAVIGATION -> viewModel.currentScene = Scene.SHOW_UNSIGNED_DOCUMENTS_LIST
            EDigitalSigningCurrentStep.NO_WRITE_PERMISSION_EXTERNAL_STORAGE -> {
                finishWithFailure(contextInfo, EDigitalSigningFailReasons.NO_WRITE_PERMISSION_EXTERNAL_STORAGE)
            }
            EDigitalSigningCurrentStep.SIGN_DOCUMENTS -> viewModel.currentScene = Scene.SIGN_DOCUMENTS
            EDigitalSigningCurrentStep.SIGN_DOCUMENTS_BACK_NAVIGATION -> viewModel.currentScene = Scene.SHOW_LEGAL_TERMS
            EDigitalSigningCurrentStep.SIGN_DOCUMENTS_SUCCESSFUL -> viewModel.currentScene = Scene.SIGN_SUCCESS
            EDigitalSigningCurrentStep.CANCELED_BY_USER -> {
                digitalSigningFinish?.finishByUser(contextInfo, false)
            }
            EDigitalSigningCurrentStep.DOCUMENT_MISSING -> viewModel.currentScene = Scene.NO_DOCUMENT
            EDigitalSigningCurrentStep.FINISH_WITH_SUCCESS -> {
                digitalSigningFinish?.finishWithSuccess(contextInfo)
            }
            EDigitalSigningCurrentStep.SECURITY_QUESTION -> viewModel.currentScene = Scene.SECURITY_QUESTION
            // Unlike the other finish calls this uses !!, so a null finish handler throws
            // NullPointerException here instead of being skipped.
            EDigitalSigningCurrentStep.DOCUMENTS_DOWNLOAD_SUCCESSFUL -> digitalSigningFinish!!.finishWithSuccess(contextInfo)
            else -> notImplemented(currentStep, contextInfo)
        }
    }

    /**
     * Shows the step name and context info in a dialog with a single OK button that only closes
     * it; the step leaves the scene and plugin state unchanged.
     */
    private fun notImplemented(currentStep: EDigitalSigningCurrentStep, contextInfo: String) {
        val s = "currentStep: $currentStep" +
                "\ncontextInfo: $contextInfo"
        // Both comparisons are false when the activity is null, so no dialog is shown then. The
        // check also keeps show() from attaching a window to an activity that is finishing or
        // already destroyed.
        if(activity?.isDestroyed == false && activity?.isFinishing == false) {

            // show all the important info about the unhandled step
            AlertDialog.Builder(activity!!)
                .setTitle(R.string.current_step_not_implemented)
                .setMessage(s)
                .setPositiveButton(R.string.ok_button, null)
                .show()
        }
    }


    @JvmStatic
    fun handleApiErrors(apiResult: EApiResult?, contextInfo: String?) {
        // A null apiResult matches no branch and falls to UNKNOWN. TAN_DELIVERY_FAILED and
        // SERVICE_UNAVAILABLE pass null instead of contextInfo, so the handler gets no info for
        // them.
        when (apiResult) {
            EApiResult.SESSION_EXPIRED -> finishWithFailure(contextInfo, EPluginErrors.SESSION_EXPIRED)
            EApiResult.USERACTION_NOT_FOUND -> finishWithFailure(contextInfo, EPluginErrors.USERACTION_NOT_FOUND)
            EApiResult.ILLEGAL_ARGUMENT, EApiResult.DOMAIN_CONVERT_FAILED -> finishWithFailure(contextInfo, EPluginErrors.API)
            EApiResult.IO, EApiResult.IO_500 -> finishWithFailure(contextInfo, EPluginErrors.TECHNICAL)
            EApiResult.ILLEGAL_STATE -> finishWithFailure(contextInfo, EPluginErrors.NOT_ALLOWED)
            EApiResult.NOT_AUTHENTICATED -> finishWithFailure(contextInfo, EPluginErrors.NOT_AUTHENTICATED)
            EApiResult.NOT_AUTHORIZED -> finishWithFailure(contextInfo, EPluginErrors.NOT_AUTHORIZED)
            EApiResult.JOINT_USERACTION_LOCKED -> viewModel.currentScene = Scene.JOINT_USER_ACTION_LOCKED
            EApiResult.TAN_DELIVERY_FAILED -> finishWithFailure(null, EDigitalSigningFailReasons.TAN_DELIVERY_FAILED)
            EApiResult.SERVICE_UNAVAILABLE -> finishWithFailure(null, EPluginErrors.SERVICE_UNAVAILABLE)
            else -> finishWithFailure(contextInfo, EPluginErrors.UNKNOWN)
        }
    }


    /**
     * Overloads pick the finish handler's method by the reason's type; with a null handler, for
     * instance after shutdown, nothing happens.
     */
    private fun finishWithFailure(info: String?, reason: EDigitalSigningFailReasons) {
        digitalSigningFinish?.finishWithFailure(info, reason)
    }
    /**
     * Same as the overload above, but it passes the shared plugin error type instead of the
     * signing-specific reason.
     */
    private fun finishWithFailure(info: String?, reason: EPluginErrors) {
        digitalSigningFinish?.finishWithFailure(info, reason)
    }
}

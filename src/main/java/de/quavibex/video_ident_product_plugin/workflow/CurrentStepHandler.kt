/*
 * Drives a video-ident workflow one step at a time. processStep reads the view model's productStep
 * and then does one of four things: switches the shown view, sends a user-action service request,
 * launches an ident-scan, video-ident or digital-signing plugin through the launcher, or ends the
 * flow. The callback and completion methods take the service results, store data in the view
 * model, set the next productStep and call processStep again, or map the API error to a plugin
 * failure. Before a plugin launches, actualModulePlugin and stepAfterPlugin are set.
 * pluginLaunchCallbackHandling reads both, so it must follow a plugin step.
 */
package de.quavibex.video_ident_product_plugin.workflow

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import de.quavibex.digital_signing.plugin.DigitalSigningPlugin
import de.quavibex.ident_scan.plugin.IdentScanPlugin
import de.quavibex.mobile_app.sdk.domain.EUserActionIdentState
import de.quavibex.mobile_app.sdk.domain.EUserActionQesState
import de.quavibex.mobile_app.sdk.domain.GetUserActionStatusResult
import de.quavibex.mobile_app.sdk.domain.LegalTerms
import de.quavibex.mobile_app.sdk.impl.AsyncTaskResultGeneric
import de.quavibex.mobile_app.sdk.internal.UserActionInternalConfiguration
import de.quavibex.onserverdocumentscanner.OnServerIdDocumentScanner
import de.quavibex.plugin_core.EProductPluginErrors
import de.quavibex.plugin_core.IEPluginError
import de.quavibex.plugin_core.IModulePluginWebId
import de.quavibex.plugin_core.IProductPluginFinishHandler
import de.quavibex.plugin_core.PluginResult
import de.quavibex.plugin_core.WebIdPluginInterruptedException
import de.quavibex.video_ident.plugin.EVideoIdentFailReasons
import de.quavibex.video_ident.plugin.VideoIdentPlugin
import de.quavibex.video_ident_product_plugin.MinimalViewModel
import de.quavibex.video_ident_product_plugin.VideoIdentProductActivity
import de.quavibex.video_ident_product_plugin.VideoIdentViewModel
import de.quavibex.video_ident_product_plugin.getFailReasonFromCode
import de.quavibex.video_ident_product_plugin.scenes.AvailableView
import de.quavibex.video_ident_product_plugin.task.EApiResult
import java.net.URISyntaxException
import java.util.Locale

/**
 * The launcher must be set before the ident-scan or video-ident step runs, since both dereference
 * it with !! and throw otherwise.
 */
class CurrentStepHandler (
	private val activity: VideoIdentProductActivity,
	private val mainViewModel: VideoIdentViewModel,
	private val finishHandler: IProductPluginFinishHandler,
	var launcher: ActivityResultLauncher<Intent>?
) {

	/**
	 * Plugin launched most recently; its getPluginResult decodes the next activity result. Null
	 * means no plugin was started, which pluginLaunchCallbackHandling reports as an interruption.
	 */
	private var actualModulePlugin: IModulePluginWebId? = null
	/**
	 * Step to run once the current plugin returns without error; always assigned together with
	 * actualModulePlugin before the launch.
	 */
	private var stepAfterPlugin: EVideoIdentStep? = null

	/**
	 * Runs the action for the current productStep; steps without a branch do nothing.
	 */
	internal fun processStep() {
		// A missing step or minimal view model throws, even for steps that only change the view.
		val step = mainViewModel.productStep
			?: throw RuntimeException("productStep missing")

		val minimalViewModel: MinimalViewModel = mainViewModel.minimalViewModel ?: throw java.lang.RuntimeException("MinimalMainViewModel missing")

		when (step) {
			EVideoIdentStep.GET_INTERNAL_CONFIGURATION -> {
				// The progress view stays until getInternalConfigurationCompletion picks the next
				// step.
				mainViewModel.currentView = AvailableView.PROGRESS
				getInternalConfiguration(mainViewModel)
			}
			// Only shows progress; no request or plugin starts here, so something outside this
			// method must advance the step.
			EVideoIdentStep.LOAD_VIDEO_IDENT_PROCESS -> {
				mainViewModel.currentView = AvailableView.PROGRESS
			}
			EVideoIdentStep.LOAD_DIGITAL_SIGNING_PROCESS -> {
				mainViewModel.currentView = AvailableView.PROGRESS
				mainViewModel.productStep = EVideoIdentStep.START_DIGITAL_SIGNING
				// Re-enters processStep at once, so this step amounts to a progress screen
				// followed directly by the signing launch.
				processStep()
			}
			EVideoIdentStep.SHOW_START_PRECHECK -> {
				mainViewModel.currentView = AvailableView.START_PRE_CHECK
			}
			EVideoIdentStep.START_IDENT_SCAN -> {
				// After a scan the flow refreshes the user action status instead of finishing,
				// because that status decides whether an e-check comes next.
				val identScan = IdentScanPlugin(OnServerIdDocumentScanner())
				actualModulePlugin = identScan
				stepAfterPlugin = EVideoIdentStep.GET_USER_ACTION_STATUS
				identScan.startPlugin(
					minimalViewModel.mobileAppSdk,
					minimalViewModel.verifyActionIdResult,
					activity,
					launcher!!,
					mainViewModel.customTheme
				)
			}
			EVideoIdentStep.START_VIDEO_IDENT -> {
				val videoIdent = VideoIdentPlugin(mainViewModel.config!!)
				actualModulePlugin = videoIdent

				// Example: qesState PENDING sets stepAfterPlugin to START_DIGITAL_SIGNING, so a
				// successful video ident launches signing, whose own stepAfterPlugin is
				// FINISH_WITH_SUCCESS; any other state finishes right after the video ident.
				val qesState = mainViewModel.minimalViewModel?.verifyActionIdResult?.userAction?.userActionStatus?.qesState
				// Signing follows the video ident when the QES is pending or its document is missing
				stepAfterPlugin = when {
					qesState == EUserActionQesState.PENDING -> EVideoIdentStep.START_DIGITAL_SIGNING
					mainViewModel.minimalViewModel?.verifyActionIdResult?.userAction?.userActionStatus?.qesState == EUserActionQesState.DOCUMENT_MISSING -> EVideoIdentStep.START_DIGITAL_SIGNING
					else -> EVideoIdentStep.FINISH_WITH_SUCCESS
				}
				videoIdent.startPlugin(
					minimalViewModel.mobileAppSdk,
					minimalViewModel.verifyActionIdResult,
					activity,
					launcher!!,
					mainViewModel.customTheme
				)
			}
			EVideoIdentStep.START_DIGITAL_SIGNING -> {
				// Unlike the other plugin steps, a missing launcher here finishes with
				// PLUGIN_START_FAILED instead of throwing.
				if (launcher == null) {
					finishHandler.finishWithFailure("No Fragment present", EProductPluginErrors.PLUGIN_START_FAILED)
					return
				}
				// The != true test also rejects a null internal configuration, as when
				// GET_INTERNAL_CONFIGURATION has not completed.
				if (mainViewModel.internalConfiguration?.digitalSigningEnabled != true) {
					finishHandler.finishWithFailure("Digital signing is only supported in browsers for this signer", EProductPluginErrors.NOT_ALLOWED, false)
					return
				}
				val digitalSigning = DigitalSigningPlugin()
				actualModulePlugin = digitalSigning
				// Signing is the last plugin in the chain; success leads straight to the finish
				// step.
				stepAfterPlugin = EVideoIdentStep.FINISH_WITH_SUCCESS
				digitalSigning.startPlugin(
					mainViewModel.minimalViewModel!!.mobileAppSdk,
					mainViewModel.minimalViewModel!!.verifyActionIdResult,
					activity,
					launcher!!,
					mainViewModel.customTheme,
					)
			}
			EVideoIdentStep.SHOW_START_E_CHECK -> {
				mainViewModel.currentView = AvailableView.START_E_CHECK
			}
			EVideoIdentStep.SHOW_VIDEO_ID_AND_SIGN_ID -> {
				mainViewModel.currentView = AvailableView.START_VIDEO_ID_AND_SIGN_ID
			}
			EVideoIdentStep.SHOW_E_CHECK -> {
				mainViewModel.currentView = AvailableView.E_CHECK
			}
			EVideoIdentStep.GET_LEGAL_TERMS -> {
				mainViewModel.currentView = AvailableView.PROGRESS
				getLegalTerms()
			}
			EVideoIdentStep.SHOW_CONFIRM_LEGAL_TERMS -> {
				mainViewModel.currentView = AvailableView.CONFIRM_LEGAL_TERMS
			}
			EVideoIdentStep.CONFIRM_LEGAL_TERMS -> {
				mainViewModel.currentView = AvailableView.PROGRESS
				confirmLegalTerms()
			}
			EVideoIdentStep.FINISH_WITH_SUCCESS -> {
				finishHandler.finishWithSuccess(null, true)

			}
			EVideoIdentStep.GET_USER_ACTION_STATUS -> {
				mainViewModel.currentView = AvailableView.PROGRESS
				getUserActionStatus(mainViewModel)
			}
			else -> {}
		}
	}

	private fun getLegalTerms() {
		// With no user action no request is sent and the progress view remains shown.
		val userAction = mainViewModel.minimalViewModel?.verifyActionIdResult?.userAction

		if (userAction != null)
			mainViewModel.getServiceContainer().getUserActionService().getLegalTerms(userAction, CurrentStepHandlerGetLegalTermsClosure1x1(this))
	}

	internal fun getLegalTermsCallback(result: AsyncTaskResultGeneric<LegalTerms?, EApiResult>?) {
		// A null result object, a non-success code, or a success without terms all go to
		// handleSdkError; the last case throws there.
		if (
			result?.errorResult == EApiResult.SUCCESS &&
			result.result != null
		) {
			mainViewModel.legalTerms = result.result
			mainViewModel.productStep = EVideoIdentStep.SHOW_CONFIRM_LEGAL_TERMS
			// The next step runs through the stepHandler held by the minimal view model; if that
			// is null nothing further happens.
			mainViewModel.minimalViewModel?.stepHandler?.processStep()
		} else {
			handleSdkError(result?.errorResult, "verify action id")
		}
	}

	private fun confirmLegalTerms() {
		val userAction = mainViewModel.minimalViewModel?.verifyActionIdResult?.userAction

		if (userAction != null)
			// Sends the terms the user confirmed, as stored in the view model, with the request.
			mainViewModel.getServiceContainer().getUserActionService().confirmLegalTerms(userAction,CurrentStepHandlerConfirmLegalTermsClosure1x1(this), mainViewModel.confirmedLegalTerms)
	}

	internal fun confirmLegalTermsCallback(result: AsyncTaskResultGeneric<Unit?, EApiResult>?) {
		if (
			result?.errorResult == EApiResult.SUCCESS
		) {
			// After confirming, the status is fetched again, and its completion chooses between
			// the e-check and the activity's user action handling.
			mainViewModel.productStep = EVideoIdentStep.GET_USER_ACTION_STATUS
			mainViewModel.minimalViewModel?.stepHandler?.processStep()
		} else {
			handleSdkError(result?.errorResult, "")
		}
	}

	fun getInternalConfiguration(viewModel: VideoIdentViewModel) {
		val userAction = viewModel.minimalViewModel!!.verifyActionIdResult.userAction
		// Throws when the minimal view model is missing, whereas getLegalTerms just skips the
		// request.
		viewModel.getServiceContainer().getUserActionService().getInternalConfiguration(userAction, CurrentStepHandlerGetInternalConfigurationClosure(this))
	}

	@Throws(URISyntaxException::class)
	fun getUserActionStatus(viewModel: VideoIdentViewModel) {
		val userAction = viewModel.minimalViewModel!!.verifyActionIdResult.userAction
		viewModel.getServiceContainer().getUserActionService().getUserActionStatus(userAction, CurrentStepHandlerGetUserActionStatusClosure(this))
	}

	/**
	 * Turns a launched plugin's activity result into the next step or a failure. Missing intent
	 * data raises WebIdPluginInterruptedException, which the outer catch reports as
	 * PLUGIN_INTERRUPTED.
	 */
	fun pluginLaunchCallbackHandling(activityResult: ActivityResult) {
		try {
			// When no plugin was started, finishes as interrupted and leaves the method through
			// the run block.
			actualModulePlugin
				?: finishHandler.finishWithFailure(
					String.format(
						Locale.US, "Module plugin %s was interrupted!", VideoIdentPlugin::class.java.simpleName
					),
					EProductPluginErrors.PLUGIN_INTERRUPTED
				).run { return }

			val pluginResult = actualModulePlugin!!
				.getPluginResult<Enum<*>>(activityResult.data ?: throw WebIdPluginInterruptedException(), activityResult.resultCode) as PluginResult<IEPluginError>
			val info = pluginResult.info

			// Inside with, genericResult and specificResult belong to the result's error object.
			with(pluginResult.error) {
				if (this == null) {
					if (info != null) {
						val successMessage = "Success $info"
					}
					// No error: continue with the step recorded when the plugin was launched.
					mainViewModel.productStep = stepAfterPlugin
					processStep()
				} else if (genericResult != null) {
					try {
						// Generic errors map by enum name, so a value of NOT_ALLOWED yields
						// EProductPluginErrors.NOT_ALLOWED; an unknown name throws
						// IllegalArgumentException and ends as UNKNOWN with that name in the
						// message.
						val errors = EProductPluginErrors.valueOf(
							genericResult!!.value
						)
						finishHandler.finishWithFailure(info, errors!!)
					} catch (e: IllegalArgumentException) {
						finishHandler.finishWithFailure(
							String.format(
								Locale.US,
								"Missing mapping for %s.valueOf(%s)!",
								EProductPluginErrors::class.java.simpleName,
								genericResult!!.value
							),
							EProductPluginErrors.UNKNOWN
						)
					}
				} else {
					// Specific errors map through getFailReasonFromCode; a null mapping ends as
					// UNKNOWN with the unmapped value in the message.
					val failReasonForValue =
						getFailReasonFromCode(this.specificResult!!.value)
					failReasonForValue?.let {
						finishHandler.finishWithFailure(info, it)
					} ?: finishHandler.finishWithFailure(
						String.format(
							Locale.US,
							"Missing mapping for %s.valueOf(%s)!",
							EVideoIdentFailReasons::class.java.simpleName,
							specificResult?.value
						),
						EProductPluginErrors.UNKNOWN
					)
				}
			}
		} catch (e: WebIdPluginInterruptedException) {
			finishHandler.finishWithFailure(
				String.format(
					Locale.US, "Module plugin %s was interrupted!", VideoIdentPlugin::class.java.simpleName
				),
				EProductPluginErrors.PLUGIN_INTERRUPTED
			)
		}
	}

	internal fun getInternalConfigurationCompletion(result: AsyncTaskResultGeneric<UserActionInternalConfiguration?, EApiResult>) {
		if (
			result.errorResult == EApiResult.SUCCESS &&
			result.result != null
		) {
			with (mainViewModel) {
				// Stored before branching, so the digital signing step can later read
				// digitalSigningEnabled from it.
				internalConfiguration = result.result

				val verifyResult = minimalViewModel?.verifyActionIdResult

				// A pending e-check is shown first; every other ident state is handed to the
				// activity.
				if (verifyResult?.userAction?.userActionStatus?.identState == EUserActionIdentState.ECHECK_PENDING) {
					productStep = EVideoIdentStep.SHOW_START_E_CHECK
					processStep()
				} else {
					activity.handleUserAction()
				}
			}
		} else {
			handleSdkError(result.errorResult, result.errorResult.messageText)
		}
	}

	internal fun getUserActionStatusCompletion(result: AsyncTaskResultGeneric<GetUserActionStatusResult?, EApiResult>) {
		if (
			result.errorResult == EApiResult.SUCCESS &&
			result.result != null
		) {
			val userActionStatus = result.result!!.userActionStatus

			// Writes the fresh status back into the verify result, so the QES check in
			// START_VIDEO_IDENT sees the current server state.
			mainViewModel.minimalViewModel!!.verifyActionIdResult.userAction.userActionStatus = userActionStatus


			if (userActionStatus.identState == EUserActionIdentState.ECHECK_PENDING) {
				mainViewModel.productStep = EVideoIdentStep.SHOW_START_E_CHECK
				processStep()
			} else {
				activity.handleUserAction()
			}

		} else {
			handleSdkError(result.errorResult, result.errorResult.messageText)
		}
	}

	/**
	 * Maps an API result code to a plugin error and finishes the flow, with contextInfo as the
	 * failure message. A null code falls to the else branch and reports UNKNOWN.
	 */
	private fun handleSdkError(errorResult: EApiResult?, contextInfo: String?) {
		when (errorResult) {
			// SUCCESS only arrives here when a call succeeded but carried no result, and that case
			// is thrown rather than reported.
			EApiResult.SUCCESS ->
				throw RuntimeException(
					"received success from api, but no result for $contextInfo"
				)
			// Illegal argument, certificate pinning and I/O failures all report API.
			EApiResult.ILLEGAL_ARGUMENT ->
				finishHandler.finishWithFailure(
					contextInfo, EProductPluginErrors.API
				)
			EApiResult.CERTIFICATE_PINNING_FAILED ->
				finishHandler.finishWithFailure(
					contextInfo, EProductPluginErrors.API
				)
			EApiResult.NOT_AUTHENTICATED ->
				finishHandler.finishWithFailure(
					contextInfo, EProductPluginErrors.NOT_AUTHENTICATED
				)
			EApiResult.NOT_AUTHORIZED ->
				finishHandler.finishWithFailure(
					contextInfo, EProductPluginErrors.NOT_AUTHORIZED
				)

			// Unknown and invalid action ids both report USERACTION_NOT_FOUND.
			EApiResult.ACTIONID_NOT_FOUND ->
				finishHandler.finishWithFailure(
					contextInfo, EProductPluginErrors.USERACTION_NOT_FOUND
				)
			EApiResult.IO_FAILURE ->
				finishHandler.finishWithFailure(
					contextInfo, EProductPluginErrors.API
				)
			// Illegal state and insufficient product capabilities both report NOT_ALLOWED.
			EApiResult.ILLEGAL_STATE ->
				finishHandler.finishWithFailure(
					contextInfo, EProductPluginErrors.NOT_ALLOWED
				)
			EApiResult.SERVICE_UNAVAILABLE ->
				finishHandler.finishWithFailure(
					contextInfo, EProductPluginErrors.SERVICE_UNAVAILABLE
				)
			EApiResult.SESSION_EXPIRED ->
				finishHandler.finishWithFailure(
					contextInfo, EProductPluginErrors.SESSION_EXPIRED
				)
			EApiResult.ACTIONID_NOT_VALID ->
				finishHandler.finishWithFailure(
					contextInfo, EProductPluginErrors.USERACTION_NOT_FOUND
				)
			EApiResult.INSUFFICIENT_PRODUCT_CAPABILITIES ->
				finishHandler.finishWithFailure(
					contextInfo, EProductPluginErrors.NOT_ALLOWED
				)
			else ->
				finishHandler.finishWithFailure(
					contextInfo, EProductPluginErrors.UNKNOWN
				)
		}
	}
}

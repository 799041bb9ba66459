/*
 * Drives the opening of a digital signing flow. It optionally loads an internal configuration,
 * then fetches the user action status, loads the document config if the view model has none, and
 * maps the status to a step for CurrentStepHandler. Each service call is asynchronous and hands
 * off to the next through a completion method reference, so the order is configuration, status,
 * document config, navigation. Results are kept on the shared view model and read later in the
 * chain. Any non-success API result ends the chain and is passed to
 * CurrentStepHandler.handleApiErrors.
 */
package de.quavibex.digital_signing.plugin.business

import android.app.Activity

import de.quavibex.digital_signing.plugin.CurrentStepHandler
import de.quavibex.digital_signing.plugin.DigitalSigningViewModel
import de.quavibex.digital_signing.plugin.EApiResult
import de.quavibex.digital_signing.plugin.EDigitalSigningCurrentStep
import de.quavibex.digital_signing.plugin.PluginHelper
import de.quavibex.digital_signing.plugin.internal.domain.GetUserActionDocumentConfigResult
import de.quavibex.digital_signing.plugin.service.impl.LiveServiceContainer
import de.quavibex.mobile_app.sdk.domain.EUserActionQesState
import de.quavibex.mobile_app.sdk.domain.GetUserActionStatusResult
import de.quavibex.mobile_app.sdk.impl.AsyncTaskResultGeneric
import de.quavibex.mobile_app.sdk.internal.EUserActionState
import de.quavibex.mobile_app.sdk.internal.UserActionInternalConfiguration

class StartDigitalSigningSceneHandler(
    val viewModel: DigitalSigningViewModel,
    private val activity: Activity
) {
    companion object {
        /**
         * Passed as contextInfo with every step and error this handler reports.
         */
        const val TAG = "startDS"
    }

    /**
     * Reports the cancellation directly; no service call is made.
     */
    fun onCancel() {
        CurrentStepHandler.handleCurrentStep(
            currentStep = EDigitalSigningCurrentStep.CANCELED_BY_USER,
            contextInfo = TAG
        )
    }

    /**
     * userActionInfo and mobileAppInternalSdk must be set on the view model before this is called,
     * since they are force-unwrapped here and in getStatus. Only a LiveServiceContainer loads the
     * internal configuration first; any other container goes straight to the status call.
     */
    fun onInit() {
        if (viewModel.getServiceContainer() is LiveServiceContainer) {
            viewModel.getServiceContainer().userActionService.getInternalConfiguration(
                userActionInfo = viewModel.userActionInfo!!,
                completion = ::getInternalConfigurationCallback,
                sdk = viewModel.mobileAppInternalSdk!!
            )
        } else {
            getStatus()
        }
    }

    private fun getStatus() {
        viewModel.getServiceContainer().userActionService.getStatus(
            userActionInfo = viewModel.userActionInfo!!,
            completion = ::getStatusCompletion,
            sdk = viewModel.mobileAppInternalSdk!!
        )
    }

    private fun getInternalConfigurationCallback(result: AsyncTaskResultGeneric<UserActionInternalConfiguration?, EApiResult>) {
        // A success with a null result also takes the error branch, so handleApiErrors then
        // receives SUCCESS.
        if (result.errorResult == EApiResult.SUCCESS && result.result != null) {
            viewModel.internalConfiguration = result.result
            getStatus()
        } else {
            CurrentStepHandler.handleApiErrors(
                apiResult = result.errorResult,
                contextInfo = TAG
            )
        }
    }

    private fun getStatusCompletion(result: AsyncTaskResultGeneric<GetUserActionStatusResult?, EApiResult>) {
        when (result.errorResult) {
            EApiResult.SUCCESS -> {}
            else -> {
                CurrentStepHandler.handleApiErrors(
                    apiResult = result.errorResult,
                    contextInfo = TAG
                )
                return
            }
        }

        // On success with a null result this block is skipped and no step is reported.
        result.result?.apply {
            // Destructuring takes the first component of the status result.
            val (status) = this
            viewModel.lastUserActionStatus = status
            // The document config is fetched only while the view model has none; later status
            // checks reuse the stored one.
            if (viewModel.documentsConfig == null) {
                getDocumentConfig()
            } else {
                navigateAccordingToUserActionStatus()
            }
        }
    }

    /**
     * This call uses digitalSigningSdk, which must also be non-null.
     */
    private fun getDocumentConfig() {
        viewModel.getServiceContainer().userActionService.getUserActionDocumentConfig(
            userActionInfo = viewModel.userActionInfo!!,
            completion = ::getDocumentConfigCompletion,
            sdk = viewModel.digitalSigningSdk!!
        )
    }

    private fun getDocumentConfigCompletion(result: AsyncTaskResultGeneric<GetUserActionDocumentConfigResult?, EApiResult>) {
        when (result.errorResult) {
            EApiResult.SUCCESS -> {}
            else -> {
                CurrentStepHandler.handleApiErrors(
                    apiResult = result.errorResult,
                    contextInfo = TAG
                )
                return
            }
        }

        // Stored even when null, in which case the next status completion requests it again.
        viewModel.documentsConfig = result.result
        navigateAccordingToUserActionStatus()
    }

    /**
     * Checks run in a fixed priority and the first match wins. For example, a status holding both
     * FINISHED and EXPIRED yields FINISH_WITH_SUCCESS, because FINISHED is tested first. A
     * possible contract download outranks every state check.
     */
    private fun navigateAccordingToUserActionStatus() {
        // Comparing with true makes a null status or null flag count as false; a download token is
        // also required.
        if (true == viewModel.lastUserActionStatus?.contractDownloadPossible && viewModel.contractDownloadToken != null) {
            CurrentStepHandler.handleCurrentStep(
                currentStep = EDigitalSigningCurrentStep.LOAD_SIGNED_DOCUMENTS,
                contextInfo = TAG
            )
            return
        }
        // From here the status is force-unwrapped; getStatusCompletion sets it before this method
        // runs.
        if (viewModel.lastUserActionStatus!!.userActionStates.contains(EUserActionState.FINISHED)) {
            CurrentStepHandler.handleCurrentStep(
                currentStep = EDigitalSigningCurrentStep.FINISH_WITH_SUCCESS,
                contextInfo = TAG
            )
            return
        }

        if (viewModel.lastUserActionStatus!!.userActionStates.contains(EUserActionState.EXPIRED) ||
            viewModel.lastUserActionStatus!!.userActionStates.contains(EUserActionState.CANCELLED)
        ) {
            CurrentStepHandler.handleCurrentStep(
                currentStep = EDigitalSigningCurrentStep.QES_NOT_POSSIBLE,
                contextInfo = TAG
            )
            return
        }

        if (viewModel.lastUserActionStatus!!.qesState == EUserActionQesState.DOCUMENT_MISSING) {
            CurrentStepHandler.handleCurrentStep(
                currentStep = EDigitalSigningCurrentStep.DOCUMENT_MISSING,
                contextInfo = TAG
            )
            return
        }

        // PAY without CONTRACT_RECEIVED leads to the same DOCUMENT_MISSING step as a missing QES
        // document.
        if (viewModel.lastUserActionStatus!!.userActionStates.contains(EUserActionState.PAY) &&
            !viewModel.lastUserActionStatus!!.userActionStates.contains(EUserActionState.CONTRACT_RECEIVED)
        ) {
            CurrentStepHandler.handleCurrentStep(
                currentStep = EDigitalSigningCurrentStep.DOCUMENT_MISSING,
                contextInfo = TAG
            )
            return
        }

        if (PluginHelper.isQesPossible(viewModel.lastUserActionStatus!!)) {
            CurrentStepHandler.handleCurrentStep(
                currentStep = EDigitalSigningCurrentStep.QES_POSSIBLE,
                contextInfo = TAG
            )
            return
        }

        // Reached when no rule matched and PluginHelper.isQesPossible returned false.
        CurrentStepHandler.handleCurrentStep(
            currentStep = EDigitalSigningCurrentStep.QES_NOT_POSSIBLE,
            contextInfo = TAG
        )
    }
}

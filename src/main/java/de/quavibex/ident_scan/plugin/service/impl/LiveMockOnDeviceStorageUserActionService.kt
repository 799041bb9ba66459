/*
 * Extends LiveUserActionService and replaces two steps with canned successes. The on-device pass
 * always advances to PORTRAIT, and the portrait step always reports FINISHED. All other calls keep
 * the behaviour inherited from LiveUserActionService. Both overrides ignore their inputs and
 * invoke the completion synchronously, before returning, with EStoreResult.SUCCESS.
 */
package de.quavibex.ident_scan.plugin.service.impl

import de.quavibex.ident_scan.plugin.EStoreResult
import de.quavibex.ident_scan.plugin.internal.IWebIdIdentScanInternalSdk
import de.quavibex.mobile_app.sdk.domain.UserActionInfo
import de.quavibex.mobile_app.sdk.impl.AsyncTaskResultGeneric
import de.quavibex.mobile_app.sdk.internal.ESelfIdentCurrentStep
import de.quavibex.mobile_app.sdk.internal.ESelfIdentStatus
import de.quavibex.mobile_app.sdk.internal.IWebIdMobileAppInternalSdk
import de.quavibex.mobile_app.sdk.internal.PassVideoOptions
import de.quavibex.mobile_app.sdk.internal.SelfIdentConfig
import de.quavibex.mobile_app.sdk.internal.SelfIdentIdDoc
import de.quavibex.mobile_app.sdk.internal.SelfIdentImage
import de.quavibex.mobile_app.sdk.internal.SelfIdentStepResult

/**
 * Both SDK handles go straight to the superclass constructor; this class keeps no reference of its
 * own and adds no state.
 */
class LiveMockOnDeviceStorageUserActionService(
    internalSdk: IWebIdMobileAppInternalSdk,
    sdk: IWebIdIdentScanInternalSdk
) : LiveUserActionService(internalSdk, sdk) {
    /**
     * The returned config differs from the portrait step's: hologram validation and server
     * auto-detection are on, and the timeout is 120 seconds instead of 10. These values match what
     * HappyPathUserActionService returns for its pass video upload.
     */
    override fun onDeviceSelfIdentPass(
        userActionInfo: UserActionInfo,
        selfIdentIdDoc: SelfIdentIdDoc,
        completion: (AsyncTaskResultGeneric<SelfIdentStepResult?, EStoreResult>) -> Unit
    ) {
        // Ignores the scanned document and always moves to PORTRAIT. Video recording is required
        // with a 500 MB maximum, and the message is non-null even on SUCCESS.
        completion(
            AsyncTaskResultGeneric(
                SelfIdentStepResult(
                    config = SelfIdentConfig(
                        hologramValidationRequired = true,
                        passVideoOptions = PassVideoOptions(
                            recordingRequired = true,
                            maxSizeMB = 500
                        ),
                        idDocumentOverallTimeoutInSec = 120,
                        onServerIdDocumentScannerAutoDetectionEnabled = true
                    ),
                    status = ESelfIdentStatus.VALID,
                    currentStep = ESelfIdentCurrentStep.PORTRAIT,
                    retryAllowed = false,
                    message = "mockMessageSuccess",
                    success = true
                ),
                EStoreResult.SUCCESS
            )
        )
    }

    /**
     * The config here goes back to no hologram check, optional video up to 5 MB and a 10-second
     * timeout. A caller that reads the config after each step sees those settings change between
     * the pass and the portrait step.
     */
    override fun selfIdentPortraitStep(
        userActionInfo: UserActionInfo,
        portraitImages: List<SelfIdentImage>,
        completion: (AsyncTaskResultGeneric<SelfIdentStepResult?, EStoreResult>) -> Unit
    ) {
        // Same terminal result as the happy-path portrait step: VALID and FINISHED, with a retry
        // allowed.
        completion(
            AsyncTaskResultGeneric(
                SelfIdentStepResult(
                    config = SelfIdentConfig(
                        hologramValidationRequired = false,
                        passVideoOptions = PassVideoOptions(
                            recordingRequired = false,
                            maxSizeMB = 5
                        ),
                        idDocumentOverallTimeoutInSec = 10,
                        onServerIdDocumentScannerAutoDetectionEnabled = false
                    ),
                    status = ESelfIdentStatus.VALID,
                    currentStep = ESelfIdentCurrentStep.FINISHED,
                    retryAllowed = true,
                    success = true,
                    message = null
                ),
                EStoreResult.SUCCESS
            )
        )
    }
}

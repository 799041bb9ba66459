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
 * Live service in which the on-device pass and portrait steps are replaced with fixed successes
 * that complete synchronously. All other operations go to LiveUserActionService.
 */
class LiveMockOnDeviceStorageUserActionService(
    internalSdk: IWebIdMobileAppInternalSdk,
    sdk: IWebIdIdentScanInternalSdk
) : LiveUserActionService(internalSdk, sdk) {
    override fun onDeviceSelfIdentPass(
        userActionInfo: UserActionInfo,
        selfIdentIdDoc: SelfIdentIdDoc,
        completion: (AsyncTaskResultGeneric<SelfIdentStepResult?, EStoreResult>) -> Unit
    ) {
        // Ignores the scanned document and always moves to PORTRAIT. The video options are
        // always-on with 500 blinks, and errorMessage is non-null even on SUCCESS.
        completion(
            AsyncTaskResultGeneric(
                SelfIdentStepResult(
                    config = SelfIdentConfig(
                        passIsPrimaryOption = true,
                        passVideoOptions = PassVideoOptions(
                            alwaysUseVideoPass = true,
                            numBlinks = 500
                        ),
                        passTimeout = 120,
                        tanTries = true
                    ),
                    status = ESelfIdentStatus.VALID,
                    currentStep = ESelfIdentCurrentStep.PORTRAIT,
                    faceCaptureFailed = false,
                    errorMessage = "mockMessageSuccess",
                    hidePortraitRepeats = null
                ),
                EStoreResult.SUCCESS
            )
        )
    }

    override fun selfIdentPortraitStep(
        userActionInfo: UserActionInfo,
        portraitImages: List<SelfIdentImage>,
        completion: (AsyncTaskResultGeneric<SelfIdentStepResult?, EStoreResult>) -> Unit
    ) {
        // Same terminal result as the happy-path portrait step: VALID and FINISHED, with
        // faceCaptureFailed and hidePortraitRepeats both true.
        completion(
            AsyncTaskResultGeneric(
                SelfIdentStepResult(
                    config = SelfIdentConfig(
                        passIsPrimaryOption = false,
                        passVideoOptions = PassVideoOptions(
                            alwaysUseVideoPass = false,
                            numBlinks = 5
                        ),
                        passTimeout = 10,
                        tanTries = false
                    ),
                    status = ESelfIdentStatus.VALID,
                    currentStep = ESelfIdentCurrentStep.FINISHED,
                    faceCaptureFailed = true,
                    hidePortraitRepeats = true,
                    errorMessage = null
                ),
                EStoreResult.SUCCESS
            )
        )
    }
}

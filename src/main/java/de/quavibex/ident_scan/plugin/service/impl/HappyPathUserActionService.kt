/*
 * Answers a fixed set of self-ident steps with canned successful results, calling each completion
 * synchronously before returning and ignoring every input argument. In order, the results describe
 * one path. The status reports PASS as the current step, a server pass or a pass video upload
 * moves to PORTRAIT, and the portrait step reports FINISHED. The two analytics calls only
 * acknowledge. Every other step, such as TAN handling, resets or the on-device pass, falls through
 * to AbstractUserActionService and throws DebugJourneyException, so a journey using this service
 * must stick to the overridden calls.
 */
package de.quavibex.ident_scan.plugin.service.impl

import de.quavibex.ident_scan.plugin.EApiResult
import de.quavibex.ident_scan.plugin.EStoreResult
import de.quavibex.mobile_app.sdk.domain.UserActionInfo
import de.quavibex.mobile_app.sdk.impl.AsyncTaskResultGeneric
import de.quavibex.mobile_app.sdk.internal.ESelfIdentCurrentStep
import de.quavibex.mobile_app.sdk.internal.ESelfIdentStatus
import de.quavibex.mobile_app.sdk.internal.IdDocumentAnalytics
import de.quavibex.mobile_app.sdk.internal.PassVideoOptions
import de.quavibex.mobile_app.sdk.internal.PortraitOrLivenessAnalytics
import de.quavibex.mobile_app.sdk.internal.SelfIdentConfig
import de.quavibex.mobile_app.sdk.internal.SelfIdentImage
import de.quavibex.mobile_app.sdk.internal.SelfIdentStatus
import de.quavibex.mobile_app.sdk.internal.SelfIdentStepResult
import java.io.File

/**
 * Holds no fields, so every instance answers identically and instances can be created freely, as
 * HappyPathServiceContainer does on each access.
 */
class HappyPathUserActionService : AbstractUserActionService() {
    /**
     * This config matches the portrait-step config field for field: no hologram check, optional
     * video up to 5 MB, a 10-second timeout and server auto-detection off. A caller comparing the
     * configs of these two calls therefore sees no change.
     */
    override fun selfIdentStatus(
        userActionInfo: UserActionInfo,
        completion: (AsyncTaskResultGeneric<SelfIdentStatus?, EApiResult>) -> Unit
    ) {
        // Reports the status as PORTRAIT_MISSING with currentStep PASS and rescans allowed. This
        // gives the caller a step to start from; liveness and the portrait from the pass are off.
        completion(
            AsyncTaskResultGeneric(
                SelfIdentStatus(
                    config = SelfIdentConfig(
                        hologramValidationRequired = false,
                        passVideoOptions = PassVideoOptions(
                            recordingRequired = false,
                            maxSizeMB = 5
                        ),
                        idDocumentOverallTimeoutInSec = 10,
                        onServerIdDocumentScannerAutoDetectionEnabled = false
                    ),
                    status = ESelfIdentStatus.PORTRAIT_MISSING,
                    currentStep = ESelfIdentCurrentStep.PASS,
                    success = true,
                    message = null,
                    livenessDetectionEnabled = false,
                    extractPortraitFromPass = false,
                    rescanOfIdDocumentAllowed = true
                ),
                EApiResult.SUCCESS
            )
        )
    }

    /**
     * portraitImages may be empty or hold any number of images; the result does not depend on
     * them.
     */
    override fun selfIdentPortraitStep(
        userActionInfo: UserActionInfo,
        portraitImages: List<SelfIdentImage>,
        completion: (AsyncTaskResultGeneric<SelfIdentStepResult?, EStoreResult>) -> Unit
    ) {
        // Jumps straight to VALID and FINISHED, which ends the flow after one portrait submission.
        // The result also allows a retry, so the caller sees a success that still permits one.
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

    /**
     * Unlike the status and portrait results, this config turns on hologram validation and server
     * auto-detection and raises the overall timeout from 10 to 120 seconds. savedImages is
     * ignored, so an empty list succeeds the same way.
     */
    override fun onServerSelfIdentPass(
        userActionInfo: UserActionInfo,
        savedImages: List<SelfIdentImage>,
        completion: (AsyncTaskResultGeneric<SelfIdentStepResult?, EStoreResult>) -> Unit
    ) {
        // Moves the flow on to PORTRAIT. passVideoOptions is null here, which tests the path where
        // no video-pass settings come with the result. A non-null message is sent even with
        // SUCCESS.
        completion(
            AsyncTaskResultGeneric(
                SelfIdentStepResult(
                    config = SelfIdentConfig(
                        hologramValidationRequired = true,
                        passVideoOptions = null,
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
     * The video File is never read, opened or checked against maxSizeMB, so any file, including
     * one that does not exist, yields this success.
     */
    override fun selfIdentPassVideoUpload(
        userActionInfo: UserActionInfo,
        video: File,
        completion: (AsyncTaskResultGeneric<SelfIdentStepResult?, EStoreResult>) -> Unit
    ) {
        // Same as the server pass result, except that video options are present: recording is
        // required and the maximum size is 500 MB, an extreme value compared with the 5 used
        // elsewhere.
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
     * Void? can only hold null, so the payload is null and the outcome rests only on
     * EApiResult.SUCCESS; the analytics data is discarded.
     */
    override fun selfIdentDocScanAnalytics(
        userActionInfo: UserActionInfo,
        idDocumentAnalytics: IdDocumentAnalytics,
        completion: (AsyncTaskResultGeneric<Void?, EApiResult>) -> Unit
    ) = completion(AsyncTaskResultGeneric(null, EApiResult.SUCCESS))

    /**
     * Same acknowledgement as the document analytics: a null payload, SUCCESS, and the input
     * dropped.
     */
    override fun selfIdentPortraitOrLivenessAnalytics(
        userActionInfo: UserActionInfo,
        portraitOrLivenessAnalytics: PortraitOrLivenessAnalytics,
        completion: (AsyncTaskResultGeneric<Void?, EApiResult>) -> Unit
    ) = completion(AsyncTaskResultGeneric(null, EApiResult.SUCCESS))
}

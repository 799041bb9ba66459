/*
 * Declares the asynchronous calls of an identification journey. Each call except cancel reports
 * through a completion callback that receives an AsyncTaskResultGeneric holding a nullable payload
 * and a result code. verifyActionIdInternal alone takes a raw id string and is declared to throw
 * DebugJourneyException, while the other calls take a UserActionInfo. The four calls that send
 * portraits, pass data or video report EStoreResult, the rest report EApiResult, and cancel stops
 * running calls where it can.
 */
package de.quavibex.ident_scan.plugin.service

import de.quavibex.ident_scan.plugin.EApiResult
import de.quavibex.ident_scan.plugin.EStoreResult
import de.quavibex.ident_scan.plugin.internal.RequestSendSessionTanResult
import de.quavibex.ident_scan.plugin.internal.VerifySessionTanResult
import de.quavibex.ident_scan.plugin.service.impl.DebugJourneyException
import de.quavibex.mobile_app.sdk.domain.UserActionInfo
import de.quavibex.mobile_app.sdk.impl.AsyncTaskResultGeneric
import de.quavibex.mobile_app.sdk.internal.IdDocumentAnalytics
import de.quavibex.mobile_app.sdk.internal.PortraitOrLivenessAnalytics
import de.quavibex.mobile_app.sdk.internal.SelfIdentIdDoc
import de.quavibex.mobile_app.sdk.internal.SelfIdentImage
import de.quavibex.mobile_app.sdk.internal.SelfIdentStatus
import de.quavibex.mobile_app.sdk.internal.SelfIdentStepResult
import de.quavibex.mobile_app.sdk.internal.UserActionInternalConfiguration
import de.quavibex.mobile_app.sdk.internal.VerifyActionIdInternalResult
import java.io.File

interface IUserActionService {

    /**
     * Stops, if possible, all currently running API calls.
     */
    fun cancel()

    // Verify user action id

    @Throws(DebugJourneyException::class)
    fun verifyActionIdInternal(
        userActionId: String,
        completion: (AsyncTaskResultGeneric<VerifyActionIdInternalResult?, EApiResult>) -> Unit,
    )

    /**
     * The configuration payload is nullable, so a completion may deliver a result code without any
     * UserActionInternalConfiguration.
     */
    fun getInternalConfiguration(
        userActionInfo: UserActionInfo,
        completion: (AsyncTaskResultGeneric<UserActionInternalConfiguration?, EApiResult>) -> Unit,
    )

    // Session TAN

    fun requestSendSessionTan(
        userActionInfo: UserActionInfo,
        completion: (AsyncTaskResultGeneric<RequestSendSessionTanResult?, EApiResult>) -> Unit,
    )

    /**
     * tan is an unconstrained String, and the answer arrives as a nullable VerifySessionTanResult
     * next to an EApiResult.
     */
    fun verifySessionTan(
        userActionInfo: UserActionInfo,
        tan: String,
        completion: (AsyncTaskResultGeneric<VerifySessionTanResult?, EApiResult>) -> Unit,
    )

    // Self ident

    fun selfIdentStatus(userActionInfo: UserActionInfo, completion: (AsyncTaskResultGeneric<SelfIdentStatus?, EApiResult>) -> Unit)

    /**
     * Portrait images go as a list in one call, and the step result comes back with EStoreResult
     * rather than EApiResult.
     */
    fun selfIdentPortraitStep(
        userActionInfo: UserActionInfo,
        portraitImages: List<SelfIdentImage>,
        completion: (AsyncTaskResultGeneric<SelfIdentStepResult?, EStoreResult>) -> Unit
    )

    /**
     * The payload type is Void?, so the EApiResult carries the whole outcome; the same holds for
     * both analytics calls.
     */
    fun selfIdentSwitchToVideoIdent(
        userActionInfo: UserActionInfo,
        completion: (AsyncTaskResultGeneric<Void?, EApiResult>) -> Unit
    )

    /**
     * This server variant sends saved images, while onDeviceSelfIdentPass sends a SelfIdentIdDoc;
     * both answer with SelfIdentStepResult and EStoreResult.
     */
    fun onServerSelfIdentPass(
        userActionInfo: UserActionInfo,
        savedImages: List<SelfIdentImage>,
        completion: (AsyncTaskResultGeneric<SelfIdentStepResult?, EStoreResult>) -> Unit
    )

    fun onDeviceSelfIdentPass(
        userActionInfo: UserActionInfo,
        selfIdentIdDoc: SelfIdentIdDoc,
        completion: (AsyncTaskResultGeneric<SelfIdentStepResult?, EStoreResult>) -> Unit
    )

    /**
     * The video goes as a java.io.File and reports the same way as the other upload steps.
     */
    fun selfIdentPassVideoUpload(
        userActionInfo: UserActionInfo,
        video: File,
        completion: (AsyncTaskResultGeneric<SelfIdentStepResult?, EStoreResult>) -> Unit
    )

    fun selfIdentDocScanAnalytics(
        userActionInfo: UserActionInfo,
        idDocumentAnalytics: IdDocumentAnalytics,
        completion: (AsyncTaskResultGeneric<Void?, EApiResult>) -> Unit
    )

    fun selfIdentPortraitOrLivenessAnalytics(
        userActionInfo: UserActionInfo,
        portraitOrLivenessAnalytics: PortraitOrLivenessAnalytics,
        completion: (AsyncTaskResultGeneric<Void?, EApiResult>) -> Unit
    )

    /**
     * Completes with a SelfIdentStatus, the same payload as selfIdentStatus, so both responses can
     * be handled alike.
     */
    fun resetSelfIdent(
        userActionInfo: UserActionInfo,
        completion: (AsyncTaskResultGeneric<SelfIdentStatus?, EApiResult>) -> Unit
    )

}

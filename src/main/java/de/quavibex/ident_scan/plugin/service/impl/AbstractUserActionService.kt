/*
 * Gives every user-action service operation a default body that throws DebugJourneyException
 * carrying the operation's name, so a subclass overrides only the steps its journey supports. A
 * call to any step left at its default fails at once on the caller's thread, and its completion
 * callback is never invoked. Callers must therefore not wait for a callback from those steps. Only
 * cancel has a default that does not throw.
 */
package de.quavibex.ident_scan.plugin.service.impl

import de.quavibex.ident_scan.plugin.EApiResult
import de.quavibex.ident_scan.plugin.EStoreResult
import de.quavibex.ident_scan.plugin.internal.RequestSendSessionTanResult
import de.quavibex.ident_scan.plugin.internal.VerifySessionTanResult
import de.quavibex.ident_scan.plugin.service.IUserActionService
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

/**
 * Declared abstract although it has no abstract members, so it cannot be instantiated directly;
 * the empty primary constructor takes no dependencies, and subclasses that need any must hold them
 * themselves.
 */
abstract class AbstractUserActionService() : IUserActionService {
    /**
     * Each default has the form Unit = throw ...; the throw expression has type Nothing, which
     * fits the Unit return type, so the method never returns normally.
     */
    override fun getInternalConfiguration(
        userActionInfo: UserActionInfo,
        completion: (AsyncTaskResultGeneric<UserActionInternalConfiguration?, EApiResult>) -> Unit
    ): Unit = throw DebugJourneyException("getInternalConfiguration")

    @Throws(DebugJourneyException::class)
    override fun verifyActionIdInternal(
        userActionId: String,
        completion: (AsyncTaskResultGeneric<VerifyActionIdInternalResult?, EApiResult>) -> Unit
    ): Unit = throw DebugJourneyException("verifyActionIdInternal")

    /**
     * Each exception message is the method's own name written as a string, which is how a failure
     * names the step a journey did not override; renaming a method without changing its string
     * leaves the message stale.
     */
    override fun onDeviceSelfIdentPass(
        userActionInfo: UserActionInfo,
        selfIdentIdDoc: SelfIdentIdDoc,
        completion: (AsyncTaskResultGeneric<SelfIdentStepResult?, EStoreResult>) -> Unit
    ): Unit = throw DebugJourneyException("onDeviceSelfIdentPass")

    override fun onServerSelfIdentPass(
        userActionInfo: UserActionInfo,
        savedImages: List<SelfIdentImage>,
        completion: (AsyncTaskResultGeneric<SelfIdentStepResult?, EStoreResult>) -> Unit
    ): Unit = throw DebugJourneyException("onServerSelfIdentPass")

    override fun requestSendSessionTan(
        userActionInfo: UserActionInfo,
        completion: (AsyncTaskResultGeneric<RequestSendSessionTanResult?, EApiResult>) -> Unit
    ): Unit = throw DebugJourneyException("requestSendSessionTan")

    override fun resetSelfIdent(
        userActionInfo: UserActionInfo,
        completion: (AsyncTaskResultGeneric<SelfIdentStatus?, EApiResult>) -> Unit
    ): Unit = throw DebugJourneyException("resetSelfIdent")

    override fun selfIdentDocScanAnalytics(
        userActionInfo: UserActionInfo,
        idDocumentAnalytics: IdDocumentAnalytics,
        completion: (AsyncTaskResultGeneric<Void?, EApiResult>) -> Unit
    ): Unit = throw DebugJourneyException("selfIdentDocScanAnalytics")

    override fun selfIdentPassVideoUpload(
        userActionInfo: UserActionInfo,
        video: File,
        completion: (AsyncTaskResultGeneric<SelfIdentStepResult?, EStoreResult>) -> Unit
    ): Unit = throw DebugJourneyException("selfIdentPassVideoUpload")

    override fun selfIdentPortraitOrLivenessAnalytics(
        userActionInfo: UserActionInfo,
        portraitOrLivenessAnalytics: PortraitOrLivenessAnalytics,
        completion: (AsyncTaskResultGeneric<Void?, EApiResult>) -> Unit
    ): Unit = throw DebugJourneyException("selfIdentPortraitOrLivenessAnalytics")

    override fun selfIdentPortraitStep(
        userActionInfo: UserActionInfo,
        portraitImages: List<SelfIdentImage>,
        completion: (AsyncTaskResultGeneric<SelfIdentStepResult?, EStoreResult>) -> Unit
    ): Unit = throw DebugJourneyException("selfIdentPortraitStep")

    override fun selfIdentStatus(
        userActionInfo: UserActionInfo,
        completion: (AsyncTaskResultGeneric<SelfIdentStatus?, EApiResult>) -> Unit
    ): Unit = throw DebugJourneyException("selfIdentStatus")

    override fun selfIdentSwitchToVideoIdent(
        userActionInfo: UserActionInfo,
        completion: (AsyncTaskResultGeneric<Void?, EApiResult>) -> Unit
    ): Unit = throw DebugJourneyException("selfIdentSwitchToVideoIdent")

    override fun verifySessionTan(
        userActionInfo: UserActionInfo,
        tan: String,
        completion: (AsyncTaskResultGeneric<VerifySessionTanResult?, EApiResult>) -> Unit
    ): Unit = throw DebugJourneyException("verifySessionTan")

    /**
     * The one default that does not throw: it returns at once with no effect, so calling cancel on
     * a subclass that leaves it alone never fails.
     */
    override fun cancel(): Unit = Unit
}

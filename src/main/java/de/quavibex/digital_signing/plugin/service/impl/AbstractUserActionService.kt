/*
 * Supplies a default for every IUserActionService method that throws instead of answering, so a
 * subclass only overrides the steps its journey supports. Each throw happens synchronously inside
 * the call and the completion is never invoked. A caller that reaches an unsupported step
 * therefore gets the exception rather than an EApiResult, and the step name passed as the message
 * shows which call the journey lacked.
 */
package de.quavibex.digital_signing.plugin.service.impl

import de.quavibex.digital_signing.plugin.EApiResult
import de.quavibex.digital_signing.plugin.internal.IWebIdDigitalSigningSdk
import de.quavibex.digital_signing.plugin.internal.domain.GetUserActionDocumentConfigResult
import de.quavibex.digital_signing.plugin.service.IUserActionService
import de.quavibex.mobile_app.sdk.domain.GetUserActionStatusResult
import de.quavibex.mobile_app.sdk.domain.UserActionInfo
import de.quavibex.mobile_app.sdk.impl.AsyncTaskResultGeneric
import de.quavibex.mobile_app.sdk.internal.DocumentConfirmSigningResult
import de.quavibex.mobile_app.sdk.internal.DocumentRequestSendSessionTanResult
import de.quavibex.mobile_app.sdk.internal.DocumentRequestSendSigningTanResult
import de.quavibex.mobile_app.sdk.internal.DocumentResult
import de.quavibex.mobile_app.sdk.internal.DocumentVerifySessionTanResult
import de.quavibex.mobile_app.sdk.internal.IWebIdMobileAppInternalSdk
import de.quavibex.mobile_app.sdk.internal.SignedDocumentResult
import de.quavibex.mobile_app.sdk.internal.UserActionInternalConfiguration

// Base for debug journeys: every step not overridden fails with a DebugJourneyException naming that step.
internal abstract class AbstractUserActionService : IUserActionService {
    /**
     * Throwing before completion is touched means no callback fires for this step, so anything
     * waiting on that callback is never resumed.
     */
    override fun getInternalConfiguration(
        userActionInfo: UserActionInfo,
        completion: (AsyncTaskResultGeneric<UserActionInternalConfiguration?, EApiResult>) -> Unit,
        sdk: IWebIdMobileAppInternalSdk,
    ) {
        throw DebugJourneyException("getInternalConfiguration")
    }

    override fun getStatus(
        userActionInfo: UserActionInfo,
        completion: (AsyncTaskResultGeneric<GetUserActionStatusResult?, EApiResult>) -> Unit,
        sdk: IWebIdMobileAppInternalSdk,
    ) {
        throw DebugJourneyException("getStatus")
    }

    /**
     * This throws even though its payload is only Void?, so a journey that needs signing to start
     * must override it, as HappyPathUserActionService does.
     */
    override fun startSigning(
        userActionInfo: UserActionInfo,
        completion: (AsyncTaskResultGeneric<Void?, EApiResult>) -> Unit,
        sdk: IWebIdDigitalSigningSdk,
    ) {
        throw DebugJourneyException("startSigning")
    }

    override fun getSignedDocuments(
        userActionInfo: UserActionInfo,
        completion: (AsyncTaskResultGeneric<SignedDocumentResult?, EApiResult>) -> Unit,
        sdk: IWebIdDigitalSigningSdk,
    ) {
        throw DebugJourneyException("getSignedDocuments")
    }

    /**
     * Overriding getSignedDocuments does not cover this variant, which has its own default and
     * message.
     */
    override fun getSignedDocumentsWithoutSession(
        userActionInfo: UserActionInfo,
        securityQuestionAnswer: String?,
        contractDownloadToken: String,
        completion: (AsyncTaskResultGeneric<SignedDocumentResult?, EApiResult>) -> Unit,
        sdk: IWebIdDigitalSigningSdk,
    ) {
        throw DebugJourneyException("getSignedDocumentsWithoutSession")
    }

    /**
     * HappyPathUserActionService overrides neither this nor the session TAN verify, so its journey
     * throws if either is called.
     */
    override fun requestSessionTan(
        userActionInfo: UserActionInfo,
        completion: (AsyncTaskResultGeneric<DocumentRequestSendSessionTanResult?, EApiResult>) -> Unit,
        sdk: IWebIdDigitalSigningSdk,
    ) {
        throw DebugJourneyException("requestSessionTan")
    }

    override fun verify(
        sessionTan: String,
        userActionInfo: UserActionInfo,
        completion: (AsyncTaskResultGeneric<DocumentVerifySessionTanResult?, EApiResult>) -> Unit,
        sdk: IWebIdDigitalSigningSdk,
    ) {
        // The message differs from the Kotlin name so the session TAN overload can be told apart
        // from the signing TAN overload in a failure.
        throw DebugJourneyException("verifySessionTan")
    }

    override fun verify(
        signingTan: String,
        securityCode: String,
        userActionInfo: UserActionInfo,
        completion: (AsyncTaskResultGeneric<DocumentConfirmSigningResult?, EApiResult>) -> Unit,
        sdk: IWebIdDigitalSigningSdk,
    ) {
        // This reports verifySigningTan, so the two verify overloads give distinct messages even
        // though they share one method name.
        throw DebugJourneyException("verifySigningTan")
    }

    override fun requestSigConfirmTan(
        userActionInfo: UserActionInfo,
        completion: (AsyncTaskResultGeneric<DocumentRequestSendSigningTanResult?, EApiResult>) -> Unit,
        sdk: IWebIdDigitalSigningSdk,
    ) {
        throw DebugJourneyException("requestSigConfirmTan")
    }

    /**
     * Subclasses that do not override this fail at the document config step.
     */
    override fun getUserActionDocumentConfig(
        userActionInfo: UserActionInfo,
        completion: (AsyncTaskResultGeneric<GetUserActionDocumentConfigResult?, EApiResult>) -> Unit,
        sdk: IWebIdDigitalSigningSdk,
    ) {
        throw DebugJourneyException("getUserActionDocumentConfig")
    }

    /**
     * Each message is a fixed string, so renaming a method does not change what its exception
     * reports, and the two must be kept in step by hand.
     */
    override fun getUnsignedDocuments(
        userActionInfo: UserActionInfo,
        completion: (AsyncTaskResultGeneric<DocumentResult?, EApiResult>) -> Unit,
        sdk: IWebIdDigitalSigningSdk,
    ) {
        throw DebugJourneyException("getUnsignedDocuments")
    }
}

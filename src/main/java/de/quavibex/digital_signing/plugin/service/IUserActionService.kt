/*
 * Declares the user action and document signing operations as callback-style calls that return
 * nothing directly. Each call takes the user action to work on, a completion that receives an
 * AsyncTaskResultGeneric pairing a nullable payload with an EApiResult, and the SDK to use. The
 * status and internal configuration calls take the mobile app internal SDK, while all signing and
 * document calls take the digital signing SDK.
 */
package de.quavibex.digital_signing.plugin.service

import de.quavibex.digital_signing.plugin.EApiResult
import de.quavibex.digital_signing.plugin.internal.IWebIdDigitalSigningSdk
import de.quavibex.digital_signing.plugin.internal.domain.GetUserActionDocumentConfigResult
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

interface IUserActionService {
    /**
     * The result arrives only through completion, and its payload type is nullable, so callers
     * must handle a null result alongside the EApiResult.
     */
    fun getStatus(
        userActionInfo: UserActionInfo,
        completion: (AsyncTaskResultGeneric<GetUserActionStatusResult?, EApiResult>) -> Unit,
        sdk: IWebIdMobileAppInternalSdk
    ): Unit

    fun getInternalConfiguration(
        userActionInfo: UserActionInfo,
        completion: (AsyncTaskResultGeneric<UserActionInternalConfiguration?, EApiResult>) -> Unit,
        sdk: IWebIdMobileAppInternalSdk
    ): Unit

    /**
     * The payload type is Void?, so the completion carries only the EApiResult as meaningful data.
     */
    fun startSigning(
        userActionInfo: UserActionInfo,
        completion: (AsyncTaskResultGeneric<Void?, EApiResult>) -> Unit,
        sdk: IWebIdDigitalSigningSdk
    ): Unit

    fun getSignedDocuments(
        userActionInfo: UserActionInfo,
        completion: (AsyncTaskResultGeneric<SignedDocumentResult?, EApiResult>) -> Unit,
        sdk: IWebIdDigitalSigningSdk
    ): Unit

    /**
     * Unlike getSignedDocuments, this takes a contract download token and a nullable security
     * question answer.
     */
    fun getSignedDocumentsWithoutSession(
        userActionInfo: UserActionInfo,
        securityQuestionAnswer: String?,
        contractDownloadToken: String,
        completion: (AsyncTaskResultGeneric<SignedDocumentResult?, EApiResult>) -> Unit,
        sdk: IWebIdDigitalSigningSdk
    ): Unit

    fun requestSessionTan(
        userActionInfo: UserActionInfo,
        completion: (AsyncTaskResultGeneric<DocumentRequestSendSessionTanResult?, EApiResult>) -> Unit,
        sdk: IWebIdDigitalSigningSdk
    ): Unit

    /**
     * This overload takes only a session TAN and yields a session TAN verification result.
     */
    fun verify(
        sessionTan: String,
        userActionInfo: UserActionInfo,
        completion: (AsyncTaskResultGeneric<DocumentVerifySessionTanResult?, EApiResult>) -> Unit,
        sdk: IWebIdDigitalSigningSdk
    ): Unit

    /**
     * The extra security code argument selects this overload over the session TAN one, and it
     * yields a signing confirmation result.
     */
    fun verify(
        signingTan: String,
        securityCode: String,
        userActionInfo: UserActionInfo,
        completion: (AsyncTaskResultGeneric<DocumentConfirmSigningResult?, EApiResult>) -> Unit,
        sdk: IWebIdDigitalSigningSdk
    ): Unit

    fun requestSigConfirmTan(
        userActionInfo: UserActionInfo,
        completion: (AsyncTaskResultGeneric<DocumentRequestSendSigningTanResult?, EApiResult>) -> Unit,
        sdk: IWebIdDigitalSigningSdk
    ): Unit

    fun getUserActionDocumentConfig(
        userActionInfo: UserActionInfo,
        completion: (AsyncTaskResultGeneric<GetUserActionDocumentConfigResult?, EApiResult>) -> Unit,
        sdk: IWebIdDigitalSigningSdk
    ): Unit

    fun getUnsignedDocuments(
        userActionInfo: UserActionInfo,
        completion: (AsyncTaskResultGeneric<DocumentResult?, EApiResult>) -> Unit,
        sdk: IWebIdDigitalSigningSdk
    ): Unit
}

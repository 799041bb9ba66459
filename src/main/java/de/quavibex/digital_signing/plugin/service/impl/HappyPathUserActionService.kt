/*
 * Answers the signing journey steps with fixed successful results, calling each completion
 * synchronously inside the call with EApiResult.SUCCESS. Every status it reports is the shared
 * SIG_STATUS, so the status never changes between steps. Steps it does not override fall back to
 * the throwing defaults of AbstractUserActionService, among them requestSessionTan, the session
 * TAN verify, getInternalConfiguration and getSignedDocumentsWithoutSession.
 */
package de.quavibex.digital_signing.plugin.service.impl

import de.quavibex.digital_signing.plugin.EApiResult
import de.quavibex.digital_signing.plugin.internal.IWebIdDigitalSigningSdk
import de.quavibex.digital_signing.plugin.internal.domain.GetUserActionDocumentConfigResult
import de.quavibex.mobile_app.sdk.domain.GetUserActionStatusResult
import de.quavibex.mobile_app.sdk.domain.LegalTerms
import de.quavibex.mobile_app.sdk.domain.UserActionInfo
import de.quavibex.mobile_app.sdk.impl.AsyncTaskResultGeneric
import de.quavibex.mobile_app.sdk.internal.DocumentConfirmSigningResult
import de.quavibex.mobile_app.sdk.internal.DocumentRequestSendSigningTanResult
import de.quavibex.mobile_app.sdk.internal.DocumentResult
import de.quavibex.mobile_app.sdk.internal.DocumentSigningConfiguration
import de.quavibex.mobile_app.sdk.internal.EDownloadPolicy
import de.quavibex.mobile_app.sdk.internal.IWebIdMobileAppInternalSdk
import de.quavibex.mobile_app.sdk.internal.PdfDocument
import de.quavibex.mobile_app.sdk.internal.SignedDocumentResult

internal class HappyPathUserActionService : AbstractUserActionService() {
    override fun getStatus(
        userActionInfo: UserActionInfo,
        completion: (AsyncTaskResultGeneric<GetUserActionStatusResult?, EApiResult>) -> Unit,
        sdk: IWebIdMobileAppInternalSdk,
    ) {
        // This returns completion's Unit value directly, and the payload wraps SIG_STATUS for any
        // userActionInfo.
        return completion(AsyncTaskResultGeneric(GetUserActionStatusResult(SIG_STATUS), EApiResult.SUCCESS))
    }

    override fun getUserActionDocumentConfig(
        userActionInfo: UserActionInfo,
        completion: (AsyncTaskResultGeneric<GetUserActionDocumentConfigResult?, EApiResult>) -> Unit,
        sdk: IWebIdDigitalSigningSdk,
    ) {
        // The same fixed config values are returned for every user action.
        return completion(AsyncTaskResultGeneric(GetUserActionDocumentConfigResult(2, 3), EApiResult.SUCCESS))
    }

    /**
     * The signing configuration below disallows download and does not require the unsigned
     * document to be read before signing, and identOnlyDocumentLocalizedContent is left null.
     */
    override fun getUnsignedDocuments(
        userActionInfo: UserActionInfo,
        completion: (AsyncTaskResultGeneric<DocumentResult?, EApiResult>) -> Unit,
        sdk: IWebIdDigitalSigningSdk,
    ) {
        // One document with an empty first argument, paired with legal terms that hold no terms.
        return completion(
            AsyncTaskResultGeneric(
                DocumentResult(
                    documents = listOf(PdfDocument("", "Text1", "Text1")),
                    legalTerms = LegalTerms(
                        standardTermsList = emptyList(),
                        customTermsList = emptyList(),
                        legalNoticeList = emptyList(),
                        merge = false
                    ),
                    signingConfiguration = DocumentSigningConfiguration(
                        checkWhetherUnsignedDocumentWasRead = false,
                        downloadPolicy = EDownloadPolicy.NOT_ALLOWED,
                        mobileNumberMasked = "+49********56",
                        secondsAfterResendAreaShouldBeShown = 2
                    ),
                    userActionStatus = SIG_STATUS,
                    identOnlyDocumentLocalizedContent = null
                ), EApiResult.SUCCESS
            )
        )
    }

    /**
     * This completes with a null payload because the payload type is Void?, so only the SUCCESS
     * result carries information.
     */
    override fun startSigning(
        userActionInfo: UserActionInfo,
        completion: (AsyncTaskResultGeneric<Void?, EApiResult>) -> Unit,
        sdk: IWebIdDigitalSigningSdk,
    ) {
        completion(AsyncTaskResultGeneric(null, EApiResult.SUCCESS))
    }

    /**
     * Every call gets the same security code, whatever the user action.
     */
    override fun requestSigConfirmTan(
        userActionInfo: UserActionInfo,
        completion: (AsyncTaskResultGeneric<DocumentRequestSendSigningTanResult?, EApiResult>) -> Unit,
        sdk: IWebIdDigitalSigningSdk,
    ) {
        // The security code returned here is the one the signing confirmation sends back.
        completion(
            AsyncTaskResultGeneric(
                DocumentRequestSendSigningTanResult(
                    userActionStatus = SIG_STATUS,
                    securityCode = "myCodeIsStrong"
                ), EApiResult.SUCCESS
            )
        )
    }

    /**
     * This accepts any signingTan and securityCode without checking them and always completes with
     * success.
     */
    override fun verify(
        signingTan: String,
        securityCode: String,
        userActionInfo: UserActionInfo,
        completion: (AsyncTaskResultGeneric<DocumentConfirmSigningResult?, EApiResult>) -> Unit,
        sdk: IWebIdDigitalSigningSdk,
    ) {
        // Not a joint user action, so no joint actions are left open.
        completion(
            AsyncTaskResultGeneric(
                DocumentConfirmSigningResult(
                    userActionStatus = SIG_STATUS,
                    isJointUserAction = false,
                    openJointUserActions = mutableListOf()
                ), EApiResult.SUCCESS
            )
        )
    }

    /**
     * Two documents with empty first arguments are returned, so callers see two signed entries
     * against the single unsigned document.
     */
    override fun getSignedDocuments(
        userActionInfo: UserActionInfo,
        completion: (AsyncTaskResultGeneric<SignedDocumentResult?, EApiResult>) -> Unit,
        sdk: IWebIdDigitalSigningSdk,
    ) {
        completion(
            AsyncTaskResultGeneric(
                SignedDocumentResult(
                    documents = listOf(
                        PdfDocument("", "Test1", "Test1"),
                        PdfDocument("", "Test2", "Test2")
                    ),
                    userActionStatus = SIG_STATUS
                ), EApiResult.SUCCESS
            )
        )
    }
}

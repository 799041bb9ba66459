/*
 * Implements IWebIdMobileAppSdk by building one WebIdMobileAppInternalSdk from the constructor
 * arguments and forwarding each call to it. Only verifyActionId adds logic. After the internal
 * lookup it inspects the ident state of the returned user action. When that state is
 * EID_PENDING_ZALVENEX, it throws EidIdentRequiredException carrying the web entry URL; otherwise
 * it returns the result unchanged. The other operations take a UserActionInfo and pass the
 * internal results and exceptions through unchanged. The class is open and exposes the internal
 * instance to subclasses.
 */
package de.quavibex.mobile_app.sdk.impl

import de.quavibex.mobile_app.sdk.AccessDeniedException
import de.quavibex.mobile_app.sdk.AuthenticationFailedException
import de.quavibex.mobile_app.sdk.CertificatePinningFailedException
import de.quavibex.mobile_app.sdk.EidIdentRequiredException
import de.quavibex.mobile_app.sdk.IWebIdMobileAppSdk
import de.quavibex.mobile_app.sdk.IdentNotSupportedException
import de.quavibex.mobile_app.sdk.LegalNoticeConfirmationFailedException
import de.quavibex.mobile_app.sdk.LegalTermConfirmationFailedException
import de.quavibex.mobile_app.sdk.LegalTermsConfirmationMissingException
import de.quavibex.mobile_app.sdk.ServiceUnavailableException
import de.quavibex.mobile_app.sdk.SessionExpiredException
import de.quavibex.mobile_app.sdk.TanIllegalStateException
import de.quavibex.mobile_app.sdk.TanIncorrectException
import de.quavibex.mobile_app.sdk.UserActionNotFoundException
import de.quavibex.mobile_app.sdk.WebIdSdkEnvironment
import de.quavibex.mobile_app.sdk.domain.ETrackingEvent
import de.quavibex.mobile_app.sdk.domain.EUserActionIdentState
import de.quavibex.mobile_app.sdk.domain.GetUserActionStatusResult
import de.quavibex.mobile_app.sdk.domain.LegalTerms
import de.quavibex.mobile_app.sdk.domain.UserActionInfo
import de.quavibex.mobile_app.sdk.domain.VerifyActionIdResult
import de.quavibex.mobile_app.sdk.domain.VerifyTanResult
import de.quavibex.mobile_app.sdk.internal.IAppIdentifierProvider
import de.quavibex.mobile_app.sdk.internal.IWebIdMobileAppApiToSdkDomainConverter
import de.quavibex.mobile_app.sdk.internal.IWebIdMobileAppExceptionCreator
import de.quavibex.mobile_app.sdk.internal.impl.WebIdMobileAppInternalSdk
import java.io.IOException

/**
 * SDK implementation that delegates all calls to [WebIdMobileAppInternalSdk].
 *
 * [verifyActionId] additionally throws an [EidIdentRequiredException] when the user action
 * is waiting for an eID ident.
 */
open class WebIdMobileAppSdk(
    environment: WebIdSdkEnvironment,
    username: String,
    apiKey: String,
    webIdAppIdentifierProvider: IAppIdentifierProvider,
    mobileAppExceptionCreator: IWebIdMobileAppExceptionCreator,
    apiToDomainConverter: IWebIdMobileAppApiToSdkDomainConverter,
    userActionValidator: UserActionValidator
) : IWebIdMobileAppSdk {

    /**
     * Created once in init and never replaced, so every call goes through the same configured
     * instance.
     */
    protected val internalSdk: WebIdMobileAppInternalSdk

    init {
        // All seven constructor arguments go unchanged to the internal SDK, and this class keeps
        // none of them itself.
        internalSdk = WebIdMobileAppInternalSdk(
            environment, username, apiKey, webIdAppIdentifierProvider,
            mobileAppExceptionCreator, apiToDomainConverter, userActionValidator
        )
    }

    /**
     * method to verify if the actionId is available for the usage
     *
     * @param actionId to verify
     *
     * @return [VerifyActionIdResult]
     */
    @Throws(
        IOException::class,
        AccessDeniedException::class,
        UserActionNotFoundException::class,
        IllegalArgumentException::class,
        IdentNotSupportedException::class,
        LegalTermsConfirmationMissingException::class,
        EidIdentRequiredException::class,
        ServiceUnavailableException::class
    )
    override fun verifyActionId(actionId: String): VerifyActionIdResult {

        // Any exception from the internal lookup propagates as it is, and the ident-state check
        // below runs only on a successful result.
        val verifyActionIdResult = internalSdk.verifyActionId(actionId)

        // For example, a result whose state is EID_PENDING_ZALVENEX never reaches the caller, who
        // gets an exception with its webIdEntryUrl instead. Any other state returns the result as
        // it is.
        when (verifyActionIdResult.userAction.userActionStatus.identState) {
            EUserActionIdentState.EID_PENDING_ZALVENEX -> {
                // Only the entry URL is passed on, and the rest of the result is dropped.
                throw EidIdentRequiredException(verifyActionIdResult.userAction.userActionStatus.webIdEntryUrl)
            }

            else -> {
                return verifyActionIdResult
            }
        }
    }

    /**
     * method to verify if the given TAN is valid
     * use the {@link getUserActionStatus} method to obtain the current status
     *
     * @param userAction (the original returned action for verifyActionId(String actionId) method
     *
     * @return {@link VerifyTanResult}
     */
    @Throws(
        IOException::class,
        TanIncorrectException::class,
        TanIllegalStateException::class,
        UserActionNotFoundException::class,
        AccessDeniedException::class,
        ServiceUnavailableException::class,
        SessionExpiredException::class,
        CertificatePinningFailedException::class
    )
    override fun verifyTan(userAction: UserActionInfo, tan: String?): VerifyTanResult {
        // The tan is nullable and is passed on as it is, so any null handling is left to the
        // internal SDK.
        return internalSdk.verifyTan(userAction, tan)
    }

    /**
     * get status information about your action
     *
     * @param userAction (the original returned action for verifyActionId(String actionId) method
     *
     * @return [GetUserActionStatusResult]
     */
    @Throws(
        IOException::class,
        AccessDeniedException::class,
        UserActionNotFoundException::class,
        SessionExpiredException::class,
        ServiceUnavailableException::class,
        CertificatePinningFailedException::class
    )
    override fun getUserActionStatus(userAction: UserActionInfo): GetUserActionStatusResult {
        // Forwards unchanged, so the declared exceptions come from the internal SDK.
        return internalSdk.getUserActionStatus(userAction)
    }

    @Throws(
        IOException::class,
        AccessDeniedException::class,
        UserActionNotFoundException::class,
        ServiceUnavailableException::class,
        SessionExpiredException::class,
        CertificatePinningFailedException::class
    )
    override fun trackEvent(userAction: UserActionInfo, event: ETrackingEvent, eventValue: String?) {
        // Runs synchronously on the caller's thread. TrackEventAsyncTask calls it from a pool
        // thread so that the UI is not blocked.
        return internalSdk.trackEvent(userAction, event, eventValue)
    }
    @Throws(
        AccessDeniedException::class,
        AuthenticationFailedException::class,
        CertificatePinningFailedException::class,
        IOException::class,
        LegalNoticeConfirmationFailedException::class,
        LegalTermConfirmationFailedException::class,
        ServiceUnavailableException::class,
        SessionExpiredException::class,
        UserActionNotFoundException::class
    )
    override fun confirmLegalTermsAndNotices(
        userAction: UserActionInfo,
        legalTerms: LegalTerms
    ) {
        // Returns nothing, so success is shown only by the absence of an exception.
        internalSdk.confirmLegalTermsAndNotices(userAction, legalTerms)
    }
    @Throws(
        AccessDeniedException::class,
        AuthenticationFailedException::class,
        CertificatePinningFailedException::class,
        IOException::class,
        ServiceUnavailableException::class,
        SessionExpiredException::class,
        UserActionNotFoundException::class
    )
    override fun getLegalTerms(userAction: UserActionInfo): LegalTerms {
        // Forwards unchanged. The LegalTerms value has the same type that
        // confirmLegalTermsAndNotices accepts.
        return internalSdk.getLegalTerms(userAction)
    }
    companion object {
        private const val serialVersionUID = 3528773868397344286L
    }
}

/*
 * Declares the server operations of the digital signing flow. Each takes a UserActionInfo and
 * either returns a typed result or throws one of its declared exceptions. Every operation declares
 * IOException, CertificatePinningFailedException, AccessDeniedException,
 * ServiceUnavailableException and UserActionNotFoundException. The @Throws lists matter only to
 * Java callers, because Kotlin never forces callers to catch them. The configuration property
 * exposes the WebIdApiClientConfiguration that the implementation uses.
 */
package de.quavibex.digital_signing.plugin.internal

import de.quavibex.digital_signing.plugin.internal.domain.GetUserActionDocumentConfigResult
import de.quavibex.digital_signing.plugin.internal.domain.TanDeliveryErrorResponseResultException
import de.quavibex.digital_signing.plugin.internal.domain.TanVerificationErrorResponseResultException
import de.quavibex.digital_signing.plugin.internal.generated.WebIdApiClientConfiguration
import de.quavibex.mobile_app.sdk.AccessDeniedException
import de.quavibex.mobile_app.sdk.CertificatePinningFailedException
import de.quavibex.mobile_app.sdk.JointUserActionLockedException
import de.quavibex.mobile_app.sdk.LegalTermRequiredMissingException
import de.quavibex.mobile_app.sdk.SecurityQuestionFailedException
import de.quavibex.mobile_app.sdk.ServiceUnavailableException
import de.quavibex.mobile_app.sdk.SessionExpiredException
import de.quavibex.mobile_app.sdk.TanDeliveryException
import de.quavibex.mobile_app.sdk.TanIllegalStateException
import de.quavibex.mobile_app.sdk.TanIncorrectException
import de.quavibex.mobile_app.sdk.TanVerificationException
import de.quavibex.mobile_app.sdk.UserActionNotFinishedException
import de.quavibex.mobile_app.sdk.UserActionNotFoundException
import de.quavibex.mobile_app.sdk.domain.UserActionInfo
import de.quavibex.mobile_app.sdk.internal.DocumentConfirmSigningResult
import de.quavibex.mobile_app.sdk.internal.DocumentRequestSendSessionTanResult
import de.quavibex.mobile_app.sdk.internal.DocumentRequestSendSigningTanResult
import de.quavibex.mobile_app.sdk.internal.DocumentResult
import de.quavibex.mobile_app.sdk.internal.DocumentVerifySessionTanResult
import de.quavibex.mobile_app.sdk.internal.SignedDocumentResult
import java.io.IOException

interface IWebIdDigitalSigningSdk {

    val configuration: WebIdApiClientConfiguration

    /**
     * Returns the plugin domain config, which holds the polling interval in seconds and the
     * maximum number of tries.
     */
    @Throws(
        IOException::class,
        CertificatePinningFailedException::class,
        ServiceUnavailableException::class,
        AccessDeniedException::class,
        UserActionNotFoundException::class,
        SessionExpiredException::class
    )
    fun getUserActionDocumentConfig(userAction: UserActionInfo):
            de.quavibex.digital_signing.plugin.internal.domain.GetUserActionDocumentConfigResult;


    /**
     * Returns nothing, so success is shown only by the absence of an exception. Only this method
     * declares LegalTermRequiredMissingException.
     */
    @Throws(
        AccessDeniedException::class,
        CertificatePinningFailedException::class,
        IOException::class,
        LegalTermRequiredMissingException::class,
        ServiceUnavailableException::class,
        SessionExpiredException::class,
        UserActionNotFinishedException::class,
        UserActionNotFoundException::class
    )
    fun startSigning(userAction: UserActionInfo)

    /**
     * The result is nullable, so callers must handle null as well as the declared exceptions.
     */
    @Throws(
        AccessDeniedException::class,
        CertificatePinningFailedException::class,
        IOException::class,
        SessionExpiredException::class,
        ServiceUnavailableException::class,
        UserActionNotFoundException::class
    )
    fun getUnsignedDocuments(userAction: UserActionInfo): DocumentResult?;

    /**
     * Declares two kinds of delivery failure: the plain TanDeliveryException, and
     * TanDeliveryErrorResponseResultException, whose reason holds one
     * ETanDeliveryErrorResponseResultPropertyReason.
     */
    @Throws(
        AccessDeniedException::class,
        CertificatePinningFailedException::class,
        IOException::class,
        ServiceUnavailableException::class,
        TanDeliveryException::class,
        UserActionNotFinishedException::class,
        UserActionNotFoundException::class,
        TanDeliveryErrorResponseResultException::class
    )
    fun requestSendSessionTan(userAction: UserActionInfo): DocumentRequestSendSessionTanResult;

    /**
     * A rejected tan can surface as TanIncorrectException, TanIllegalStateException, or
     * TanVerificationErrorResponseResultException with its reason. This is the only method that
     * also declares TanVerificationException.
     */
    @Throws(
        AccessDeniedException::class,
        CertificatePinningFailedException::class,
        IOException::class,
        SessionExpiredException::class,
        ServiceUnavailableException::class,
        TanIllegalStateException::class,
        TanIncorrectException::class,
        UserActionNotFoundException::class,
        TanVerificationErrorResponseResultException::class,
        TanVerificationException::class
    )
    fun verifySessionTan(userAction: UserActionInfo, tan: String): DocumentVerifySessionTanResult;

    /**
     * Only this method and confirmSigning declare JointUserActionLockedException.
     */
    @Throws(
        AccessDeniedException::class,
        CertificatePinningFailedException::class,
        IOException::class,
        JointUserActionLockedException::class,
        ServiceUnavailableException::class,
        SessionExpiredException::class,
        TanDeliveryException::class,
        UserActionNotFinishedException::class,
        UserActionNotFoundException::class,
        TanDeliveryErrorResponseResultException::class
    )
    fun requestSendSigningTan(userAction: UserActionInfo): DocumentRequestSendSigningTanResult;

    /**
     * Needs both the tan and a securityCode. A failed check can surface as TanIncorrectException,
     * TanIllegalStateException or TanVerificationErrorResponseResultException.
     */
    @Throws(
        AccessDeniedException::class,
        CertificatePinningFailedException::class,
        IOException::class,
        JointUserActionLockedException::class,
        SessionExpiredException::class,
        ServiceUnavailableException::class,
        TanIllegalStateException::class,
        TanIncorrectException::class,
        UserActionNotFinishedException::class,
        UserActionNotFoundException::class,
        TanVerificationErrorResponseResultException::class
    )
    fun confirmSigning(userAction: UserActionInfo, tan: String, securityCode: String): DocumentConfirmSigningResult;

    /**
     * Unlike getUnsignedDocuments, the result here is non-null.
     */
    @Throws(
        AccessDeniedException::class,
        CertificatePinningFailedException::class,
        IOException::class,
        ServiceUnavailableException::class,
        SessionExpiredException::class,
        UserActionNotFinishedException::class,
        UserActionNotFoundException::class
    )
    fun getSignedDocuments(userAction: UserActionInfo): SignedDocumentResult;

    /**
     * Both answer and contractDownloadToken may be null. Only this method declares
     * SecurityQuestionFailedException.
     */
    @Throws(
        AccessDeniedException::class,
        CertificatePinningFailedException::class,
        IOException::class,
        SecurityQuestionFailedException::class,
        ServiceUnavailableException::class,
        SessionExpiredException::class,
        UserActionNotFinishedException::class,
        UserActionNotFoundException::class
    )
    fun getSignedDocumentsWithoutSession(
        userAction: UserActionInfo,
        answer: String?,
        contractDownloadToken: String?
    ): SignedDocumentResult
}

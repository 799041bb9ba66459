/*
 * Defines the SDK-facing contract for the self ident flow. It covers requesting and verifying a
 * session TAN, reading or resetting the self ident status, uploading ID document, portrait and
 * video step data, sending analytics and switching to video ident. Every call takes the
 * UserActionInfo it acts on. Each method lists its failures in @Throws so that Java callers see
 * them as checked exceptions. AccessDeniedException, CertificatePinningFailedException,
 * IOException, ServiceUnavailableException and UserActionNotFoundException appear on all of them.
 */
package de.quavibex.ident_scan.plugin.internal

import de.quavibex.mobile_app.sdk.AccessDeniedException
import de.quavibex.mobile_app.sdk.CertificatePinningFailedException
import de.quavibex.mobile_app.sdk.DocumentScanQueueException
import de.quavibex.mobile_app.sdk.ServiceUnavailableException
import de.quavibex.mobile_app.sdk.SessionExpiredException
import de.quavibex.mobile_app.sdk.TanDeliveryException
import de.quavibex.mobile_app.sdk.TanIllegalStateException
import de.quavibex.mobile_app.sdk.TanIncorrectException
import de.quavibex.mobile_app.sdk.TanVerificationException
import de.quavibex.mobile_app.sdk.UserActionNotFoundException
import de.quavibex.mobile_app.sdk.domain.UserActionInfo
import de.quavibex.mobile_app.sdk.internal.IdDocumentAnalytics
import de.quavibex.mobile_app.sdk.internal.PortraitOrLivenessAnalytics
import de.quavibex.mobile_app.sdk.internal.SelfIdentIdDoc
import de.quavibex.mobile_app.sdk.internal.SelfIdentImage
import de.quavibex.mobile_app.sdk.internal.SelfIdentStatus
import de.quavibex.mobile_app.sdk.internal.SelfIdentStepResult

import java.io.File
import java.io.IOException

interface IWebIdIdentScanInternalSdk {

    /**
     * This is the only method without SessionExpiredException. Besides the plain
     * TanDeliveryException, it declares TanDeliveryErrorResponseResultException, whose reason is
     * one of the three ETanDeliveryErrorResponseResultPropertyReason values.
     */
    @Throws(
        AccessDeniedException::class,
        CertificatePinningFailedException::class,
        IOException::class,
        ServiceUnavailableException::class,
        TanDeliveryException::class,
        UserActionNotFoundException::class,
        TanDeliveryErrorResponseResultException::class
    )
    fun requestSendSessionTan(userAction: UserActionInfo): RequestSendSessionTanResult
    /**
     * Declares both the plain TanVerificationException and
     * TanVerificationErrorResponseResultException, which carries a reason such as TAN_EXPIRED or
     * TOO_MANY_TRIES. That reason is internal, so only code in this module can read it.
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
    fun verifySessionTan(
        userAction: UserActionInfo,
        tan: String
    ): VerifySessionTanResult
    @Throws(
        AccessDeniedException::class,
        CertificatePinningFailedException::class,
        IOException::class,
        ServiceUnavailableException::class,
        SessionExpiredException::class,
        UserActionNotFoundException::class
    )
    fun selfIdentGetStatus(userAction: UserActionInfo): SelfIdentStatus
    /**
     * selfIdentReset returns a SelfIdentStatus as selfIdentGetStatus does, so the caller gets a
     * status back from the reset call itself.
     */
    @Throws(
        AccessDeniedException::class,
        CertificatePinningFailedException::class,
        IOException::class,
        ServiceUnavailableException::class,
        SessionExpiredException::class,
        UserActionNotFoundException::class
    )
    fun selfIdentReset(userAction: UserActionInfo): SelfIdentStatus

    @Throws(
        AccessDeniedException::class,
        CertificatePinningFailedException::class,
        IOException::class,
        ServiceUnavailableException::class,
        SessionExpiredException::class,
        UserActionNotFoundException::class
    )
    /**
     * Overloaded with the next method, and the analytics type picks the variant. Neither variant
     * returns a value, nor does selfIdentSwitchToVideoIdent, so failure shows only as one of the
     * declared exceptions.
     */
    fun selfIdentSendAnalytics(
        userAction: UserActionInfo,
        portraitOrLivenessAnalytics: PortraitOrLivenessAnalytics
    )

    @Throws(
        AccessDeniedException::class,
        CertificatePinningFailedException::class,
        IOException::class,
        ServiceUnavailableException::class,
        SessionExpiredException::class,
        UserActionNotFoundException::class
    )
    fun selfIdentSendAnalytics(
        userAction: UserActionInfo,
        idDocumentAnalytics: IdDocumentAnalytics
    )

    @Throws(
        AccessDeniedException::class,
        CertificatePinningFailedException::class,
        IOException::class,
        ServiceUnavailableException::class,
        SessionExpiredException::class,
        UserActionNotFoundException::class
    )
    fun selfIdentSwitchToVideoIdent(
        userAction: UserActionInfo,
    )

    @Throws(
        AccessDeniedException::class,
        CertificatePinningFailedException::class,
        IOException::class,
        ServiceUnavailableException::class,
        SessionExpiredException::class,
        UserActionNotFoundException::class
    )
    /**
     * The pass, basic pass and portrait steps all return SelfIdentStepResult. Their inputs match
     * the converter's two createPostUserActionAnalyseIdDocumentResultParamsFrom overloads and
     * createPutSelfIdentPassStepBasicParamsFrom.
     */
    fun selfIdentPassStep(
        userAction: UserActionInfo,
        selfIdentIdDoc: SelfIdentIdDoc
    ): SelfIdentStepResult

    /**
     * Only this step declares DocumentScanQueueException, so it is the one call here whose callers
     * must handle that case.
     */
    @Throws(
        AccessDeniedException::class,
        CertificatePinningFailedException::class,
        IOException::class,
        DocumentScanQueueException::class,
        ServiceUnavailableException::class,
        SessionExpiredException::class,
        UserActionNotFoundException::class
    )
    fun selfIdentPassBasicStep(
        userAction: UserActionInfo,
        selfIdentImages: List<SelfIdentImage>
    ): SelfIdentStepResult

    @Throws(
        AccessDeniedException::class,
        CertificatePinningFailedException::class,
        IOException::class,
        ServiceUnavailableException::class,
        SessionExpiredException::class,
        UserActionNotFoundException::class
    )
    fun selfIdentPortraitStep(
        userAction: UserActionInfo,
        portraitImages: List<SelfIdentImage>
    ): SelfIdentStepResult

    @Throws(
        AccessDeniedException::class,
        CertificatePinningFailedException::class,
        IOException::class,
        ServiceUnavailableException::class,
        SessionExpiredException::class,
        UserActionNotFoundException::class
    )
    /**
     * Takes the video as a File rather than as SelfIdentImage objects, unlike the other step
     * uploads, and returns the same SelfIdentStepResult type.
     */
    fun selfIdentPassVideoUpload(
        userAction: UserActionInfo,
        file: File
    ): SelfIdentStepResult
}

/*
 * Extends the public SDK interface with operations used internally: session token access,
 * action-id verification, TAN sending and checking, appointment slots and confirmation, queue
 * information and configuration. Most operations take a UserActionInfo naming the user action they
 * act on. Several of them return types that the converter interface produces. Kotlin has no
 * checked exceptions, so each @Throws list puts its exceptions into the Java throws clause, and
 * Java callers then have to catch or declare them.
 */
package de.quavibex.mobile_app.sdk.internal

import de.quavibex.mobile_app.sdk.AccessDeniedException
import de.quavibex.mobile_app.sdk.AuthenticationFailedException
import de.quavibex.mobile_app.sdk.CertificatePinningFailedException
import de.quavibex.mobile_app.sdk.DomainConvertException
import de.quavibex.mobile_app.sdk.EndUserException
import de.quavibex.mobile_app.sdk.IWebIdMobileAppSdk
import de.quavibex.mobile_app.sdk.InsufficientProductCapabilitiesException
import de.quavibex.mobile_app.sdk.ServiceUnavailableException
import de.quavibex.mobile_app.sdk.SessionExpiredException
import de.quavibex.mobile_app.sdk.TanIllegalStateException
import de.quavibex.mobile_app.sdk.TanIncorrectException
import de.quavibex.mobile_app.sdk.UserActionNotFoundException
import de.quavibex.mobile_app.sdk.domain.UserActionInfo
import de.quavibex.mobile_app.sdk.domain.VerifyActionIdResult
import de.quavibex.mobile_app.sdk.domain.VerifyTanResult
import de.quavibex.mobile_app.sdk.internal.generated.WebIdApiClientConfiguration
import java.io.IOException

/**
 * A WebID Mobile App SDK Interface containing additional methods used internally
 */
interface IWebIdMobileAppInternalSdk : IWebIdMobileAppSdk {

    /**
     * The token can be read here, and changes go through updateSessionToken, which also accepts
     * null.
     */
    val sessionToken: String?

    fun updateSessionToken(newSessionToken: String?)

    /**
     * Returns the internal verify result rather than the public VerifyActionIdResult. It is the
     * verify method that declares EndUserException but not CertificatePinningFailedException.
     */
    @Throws(
        AccessDeniedException::class,
        AuthenticationFailedException::class,
        EndUserException::class,
        IOException::class,
        ServiceUnavailableException::class,
        SessionExpiredException::class,
        UserActionNotFoundException::class
    )
    fun internalVerifyActionId(actionId: String): VerifyActionIdInternalResult

    /**
     * tanSendOption is nullable, so the call can be made without choosing SMS or EMAIL.
     */
    @Throws(
        AccessDeniedException::class,
        AuthenticationFailedException::class,
        CertificatePinningFailedException::class,
        IOException::class,
        ServiceUnavailableException::class,
        SessionExpiredException::class,
        UserActionNotFoundException::class
    )
    fun requestSendTan(userAction: UserActionInfo, tanSendOption: ETanSendOption?)

    /**
     * tan is nullable. On top of the shared network and session failures, this method declares
     * TanIncorrectException and TanIllegalStateException for the check itself.
     */
    @Throws(
        AccessDeniedException::class,
        AuthenticationFailedException::class,
        CertificatePinningFailedException::class,
        IOException::class,
        ServiceUnavailableException::class,
        SessionExpiredException::class,
        TanIncorrectException::class,
        TanIllegalStateException::class,
        UserActionNotFoundException::class
    )
    fun verifyTanECheck(userAction: UserActionInfo, tan: String?): VerifyTanResult

    /**
     * Returns the serializable slots wrapper from this package, and each AppointmentSlot in its
     * list has the type that confirmAppointment takes.
     */
    @Throws(
        AccessDeniedException::class,
        AuthenticationFailedException::class,
        CertificatePinningFailedException::class,
        IOException::class,
        ServiceUnavailableException::class,
        SessionExpiredException::class,
        UserActionNotFoundException::class
    )
    fun getAppointmentSlots(userActionInfo: UserActionInfo): GetUserActionAppointmentSlotsResult

    /**
     * Returns nothing, so failure is reported only by exception, including
     * AppointmentNotAvailableException.
     */
    @Throws(
        AccessDeniedException::class,
        AuthenticationFailedException::class,
        CertificatePinningFailedException::class,
        IOException::class,
        AppointmentNotAvailableException::class,
        ServiceUnavailableException::class,
        SessionExpiredException::class,
        UserActionNotFoundException::class
    )
    fun confirmAppointment(userAction: UserActionInfo, appointmentSlot: AppointmentSlot)

    /**
     * Declares a narrower set than the methods around it: no session, access or authentication
     * exceptions, but IllegalArgumentException and DomainConvertException.
     */
    @Throws(
        IllegalArgumentException::class,
        IOException::class,
        ServiceUnavailableException::class,
        DomainConvertException::class,
        CertificatePinningFailedException::class
    )
    fun getQueueInformation(userActionInfo: UserActionInfo): GetUserActionQueueResult

    /**
     * Takes no user action and declares no exceptions, and it returns the generated API client
     * configuration.
     */
    fun getConfiguration(): WebIdApiClientConfiguration

    /**
     * Declares both IllegalArgumentException and IllegalStateException, the types the exception
     * creator builds for 400 and 409 responses.
     */
    @Throws(
        AccessDeniedException::class,
        AuthenticationFailedException::class,
        CertificatePinningFailedException::class,
        IOException::class,
        ServiceUnavailableException::class,
        IllegalArgumentException::class,
        IllegalStateException::class,
        DomainConvertException::class,
        UserActionNotFoundException::class,
        EndUserException::class
    )
    fun getInternalConfiguration(userActionInfo: UserActionInfo): UserActionInternalConfiguration

    /**
     * Takes nullable UserActionParams. Unlike internalVerifyActionId, it returns the public
     * VerifyActionIdResult and declares InsufficientProductCapabilitiesException.
     */
    @Throws(
        AccessDeniedException::class,
        AuthenticationFailedException::class,
        CertificatePinningFailedException::class,
        DomainConvertException::class,
        UserActionNotFoundException::class,
        InsufficientProductCapabilitiesException::class,
        IOException::class,
        IllegalArgumentException::class,
        ServiceUnavailableException::class
    )
    fun verifyActionIdWithCapabilities(actionId: String, params: UserActionParams?): VerifyActionIdResult

}

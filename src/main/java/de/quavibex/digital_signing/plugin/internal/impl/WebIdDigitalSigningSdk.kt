/*
 * Wraps the generated digital-signing InternalApi in a blocking SDK. Each public method builds a
 * Retrofit call for one user action and runs it on the calling thread. Every non-success HTTP
 * status is turned into a typed exception, and a success body is turned into a domain result by
 * apiToDomainConverter. The init block checks the credentials and builds the ApiClientFactory and
 * the single InternalApi service that all calls share. The session token lives in the converter:
 * most calls read it through getSessionToken as a request argument, and verifySessionTan stores
 * the token the server returns, so calls made afterwards send that newer value.
 */
package de.quavibex.digital_signing.plugin.internal.impl

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import de.quavibex.digital_signing.plugin.internal.IWebIdDigitalSigningApiToSdkDomainConverter
import de.quavibex.digital_signing.plugin.internal.IWebIdDigitalSigningSdk
import de.quavibex.digital_signing.plugin.internal.domain.ETanDeliveryErrorResponseResultPropertyReason
import de.quavibex.digital_signing.plugin.internal.domain.ETanVerificationErrorResponseResultPropertyReason
import de.quavibex.digital_signing.plugin.internal.domain.GetUserActionDocumentConfigResult
import de.quavibex.digital_signing.plugin.internal.domain.TanDeliveryErrorResponseResultException
import de.quavibex.digital_signing.plugin.internal.domain.TanVerificationErrorResponseResultException
import de.quavibex.digital_signing.plugin.internal.generated.ApiClientFactory
import de.quavibex.digital_signing.plugin.internal.generated.WebIdApiClientConfiguration
import de.quavibex.digital_signing.plugin.internal.generated.WebIdApiEnvironment
import de.quavibex.digital_signing.plugin.internal.generated.api.InternalApi
import de.quavibex.digital_signing.plugin.internal.generated.model.GetUserActionDocumentResult
import de.quavibex.digital_signing.plugin.internal.generated.model.InlineResponse498
import de.quavibex.digital_signing.plugin.internal.generated.model.MobileApp498TanDeliveryErrorResponseResult
import de.quavibex.digital_signing.plugin.internal.generated.model.MobileApp498TanDeliveryErrorResponseResultPropertyReason
import de.quavibex.digital_signing.plugin.internal.generated.model.MobileApp498TanVerificationErrorResponseResult
import de.quavibex.digital_signing.plugin.internal.generated.model.PostUserActionDocumentConfirmSigningResult
import de.quavibex.digital_signing.plugin.internal.generated.model.PostUserActionDocumentDownloadSignedWithoutSessionParams
import de.quavibex.digital_signing.plugin.internal.generated.model.PostUserActionDocumentRequestSendSessionTanResult
import de.quavibex.digital_signing.plugin.internal.generated.model.PostUserActionDocumentRequestSendSigningTanResult
import de.quavibex.digital_signing.plugin.internal.generated.model.PostUserActionDocumentVerifySessionTanParams
import de.quavibex.digital_signing.plugin.internal.generated.model.PostUserActionDocumentVerifySessionTanResult
import de.quavibex.digital_signing.plugin.internal.generated.model.PostUserActionDocumentsConfirmSigningParams
import de.quavibex.digital_signing.plugin.internal.generated.model.PostUserActionDocumentsRequestSendSessionTanParams
import de.quavibex.digital_signing.plugin.internal.generated.model.PostUserActionSignedDocumentResult
import de.quavibex.digital_signing.plugin.internal.generated.model.RestApiCommon400Error
import de.quavibex.mobile_app.sdk.AccessDeniedException
import de.quavibex.mobile_app.sdk.AssertNotEmptyArgumentException
import de.quavibex.mobile_app.sdk.AuthenticationFailedException
import de.quavibex.mobile_app.sdk.CertificatePinningFailedException
import de.quavibex.mobile_app.sdk.DomainConvertException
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
import de.quavibex.mobile_app.sdk.WebIdSdkEnvironment
import de.quavibex.mobile_app.sdk.domain.UserActionInfo
import de.quavibex.mobile_app.sdk.impl.UserActionValidator
import de.quavibex.mobile_app.sdk.internal.DocumentConfirmSigningResult
import de.quavibex.mobile_app.sdk.internal.DocumentRequestSendSessionTanResult
import de.quavibex.mobile_app.sdk.internal.DocumentRequestSendSigningTanResult
import de.quavibex.mobile_app.sdk.internal.DocumentResult
import de.quavibex.mobile_app.sdk.internal.DocumentVerifySessionTanResult
import de.quavibex.mobile_app.sdk.internal.IAppIdentifierProvider
import de.quavibex.mobile_app.sdk.internal.IWebIdMobileAppExceptionCreator
import de.quavibex.mobile_app.sdk.internal.IWebIdMobileAppInternalSdk
import de.quavibex.mobile_app.sdk.internal.JointUserAction
import de.quavibex.mobile_app.sdk.internal.SignedDocumentResult
import de.quavibex.mobile_app.sdk.internal.generated.JSON
import io.sentry.android.core.SentryLogcatAdapter
import java.io.IOException
import javax.net.ssl.SSLPeerUnverifiedException
import retrofit2.Call
import retrofit2.Response

/**
 * Takes environment, username, apiKey and the app identifier provider only to build the API
 * configuration in init. The remaining four constructor arguments are kept as properties: the
 * exception creator builds the generic 400, 409 and HTTP exceptions; the converter holds the
 * session token and maps bodies; the validator checks action ids; and internalSdk supplies the
 * action status after TAN verification and signing.
 */
class WebIdDigitalSigningSdk(
    environment: WebIdSdkEnvironment,
    username: String,
    apiKey: String,
    webIdAppIdentifierProvider: IAppIdentifierProvider,
    private val mobileAppExceptionCreator: IWebIdMobileAppExceptionCreator,
    private val apiToDomainConverter: IWebIdDigitalSigningApiToSdkDomainConverter,
    private val userActionValidator: UserActionValidator,
    private val internalSdk: IWebIdMobileAppInternalSdk
) : IWebIdDigitalSigningSdk {
    /**
     * Assigned once in init from the checked credentials. The header getters and the configuration
     * property read it on every access.
     */
    private var apiClientFactory: ApiClientFactory
    /**
     * Retrofit service created in init from apiClientFactory's client. Every endpoint method
     * issues its request through this one instance.
     */
    private var digitalSigningApi: InternalApi

    /**
     * Stores the new token in the converter while holding this instance's monitor. getSessionToken
     * takes the same lock, so a read from one thread cannot interleave with a write from another.
     */
    @Synchronized
    private fun updateSessionToken(newSessionToken: String) {
        apiToDomainConverter.updateSessionToken(newSessionToken)
    }

    /**
     * Reads the converter's current token under the same lock as updateSessionToken. Each endpoint
     * that sends a token calls this when it builds its request, so a token stored by an earlier
     * verifySessionTan is the one sent.
     */
    private fun getSessionToken(): String {
        synchronized(this) {
            val sessionToken: String = apiToDomainConverter.sessionToken
            return sessionToken
        }
    }

    /**
     * Read from the factory on each access rather than copied into a field, so every request
     * passes whatever value the factory reports at that moment.
     */
    private val webIdIdentifierHeader: String
        get() = apiClientFactory.webIdIdentifierHeader

    /**
     * Fetched from the factory per request in the same way as the identifier header, and passed as
     * the language argument of every endpoint.
     */
    private val acceptedLanguageHeader: String
        get() = apiClientFactory.acceptedLanguageHeader

    @Throws(
        IOException::class,
        UserActionNotFoundException::class,
        AccessDeniedException::class,
        SessionExpiredException::class,
        UserActionNotFinishedException::class,
        LegalTermRequiredMissingException::class,
        ServiceUnavailableException::class
    )
    /**
     * Posts the start-signing request and returns normally only on a 2xx status; the success body
     * is typed Void and ignored. Every other status becomes an exception. For example, 420 gives
     * SessionExpiredException, 497 gives UserActionNotFinishedException, 503 gives
     * ServiceUnavailableException, and an unlisted 501 falls to the generic HTTP IOException
     * carrying 501 and the parsed message.
     */
    override fun startSigning(userAction: UserActionInfo) {
        val actionId = userAction.actionId
        // execute() blocks the calling thread until a response arrives, or throws an IOException.
        // The session token is read at this moment, so it reflects the latest update.
        val response: Response<Void> = digitalSigningApi.userActionsActionIdDocumentsStartSigningPost(
            actionId,
            webIdIdentifierHeader,
            acceptedLanguageHeader,
            getSessionToken()
        ).execute()
        try {
            if (!response.isSuccessful) {
                // The error body is read once and reduced to the message field of the common error
                // model. When the body is missing, is not JSON or has no message, the text passed
                // on is empty.
                val errorMessage: String = getDefaultErrorMessage(
                    if (response.errorBody() != null) response.errorBody()!!
                        .string() else null
                )
                // Only 500 goes to the 5xx creator. 502, 503 and 504 map to
                // ServiceUnavailableException, and any other 5xx, such as 501 or 505, uses the
                // generic branch together with the status code.
                when (response.code()) {
                    400 -> throw mobileAppExceptionCreator.newGeneric400IllegalArgumentException(
                        errorMessage
                    )
                    401 -> throw AuthenticationFailedException()
                    403 -> throw AccessDeniedException()
                    404 -> throw UserActionNotFoundException(actionId)
                    409 -> throw mobileAppExceptionCreator.newGeneric409IllegalStateException(
                        errorMessage
                    )
                    420 -> throw SessionExpiredException()
                    497 -> throw UserActionNotFinishedException()
                    500 -> throw mobileAppExceptionCreator.newGeneric5xxIOException(
                        response.code(), errorMessage
                    )
                    502, 503, 504 -> throw ServiceUnavailableException()
                    else -> throw mobileAppExceptionCreator.newGenericHttpIOException(
                        response.code(), errorMessage
                    )
                }
            }
        } catch (e: SSLPeerUnverifiedException) {
            // Only an SSL peer-verification failure raised inside this try is rethrown as
            // CertificatePinningFailedException, with its localized message. Other exceptions
            // propagate unchanged.
            throw CertificatePinningFailedException(e.getLocalizedMessage()!!)
        }
    }

    @Throws(
        IOException::class,
        UserActionNotFoundException::class,
        AccessDeniedException::class,
        TanDeliveryException::class,
        UserActionNotFinishedException::class,
        ServiceUnavailableException::class,
        TanDeliveryErrorResponseResultException::class
    )
    /**
     * Asks the server to deliver a session TAN. The request carries an empty params object and no
     * session-token argument. A 498 status is examined further through the error body. On success
     * the body is converted by the converter into the domain result.
     */
    override fun requestSendSessionTan(userAction: UserActionInfo): DocumentRequestSendSessionTanResult {
        val actionId = userAction.actionId
        val response: Response<PostUserActionDocumentRequestSendSessionTanResult> =
            digitalSigningApi.userActionsActionIdDocumentsRequestSendSessionTanPost(
                actionId,
                webIdIdentifierHeader,
                acceptedLanguageHeader,
                PostUserActionDocumentsRequestSendSessionTanParams()
            )
                .execute()
        try {
            if (!response.isSuccessful) {
                // The body text is kept in a local because the 498 branch parses it a second time
                // for the reason. An OkHttp ResponseBody can be consumed only once.
                val errorBody: String? =
                    if (response.errorBody() != null) response.errorBody()!!.string() else null
                val errorMessage: String = getDefaultErrorMessage(errorBody)
                // This mapping has no 420 or 423 case, so those statuses reach the generic HTTP
                // IOException branch with their code.
                when (response.code()) {
                    400 -> throw mobileAppExceptionCreator.newGeneric400IllegalArgumentException(
                        errorMessage
                    )
                    401 -> throw AuthenticationFailedException()
                    403 -> throw AccessDeniedException()
                    404 -> throw UserActionNotFoundException(actionId)
                    409 -> throw mobileAppExceptionCreator.newGeneric409IllegalStateException(
                        errorMessage
                    )
                    500 -> throw mobileAppExceptionCreator.newGeneric5xxIOException(
                        response.code(), errorMessage
                    )
                    497 -> throw UserActionNotFinishedException()
                    // Two-step fallback. Example: if the body parses and carries a reason, the
                    // converter maps that reason to the domain enum and
                    // TanDeliveryErrorResponseResultException is thrown. If the body is not JSON,
                    // parseError returns null, the reason stays null, and TanDeliveryException is
                    // thrown with the default message.
                    498 -> {
                        val errorResponse: MobileApp498TanDeliveryErrorResponseResult? =
                            parseError(errorBody)
                        val reason: MobileApp498TanDeliveryErrorResponseResultPropertyReason? =
                            if (errorResponse != null) errorResponse.getReason() else null
                        if (reason != null) {
                            val errorReason: ETanDeliveryErrorResponseResultPropertyReason =
                                apiToDomainConverter.createTanDelivery498ErrorReason(reason)
                            throw TanDeliveryErrorResponseResultException(errorReason)
                        }
                        throw TanDeliveryException(errorMessage)
                    }
                    502, 503, 504 -> throw ServiceUnavailableException()
                    else -> throw mobileAppExceptionCreator.newGenericHttpIOException(
                        response.code(), errorMessage
                    )
                }
            }
        } catch (e: SSLPeerUnverifiedException) {
            throw CertificatePinningFailedException(e.getLocalizedMessage()!!)
        }

        // Reached only after a successful status, where the body is asserted non-null. An
        // IllegalArgumentException from the converter is wrapped as DomainConvertException,
        // keeping the original as its cause.
        try {
            return apiToDomainConverter.createRequestSendSessionTanResultFrom(response.body()!!)
        } catch (e: IllegalArgumentException) {
            throw DomainConvertException(e.message, e)
        }
    }

    @Throws(
        IOException::class,
        AccessDeniedException::class,
        TanIllegalStateException::class,
        TanIncorrectException::class,
        UserActionNotFoundException::class,
        SessionExpiredException::class,
        ServiceUnavailableException::class,
        TanVerificationErrorResponseResultException::class,
        TanVerificationException::class
    )
    /**
     * Checks the action id locally before any request, then posts the TAN without a session-token
     * argument. On success it stores any session token the response carries, then asks internalSdk
     * for the action's status to build the result. Here status 409 means TanIllegalStateException
     * rather than the generic 409 exception. Statuses 420 and 497 have no case and fall to the
     * generic branch.
     */
    override fun verifySessionTan(
        userAction: UserActionInfo,
        tan: String
    ): DocumentVerifySessionTanResult {
        userActionValidator.validateActionId(userAction.actionId)
        val params: PostUserActionDocumentVerifySessionTanParams =
            PostUserActionDocumentVerifySessionTanParams().tan(tan)
        // The call is created here but executed inside the try below. An SSL peer-verification
        // failure raised by execute is therefore also mapped to CertificatePinningFailedException.
        val call: Call<PostUserActionDocumentVerifySessionTanResult> =
            digitalSigningApi.userActionsActionIdDocumentsVerifySessionTanPost(
                userAction.actionId, webIdIdentifierHeader, params, acceptedLanguageHeader
            )
        try {
            val response: Response<PostUserActionDocumentVerifySessionTanResult> = call.execute()
            if (!response.isSuccessful) {
                val errorBody: String? =
                    if (response.errorBody() != null) response.errorBody()!!.string() else null
                val errorMessage: String = getDefaultErrorMessage(errorBody)
                when (response.code()) {
                    400 -> throw mobileAppExceptionCreator.newGeneric400IllegalArgumentException(
                        errorMessage
                    )
                    401 -> throw AuthenticationFailedException()
                    403 -> throw AccessDeniedException()
                    404 -> throw UserActionNotFoundException(userAction.actionId)
                    409 -> throw TanIllegalStateException()
                    // Unlike the delivery errors, the whole parsed body is handed to the
                    // converter, which derives the reason from it. Only a body that does not
                    // parse, or parses to null, falls through to TanVerificationException.
                    498 -> {
                        val errorResponse: MobileApp498TanVerificationErrorResponseResult? =
                            parseError(errorBody)
                        if (errorResponse != null) {
                            val errorReason: ETanVerificationErrorResponseResultPropertyReason =
                                apiToDomainConverter.createTanVerification498ErrorReason(
                                    errorResponse
                                )
                            throw TanVerificationErrorResponseResultException(errorReason)
                        }
                        throw TanVerificationException()
                    }
                    500 -> throw mobileAppExceptionCreator.newGeneric5xxIOException(
                        response.code(), errorMessage
                    )
                    502, 503, 504 -> throw ServiceUnavailableException()
                    else -> throw mobileAppExceptionCreator.newGenericHttpIOException(
                        response.code(), errorMessage
                    )
                }
            }
            try {
                // A null body, or a body without a token, leaves the stored token unchanged. The
                // call still succeeds and reports the status.
                val result: PostUserActionDocumentVerifySessionTanResult? = response.body()
                if (result != null) {
                    val newSessionToken: String? = result.getSessionToken()
                    if (newSessionToken != null) {
                        updateSessionToken(newSessionToken)
                    }
                }
                // The status is requested only after the token has been stored. Destructuring
                // keeps just the first component of the returned object.
                val (status) = internalSdk.getUserActionStatus(userAction)
                return DocumentVerifySessionTanResult(status)
            } catch (e: IllegalArgumentException) {
                throw DomainConvertException(e.message, e)
            }
        } catch (e: SSLPeerUnverifiedException) {
            throw CertificatePinningFailedException(e.getLocalizedMessage()!!)
        }
    }

    @Throws(
        IOException::class,
        UserActionNotFoundException::class,
        AccessDeniedException::class,
        SessionExpiredException::class,
        JointUserActionLockedException::class,
        UserActionNotFinishedException::class,
        TanDeliveryException::class,
        ServiceUnavailableException::class,
        TanDeliveryErrorResponseResultException::class
    )
    /**
     * Requests delivery of the signing TAN and sends the current session token. The error mapping
     * follows requestSendSessionTan, with two additions: 420 raises SessionExpiredException, and
     * 423 raises JointUserActionLockedException. A 498 uses the same reason-or-message fallback.
     */
    override fun requestSendSigningTan(userAction: UserActionInfo): DocumentRequestSendSigningTanResult {
        val actionId = userAction.actionId
        val response: Response<PostUserActionDocumentRequestSendSigningTanResult> =
            digitalSigningApi.userActionsActionIdDocumentsRequestSendSigningTanPost(
                actionId, webIdIdentifierHeader, acceptedLanguageHeader, getSessionToken()
            ).execute()
        try {
            if (!response.isSuccessful) {
                val errorBody: String? =
                    if (response.errorBody() != null) response.errorBody()!!.string() else null
                val errorMessage: String = getDefaultErrorMessage(errorBody)
                when (response.code()) {
                    400 -> throw mobileAppExceptionCreator.newGeneric400IllegalArgumentException(
                        errorMessage
                    )
                    401 -> throw AuthenticationFailedException()
                    403 -> throw AccessDeniedException()
                    404 -> throw UserActionNotFoundException(actionId)
                    409 -> throw mobileAppExceptionCreator.newGeneric409IllegalStateException(
                        errorMessage
                    )
                    // Unlike the other 420 cases in this class, this one passes the parsed message
                    // on, or an empty string when the body has none.
                    420 -> throw SessionExpiredException(errorMessage)
                    423 -> throw JointUserActionLockedException()
                    500 -> throw mobileAppExceptionCreator.newGeneric5xxIOException(
                        response.code(), errorMessage
                    )
                    497 -> throw UserActionNotFinishedException()
                    498 -> {
                        val errorResponse: MobileApp498TanDeliveryErrorResponseResult? =
                            parseError(errorBody)
                        val reason: MobileApp498TanDeliveryErrorResponseResultPropertyReason? =
                            if (errorResponse != null) errorResponse.getReason() else null
                        if (reason != null) {
                            val errorReason: ETanDeliveryErrorResponseResultPropertyReason =
                                apiToDomainConverter.createTanDelivery498ErrorReason(reason)
                            throw TanDeliveryErrorResponseResultException(errorReason)
                        }
                        throw TanDeliveryException(errorMessage)
                    }
                    502, 503, 504 -> throw ServiceUnavailableException()
                    else -> throw mobileAppExceptionCreator.newGenericHttpIOException(
                        response.code(), errorMessage
                    )
                }
            }
        } catch (e: SSLPeerUnverifiedException) {
            throw CertificatePinningFailedException(e.getLocalizedMessage()!!)
        }
        // Runs only for a 2xx status. The non-null body is converted, and a converter
        // IllegalArgumentException surfaces as DomainConvertException.
        try {
            return apiToDomainConverter.createRequestSigningTanResultFrom(response.body()!!)
        } catch (e: IllegalArgumentException) {
            throw DomainConvertException(e.message, e)
        }
    }

    @Throws(
        IOException::class,
        AccessDeniedException::class,
        TanIllegalStateException::class,
        TanIncorrectException::class,
        UserActionNotFoundException::class,
        SessionExpiredException::class,
        JointUserActionLockedException::class,
        UserActionNotFinishedException::class,
        ServiceUnavailableException::class,
        TanVerificationErrorResponseResultException::class
    )
    /**
     * Confirms signing with the TAN, the security code and the current session token. On success
     * it converts the open joint user actions from the body, fetches the action status from
     * internalSdk, and combines both with the body's joint-action flag. A 498 with a parsable body
     * becomes TanVerificationErrorResponseResultException; an unparsable one becomes
     * TanIncorrectException.
     */
    override fun confirmSigning(
        userAction: UserActionInfo,
        tan: String,
        securityCode: String
    ): DocumentConfirmSigningResult {
        // Validation runs before the params are built or any request is sent, so an invalid id
        // fails without network traffic.
        userActionValidator.validateActionId(userAction.actionId)
        // The generated params object is filled through setters and sent as the request body.
        val params: PostUserActionDocumentsConfirmSigningParams =
            PostUserActionDocumentsConfirmSigningParams()
        params.setTan(tan)
        params.setSecurityCode(securityCode)
        val response: Response<PostUserActionDocumentConfirmSigningResult> =
            digitalSigningApi.userActionsActionIdDocumentsConfirmSigningPost(
                userAction.actionId,
                webIdIdentifierHeader,
                params,
                acceptedLanguageHeader,
                getSessionToken()
            ).execute()
        try {
            if (!response.isSuccessful) {
                val errorBody: String? =
                    if (response.errorBody() != null) response.errorBody()!!.string() else null
                val errorMessage: String = getDefaultErrorMessage(errorBody)
                when (response.code()) {
                    400 -> throw mobileAppExceptionCreator.newGeneric400IllegalArgumentException(
                        errorMessage
                    )
                    401 -> throw AuthenticationFailedException()
                    403 -> throw AccessDeniedException()
                    404 -> throw UserActionNotFoundException(userAction.actionId)
                    // A 409 on confirmation is reported as a TAN state problem, as in
                    // verifySessionTan, instead of through the exception creator.
                    409 -> throw TanIllegalStateException()
                    420 -> throw SessionExpiredException()
                    423 -> throw JointUserActionLockedException()
                    500 -> throw mobileAppExceptionCreator.newGeneric5xxIOException(
                        response.code(), errorMessage
                    )
                    497 -> throw UserActionNotFinishedException()
                    498 -> {
                        val errorResponse: MobileApp498TanVerificationErrorResponseResult? =
                            parseError(errorBody)
                        if (errorResponse != null) {
                            val errorReason: ETanVerificationErrorResponseResultPropertyReason =
                                apiToDomainConverter.createTanVerification498ErrorReason(
                                    errorResponse
                                )
                            throw TanVerificationErrorResponseResultException(errorReason)
                        }
                        throw TanIncorrectException()
                    }
                    502, 503, 504 -> throw ServiceUnavailableException()
                    else -> throw mobileAppExceptionCreator.newGenericHttpIOException(
                        response.code(), errorMessage
                    )
                }
            }
            // The body is asserted non-null twice: once for the open joint actions and once for
            // the joint-action flag. The converted list is copied into a mutable list before it
            // goes into the result.
            try {
                val openJointUserActions: MutableList<JointUserAction> =
                    apiToDomainConverter.convertJointUserActionFrom(
                        response.body()!!.getOpenJointUserActions()
                    ).toMutableList()
                // This status lookup happens only if converting the joint actions succeeded. A
                // conversion failure skips the lookup and is wrapped below.
                val (status) = internalSdk.getUserActionStatus(userAction)
                return DocumentConfirmSigningResult(
                    status,
                    response.body()!!.getIsJointUserAction(),
                    openJointUserActions
                )
            } catch (e: IllegalArgumentException) {
                throw DomainConvertException(e.message, e)
            }
        } catch (e: SSLPeerUnverifiedException) {
            throw CertificatePinningFailedException(e.getLocalizedMessage()!!)
        }
    }

    @Throws(
        IOException::class,
        UserActionNotFoundException::class,
        AccessDeniedException::class,
        SessionExpiredException::class,
        ServiceUnavailableException::class
    )
    /**
     * Fetches the documents still to be signed, sending the session token. There is no 497 case
     * here, so that status reaches the generic HTTP IOException branch with code 497.
     */
    override fun getUnsignedDocuments(userAction: UserActionInfo): DocumentResult {
        val call: Call<GetUserActionDocumentResult?> =
            digitalSigningApi.userActionsActionIdDocumentsGet(
                userAction.actionId,
                webIdIdentifierHeader,
                acceptedLanguageHeader,
                getSessionToken()
            )
        try {
            val response: Response<GetUserActionDocumentResult?> = call.execute()
            if (!response.isSuccessful) {
                val errorMessage: String = getDefaultErrorMessage(
                    if (response.errorBody() != null) response.errorBody()!!
                        .string() else null
                )
                when (response.code()) {
                    400 -> throw mobileAppExceptionCreator.newGeneric400IllegalArgumentException(
                        errorMessage
                    )
                    401 -> throw AuthenticationFailedException()
                    403 -> throw AccessDeniedException()
                    404 -> throw UserActionNotFoundException(userAction.actionId)
                    409 -> throw mobileAppExceptionCreator.newGeneric409IllegalStateException(
                        errorMessage
                    )
                    420 -> throw SessionExpiredException()
                    500 -> throw mobileAppExceptionCreator.newGeneric5xxIOException(
                        response.code(), errorMessage
                    )
                    502, 503, 504 -> throw ServiceUnavailableException()
                    else -> throw mobileAppExceptionCreator.newGenericHttpIOException(
                        response.code(), errorMessage
                    )
                }
            }
            // The success body is asserted non-null and converted. Unlike the TAN methods,
            // converter exceptions are not wrapped as DomainConvertException here.
            return apiToDomainConverter.createGetUserActionDocumentResultFrom(response.body()!!)
        } catch (e: SSLPeerUnverifiedException) {
            throw CertificatePinningFailedException(e.getLocalizedMessage()!!)
        }
    }

    @Throws(
        IOException::class,
        UserActionNotFoundException::class,
        AccessDeniedException::class,
        SessionExpiredException::class,
        UserActionNotFinishedException::class,
        ServiceUnavailableException::class
    )
    /**
     * Downloads the signed documents, sending the session token. Its status mapping matches
     * startSigning's, and the non-null body is converted on success.
     */
    override fun getSignedDocuments(userAction: UserActionInfo): SignedDocumentResult {
        val call: Call<PostUserActionSignedDocumentResult?> =
            digitalSigningApi.userActionsActionIdDocumentsDownloadSignedPost(
                userAction.actionId,
                webIdIdentifierHeader,
                acceptedLanguageHeader,
                getSessionToken()
            )
        try {
            val response: Response<PostUserActionSignedDocumentResult?> = call.execute()
            if (!response.isSuccessful) {
                val errorMessage: String = getDefaultErrorMessage(
                    if (response.errorBody() != null) response.errorBody()!!
                        .string() else null
                )
                when (response.code()) {
                    400 -> throw mobileAppExceptionCreator.newGeneric400IllegalArgumentException(
                        errorMessage
                    )
                    401 -> throw AuthenticationFailedException()
                    403 -> throw AccessDeniedException()
                    404 -> throw UserActionNotFoundException(userAction.actionId)
                    409 -> throw mobileAppExceptionCreator.newGeneric409IllegalStateException(
                        errorMessage
                    )
                    420 -> throw SessionExpiredException()
                    497 -> throw UserActionNotFinishedException()
                    500 -> throw mobileAppExceptionCreator.newGeneric5xxIOException(
                        response.code(), errorMessage
                    )
                    502, 503, 504 -> throw ServiceUnavailableException()
                    else -> throw mobileAppExceptionCreator.newGenericHttpIOException(
                        response.code(), errorMessage
                    )
                }
            }
            return apiToDomainConverter.createPostUserActionSignedDocumentResultResultFrom(
                response.body()!!
            )
        } catch (e: SSLPeerUnverifiedException) {
            throw CertificatePinningFailedException(e.getLocalizedMessage()!!)
        }
    }

    @Throws(
        IOException::class,
        UserActionNotFoundException::class,
        AccessDeniedException::class,
        SessionExpiredException::class,
        SecurityQuestionFailedException::class,
        UserActionNotFinishedException::class,
        ServiceUnavailableException::class
    )
    /**
     * Downloads signed documents without a session. The request carries the download token and the
     * security-question answer, both of which may be null, and no session-token argument. A 498 is
     * turned into SecurityQuestionFailedException, which carries the localized question read from
     * the error body, or an empty string when none is found.
     */
    override fun getSignedDocumentsWithoutSession(
        userAction: UserActionInfo,
        answer: String?,
        contractDownloadToken: String?
    ): SignedDocumentResult {
        val params: PostUserActionDocumentDownloadSignedWithoutSessionParams =
            PostUserActionDocumentDownloadSignedWithoutSessionParams()
        params.setDownloadToken(contractDownloadToken)
        params.setAnswer(answer)
        val call: Call<PostUserActionSignedDocumentResult?> =
            digitalSigningApi.userActionsActionIdDocumentsDownloadSignedWithoutSessionPost(
                userAction.actionId, webIdIdentifierHeader, params, acceptedLanguageHeader
            )
        try {
            val response: Response<PostUserActionSignedDocumentResult?> = call.execute()
            // The body is saved first so that a 498 can parse it in the security-question shape
            // instead of the common error shape.
            if (!response.isSuccessful) {
                val errorBody: String? =
                    if (response.errorBody() != null) response.errorBody()!!.string() else null
                val errorMessage: String = getDefaultErrorMessage(errorBody)
                when (response.code()) {
                    400 -> throw mobileAppExceptionCreator.newGeneric400IllegalArgumentException(
                        errorMessage
                    )
                    401 -> throw AuthenticationFailedException()
                    403 -> throw AccessDeniedException()
                    404 -> throw UserActionNotFoundException(userAction.actionId)
                    409 -> throw mobileAppExceptionCreator.newGeneric409IllegalStateException(
                        errorMessage
                    )
                    420 -> throw SessionExpiredException()
                    500 -> throw mobileAppExceptionCreator.newGeneric5xxIOException(
                        response.code(), errorMessage
                    )
                    497 -> throw UserActionNotFinishedException()
                    498 -> {
                        val securityQuestion: String = getSecurityQuestion(errorBody)
                        throw SecurityQuestionFailedException(securityQuestion)
                    }
                    502, 503, 504 -> throw ServiceUnavailableException()
                    else -> throw mobileAppExceptionCreator.newGenericHttpIOException(
                        response.code(), errorMessage
                    )
                }
            }
            return apiToDomainConverter.createPostUserActionSignedDocumentResultResultFrom(
                response.body()!!
            )
        } catch (e: SSLPeerUnverifiedException) {
            throw CertificatePinningFailedException(e.getLocalizedMessage()!!)
        }
    }

    @Throws(
        IOException::class,
        CertificatePinningFailedException::class,
        ServiceUnavailableException::class,
        AccessDeniedException::class,
        UserActionNotFoundException::class,
        SessionExpiredException::class
    )
    /**
     * Reads the document configuration for the action, sending the session token. The generated
     * model shares its simple name with the domain return type, so it is written fully qualified,
     * and the converter maps one to the other.
     */
    override fun getUserActionDocumentConfig(userAction: UserActionInfo): GetUserActionDocumentConfigResult {
        val call: Call<de.quavibex.digital_signing.plugin.internal.generated.model.GetUserActionDocumentConfigResult?> =
            digitalSigningApi.userActionsActionIdDocumentsConfigGet(
                userAction.actionId,
                webIdIdentifierHeader,
                acceptedLanguageHeader,
                getSessionToken()
            )
        try {
            val response: Response<de.quavibex.digital_signing.plugin.internal.generated.model.GetUserActionDocumentConfigResult?> =
                call.execute()
            if (!response.isSuccessful) {
                val errorMessage: String = getDefaultErrorMessage(
                    if (response.errorBody() != null) response.errorBody()!!
                        .string() else null
                )
                // A session-expiry response (420) is reported as the declared
                // SessionExpiredException.
                when (response.code()) {
                    400 -> throw mobileAppExceptionCreator.newGeneric400IllegalArgumentException(
                        errorMessage
                    )
                    401 -> throw AuthenticationFailedException()
                    403 -> throw AccessDeniedException()
                    404 -> throw UserActionNotFoundException(userAction.actionId)
                    409 -> throw mobileAppExceptionCreator.newGeneric409IllegalStateException(
                        errorMessage
                    )
                    420 -> throw SessionExpiredException()
                    500 -> throw mobileAppExceptionCreator.newGeneric5xxIOException(
                        response.code(), errorMessage
                    )
                    502, 503, 504 -> throw ServiceUnavailableException()
                    else -> throw mobileAppExceptionCreator.newGenericHttpIOException(
                        response.code(), errorMessage
                    )
                }
            }
            // On success the body is asserted non-null and passed to the converter; its result is
            // returned as is.
            return apiToDomainConverter.getUserActionDocumentConfigResult(response.body()!!)
        } catch (e: SSLPeerUnverifiedException) {
            throw CertificatePinningFailedException(e.getLocalizedMessage()!!)
        }
    }

    /**
     * Parses the body as the common error model, using a Gson built by the plugin's generated JSON
     * factory. Returns the message field when it is present. Returns an empty string when the body
     * is null, fails to parse or has no message. Parse failures are logged as warnings and never
     * thrown to the caller.
     */
    private fun getDefaultErrorMessage(errorBody: String?): String {
        try {
            val errorResponse: RestApiCommon400Error? =
                de.quavibex.digital_signing.plugin.internal.generated.JSON.createGson()
                    .create().fromJson(errorBody, RestApiCommon400Error::class.java)
            if (errorResponse != null && errorResponse.getMessage() != null) {
                return errorResponse.getMessage()!!
            }
        } catch (e: JsonSyntaxException) {
            SentryLogcatAdapter.w("Could not parse JSON for response error", e)
        }
        return ""
    }

    /**
     * Walks from the 498 body to its security question's localized text, checking each nullable
     * step in turn. A missing step or a JSON syntax error yields an empty string, which still
     * becomes the question of SecurityQuestionFailedException.
     */
    private fun getSecurityQuestion(errorBody: String?): String {
        try {
            val response: InlineResponse498? =
                de.quavibex.digital_signing.plugin.internal.generated.JSON.createGson()
                    .create().fromJson(errorBody, InlineResponse498::class.java)
            if (
                    response != null && response.getSecurityQuestion() != null
                && response.getSecurityQuestion()!!.getLocalizedQuestion() != null
            ) {
                return response.getSecurityQuestion()!!.getLocalizedQuestion()!!
            }
        } catch (e: JsonSyntaxException) {
            SentryLogcatAdapter.w("Could not parse JSON for response error", e)
        }
        return ""
    }

    // Returns null when the error body is not valid JSON.
    private inline fun <reified T : Any> parseError(errorBody: String?): T? {
        try {
            // This Gson comes from the mobile-app SDK's generated JSON factory, which is imported
            // at the top, not from the plugin's factory that the two helpers above name
            // explicitly.
            val gson: Gson = JSON.createGson().create()
            // The function is inline with a reified T, so T::class.java resolves at each call site
            // to the model the caller declared, such as the TAN verification 498 result, without
            // passing a Class. A null body makes Gson return null as well.
            return gson.fromJson(errorBody, T::class.java)
        } catch (e: JsonSyntaxException) {
            SentryLogcatAdapter.w("Could not parse JSON for response error", e)
            return null
        }
    }

    /**
     * Exposes the configuration that init assembled from the environment, the credentials and the
     * app identifier provider.
     */
    override val configuration: WebIdApiClientConfiguration
        get() = apiClientFactory.apiConfig

    /**
     * Runs at construction, before any endpoint can be called. An empty username or apiKey throws
     * AssertNotEmptyArgumentException naming that field, and then no factory or service is built.
     */
    init {
        if (username.isEmpty()) {
            throw AssertNotEmptyArgumentException("username")
        }
        if (apiKey.isEmpty()) {
            throw AssertNotEmptyArgumentException("apiKey")
        }
        // The pinning key array is cloned, so the API environment holds its own array, separate
        // from the one inside environment.
        val apiEnvironment = WebIdApiEnvironment(
            environment.url,
            environment.pinningShaKeys.clone()
        )
        val apiConfig = WebIdApiClientConfiguration(
            webIdAppIdentifierProvider,
            apiEnvironment,
            username,
            apiKey
        )
        // The factory must exist before the service, which is created from its apiClient. Both
        // properties declared without initializers receive their value here.
        apiClientFactory = ApiClientFactory(apiConfig)
        digitalSigningApi = apiClientFactory.apiClient.createService(InternalApi::class.java)
    }
}

/*
 * Sends self-ident and session-TAN requests for one user action to the REST service, and turns
 * each HTTP outcome into an SDK domain result or a typed SDK exception. The constructor validates
 * its arguments. It then builds one API client from the environment URL, the pinning keys and the
 * credentials, and creates the Retrofit services from that client. Every public call builds a
 * request with the identifier and language headers, runs it synchronously, and maps non-2xx codes
 * through a shared status table. The domain converter builds request params, converts response
 * bodies and holds the session token. verifySessionTan stores a new token there, and every call
 * except the two TAN requests sends the stored token.
 */
package de.quavibex.ident_scan.plugin.internal.impl

import com.google.gson.JsonSyntaxException

import de.quavibex.ident_scan.plugin.internal.IWebIdIdentScanApiToSdkDomainConverter
import de.quavibex.ident_scan.plugin.internal.IWebIdIdentScanInternalSdk
import de.quavibex.ident_scan.plugin.internal.RequestSendSessionTanResult
import de.quavibex.ident_scan.plugin.internal.TanDeliveryErrorResponseResultException
import de.quavibex.ident_scan.plugin.internal.TanVerificationErrorResponseResultException
import de.quavibex.ident_scan.plugin.internal.VerifySessionTanResult
import de.quavibex.ident_scan.plugin.internal.generated.ApiClientFactory
import de.quavibex.ident_scan.plugin.internal.generated.JSON
import de.quavibex.ident_scan.plugin.internal.generated.WebIdApiClientConfiguration
import de.quavibex.ident_scan.plugin.internal.generated.WebIdApiEnvironment
import de.quavibex.ident_scan.plugin.internal.generated.api.InternalApi
import de.quavibex.ident_scan.plugin.internal.generated.model.InlineResponse498
import de.quavibex.ident_scan.plugin.internal.generated.model.MobileApp498TanDeliveryErrorResponseResult
import de.quavibex.ident_scan.plugin.internal.generated.model.MobileApp498TanVerificationErrorResponseResult
import de.quavibex.ident_scan.plugin.internal.generated.model.PostSelfIdentAnalyticsParams
import de.quavibex.ident_scan.plugin.internal.generated.model.PostUserActionSelfIdentRequestSendSessionTanParams
import de.quavibex.ident_scan.plugin.internal.generated.model.PostUserActionSelfIdentVerifySessionTanParams
import de.quavibex.mobile_app.sdk.AccessDeniedException
import de.quavibex.mobile_app.sdk.AssertNotEmptyArgumentException
import de.quavibex.mobile_app.sdk.AssertNotNullArgumentException
import de.quavibex.mobile_app.sdk.AuthenticationFailedException
import de.quavibex.mobile_app.sdk.CertificatePinningFailedException
import de.quavibex.mobile_app.sdk.DocumentScanQueueException
import de.quavibex.mobile_app.sdk.DomainConvertException
import de.quavibex.mobile_app.sdk.ServiceUnavailableException
import de.quavibex.mobile_app.sdk.SessionExpiredException
import de.quavibex.mobile_app.sdk.TanDeliveryException
import de.quavibex.mobile_app.sdk.TanIllegalStateException
import de.quavibex.mobile_app.sdk.TanIncorrectException
import de.quavibex.mobile_app.sdk.TanVerificationException
import de.quavibex.mobile_app.sdk.UserActionNotFoundException
import de.quavibex.mobile_app.sdk.WebIdSdkEnvironment
import de.quavibex.mobile_app.sdk.domain.UserActionInfo
import de.quavibex.mobile_app.sdk.impl.UserActionValidator
import de.quavibex.mobile_app.sdk.internal.IAppIdentifierProvider
import de.quavibex.mobile_app.sdk.internal.IWebIdMobileAppExceptionCreator
import de.quavibex.mobile_app.sdk.internal.IWebIdMobileAppInternalSdk
import de.quavibex.mobile_app.sdk.internal.IdDocumentAnalytics
import de.quavibex.mobile_app.sdk.internal.PortraitOrLivenessAnalytics
import de.quavibex.mobile_app.sdk.internal.SelfIdentIdDoc
import de.quavibex.mobile_app.sdk.internal.SelfIdentImage
import de.quavibex.mobile_app.sdk.internal.SelfIdentStatus
import de.quavibex.mobile_app.sdk.internal.SelfIdentStepResult
import de.quavibex.mobile_app.sdk.internal.generated.api.UserActionApi
import de.quavibex.mobile_app.sdk.internal.generated.model.RestApiCommon400Error

import io.sentry.android.core.SentryLogcatAdapter

import java.io.File
import java.io.IOException

import javax.net.ssl.SSLPeerUnverifiedException

/**
 * Ident-Scan-SDK implementation which handles actions on the service.
 */
internal class WebIdIdentScanInternalSdk : IWebIdIdentScanInternalSdk {

    /**
     * Factory for the REST API clients.
     */
    private val apiClientFactory: ApiClientFactory

    /**
     * Shared mobile-app SDK. Only verifySessionTan uses it, to fetch the user action status after
     * the service has accepted a TAN.
     */
    private val internalSdk: IWebIdMobileAppInternalSdk

    /**
     * REST API for user actions.
     */
    private val userActionApi: UserActionApi

    /**
     * REST API for internal actions.
     */
    private val internalApi: InternalApi

    /**
     * Builds request parameter objects, converts response bodies into domain results and keeps the
     * session token. Both sessionToken and updateSessionToken therefore go through this object.
     */
    private var apiToDomainConverter: IWebIdIdentScanApiToSdkDomainConverter

    /**
     * Checks the action id before a request is built. Only the pass, basic, video and portrait
     * steps and verifySessionTan call it; the other calls send the id as given.
     */
    private val userActionValidator: UserActionValidator

    /**
     * Creates the SDK exceptions for HTTP 400, 409, 500 and any unmatched code, each carrying the
     * message extracted from the error body.
     */
    private val mobileAppExceptionCreator: IWebIdMobileAppExceptionCreator

    /**
     * Returns the current session token held by the domain converter.
     * It is updated after a successful [verifySessionTan].
     */
    internal val sessionToken
        @Synchronized get() = apiToDomainConverter.getSessionToken()

    /**
     * Returns the correct API web identifier in the correct format for the service.
     */
    private val webIdIdentifierHeader: String
        get() = apiClientFactory.getWebIdIdentifierHeader()

    /**
     * Taken from the factory on each access and passed as the language argument of every request.
     */
    private val acceptedLanguageHeader: String
        get() = apiClientFactory.getAcceptedLanguageHeader()

    /**
     * Returns the API client configuration.
     */
    val configuration: WebIdApiClientConfiguration
        get() = this.apiClientFactory.apiConfig

    /**
     * Constructor.
     *
     * @param environment Target environment.
     * @param username Username for authentication.
     * @param apiKey API key for authentication.
     * @param webIdAppIdentifierProvider Auto-identifier provider which is required to provide Mobile-App web identifier to target service.
     * @throws AssertNotNullArgumentException [environment], [username], [apiKey], [webIdAppIdentifierProvider],
     * [mobileAppExceptionCreator] or [apiToDomainConverter] is null.
     * @throws AssertNotEmptyArgumentException [username] or [apiKey] is empty.
     */
    constructor(
        environment: WebIdSdkEnvironment?,
        username: String?, apiKey: String?,
        webIdAppIdentifierProvider: IAppIdentifierProvider?,
        mobileAppExceptionCreator: IWebIdMobileAppExceptionCreator?,
        apiToDomainConverter: IWebIdIdentScanApiToSdkDomainConverter?,
        userActionValidator: UserActionValidator,
        internalSdk: IWebIdMobileAppInternalSdk
    ) {
        // internalSdk and userActionValidator have non-null types, so only the nullable parameters
        // below are checked by hand.
        this.internalSdk = internalSdk

        // Checks run in parameter order and stop at the first failure. With both environment and
        // username null, only the environment error is thrown.
        if (environment == null) {
            throw AssertNotNullArgumentException("environment")
        }

        // A null username gives AssertNotNullArgumentException and an empty one gives
        // AssertNotEmptyArgumentException. A single space passes, because only isEmpty is tested;
        // apiKey follows the same two rules.
        if (username == null) {
            throw AssertNotNullArgumentException("username")
        } else if (username.isEmpty()) {
            throw AssertNotEmptyArgumentException("username")
        }

        if (apiKey == null) {
            throw AssertNotNullArgumentException("apiKey")
        } else if (apiKey.isEmpty()) {
            throw AssertNotEmptyArgumentException("apiKey")
        }

        // The provider, the exception creator and the converter are only checked for null, and
        // each failure names its parameter.
        if (webIdAppIdentifierProvider == null) {
            throw AssertNotNullArgumentException("webIdAppIdentifierProvider")
        }
        if (mobileAppExceptionCreator == null) {
            throw AssertNotNullArgumentException("mobileAppExceptionCreator")
        }
        if (apiToDomainConverter == null) {
            throw AssertNotNullArgumentException("apiToDomainConverter")
        }

        // Initialize the client configuration of the REST APIs.
        val apiEnv = WebIdApiEnvironment(
            environment.url,
            *environment.pinningShaKeys
        )

        // Bundles the identifier provider, the environment with its URL and spread pinning keys,
        // and the credentials. The factory built from it supplies both the headers and the client.
        val apiConfiguration = WebIdApiClientConfiguration(
            webIdAppIdentifierProvider,
            apiEnv,
            username,
            apiKey
        )

        // The factory is the single holder of the configuration. The configuration,
        // webIdIdentifierHeader and acceptedLanguageHeader properties all read through it.
        this.apiClientFactory = ApiClientFactory(apiConfiguration)
        this.mobileAppExceptionCreator = mobileAppExceptionCreator
        this.apiToDomainConverter = apiToDomainConverter

        // One client creates both services, so user-action and internal requests share the same
        // base URL, pinning and credentials.
        val apiClient = this.apiClientFactory.getApiClient()

        this.userActionApi = apiClient.createService(UserActionApi::class.java)

        this.internalApi = apiClient.createService(InternalApi::class.java)

        this.userActionValidator = userActionValidator
    }

    /**
     * Updates the session token from the REST API response.
     *
     * @param newSessionToken New session token
     */
    @Synchronized
    private fun updateSessionToken(newSessionToken: String) {
        // Writes the token into the converter, where the sessionToken getter picks it up for every
        // later request.
        this.apiToDomainConverter.updateSessionToken(newSessionToken)
    }

    /**
     * Uploads the scanned ID document for one pass step. It validates the action id, has the
     * converter build the params, runs the PUT synchronously and converts the body into a
     * SelfIdentStepResult.
     */
    @Throws(
        IOException::class,
        UserActionNotFoundException::class,
        AccessDeniedException::class,
        SessionExpiredException::class,
        CertificatePinningFailedException::class,
        ServiceUnavailableException::class
    )
    override fun selfIdentPassStep(
        userAction: UserActionInfo,
        selfIdentIdDoc: SelfIdentIdDoc
    ): SelfIdentStepResult {

        // Check if the given user action id is valid
        this.userActionValidator.validateActionId(userAction.actionId)

        // Params are built before the try blocks, so an IllegalArgumentException from the
        // converter here leaves unwrapped. Only the response conversion further down is rewrapped
        // as DomainConvertException.
        val params = this.apiToDomainConverter.createPostUserActionAnalyseIdDocumentResultParamsFrom(selfIdentIdDoc)

        // Creating the Retrofit call sends nothing. The request goes out at execute(), inside the
        // try that maps pinning failures.
        val selfIdentStepResultAPI = this.internalApi.userActionsActionIdSelfIdentPassStepPut(
            userAction.actionId,
            this.webIdIdentifierHeader,
            params,
            this.acceptedLanguageHeader,
            this.sessionToken
        )

        try {
            // execute() blocks the calling thread until the response arrives. Network failures
            // leave as IOException, as the @Throws list declares.
            val response = selfIdentStepResultAPI.execute()

            // isSuccessful covers codes 200..299. Every other code ends in one of the throws
            // below, since no branch of the table returns.
            if (!response.isSuccessful) {
                val errorBody = response.errorBody()
                // string() consumes the body, so it is read once and the text is kept.
                val errorBodyString = errorBody?.string()
                // Falls back to an empty message when the body is absent or cannot be parsed as
                // RestApiCommon400Error.
                val errorMessage = getDefaultErrorMessage(errorBodyString)

                // The status code picks the exception. For example, 502, 503 and 504 all give
                // ServiceUnavailableException without a message, while 429 or 501 reach the else
                // branch and carry both code and message.
                when (response.code()) {
                    400 -> throw mobileAppExceptionCreator.newGeneric400IllegalArgumentException(errorMessage)
                    401 -> throw AuthenticationFailedException()
                    403 -> throw AccessDeniedException()
                    404 -> throw UserActionNotFoundException(userAction.actionId)
                    409 -> throw mobileAppExceptionCreator.newGeneric409IllegalStateException(errorMessage)
                    420 -> throw SessionExpiredException()
                    // Only 500 goes through the 5xx creator, so the code passed here is always
                    // 500.
                    500 -> throw mobileAppExceptionCreator.newGeneric5xxIOException(response.code(), errorMessage)
                    502 -> throw ServiceUnavailableException()
                    503 -> throw ServiceUnavailableException()
                    504 -> throw ServiceUnavailableException()
                    else -> throw mobileAppExceptionCreator.newGenericHttpIOException(response.code(), errorMessage)
                }
            }

            // Reached only for a 2xx response.
            try {
                // body() is passed as is, so it may be null for an empty 2xx reply. An
                // IllegalArgumentException from the converter becomes DomainConvertException with
                // the same message and cause.
                return apiToDomainConverter.createSelfIdentStepResultFrom(response.body())
            } catch (e: IllegalArgumentException) {
                throw DomainConvertException(e.message, e)
            }

        } catch (e: SSLPeerUnverifiedException) {
            // A pinning failure raised during execute() becomes CertificatePinningFailedException,
            // and a null localized message is replaced by an empty string.
            throw CertificatePinningFailedException(e.localizedMessage?: "")
        }
    }

    /**
     * Sends the captured images for the basic pass step and returns the converted step result.
     * Unlike selfIdentPassStep, it also turns HTTP 498 into DocumentScanQueueException.
     */
    @Throws(
        IOException::class,
        UserActionNotFoundException::class,
        AccessDeniedException::class,
        SessionExpiredException::class,
        CertificatePinningFailedException::class,
        DocumentScanQueueException::class,
        ServiceUnavailableException::class
    )
    override fun selfIdentPassBasicStep(
        userAction: UserActionInfo,
        selfIdentImages: List<SelfIdentImage>
    ): SelfIdentStepResult {

        // The empty-list check runs before the action id check. An empty list with an invalid id
        // therefore reports the list.
        if (selfIdentImages.isEmpty())  {
            throw AssertNotEmptyArgumentException("selfIdentImages")
        }

        // Check if the given user action id is valid
        this.userActionValidator.validateActionId(userAction.actionId)

        // Params are built from the image list by the converter. As in the pass step, errors here
        // escape the try blocks unwrapped.
        val params = this.apiToDomainConverter.createPutSelfIdentPassStepBasicParamsFrom(selfIdentImages)

        val selfIdentStepResultAPI = this.internalApi.userActionsActionIdSelfIdentPassStepBasicPut(
            userAction.actionId,
            this.webIdIdentifierHeader,
            params,
            this.acceptedLanguageHeader,
            this.sessionToken
        )

        // Everything from execute() on is covered by the pinning catch at the end.
        try {
            val response = selfIdentStepResultAPI.execute()

            if (!response.isSuccessful) {
                val errorBody = response.errorBody()
                // In this method errorMessage holds the raw body text and defaultErrorMessage the
                // extracted message. The raw text is kept because the 498 branch parses it again.
                val errorMessage = errorBody?.string()
                val defaultErrorMessage  = getDefaultErrorMessage(errorMessage)

                when (response.code()) {
                    400 -> throw mobileAppExceptionCreator.newGeneric400IllegalArgumentException(defaultErrorMessage)
                    401 -> throw AuthenticationFailedException()
                    403 -> throw AccessDeniedException()
                    404 -> throw UserActionNotFoundException(userAction.actionId)
                    409 -> throw mobileAppExceptionCreator.newGeneric409IllegalStateException(defaultErrorMessage)
                    420 -> throw SessionExpiredException()
                    // The 498 body is parsed with the ident-scan generated JSON Gson, not through
                    // parseError, and with no catch. A JsonSyntaxException from it therefore
                    // leaves the method as is.
                    498 -> {
                        val errorResponse = JSON.createGson().create().fromJson(errorMessage, InlineResponse498::class.java)
                        // The end-user message and the retry delay are copied from the 498 body. A
                        // body with retryAllowedAfterInSec 30 yields an exception carrying 30.
                        throw DocumentScanQueueException(
                            internalLocalizedMessage = errorResponse.localizedEndUserMessage,
                            retryAllowedAfterInSec = errorResponse.retryAllowedAfterInSec
                        )
                    }
                    // The status table matches the pass step apart from the 498 branch above.
                    500 -> throw mobileAppExceptionCreator.newGeneric5xxIOException(response.code(), defaultErrorMessage)
                    502 -> throw ServiceUnavailableException()
                    503 -> throw ServiceUnavailableException()
                    504 -> throw ServiceUnavailableException()
                    else -> throw mobileAppExceptionCreator.newGenericHttpIOException(response.code(), defaultErrorMessage)
                }
            }
            // The conversion and rewrap rule are the same as in selfIdentPassStep.
            try {
                return apiToDomainConverter.createSelfIdentStepResultFrom(response.body())
            }
            catch (e: IllegalArgumentException) {
                throw DomainConvertException(e.message, e)
            }

        } catch (e: SSLPeerUnverifiedException) {
            throw CertificatePinningFailedException(e.localizedMessage ?: "")
        }
    }

    /**
     * Resets the self-ident process for the action and returns the status the service reports. The
     * action id is not validated first.
     */
    @Throws(
        IOException::class,
        UserActionNotFoundException::class,
        AccessDeniedException::class,
        SessionExpiredException::class,
        ServiceUnavailableException::class
    )
    override fun selfIdentReset(userAction: UserActionInfo): SelfIdentStatus {

        // The reset POST carries no body, only the id, both headers and the session token.
        val selfIdentStatusAPI = this.internalApi.userActionsActionIdSelfIdentResetPost(
            userAction.actionId,
            this.webIdIdentifierHeader,
            this.acceptedLanguageHeader,
            this.sessionToken
        )

        try {
            val response = selfIdentStatusAPI.execute()

            // Non-2xx codes go through the same table as the step methods, with 420 as
            // SessionExpiredException.
            if (!response.isSuccessful) {
                val errorBody = response.errorBody()
                val errorBodyString = errorBody?.string()
                val errorMessage = getDefaultErrorMessage(errorBodyString)

                when (response.code()) {
                    400 -> throw mobileAppExceptionCreator.newGeneric400IllegalArgumentException(errorMessage)
                    401 -> throw AuthenticationFailedException()
                    403 -> throw AccessDeniedException()
                    404 -> throw UserActionNotFoundException(userAction.actionId)
                    409 -> throw mobileAppExceptionCreator.newGeneric409IllegalStateException(errorMessage)
                    420 -> throw SessionExpiredException()
                    500 -> throw mobileAppExceptionCreator.newGeneric5xxIOException(response.code(), errorMessage)
                    502 -> throw ServiceUnavailableException()
                    503 -> throw ServiceUnavailableException()
                    504 -> throw ServiceUnavailableException()
                    else -> throw mobileAppExceptionCreator.newGenericHttpIOException(response.code(), errorMessage)
                }
            }

            // Unlike in the step methods, conversion here is not wrapped. An
            // IllegalArgumentException from the converter therefore leaves unchanged.
            return apiToDomainConverter.createSelfIdentStatusFrom(response.body())

        } catch (e: SSLPeerUnverifiedException) {
            throw CertificatePinningFailedException(e.localizedMessage ?: "")
        }
    }

    /**
     * Reports ID document scan timings. Success returns nothing and the response body is ignored.
     */
    @Throws(
        IOException::class,
        UserActionNotFoundException::class,
        AccessDeniedException::class,
        SessionExpiredException::class,
        ServiceUnavailableException::class
    )
    override fun selfIdentSendAnalytics(userAction: UserActionInfo,
                                        idDocumentAnalytics: IdDocumentAnalytics) {

        // The generated model has the same name as the domain type, so it is written with its full
        // package. Only the timestamp and the three durations are copied.
        val options = de.quavibex.ident_scan.plugin.internal.generated.model.IdDocumentAnalytics().apply {
            timestamp = idDocumentAnalytics.timestamp
            // These setters are called as methods because a Kotlin property name cannot start with
            // a digit.
            set1stPageScanDurationInSecs(idDocumentAnalytics.firstPageScanDurationInSecs)
            set2ndPageScanDurationInSecs(idDocumentAnalytics.secondPageScanDurationInSecs)
            hologramDetectionDurationInSecs = idDocumentAnalytics.hologramDetectionDurationInSecs
        }

        // Only idDocumentAnalytics is set. The other overload fills portraitOrLivenessAnalytics on
        // the same params type and posts to the same endpoint.
        val params = PostSelfIdentAnalyticsParams().apply { this.idDocumentAnalytics = options }

        val selfIdentAnalyticsAPI = this.internalApi.userActionsActionIdSelfIdentAnalyticsPost(
            userAction.actionId,
            this.webIdIdentifierHeader,
            params,
            this.acceptedLanguageHeader,
            this.sessionToken
        )

        // No validator call precedes this request; the id goes straight into the POST.
        try {
            val response = selfIdentAnalyticsAPI.execute()

            if (!response.isSuccessful) {
                val errorBody = response.errorBody()
                val errorBodyString = errorBody?.string()
                val errorMessage = getDefaultErrorMessage(errorBodyString)

                // The standard status table; since the method returns Unit, a 2xx reply simply
                // ends it.
                when (response.code()) {
                    400 -> throw mobileAppExceptionCreator.newGeneric400IllegalArgumentException(errorMessage)
                    401 -> throw AuthenticationFailedException()
                    403 -> throw AccessDeniedException()
                    404 -> throw UserActionNotFoundException(userAction.actionId)
                    409 -> throw mobileAppExceptionCreator.newGeneric409IllegalStateException(errorMessage)
                    420 -> throw SessionExpiredException()
                    500 -> throw mobileAppExceptionCreator.newGeneric5xxIOException(response.code(), errorMessage)
                    502 -> throw ServiceUnavailableException()
                    503 -> throw ServiceUnavailableException()
                    504 -> throw ServiceUnavailableException()
                    else -> throw mobileAppExceptionCreator.newGenericHttpIOException(response.code(), errorMessage)
                }
            }
        } catch (e: SSLPeerUnverifiedException) {
            throw CertificatePinningFailedException(e.localizedMessage ?: "")
        }
    }

    /**
     * Reports portrait or liveness timing to the same analytics endpoint. Its table has no 420
     * branch, so a 420 reply reaches the else branch as a generic HTTP IOException.
     */
    @Throws(
        IOException::class,
        UserActionNotFoundException::class,
        AccessDeniedException::class,
        ServiceUnavailableException::class
    )
    override fun selfIdentSendAnalytics(
        userAction: UserActionInfo,
        portraitOrLivenessAnalytics: PortraitOrLivenessAnalytics
    ) {
        // Only the timestamp and durationInSecs are copied into the generated model.
        val options = de.quavibex.ident_scan.plugin.internal.generated.model.PortraitOrLivenessAnalytics().apply {
            timestamp = portraitOrLivenessAnalytics.timestamp
            durationInSecs = portraitOrLivenessAnalytics.durationInSecs
        }

        val params = PostSelfIdentAnalyticsParams().apply { this.portraitOrLivenessAnalytics = options }

        val selfIdentAnalyticsAPI = internalApi.userActionsActionIdSelfIdentAnalyticsPost(
            userAction.actionId,
            this.webIdIdentifierHeader,
            params,
            this.acceptedLanguageHeader,
            this.sessionToken
        )

        try {
            val response = selfIdentAnalyticsAPI.execute()

            if (!response.isSuccessful) {
                val errorBody = response.errorBody()
                val errorBodyString = errorBody?.string()
                val errorMessage = getDefaultErrorMessage(errorBodyString)

                // Codes 400 to 409 and the 5xx codes map as in the other analytics overload.
                when (response.code()) {
                    400 -> throw mobileAppExceptionCreator.newGeneric400IllegalArgumentException(errorMessage)
                    401 -> throw AuthenticationFailedException()
                    403 -> throw AccessDeniedException()
                    404 -> throw UserActionNotFoundException(userAction.actionId)
                    409 -> throw mobileAppExceptionCreator.newGeneric409IllegalStateException(errorMessage)
                    500 -> throw mobileAppExceptionCreator.newGeneric5xxIOException(response.code(), errorMessage)
                    502 -> throw ServiceUnavailableException()
                    503 -> throw ServiceUnavailableException()
                    504 -> throw ServiceUnavailableException()
                    else -> throw mobileAppExceptionCreator.newGenericHttpIOException(response.code(), errorMessage)
                }
            }
        } catch (e: SSLPeerUnverifiedException) {
            throw CertificatePinningFailedException(e.localizedMessage ?: "")
        }
    }

    /**
     * Uploads a recorded video file for the pass step and converts the reply into a step result.
     */
    @Throws(
        IOException::class,
        UserActionNotFoundException::class,
        AccessDeniedException::class,
        SessionExpiredException::class,
        ServiceUnavailableException::class
    )
    override fun selfIdentPassVideoUpload(
        userAction: UserActionInfo,
        file: File
    ): SelfIdentStepResult {

        // Check if the given user action id is valid
        this.userActionValidator.validateActionId(userAction.actionId)

        // The File goes to the generated API as the payload. Nothing here checks that it exists or
        // can be read.
        val selfIdentIdDocVideoUploadAPI = this.internalApi.userActionsActionIdSelfIdentPassVideoUploadPut(
            userAction.actionId,
            this.webIdIdentifierHeader,
            file,
            this.acceptedLanguageHeader,
            this.sessionToken
        )

        try {
            val response = selfIdentIdDocVideoUploadAPI.execute()

            if (!response.isSuccessful) {
                val errorBody = response.errorBody()
                val errorBodyString = errorBody?.string()
                val errorMessage = getDefaultErrorMessage(errorBodyString)

                // The status table is the same as in selfIdentPassStep.
                when (response.code()) {
                    400 -> throw mobileAppExceptionCreator.newGeneric400IllegalArgumentException(errorMessage)
                    401 -> throw AuthenticationFailedException()
                    403 -> throw AccessDeniedException()
                    404 -> throw UserActionNotFoundException(userAction.actionId)
                    409 -> throw mobileAppExceptionCreator.newGeneric409IllegalStateException(errorMessage)
                    420 -> throw SessionExpiredException()
                    500 -> throw mobileAppExceptionCreator.newGeneric5xxIOException(response.code(), errorMessage)
                    502 -> throw ServiceUnavailableException()
                    503 -> throw ServiceUnavailableException()
                    504 -> throw ServiceUnavailableException()
                    else -> throw mobileAppExceptionCreator.newGenericHttpIOException(response.code(), errorMessage)
                }
            }

            // An IllegalArgumentException from the converter becomes DomainConvertException.
            try {
                return apiToDomainConverter.createSelfIdentStepResultFrom(response.body())
            } catch (e: IllegalArgumentException) {
                throw DomainConvertException(e.message, e)
            }

        } catch (e: SSLPeerUnverifiedException) {
            throw CertificatePinningFailedException(e.localizedMessage ?: "")
        }
    }

    /**
     * Sends portrait images for the portrait step and converts the reply like the other steps.
     */
    @Throws(
        IOException::class,
        UserActionNotFoundException::class,
        AccessDeniedException::class,
        SessionExpiredException::class,
        ServiceUnavailableException::class
    )
    override fun selfIdentPortraitStep(
        userAction: UserActionInfo,
        portraitImages: List<SelfIdentImage>
    ): SelfIdentStepResult {

        // Check if the given user action id is valid
        this.userActionValidator.validateActionId(userAction.actionId)

        // Uses the list overload of the converter method the pass step uses. Unlike the basic
        // step, it does not reject an empty list.
        val params = this.apiToDomainConverter.createPostUserActionAnalyseIdDocumentResultParamsFrom(portraitImages)

        val selfIdentIdDocUploadAPI = this.internalApi.userActionsActionIdSelfIdentPortraitStepPut(
            userAction.actionId,
            this.webIdIdentifierHeader,
            params,
            this.acceptedLanguageHeader,
            this.sessionToken
        )

        try {
            val response = selfIdentIdDocUploadAPI.execute()

            if (!response.isSuccessful) {
                val errorBody = response.errorBody()
                val errorBodyString = errorBody?.string()

                val errorMessage = getDefaultErrorMessage(errorBodyString)

                // The status table is the same as in the other step methods.
                when (response.code()) {
                    400 -> throw mobileAppExceptionCreator.newGeneric400IllegalArgumentException(errorMessage)
                    401 -> throw AuthenticationFailedException()
                    403 -> throw AccessDeniedException()
                    404 -> throw UserActionNotFoundException(userAction.actionId)
                    409 -> throw mobileAppExceptionCreator.newGeneric409IllegalStateException(errorMessage)
                    420 -> throw SessionExpiredException()
                    500 -> throw mobileAppExceptionCreator.newGeneric5xxIOException(response.code(), errorMessage)
                    502 -> throw ServiceUnavailableException()
                    503 -> throw ServiceUnavailableException()
                    504 -> throw ServiceUnavailableException()
                    else -> throw mobileAppExceptionCreator.newGenericHttpIOException(response.code(), errorMessage)
                }
            }

            // Conversion errors are rewrapped as DomainConvertException, as in the other step
            // methods.
            try {
                return apiToDomainConverter.createSelfIdentStepResultFrom(response.body())
            } catch (e: IllegalArgumentException) {
                throw DomainConvertException(e.message, e)
            }

        } catch (e: SSLPeerUnverifiedException) {
            throw CertificatePinningFailedException(e.localizedMessage ?: "")
        }
    }

    /**
     * Fetches the current self-ident status with a GET that carries no body and no prior id
     * validation.
     */
    @Throws(
        IOException::class,
        UserActionNotFoundException::class,
        AccessDeniedException::class,
        SessionExpiredException::class,
        ServiceUnavailableException::class
    )
    override fun selfIdentGetStatus(userAction: UserActionInfo): SelfIdentStatus {

        val selfIdentIdDocUploadAPI = this.internalApi.userActionsActionIdSelfIdentGet(
            userAction.actionId,
            this.webIdIdentifierHeader,
            this.acceptedLanguageHeader,
            this.sessionToken
        )

        try {
            val response = selfIdentIdDocUploadAPI.execute()

            if (!response.isSuccessful) {
                val errorBody = response.errorBody()
                val errorBodyString = errorBody?.string()

                val errorMessage = getDefaultErrorMessage(errorBodyString)

                // The standard status table, including 420 as SessionExpiredException.
                when (response.code()) {
                    400 -> throw mobileAppExceptionCreator.newGeneric400IllegalArgumentException(errorMessage)
                    401 -> throw AuthenticationFailedException()
                    403 -> throw AccessDeniedException()
                    404 -> throw UserActionNotFoundException(userAction.actionId)
                    409 -> throw mobileAppExceptionCreator.newGeneric409IllegalStateException(errorMessage)
                    420 -> throw SessionExpiredException()
                    500 -> throw mobileAppExceptionCreator.newGeneric5xxIOException(response.code(), errorMessage)
                    502 -> throw ServiceUnavailableException()
                    503 -> throw ServiceUnavailableException()
                    504 -> throw ServiceUnavailableException()
                    else -> throw mobileAppExceptionCreator.newGenericHttpIOException(response.code(), errorMessage)
                }
            }

            // As in selfIdentReset, conversion errors are not rewrapped here.
            return apiToDomainConverter.createSelfIdentStatusFrom(response.body())

        } catch (e: SSLPeerUnverifiedException) {
            throw CertificatePinningFailedException(e.localizedMessage ?: "")
        }
    }

    /**
     * Asks the service to switch this action to video ident. Success returns nothing.
     */
    @Throws(
        IOException::class,
        UserActionNotFoundException::class,
        AccessDeniedException::class,
        SessionExpiredException::class,
        ServiceUnavailableException::class
    )
    override fun selfIdentSwitchToVideoIdent(userAction: UserActionInfo) {

        val selfIdentSwitchToVideoIdentAPI = this.internalApi.userActionsActionIdSelfIdentSwitchToVideoIdentPost(
            userAction.actionId,
            this.webIdIdentifierHeader,
            this.acceptedLanguageHeader,
            this.sessionToken
        )

        try {
            val response = selfIdentSwitchToVideoIdentAPI.execute()

            if (!response.isSuccessful) {
                val errorBody = response.errorBody()
                val errorBodyString = errorBody?.string()

                val errorMessage = getDefaultErrorMessage(errorBodyString)

                // The standard status table. Any 2xx reply ends the method without reading the
                // body.
                when (response.code()) {
                    400 -> throw mobileAppExceptionCreator.newGeneric400IllegalArgumentException(errorMessage)
                    401 -> throw AuthenticationFailedException()
                    403 -> throw AccessDeniedException()
                    404 -> throw UserActionNotFoundException(userAction.actionId)
                    409 -> throw mobileAppExceptionCreator.newGeneric409IllegalStateException(errorMessage)
                    420 -> throw SessionExpiredException()
                    500 -> throw mobileAppExceptionCreator.newGeneric5xxIOException(response.code(), errorMessage)
                    502 -> throw ServiceUnavailableException()
                    503 -> throw ServiceUnavailableException()
                    504 -> throw ServiceUnavailableException()
                    else -> throw mobileAppExceptionCreator.newGenericHttpIOException(response.code(), errorMessage)
                }
            }

        } catch (e: SSLPeerUnverifiedException) {
            throw CertificatePinningFailedException(e.localizedMessage ?: "")
        }
    }

    /**
     * Asks the service to send a session TAN and returns the converted result. It sends no session
     * token and does not validate the action id; a 498 reply carries a delivery-failure reason.
     */
    @Throws(
        IOException::class,
        UserActionNotFoundException::class,
        AccessDeniedException::class,
        TanDeliveryException::class,
        ServiceUnavailableException::class,
        TanDeliveryErrorResponseResultException::class
    )
    override fun requestSendSessionTan(userAction: UserActionInfo): RequestSendSessionTanResult {
        // The try is an expression. The converted body from the success branch becomes the return
        // value, and every other path throws.
        return try {
            // The params object is sent empty. Unlike in the step methods, the call is built
            // inside the try.
            val requestSendSessionTanResultAPI = internalApi.userActionsActionIdSelfIdentRequestSendSessionTanPost(
                userAction.actionId,
                this.webIdIdentifierHeader,
                this.acceptedLanguageHeader,
                PostUserActionSelfIdentRequestSendSessionTanParams()
            )

            // Synchronously send the REST call
            val response = requestSendSessionTanResultAPI.execute()
            if (response.isSuccessful) {
                try {
                    // body() is asserted non-null before conversion. An IllegalArgumentException
                    // from the converter becomes DomainConvertException.
                    apiToDomainConverter.createRequestSendSessionTanResultFrom(
                        response.body()!!
                    )
                } catch (e: IllegalArgumentException) {
                    throw DomainConvertException(e.message, e)
                }
            } else {
                val errorBody = response.errorBody()
                // Read once, so the same text feeds both the default message and the 498 parse.
                val errorBodyString = errorBody?.string()

                val errorMessage = getDefaultErrorMessage(errorBodyString)

                when (response.code()) {
                    400, -> throw mobileAppExceptionCreator.newGeneric400IllegalArgumentException(errorMessage)
                    401 -> throw AuthenticationFailedException()
                    403 -> throw AccessDeniedException()
                    404 -> throw UserActionNotFoundException(userAction.actionId)
                    409 -> throw mobileAppExceptionCreator.newGeneric409IllegalStateException(errorMessage)
                    // If the 498 body parses and has a reason, the converter maps it to a domain
                    // reason for TanDeliveryErrorResponseResultException. A missing or malformed
                    // body, or one without a reason, gives TanDeliveryException with the default
                    // message.
                    498 -> {
                        val errorResponse = parseError<MobileApp498TanDeliveryErrorResponseResult>(errorBodyString)
                        val reason = errorResponse?.reason
                        if (reason != null) {
                            val eTanDeliveryErrorReason = apiToDomainConverter.createTanDelivery498ErrorReason(reason)
                            throw TanDeliveryErrorResponseResultException(eTanDeliveryErrorReason)
                        } else {
                            throw TanDeliveryException(message = errorMessage)
                        }
                    }
                    500 -> throw mobileAppExceptionCreator.newGeneric5xxIOException(response.code(), errorMessage)
                    502 -> throw ServiceUnavailableException()
                    503 -> throw ServiceUnavailableException()
                    504 -> throw ServiceUnavailableException()
                    else -> throw mobileAppExceptionCreator.newGenericHttpIOException(response.code(), errorMessage)
                }
            }
        } catch (exception: SSLPeerUnverifiedException) {
            // If the peer we listen to is unverified, handle the certificate
            // pinning exception.
            throw CertificatePinningFailedException(exception.localizedMessage!!)
        }
    }

    /**
     * Checks the TAN with the service, stores any session token in the reply, then returns the
     * user action status fetched through the shared SDK.
     */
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
    override fun verifySessionTan(userAction: UserActionInfo, tan: String): VerifySessionTanResult {

        // Check if the given user action id is valid
        this.userActionValidator.validateActionId(userAction.actionId)

        val actionId = userAction.actionId
        // This call sends no session token. The token it may receive is the one later calls send.
        val verifySessionTanResultAPI = internalApi.userActionsActionIdSelfIdentVerifySessionTanPost(
            actionId,
            this.webIdIdentifierHeader,
            PostUserActionSelfIdentVerifySessionTanParams()
                .tan(tan),
            this.acceptedLanguageHeader
        )

        try {
            // Synchronously send the REST call
            val response = verifySessionTanResultAPI.execute()

            if (response.isSuccessful) {
                try {
                    // A null body, or a body without a token, leaves the stored token unchanged,
                    // yet the status is still fetched and returned.
                    val selfIdentResult = response.body()
                    // Store new session token if not null
                    selfIdentResult?.sessionToken?.let {
                        this.updateSessionToken(it)
                    }

                    // Obtain the current user action status
                    val pluginStatus = this.internalSdk.getUserActionStatus(userAction)
                    // The status is fetched only after the token has been stored. An
                    // IllegalArgumentException from getUserActionStatus is also turned into
                    // DomainConvertException, since it runs inside this try.
                    return VerifySessionTanResult(pluginStatus.component1())
                } catch (e: IllegalArgumentException) {
                    throw DomainConvertException(e.message, e)
                }
            } else {
                val errorBody = response.errorBody()
                // Read once, because the body can be consumed only once; the 498 branch needs the
                // same text.
                var errorBodyString: String? = errorBody?.string()

                val errorMessage = getDefaultErrorMessage(errorBodyString)

                when (response.code()) {
                    400 -> throw mobileAppExceptionCreator.newGeneric400IllegalArgumentException(errorMessage)
                    401 -> throw AuthenticationFailedException()
                    403 -> throw AccessDeniedException()
                    404 -> throw UserActionNotFoundException(userAction.actionId)
                    // Here 409 gives TanIllegalStateException instead of the creator's generic 409
                    // exception.
                    409 -> throw TanIllegalStateException()
                    // A 498 body that parseError turns into an object gives
                    // TanVerificationErrorResponseResultException with the converter's reason.
                    // When parseError returns null, the result is a plain
                    // TanVerificationException.
                    498 -> {
                        val errorResponse = parseError<MobileApp498TanVerificationErrorResponseResult>(errorBodyString)
                        if (errorResponse != null) {
                            val eTanVerificationErrorReason = errorResponse.let {
                                apiToDomainConverter.createTanVerification498ErrorReason(
                                    it
                                )
                            }
                            throw TanVerificationErrorResponseResultException(eTanVerificationErrorReason)
                        } else {
                            // Default case for a TAN verification error
                            throw TanVerificationException()
                        }
                    }
                    // The remaining codes follow the standard table.
                    500 -> throw mobileAppExceptionCreator.newGeneric5xxIOException(response.code(), errorMessage)
                    502 -> throw ServiceUnavailableException()
                    503 -> throw ServiceUnavailableException()
                    504 -> throw ServiceUnavailableException()
                    else -> throw mobileAppExceptionCreator.newGenericHttpIOException(response.code(), errorMessage)
                }
            }

        } catch (exception: SSLPeerUnverifiedException) {
            // If the peer we listen to is unverified, handle the certificate
            // pinning exception.
            throw CertificatePinningFailedException(exception.localizedMessage!!)
        }
    }

    /**
     * Tries to parse an error string with a specified JSON type. In case of any parse problem, null
     * is returned.
     * @param errorBody JSON error body
     */
    private inline fun<reified T> parseError(errorBody: String?): T? {
        // The reified T lets T::class.java name the target type. The parse uses the mobile-app
        // SDK's Gson setup, which differs from the Gson used for the basic step's 498 body.
        val result: T? = try {
            de.quavibex.mobile_app.sdk.internal.generated.JSON.createGson().create().fromJson(errorBody, T::class.java)
        } catch (e: JsonSyntaxException) {
            // Only JsonSyntaxException is caught. It is logged as a warning through Sentry's
            // logcat adapter and turned into null, which callers treat as "no structured error".
            SentryLogcatAdapter.w("Could not parse JSON for response error", e)
            null
        }
        return result
    }

    /**
     * Parses error bodies from the API error 400 response for serialized JSON error messages and returns a human readable error message.
     * In case of any parse problem, an empty string is returned.
     * @param errorBody JSON error body
     */
    private fun getDefaultErrorMessage(errorBody: String?) =
        parseError<RestApiCommon400Error>(errorBody)?.message ?: ""
}

/*
 * Wraps the WebId mobile-app REST endpoints in blocking calls that turn each HTTP outcome into a
 * domain result or a typed exception. Every public method builds a Retrofit call on one of two
 * lazily created services, adding the identifier header, the accept-language header and the
 * current session token. It then runs the call synchronously and maps error status codes to
 * exceptions; some of these come from the injected exception creator. It passes successful bodies
 * to the injected converter. The session token is the shared state. TAN verification writes to it,
 * and the converter can write to it through a handler registered at construction. Each later
 * request reads it, so calls made after a token update carry the new value.
 */
package de.quavibex.mobile_app.sdk.internal.impl

import com.google.gson.JsonSyntaxException

import de.quavibex.mobile_app.sdk.AccessDeniedException
import de.quavibex.mobile_app.sdk.AssertNotEmptyArgumentException
import de.quavibex.mobile_app.sdk.AuthenticationFailedException
import de.quavibex.mobile_app.sdk.CertificatePinningFailedException
import de.quavibex.mobile_app.sdk.DomainConvertException
import de.quavibex.mobile_app.sdk.EndUserException
import de.quavibex.mobile_app.sdk.InsufficientProductCapabilitiesException
import de.quavibex.mobile_app.sdk.LegalNoticeConfirmationFailedException
import de.quavibex.mobile_app.sdk.LegalTermConfirmationFailedException
import de.quavibex.mobile_app.sdk.ServiceUnavailableException
import de.quavibex.mobile_app.sdk.SessionExpiredException
import de.quavibex.mobile_app.sdk.TanIllegalStateException
import de.quavibex.mobile_app.sdk.TanIncorrectException
import de.quavibex.mobile_app.sdk.UserActionNotFoundException
import de.quavibex.mobile_app.sdk.WebIdSdkEnvironment
import de.quavibex.mobile_app.sdk.domain.ETrackingEvent
import de.quavibex.mobile_app.sdk.domain.GetUserActionStatusResult
import de.quavibex.mobile_app.sdk.domain.LegalTerms
import de.quavibex.mobile_app.sdk.domain.UserActionInfo
import de.quavibex.mobile_app.sdk.domain.VerifyActionIdResult
import de.quavibex.mobile_app.sdk.domain.VerifyTanResult
import de.quavibex.mobile_app.sdk.domain.VideoCallInfo
import de.quavibex.mobile_app.sdk.impl.UserActionValidator
import de.quavibex.mobile_app.sdk.internal.AppointmentNotAvailableException
import de.quavibex.mobile_app.sdk.internal.AppointmentSlot
import de.quavibex.mobile_app.sdk.internal.ELegalErrorReason
import de.quavibex.mobile_app.sdk.internal.ETanSendOption
import de.quavibex.mobile_app.sdk.internal.EndUserDialog
import de.quavibex.mobile_app.sdk.internal.GetUserActionAppointmentSlotsResult
import de.quavibex.mobile_app.sdk.internal.GetUserActionQueueResult
import de.quavibex.mobile_app.sdk.internal.IAppIdentifierProvider
import de.quavibex.mobile_app.sdk.internal.IHandleSessionToken
import de.quavibex.mobile_app.sdk.internal.IWebIdMobileAppApiToSdkDomainConverter
import de.quavibex.mobile_app.sdk.internal.IWebIdMobileAppExceptionCreator
import de.quavibex.mobile_app.sdk.internal.IWebIdMobileAppInternalSdk
import de.quavibex.mobile_app.sdk.internal.UserActionInternalConfiguration
import de.quavibex.mobile_app.sdk.internal.UserActionParams
import de.quavibex.mobile_app.sdk.internal.VerifyActionIdInternalResult
import de.quavibex.mobile_app.sdk.internal.generated.ApiClientFactory
import de.quavibex.mobile_app.sdk.internal.generated.JSON
import de.quavibex.mobile_app.sdk.internal.generated.WebIdApiClientConfiguration
import de.quavibex.mobile_app.sdk.internal.generated.WebIdApiEnvironment
import de.quavibex.mobile_app.sdk.internal.generated.api.InternalApi
import de.quavibex.mobile_app.sdk.internal.generated.api.UserActionApi
import de.quavibex.mobile_app.sdk.internal.generated.model.ConfirmedLegalNotice
import de.quavibex.mobile_app.sdk.internal.generated.model.ConfirmedLegalTerm
import de.quavibex.mobile_app.sdk.internal.generated.model.GetUserActionInternalConfigurationResult
import de.quavibex.mobile_app.sdk.internal.generated.model.GetUserActionResult
import de.quavibex.mobile_app.sdk.internal.generated.model.GetUserActionTermsResult
import de.quavibex.mobile_app.sdk.internal.generated.model.LegalTermsAndNotices498ErrorResponseResult
import de.quavibex.mobile_app.sdk.internal.generated.model.MetaCapability
import de.quavibex.mobile_app.sdk.internal.generated.model.MobileApp480ErrorResponseResult
import de.quavibex.mobile_app.sdk.internal.generated.model.PostConfirmAppointmentResult
import de.quavibex.mobile_app.sdk.internal.generated.model.PostUserActionConfirmAppointmentParams
import de.quavibex.mobile_app.sdk.internal.generated.model.PostUserActionConfirmLegalTermsAndNoticesParams
import de.quavibex.mobile_app.sdk.internal.generated.model.PostUserActionParams
import de.quavibex.mobile_app.sdk.internal.generated.model.PostUserActionRequestSendTanParams
import de.quavibex.mobile_app.sdk.internal.generated.model.PostUserActionRequestSendTanResult
import de.quavibex.mobile_app.sdk.internal.generated.model.PostUserActionResult
import de.quavibex.mobile_app.sdk.internal.generated.model.PostUserActionVerifyTanECheckParams
import de.quavibex.mobile_app.sdk.internal.generated.model.PostUserActionVerifyTanECheckResult
import de.quavibex.mobile_app.sdk.internal.generated.model.PostUserActionVerifyTanParams
import de.quavibex.mobile_app.sdk.internal.generated.model.PostUserActionVerifyTanResult
import de.quavibex.mobile_app.sdk.internal.generated.model.ProductCapability
import de.quavibex.mobile_app.sdk.internal.generated.model.ProductType
import de.quavibex.mobile_app.sdk.internal.generated.model.PutUserActionTrackingEventParams
import de.quavibex.mobile_app.sdk.internal.generated.model.RestApiCommon400Error
import de.quavibex.mobile_app.sdk.internal.generated.model.TanSendOption
import de.quavibex.mobile_app.sdk.internal.generated.model.UserActionTrackingEvent

import io.sentry.android.core.SentryLogcatAdapter

import java.io.IOException
import java.net.URI

import javax.net.ssl.SSLPeerUnverifiedException

import retrofit2.Call

/**
 * Holds the credentials, the environment and the collaborators used by every request. The
 * converter maps API models to SDK domain objects and the exception creator supplies the generic
 * HTTP exceptions. The validator is only consulted for action ids in the verify methods. A single
 * instance serves every user action. The action id is passed per call, and no per-action state is
 * kept here apart from the session token.
 */
class WebIdMobileAppInternalSdk(
    val environment: WebIdSdkEnvironment,
    val username: String,
    val apiKey: String,
    val webIdAppIdentifierProvider: IAppIdentifierProvider,
    val mobileAppExceptionCreator: IWebIdMobileAppExceptionCreator,
    val apiToDomainConverter: IWebIdMobileAppApiToSdkDomainConverter,
    val userActionValidator: UserActionValidator
)
    : IWebIdMobileAppInternalSdk {


    /**
     * Marked transient, so it is skipped if an instance is serialized; the internalApiInstance
     * getter recreates it on first use when it is null.
     */
    @Transient
    private var internalApi: InternalApi? = null

    /**
     * Sent as the session header argument of every request. It starts out null, so requests before
     * the first token update carry no token. It is replaced through updateSessionToken, either by
     * the TAN verify methods or by the handler the converter calls.
     */
    override var sessionToken: String? = null

    /**
     * Transient for the same reason as internalApi; the userActionApiInstance getter rebuilds it
     * lazily.
     */
    @Transient
    private var userActionApi: UserActionApi? = null


    /**
     * Supplies the Retrofit client, the base URL and the two header values used by every method,
     * so all requests share one client configuration.
     */
    private val apiClientFactory: ApiClientFactory

    /**
     * Kept only so getConfiguration can return it; it is the same object the factory exposes as
     * apiConfig.
     */
    private val configuration: WebIdApiClientConfiguration

    companion object {
        /**
         * Version identifier used by Java serialization when an instance is written or read.
         */
        private const val serialVersionUID = 4356784983335798566L
    }


    /**
     * The factory and configuration are assigned before the argument checks. An empty username or
     * apiKey therefore fails construction after the factory has already been built, and the
     * converter handler is then never registered.
     */
    init {
        // The environment URL and its pinning SHA keys go into the client configuration, with the
        // key array spread into varargs. Certificate pinning mismatches later surface as
        // SSLPeerUnverifiedException, which each method converts.
        apiClientFactory = ApiClientFactory(
            WebIdApiClientConfiguration(
                webIdAppIdentifierProvider,
                WebIdApiEnvironment(environment.url, *environment.pinningShaKeys),
                username,
                apiKey
            )
        )

        // Caches the factory's configuration object, so getConfiguration returns the configuration
        // the client was actually built with.
        configuration = apiClientFactory.apiConfig

        // isEmpty tests only for zero length, so a username of spaces is accepted here.
        if (username.isEmpty()) {
            throw AssertNotEmptyArgumentException("username")
        }
        if (apiKey.isEmpty()) {
            throw AssertNotEmptyArgumentException("apiKey")
        }

        // Gives the converter a way to push a session token it finds while converting a response.
        // The anonymous handler forwards to the synchronized updateSessionToken, so those updates
        // go through the same lock as the TAN methods.
        apiToDomainConverter.registerSessionTokenHandler(object : IHandleSessionToken {
            override fun set(sessionToken: String?) {
                this@WebIdMobileAppInternalSdk.updateSessionToken(sessionToken)
            }
        })
    }


    /**
     * Creates the user-action Retrofit service on first access and reuses it afterwards. The null
     * check is not locked, so two threads racing on first use may each create a service, and the
     * last assignment wins.
     */
    private val userActionApiInstance: UserActionApi
        get() {
            if (userActionApi == null) {
                userActionApi = apiClientFactory.apiClient.createService(UserActionApi::class.java)
            }
            return userActionApi!!
        }

    /**
     * Lazily creates and caches the internal Retrofit service, following the same pattern as
     * userActionApiInstance.
     */
    private val internalApiInstance: InternalApi
        get() {
            if (internalApi == null) {
                internalApi = apiClientFactory.apiClient.createService(InternalApi::class.java)
            }
            return internalApi!!
        }

    /**
     * Writes take the instance lock; readers such as the request builders read the property
     * directly.
     */
    @Synchronized
    override fun updateSessionToken(newSessionToken: String?) {
        sessionToken = newSessionToken
    }

    /**
     * Delegates to the factory each time, so any change the factory makes to the header value
     * appears in the next request.
     */
    private fun getWebIdIdentifierHeader(): String {
        return apiClientFactory.webIdIdentifierHeader
    }

    /**
     * Read fresh for each request from the factory, like the identifier header.
     */
    private fun getAcceptedLanguageHeader(): String {
        return apiClientFactory.acceptedLanguageHeader
    }

    @Throws(
        IOException::class,
        AccessDeniedException::class,
        UserActionNotFoundException::class,
        EndUserException::class,
        CertificatePinningFailedException::class,
        ServiceUnavailableException::class
    )
    /**
     * Combines the public action lookup with the internal configuration for the same action.
     * verifyActionId runs first, so an invalid or unknown action fails there before the
     * configuration request is sent. Its exceptions propagate unchanged.
     */
    override fun internalVerifyActionId(actionId: String): VerifyActionIdInternalResult {
        val result = verifyActionId(actionId)
        // Uses the session token as it stands after verifyActionId, which reads the token but does
        // not change it.
        val call: Call<GetUserActionInternalConfigurationResult> =
            internalApiInstance.userActionsActionIdInternalConfigurationGet(
                actionId,
                getWebIdIdentifierHeader(), getAcceptedLanguageHeader(), sessionToken
            )
        // Only SSLPeerUnverifiedException is translated. It is a subclass of IOException, so every
        // other I/O failure, such as a timeout, propagates as a plain IOException.
        try {
            val response = call.execute()
            // Any non-2xx status ends in a thrown exception: every when branch below throws, so
            // control reaches the body handling only on success.
            if (!response.isSuccessful) {
                val errorBody = response.errorBody()
                // the error body can only be read once, so keep its text for the 480 parsing below
                val errorBodyString: String? = errorBody?.string()
                val errorMessage: String = getDefaultErrorMessage(errorBodyString)
                // For example, 503 gives ServiceUnavailableException, 500 goes through
                // newGeneric5xxIOException, and 501 falls into else and goes through
                // newGenericHttpIOException.
                when (response.code()) {
                    400 -> throw mobileAppExceptionCreator.newGeneric400IllegalArgumentException(errorMessage)
                    401 -> throw AuthenticationFailedException()
                    403 -> throw AccessDeniedException()
                    404 -> throw UserActionNotFoundException(actionId)
                    409 -> throw mobileAppExceptionCreator.newGeneric409IllegalStateException(errorMessage)
                    // A 480 response carries a hint meant to be shown to the end user. If the body
                    // cannot be parsed, the dialog is built with empty title and message, and the
                    // EndUserException is thrown regardless.
                    480 -> {
                        val errorResponse: MobileApp480ErrorResponseResult? =
                            parseError(errorBodyString)
                        val endUserDialog = EndUserDialog(
                            errorResponse?.hint?.localizedTitle ?: "",
                            errorResponse?.hint?.localizedMessage ?: ""
                        )
                        throw EndUserException(endUserDialog)
                    }
                    500 -> throw mobileAppExceptionCreator.newGeneric5xxIOException(
                        response.code(),
                        errorMessage
                    )
                    502, 503, 504 -> throw ServiceUnavailableException()
                    else -> throw mobileAppExceptionCreator.newGenericHttpIOException(
                        response.code(),
                        errorMessage
                    )
                }
            }
            // Named like the class property, but this local holds the converted per-action
            // configuration, not the client configuration.
            val configuration: UserActionInternalConfiguration
            try {
                // The success body is asserted non-null. The converter signals bad data with
                // IllegalArgumentException, which is rewrapped as DomainConvertException so
                // callers can tell conversion failures from argument errors.
                configuration = apiToDomainConverter.createUserActionInternalConfigurationFrom(
                    response.body()!!
                )
                return VerifyActionIdInternalResult(result, configuration)
            } catch (e: IllegalArgumentException) {
                throw DomainConvertException(e.message, e)
            }
        } catch (tosse: SSLPeerUnverifiedException) {
            // The pinning failure keeps the SSL exception's localized message, or an empty string
            // when that message is null.
            throw CertificatePinningFailedException(
                tosse.localizedMessage ?: ""
            )
        }
    }

    @Throws(
        IOException::class,
        AccessDeniedException::class,
        UserActionNotFoundException::class,
        IllegalArgumentException::class,
        CertificatePinningFailedException::class,
        ServiceUnavailableException::class
    )
    /**
     * Fetches the public description of an action. The converter combines it with the API base URL
     * to build the domain result, so URLs in the result can be resolved against the configured
     * environment.
     */
    override fun verifyActionId(actionId: String): VerifyActionIdResult {
        // Validation runs before any service is created or request built, so a rejected id costs
        // no network round trip.
        userActionValidator.validateActionId(actionId)
        val userActionApi = userActionApiInstance
        val call: Call<GetUserActionResult> = userActionApi.userActionsActionIdGet(
            actionId,
            getWebIdIdentifierHeader(), getAcceptedLanguageHeader(), sessionToken
        )
        try {
            val response = call.execute()
            // Unlike internalVerifyActionId, this method has no 480 branch, so a 480 here falls
            // into the generic else case.
            if (!response.isSuccessful) {
                val errorBody = response.errorBody()
                val errorMessage: String = getDefaultErrorMessage(errorBody?.string())
                when (response.code()) {
                    400 -> throw mobileAppExceptionCreator.newGeneric400IllegalArgumentException(errorMessage)
                    401 -> throw AuthenticationFailedException()
                    403 -> throw AccessDeniedException()
                    404 -> throw UserActionNotFoundException(actionId)
                    409 -> throw mobileAppExceptionCreator.newGeneric409IllegalStateException(errorMessage)
                    500 -> throw mobileAppExceptionCreator.newGeneric5xxIOException(
                        response.code(),
                        errorMessage
                    )
                    502, 503, 504 -> throw ServiceUnavailableException()
                    else -> throw mobileAppExceptionCreator.newGenericHttpIOException(
                        response.code(),
                        errorMessage
                    )
                }
            }
            try {
                // The base URL comes from the factory, so it matches the host the request was
                // actually sent to.
                val baseUrl: URI = apiClientFactory.baseUrlURI
                return apiToDomainConverter.createVerifyActionIdResultFrom(
                    baseUrl,
                    response.body()!!
                )
            } catch (e: IllegalArgumentException) {
                throw DomainConvertException(e.message, e)
            }
        } catch (tosse: SSLPeerUnverifiedException) {
            throw CertificatePinningFailedException(
                tosse.localizedMessage ?: ""
            )
        }
    }

    @Throws(
        IOException::class,
        AuthenticationFailedException::class,
        AccessDeniedException::class,
        UserActionNotFoundException::class,
        InsufficientProductCapabilitiesException::class,
        ServiceUnavailableException::class
    )
    /**
     * Registers or looks up the action through the internal POST endpoint, sending the product and
     * meta capabilities the app supports. If params is null, both capability lists are sent as
     * null. The success body is converted exactly as in verifyActionId.
     */
    override fun verifyActionIdWithCapabilities(
        actionId: String,
        params: UserActionParams?
    ): VerifyActionIdResult {
        userActionValidator.validateActionId(actionId)

        // Copies each SDK capability entry into the generated API model. The copy goes through the
        // string form of each enum, so SDK and API enum constants must have matching string
        // values, or fromValue will not find them.
        val capabilities: List<de.quavibex.mobile_app.sdk.internal.generated.model.CapabilityByProduct>? = params?.capabilityByProducts?.map { product ->
            val c = de.quavibex.mobile_app.sdk.internal.generated.model.CapabilityByProduct()
            c.product = ProductType.fromValue(product.product.toString())
            // A product with a null capabilities list is sent with an empty list rather than null.
            c.capabilities = product.capabilities?.map { capability -> ProductCapability.fromValue(capability.toString()) } ?: listOf()
            c
        }
        // Meta capabilities are translated by string value like the product types; a null list
        // stays null.
        val metaCapabilities: List<MetaCapability>? = params?.metaCapabilities?.map {metaCapability ->  MetaCapability.fromValue(metaCapability.toString()) }
        // These locals capture the service, the headers and the session token once, so all
        // arguments of this call come from a single read of each.
        val internalApiInstance: InternalApi = internalApiInstance
        val webIdIdentifierHeader: String = getWebIdIdentifierHeader()
        val acceptedLanguageHeader: String = getAcceptedLanguageHeader()
        val sessionToken: String? = this.sessionToken
        // The POST body holds only the two translated lists; the action id travels in the path.
        val postParams = PostUserActionParams()
            postParams.capabilityByProducts = capabilities
            postParams.metaCapabilities = metaCapabilities


        val call: Call<PostUserActionResult> = internalApiInstance.userActionsActionIdPost(
            actionId,
            webIdIdentifierHeader, acceptedLanguageHeader, sessionToken, postParams
        )
        try {
            val response = call.execute()
            // This mapping has no 409 branch, so a 409 ends in the generic HTTP exception. It has
            // the extra 497 case for unmet capabilities.
            if (!response.isSuccessful) {
                val errorBody = response.errorBody()
                val errorMessage: String = getDefaultErrorMessage(errorBody?.string())
                when (response.code()) {
                    400 -> throw mobileAppExceptionCreator.newGeneric400IllegalArgumentException(errorMessage)
                    401 -> throw AuthenticationFailedException()
                    403 -> throw AccessDeniedException()
                    404 -> throw UserActionNotFoundException(actionId)
                    // The exception reports the capabilities the caller asked for, taken from
                    // params, not anything in the error body. It gets an empty list when params or
                    // its product list is null.
                    497 -> throw InsufficientProductCapabilitiesException(params?.capabilityByProducts ?: emptyList())
                    500 -> throw mobileAppExceptionCreator.newGeneric5xxIOException(
                        response.code(),
                        errorMessage
                    )
                    502, 503, 504 -> throw ServiceUnavailableException()
                    else -> throw mobileAppExceptionCreator.newGenericHttpIOException(
                        response.code(),
                        errorMessage
                    )
                }
            }
            try {
                val baseUrl: URI = apiClientFactory.baseUrlURI
                return apiToDomainConverter.createVerifyActionIdResultFrom(
                    baseUrl,
                    response.body()!!
                )
            } catch (e: IllegalArgumentException) {
                throw DomainConvertException(e.message, e)
            }
        } catch (tosse: SSLPeerUnverifiedException) {
            throw CertificatePinningFailedException(
                tosse.localizedMessage ?: ""
            )
        }
    }

    @Throws(
        IOException::class,
        TanIncorrectException::class,
        TanIllegalStateException::class,
        UserActionNotFoundException::class,
        AccessDeniedException::class,
        CertificatePinningFailedException::class,
        ServiceUnavailableException::class
    )
    /**
     * Verifies a TAN entered for the action. On success it adopts any new session token from the
     * response and returns the action's refreshed status. The status is fetched in a second
     * request, which is sent with the new token.
     */
    override fun verifyTan(userAction: UserActionInfo, tan: String?): VerifyTanResult {
        userActionValidator.validateActionId(userAction.actionId)
        // The TAN may be null; it is placed in the request body as given, and only the action id
        // is validated locally.
        val params = PostUserActionVerifyTanParams().tan(tan)
        val userActionApi = userActionApiInstance
        val call: Call<PostUserActionVerifyTanResult> = userActionApi.userActionsActionIdVerifyTanPost(
            userAction.actionId,
            getWebIdIdentifierHeader(), params, getAcceptedLanguageHeader(), sessionToken
        )
        try {
            val response = call.execute()
            if (!response.isSuccessful) {
                val errorBody = response.errorBody()
                val errorMessage: String = getDefaultErrorMessage(errorBody?.string())
                when (response.code()) {
                    400 -> throw mobileAppExceptionCreator.newGeneric400IllegalArgumentException(errorMessage)
                    401 -> throw AuthenticationFailedException()
                    403 -> throw AccessDeniedException()
                    404 -> throw UserActionNotFoundException(userAction.actionId)
                    // For TAN calls, 409 becomes TanIllegalStateException, and 498 becomes
                    // TanIncorrectException for a wrong TAN.
                    409 -> throw TanIllegalStateException()
                    498 -> throw TanIncorrectException()
                    500 -> throw mobileAppExceptionCreator.newGeneric5xxIOException(
                        response.code(),
                        errorMessage
                    )
                    502, 503, 504 -> throw ServiceUnavailableException()
                    else -> throw mobileAppExceptionCreator.newGenericHttpIOException(
                        response.code(),
                        errorMessage
                    )
                }
            }
            try {
                // A missing body or a missing token leaves the current session token unchanged, so
                // a verification that returns no token keeps the previous session.
                val sessionToken: String? = response.body()?.sessionToken
                if (sessionToken != null) {
                    this.updateSessionToken(sessionToken)
                }
                // Runs after the token update on purpose, so the status request is authorized with
                // the token just received. Only the first component of the status result is taken
                // over into VerifyTanResult.
                val (status) = getUserActionStatus(userAction)
                return VerifyTanResult(status)
            } catch (e: IllegalArgumentException) {
                throw DomainConvertException(e.message, e)
            }
        } catch (tosse: SSLPeerUnverifiedException) {
            throw CertificatePinningFailedException(
                tosse.localizedMessage ?: ""
            )
        }
    }

    @Throws(
        IOException::class,
        TanIncorrectException::class,
        TanIllegalStateException::class,
        UserActionNotFoundException::class,
        AccessDeniedException::class,
        CertificatePinningFailedException::class,
        ServiceUnavailableException::class
    )
    /**
     * Handles TAN verification for the eCheck flow through its own endpoint. The error mapping,
     * token adoption and status refresh are the same as in verifyTan.
     */
    override fun verifyTanECheck(userAction: UserActionInfo, tan: String?): VerifyTanResult {
        userActionValidator.validateActionId(userAction.actionId)
        val userActionApi = userActionApiInstance

        val params = PostUserActionVerifyTanECheckParams().tan(tan)
        val call = userActionApi.userActionsActionIdVerifyTanECheckPost(
            userAction.actionId,
            getWebIdIdentifierHeader(), params, getAcceptedLanguageHeader(), sessionToken
        )
        try {
            val response: retrofit2.Response<PostUserActionVerifyTanECheckResult> = call.execute()
            if (!response.isSuccessful) {
                val errorBody = response.errorBody()
                val errorMessage: String = getDefaultErrorMessage(errorBody?.string())
                when (response.code()) {
                    400 -> throw mobileAppExceptionCreator.newGeneric400IllegalArgumentException(errorMessage)
                    401 -> throw AuthenticationFailedException()
                    403 -> throw AccessDeniedException()
                    404 -> throw UserActionNotFoundException(userAction.actionId)
                    409 -> throw TanIllegalStateException()
                    498 -> throw TanIncorrectException()
                    500 -> throw mobileAppExceptionCreator.newGeneric5xxIOException(
                        response.code(),
                        errorMessage
                    )
                    502, 503, 504 -> throw ServiceUnavailableException()
                    else -> throw mobileAppExceptionCreator.newGenericHttpIOException(
                        response.code(),
                        errorMessage
                    )
                }
            }
            try {
                // As in verifyTan, the token is adopted only when the success body contains one.
                // This must happen before the status lookup below, which reads the token.
                val sessionToken = response.body()?.getSessionToken()
                if (sessionToken != null) {
                    updateSessionToken(sessionToken)
                }
                val (status) = getUserActionStatus(userAction)
                return VerifyTanResult(status)
            } catch (e: IllegalArgumentException) {
                throw DomainConvertException(e.message, e)
            }
        } catch (tosse: SSLPeerUnverifiedException) {
            throw CertificatePinningFailedException(tosse.localizedMessage ?: "")
        }
    }


    @Throws(
        IOException::class,
        AccessDeniedException::class,
        UserActionNotFoundException::class,
        CertificatePinningFailedException::class,
        ServiceUnavailableException::class
    )
    /**
     * Fetches the current status of an action. The TAN methods also call it to build their
     * results. The action id is not validated locally here, so malformed ids reach the server.
     */
    override fun getUserActionStatus(userAction: UserActionInfo): GetUserActionStatusResult {
        val userActionApi = userActionApiInstance
        val call: Call<de.quavibex.mobile_app.sdk.internal.generated.model.GetUserActionStatusResult> = userActionApi.userActionsActionIdStatusGet(
            userAction.actionId,
            getWebIdIdentifierHeader(), getAcceptedLanguageHeader(), sessionToken
        )
        try {
            val response = call.execute()
            if (!response.isSuccessful) {
                val errorBody = response.errorBody()
                val errorMessage: String = getDefaultErrorMessage(errorBody?.string())
                when (response.code()) {
                    400 -> throw mobileAppExceptionCreator.newGeneric400IllegalArgumentException(errorMessage)
                    401 -> throw AuthenticationFailedException()
                    403 -> throw AccessDeniedException()
                    404 -> throw UserActionNotFoundException(userAction.actionId)
                    500 -> throw mobileAppExceptionCreator.newGeneric5xxIOException(
                        response.code(),
                        errorMessage
                    )
                    502, 503, 504 -> throw ServiceUnavailableException()
                    else -> throw mobileAppExceptionCreator.newGenericHttpIOException(
                        response.code(),
                        errorMessage
                    )
                }
            }
            try {
                // Converter failures signalled by IllegalArgumentException become
                // DomainConvertException, as in the other lookups.
                return apiToDomainConverter.createGetUserActionStatusResultFrom(response.body()!!)
            } catch (e: IllegalArgumentException) {
                throw DomainConvertException(e.message, e)
            }
        } catch (tosse: SSLPeerUnverifiedException) {
            throw CertificatePinningFailedException(tosse.localizedMessage ?: "")
        }
    }

    @Throws(
        IOException::class,
        AccessDeniedException::class,
        UserActionNotFoundException::class,
        CertificatePinningFailedException::class,
        ServiceUnavailableException::class
    )
    /**
     * Reports a tracking event for the action and returns nothing. A successful response is not
     * inspected, and any failing status becomes an exception.
     */
    override fun trackEvent(
        userAction: UserActionInfo,
        event: ETrackingEvent,
        eventValue: String?
    ) {
        val params = PutUserActionTrackingEventParams()
        // The SDK event is translated to the API enum through its string value, so the two enums
        // must agree on names.
        params.trackingEvent = UserActionTrackingEvent.fromValue(event.toString())
        // When eventValue is null the field is left unset, so the parameter object's default value
        // is sent.
        if (eventValue != null) params.eventValue = eventValue
        val userActionApi = userActionApiInstance
        val call: Call<Void> = userActionApi.userActionsActionIdTrackingEventPut(
            userAction.actionId,
            getWebIdIdentifierHeader(), params, getAcceptedLanguageHeader(), sessionToken
        )
        try {
            val response = call.execute()
            if (!response.isSuccessful) {
                val errorBody = response.errorBody()
                val errorMessage: String = getDefaultErrorMessage(errorBody?.string())
                when (response.code()) {
                    400 -> throw mobileAppExceptionCreator.newGeneric400IllegalArgumentException(errorMessage)
                    401 -> throw AuthenticationFailedException()
                    403 -> throw AccessDeniedException()
                    404 -> throw UserActionNotFoundException(userAction.actionId)
                    409 -> throw mobileAppExceptionCreator.newGeneric409IllegalStateException(
                        errorMessage
                    )
                    // For tracking, a 498 gets no dedicated exception; it is reported as a generic
                    // HTTP I/O error carrying the status code.
                    498 -> throw mobileAppExceptionCreator.newGenericHttpIOException(
                        response.code(),
                        errorMessage
                    )
                    500 -> throw mobileAppExceptionCreator.newGeneric5xxIOException(
                        response.code(),
                        errorMessage
                    )
                    502, 503, 504 -> throw ServiceUnavailableException()
                    else -> throw mobileAppExceptionCreator.newGenericHttpIOException(
                        response.code(),
                        errorMessage
                    )
                }
            }
        } catch (tosse: SSLPeerUnverifiedException) {
            throw CertificatePinningFailedException(tosse.localizedMessage ?: "")
        }
    }

    @Throws(
        IOException::class,
        UserActionNotFoundException::class,
        AccessDeniedException::class,
        ServiceUnavailableException::class
    )
    /**
     * Loads the legal notices and terms the user must see or decide on for the action. The
     * converter builds LegalTerms from the response, and confirmLegalTermsAndNotices later sends
     * the user's choices back from that same object.
     */
    override fun getLegalTerms(userAction: UserActionInfo): LegalTerms {
        val internalApi = internalApiInstance
        val call: Call<GetUserActionTermsResult> = internalApi.userActionsActionIdTermsGet(
            userAction.actionId,
            getWebIdIdentifierHeader(), getAcceptedLanguageHeader(), sessionToken
        )
        try {
            val response = call.execute()
            if (!response.isSuccessful) {
                val errorBody = response.errorBody()
                val errorMessage: String = getDefaultErrorMessage(errorBody?.string())
                when (response.code()) {
                    400 -> throw mobileAppExceptionCreator.newGeneric400IllegalArgumentException(errorMessage)
                    401 -> throw AuthenticationFailedException()
                    403 -> throw AccessDeniedException()
                    404 -> throw UserActionNotFoundException(userAction.actionId)
                    409 -> throw mobileAppExceptionCreator.newGeneric409IllegalStateException(
                        errorMessage
                    )
                    500 -> throw mobileAppExceptionCreator.newGeneric5xxIOException(
                        response.code(),
                        errorMessage
                    )
                    502, 503, 504 -> throw ServiceUnavailableException()
                    else -> throw mobileAppExceptionCreator.newGenericHttpIOException(
                        response.code(),
                        errorMessage
                    )
                }
            }
            // Unlike the lookups above, this conversion is not wrapped, so an exception from the
            // converter reaches the caller unchanged.
            return apiToDomainConverter.createLegalTermsAndNotices(response.body()!!)
        } catch (tosse: SSLPeerUnverifiedException) {
            throw CertificatePinningFailedException(tosse.localizedMessage ?: "")
        }
    }

    @Throws(
        IOException::class,
        UserActionNotFoundException::class,
        AccessDeniedException::class,
        LegalNoticeConfirmationFailedException::class,
        LegalTermConfirmationFailedException::class,
        CertificatePinningFailedException::class,
        SessionExpiredException::class,
        ServiceUnavailableException::class
    )
    /**
     * Sends back every notice as seen and every standard or custom term with its selected flag, in
     * a single request. The server answers 498 when a particular notice or term fails its rules.
     * That answer is turned into an exception naming the item and the reason.
     */
    override fun confirmLegalTermsAndNotices(userAction: UserActionInfo, legalTerms: LegalTerms) {
        val confirmedLegalNotices: ArrayList<ConfirmedLegalNotice> = ArrayList<ConfirmedLegalNotice>()
        // The notice list and both term lists must be non-null. The !! assertions throw
        // NullPointerException before any request is built otherwise.
        legalTerms.legalNoticeList!!.forEach{ n ->
            val (identifier) = n
            val notice = ConfirmedLegalNotice()
            notice.setIdentifier(identifier)
            notice.setSeen(true)
            confirmedLegalNotices.add(notice)
        }
        val confirmedLegalTerms: ArrayList<ConfirmedLegalTerm> = ArrayList<ConfirmedLegalTerm>()
        // Each term contributes its identifier and its fifth component, the selected flag; the
        // three components in between are ignored.
        legalTerms.standardTermsList!!.forEach{t ->
            val (identifier, _, _, _, selected) = t
            val term = ConfirmedLegalTerm()
            term.setIdentifier(identifier)
            term.setSelected(selected)
            confirmedLegalTerms.add(term)
        }
        // Custom terms go into the same list as standard terms, after them, so the server receives
        // one combined term list.
        legalTerms.customTermsList!!.forEach{t ->
            val (identifier, _, _, _, selected) = t
            val term = ConfirmedLegalTerm()
            term.setIdentifier(identifier)
            term.setSelected(selected)
            confirmedLegalTerms.add(term)
        }
        val params = PostUserActionConfirmLegalTermsAndNoticesParams()
      params.legalNotices = confirmedLegalNotices
         params.legalTerms = confirmedLegalTerms

        val internalApiInstance = internalApiInstance
        val call: Call<Void> = internalApiInstance.userActionsActionIdConfirmTermsAndNoticesPost(
            userAction.actionId,
            getWebIdIdentifierHeader(), params, getAcceptedLanguageHeader(), sessionToken
        )
        try {
            val response = call.execute()
            if (!response.isSuccessful) {
                val errorBody = response.errorBody()
                // the error body can only be read once, so keep its text for the 498 parsing below
                val errorBodyString: String? = errorBody?.string()
                val errorMessage: String = getDefaultErrorMessage(errorBodyString)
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
                    // 420 is specific to this call and signals that the session has expired.
                    420 -> throw SessionExpiredException()
                    // The 498 body must parse as LegalTermsAndNotices498ErrorResponseResult. If
                    // parseError returns null, for malformed or empty JSON, the !! assertion
                    // throws NullPointerException instead of a legal exception.
                    498 -> {
                        val errorResponse: LegalTermsAndNotices498ErrorResponseResult =
                            parseError<LegalTermsAndNotices498ErrorResponseResult>(errorBodyString)!!
                        // Each server reason maps to the SDK reason for the unmet condition. SENT
                        // gives NOT_SENT, DECIDED gives NOT_DECIDED and SATISFIED gives
                        // NOT_SATISFIED.
                        val reason: ELegalErrorReason =
                            when (errorResponse.errorReason) {
                                LegalTermsAndNotices498ErrorResponseResult.ErrorReasonEnum.SENT -> ELegalErrorReason.NOT_SENT
                                LegalTermsAndNotices498ErrorResponseResult.ErrorReasonEnum.DECIDED -> ELegalErrorReason.NOT_DECIDED
                                LegalTermsAndNotices498ErrorResponseResult.ErrorReasonEnum.SATISFIED -> ELegalErrorReason.NOT_SATISFIED
                            }
                        // The legal type selects the exception. A NOTICE gives
                        // LegalNoticeConfirmationFailedException and a TERM gives
                        // LegalTermConfirmationFailedException, each carrying the item identifier
                        // and the mapped reason.
                        when (errorResponse.legalType) {
                            LegalTermsAndNotices498ErrorResponseResult.LegalTypeEnum.NOTICE -> throw LegalNoticeConfirmationFailedException(
                                errorResponse.identifier,
                                reason
                            )
                            LegalTermsAndNotices498ErrorResponseResult.LegalTypeEnum.TERM -> throw LegalTermConfirmationFailedException(
                                errorResponse.identifier,
                                reason
                            )
                        }
                    }
                    500 -> throw mobileAppExceptionCreator.newGeneric5xxIOException(
                        response.code(),
                        errorMessage
                    )
                    502, 503, 504 -> throw ServiceUnavailableException()
                    else -> throw mobileAppExceptionCreator.newGenericHttpIOException(
                        response.code(),
                        errorMessage
                    )
                }
            }
        } catch (tosse: SSLPeerUnverifiedException) {
            throw CertificatePinningFailedException(tosse.localizedMessage ?: "")
        }
    }

    @Throws(
        IOException::class,
        UserActionNotFoundException::class,
        AccessDeniedException::class,
        CertificatePinningFailedException::class,
        ServiceUnavailableException::class
    )
    /**
     * Asks the server to send a TAN for the action over the chosen channel. The response body is
     * not used, so success only means no exception was thrown.
     */
    override fun requestSendTan(userAction: UserActionInfo, tanSendOption: ETanSendOption?) {
        val actionId = userAction.actionId
        val internalApi = internalApiInstance

        val params = PostUserActionRequestSendTanParams()
        // The option is translated by its string form. A null option is turned into the string
        // form of null before the lookup, because toString is called on the nullable value.
        params.sendOption = TanSendOption.fromValue(tanSendOption.toString())
        val call: Call<PostUserActionRequestSendTanResult> =
            internalApi.userActionsActionIdRequestSendTanPost(
                actionId,
                getWebIdIdentifierHeader(), getAcceptedLanguageHeader(), sessionToken, params
            )
        try {
            val response = call.execute()
            if (!response.isSuccessful) {
                val errorBody = response.errorBody()
                val errorMessage: String = getDefaultErrorMessage(errorBody?.string())
                when (response.code()) {
                    400 -> throw mobileAppExceptionCreator.newGeneric400IllegalArgumentException(errorMessage)
                    401 -> throw AuthenticationFailedException()
                    403 -> throw AccessDeniedException()
                    404 -> throw UserActionNotFoundException(actionId)
                    409 -> throw mobileAppExceptionCreator.newGeneric409IllegalStateException(
                        errorMessage
                    )
                    500 -> throw mobileAppExceptionCreator.newGeneric5xxIOException(
                        response.code(),
                        errorMessage
                    )
                    502, 503, 504 -> throw ServiceUnavailableException()
                    else -> throw mobileAppExceptionCreator.newGenericHttpIOException(
                        response.code(),
                        errorMessage
                    )
                }
            }
        } catch (tosse: SSLPeerUnverifiedException) {
            throw CertificatePinningFailedException(tosse.localizedMessage ?: "")
        }
    }

    @Throws(
        IOException::class,
        UserActionNotFoundException::class,
        AccessDeniedException::class,
        CertificatePinningFailedException::class,
        ServiceUnavailableException::class
    )
    /**
     * Lists the appointment slots available for the action. The converter turns the generated
     * result into the internal result type that has the same simple name.
     */
    override fun getAppointmentSlots(userActionInfo: UserActionInfo): GetUserActionAppointmentSlotsResult {
        val internalApi = internalApiInstance
        val call: Call<de.quavibex.mobile_app.sdk.internal.generated.model.GetUserActionAppointmentSlotsResult> =
            internalApi.userActionsActionIdAppointmentSlotsGet(
                userActionInfo.actionId,
                getWebIdIdentifierHeader(), getAcceptedLanguageHeader(), sessionToken
            )
        try {
            val response = call.execute()
            if (!response.isSuccessful) {
                val errorBody = response.errorBody()
                val errorMessage: String = getDefaultErrorMessage(errorBody?.string())
                when (response.code()) {
                    // For this call only, the 400 exception carries the HTTP status message from
                    // the response line, not the message parsed from the error body.
                    400 -> throw mobileAppExceptionCreator.newGeneric400IllegalArgumentException(
                        response.message()
                    )
                    401 -> throw AuthenticationFailedException()
                    403 -> throw AccessDeniedException()
                    404 -> throw UserActionNotFoundException(userActionInfo.actionId)
                    409 -> throw mobileAppExceptionCreator.newGeneric409IllegalStateException(
                        errorMessage
                    )
                    500 -> throw mobileAppExceptionCreator.newGeneric5xxIOException(
                        response.code(),
                        errorMessage
                    )
                    502, 503, 504 -> throw ServiceUnavailableException()
                    else -> throw mobileAppExceptionCreator.newGenericHttpIOException(
                        response.code(),
                        errorMessage
                    )
                }
            }
            // As in getLegalTerms, exceptions from the converter are not rewrapped here.
            return apiToDomainConverter.createUserActionAppointmentSlotsResultFrom(response.body()!!)
        } catch (tosse: SSLPeerUnverifiedException) {
            throw CertificatePinningFailedException(tosse.localizedMessage ?: "")
        }
    }

    @Throws(
        IOException::class,
        UserActionNotFoundException::class,
        AccessDeniedException::class,
        AppointmentNotAvailableException::class,
        CertificatePinningFailedException::class,
        ServiceUnavailableException::class
    )
    /**
     * Books the given slot for the action. The slot's time is the only value sent, and the
     * response body is ignored.
     */
    override fun confirmAppointment(userAction: UserActionInfo, appointmentSlot: AppointmentSlot) {
        val params: PostUserActionConfirmAppointmentParams =
            PostUserActionConfirmAppointmentParams()
        // Only the slot's time goes into the request, so two slots with the same time are
        // indistinguishable to the server.
        params.appointment = appointmentSlot.time
        val internalApi: InternalApi = internalApiInstance
        val call: Call<PostConfirmAppointmentResult> = internalApi.userActionsActionIdConfirmAppointmentPost(
            userAction.actionId,
            getWebIdIdentifierHeader(), params, getAcceptedLanguageHeader(), sessionToken
        )
        try {
            val response = call.execute()
            if (!response.isSuccessful) {
                val errorBody = response.errorBody()
                val errorMessage: String = getDefaultErrorMessage(errorBody?.string())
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
                    // In this call, 498 means the chosen slot can no longer be booked.
                    498 -> throw AppointmentNotAvailableException()
                    500 -> throw mobileAppExceptionCreator.newGeneric5xxIOException(
                        response.code(),
                        errorMessage
                    )
                    502, 503, 504 -> throw ServiceUnavailableException()
                    else -> throw mobileAppExceptionCreator.newGenericHttpIOException(
                        response.code(),
                        errorMessage
                    )
                }
            }
        } catch (tosse: SSLPeerUnverifiedException) {
            throw CertificatePinningFailedException(tosse.localizedMessage ?: "")
        }
    }

    @Throws(
        IOException::class,
        AccessDeniedException::class,
        UserActionNotFoundException::class,
        ServiceUnavailableException::class,
        EndUserException::class
    )
    /**
     * Fetches the internal configuration of an action without the preceding public lookup that
     * internalVerifyActionId performs. The error mapping is the same, including the 480 end-user
     * dialog.
     */
    override fun getInternalConfiguration(userActionInfo: UserActionInfo): UserActionInternalConfiguration {
        val internalApi = internalApiInstance
        val call: Call<GetUserActionInternalConfigurationResult> =
            internalApi.userActionsActionIdInternalConfigurationGet(
                userActionInfo.actionId,
                getWebIdIdentifierHeader(), getAcceptedLanguageHeader(), sessionToken
            )

        try {
            val response = call.execute()

            if (!response.isSuccessful) {
                val errorBody = response.errorBody()
                // the error body can only be read once, so keep its text for the 480 parsing below
                val errorBodyString: String? = errorBody?.string()
                val errorMessage: String = getDefaultErrorMessage(errorBodyString)
                when (response.code()) {
                    400 -> throw mobileAppExceptionCreator.newGeneric400IllegalArgumentException(errorMessage)
                    401 -> throw AuthenticationFailedException()
                    403 -> throw AccessDeniedException()
                    404 -> throw UserActionNotFoundException(userActionInfo.actionId)
                    409 -> throw mobileAppExceptionCreator.newGeneric409IllegalStateException(
                        errorMessage
                    )
                    480 -> {
                        val errorResponse: MobileApp480ErrorResponseResult? =
                            parseError(errorBodyString)
                        val endUserDialog = EndUserDialog(
                            errorResponse?.hint?.localizedTitle ?: "",
                            errorResponse?.hint?.localizedMessage ?: ""
                        )
                        throw EndUserException(endUserDialog)
                    }
                    500 -> throw mobileAppExceptionCreator.newGeneric5xxIOException(
                        response.code(),
                        errorMessage
                    )
                    502, 503, 504 -> throw ServiceUnavailableException()
                    else -> throw mobileAppExceptionCreator.newGenericHttpIOException(
                        response.code(),
                        errorMessage
                    )
                }
            }

            try {
                // The non-null assertion assumes a successful response always has a body;
                // conversion errors become DomainConvertException.
                return apiToDomainConverter.createUserActionInternalConfigurationFrom(response.body()!!)
            } catch (e: IllegalArgumentException) {
                throw DomainConvertException(e.message, e)
            }
        } catch (tosse: SSLPeerUnverifiedException) {
            throw CertificatePinningFailedException(tosse.localizedMessage ?: "")
        }
    }

    @Throws(
        IllegalArgumentException::class,
        IOException::class,
        ServiceUnavailableException::class,
        CertificatePinningFailedException::class,
        DomainConvertException::class
    )
    /**
     * Reads the caller's position in the video-call queue. The queue is identified by the call
     * address from the action status the caller already holds, so the status must have been
     * fetched and must contain video call information first.
     */
    override fun getQueueInformation(userActionInfo: UserActionInfo): GetUserActionQueueResult {
        // Taken from the status object the caller passed in, so a stale status yields the queue of
        // that earlier call information.
        val videoCallInfo: VideoCallInfo? = userActionInfo.userActionStatus.videoCallInfo
        // When there is no video call information, the generic 400 exception is thrown before any
        // request is made; otherwise the call address becomes the queue id path segment.
        val call: Call<de.quavibex.mobile_app.sdk.internal.generated.model.GetUserActionQueueResult> =
            videoCallInfo?.let { info ->
                internalApiInstance.userActionsActionIdQueueQueueIdGet(
                    userActionInfo.actionId,
                    info.callAddress,
                    getWebIdIdentifierHeader(),
                    getAcceptedLanguageHeader(),
                    sessionToken
                )
            } ?: throw mobileAppExceptionCreator.newGeneric400IllegalArgumentException("VideoCallInfo cannot be null")

        try {
            val response = call.execute()
            if (!response.isSuccessful) {
                val errorBody = response.errorBody()
                val errorMessage: String = getDefaultErrorMessage(errorBody?.string())
                // Only 400, 500 and 502 to 504 have their own branches here; 401, 403 and 404 all
                // fall into the generic HTTP exception.
                when (response.code()) {
                    400 -> throw mobileAppExceptionCreator.newGeneric400IllegalArgumentException(
                        errorMessage
                    )
                    500 -> throw mobileAppExceptionCreator.newGeneric5xxIOException(
                        response.code(),
                        errorMessage
                    )
                    502, 503, 504 -> throw ServiceUnavailableException()
                    else -> throw mobileAppExceptionCreator.newGenericHttpIOException(
                        response.code(),
                        errorMessage
                    )
                }
            }
            try {
                return apiToDomainConverter.createUserActionQueueResult(response.body()!!)
            } catch (e: IllegalArgumentException) {
                throw DomainConvertException(e.message, e)
            }
        } catch (tosse: SSLPeerUnverifiedException) {
            throw CertificatePinningFailedException(tosse.localizedMessage ?: "")
        }
    }

    /**
     * Parses an error body into the requested generated model. reified keeps T available at
     * runtime for Gson. A malformed body is logged as a warning and yields null. Gson also returns
     * null for a null body string, so callers must handle a null result.
     */
    private inline fun <reified T> parseError(errorBody: String?): T? {
        val errorResponse: T? = try {
            // Builds a fresh Gson from the generated JSON helper on every call, so error parsing
            // uses that helper's configuration.
            JSON.createGson().create().fromJson(errorBody, T::class.java)
        } catch (jse: JsonSyntaxException) {
            // Sent through the Sentry logcat adapter, so the warning appears in logcat; the
            // exception is not rethrown.
            SentryLogcatAdapter.w("Could not parse JSON for response error", jse)
            null
        }
        return errorResponse
    }

    /**
     * Extracts the message field of a common error body for use in generic exceptions. For
     * example, a body of {"message":"bad id"} gives "bad id". A null, empty or malformed body, or
     * one without a message, gives an empty string.
     */
    private fun getDefaultErrorMessage(errorBody: String?): String {
        val errorResponse: RestApiCommon400Error? = try {
            JSON.createGson().create()
                .fromJson(errorBody, RestApiCommon400Error::class.java)
        } catch (jse: JsonSyntaxException) {
            SentryLogcatAdapter.w("Could not parse JSON for response error", jse)
            null
        }
        // The empty-string fallback means the exception creator always receives a non-null
        // message.
        return errorResponse?.message ?: ""
    }

    /**
     * Returns the configuration captured at construction, including the environment, the
     * credentials and the identifier provider.
     */
    override fun getConfiguration(): WebIdApiClientConfiguration {
        return configuration
    }
}

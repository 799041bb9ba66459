/*
 * Runs the client side of a backend eID authentication session. It loads (or reuses from cache) a
 * mobile context, completes the eID step through a refresh address, uploads document data, images
 * and defect fields, and then fetches the result token. Each operation sends one request through
 * restCaller and maps success or the exception type onto the caller's callback. Three pieces of
 * state are shared across all calls: a general-error counter that any success resets, the
 * mobileSessionToken that later request paths append, and a cached mobile-start response. The
 * later calls depend on startNewAuthentication having first accepted a context, because that is
 * what sets mobileSessionToken.
 */
package de.zalvenex.library.api.network

import de.zalvenex.library.LogUtil
import de.zalvenex.library.api.GlobalKodein
import de.zalvenex.library.api.analytics.EventData
import de.zalvenex.library.api.util.Analytics
import de.zalvenex.library.api.util.JsonAdapterBuilder
import de.zalvenex.library.document.FieldSource
import de.zalvenex.library.document.IdDocumentFieldContent
import de.zalvenex.library.document.IdImage
import de.zalvenex.library.document.UploadableIdDocumentWithFields
import de.zalvenex.library.network.BackendCommunicator
import de.zalvenex.library.network.BackendCommunicator.BasicHttpErrorsCallback
import de.zalvenex.library.network.BackendCommunicator.EidCompleteCallback
import de.zalvenex.library.network.BackendCommunicator.FinishAuthenticationCallback
import de.zalvenex.library.network.BackendCommunicator.StartAuthenticationCallback
import de.zalvenex.library.network.BackendCommunicator.UploadDataCallback
import de.zalvenex.library.network.BackendCommunicator.UploadDataProgressCallback
import de.zalvenex.library.network.BinaryUploadTask
import de.zalvenex.library.network.JsonUploadTask
import de.zalvenex.library.network.RestCaller
import de.zalvenex.library.network.UploadTask
import de.zalvenex.library.network.model.RefreshAddress
import de.zalvenex.library.network.model.RestChipCommunicationResult
import de.zalvenex.library.network.model.RestDataValues
import de.zalvenex.library.network.model.RestDefectFields
import de.zalvenex.library.network.model.RestEidMobileCompleteContext
import de.zalvenex.library.network.model.RestMobileContext
import de.zalvenex.library.network.model.RestMobileContextResult
import de.zalvenex.library.network.model.RestServerResponseError

import java.net.URL

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.kodein.di.instance
import org.slf4j.Logger

/**
 * endpoint is the base URL for the RestCallerImpl and the fallback base for the TC token URL.
 * eidAccessType decides which accessType a mobile context must report and which
 * completion-condition check applies to it.
 */
internal class BackendCommunicatorImpl (
    private val endpoint: URL,
    certHashes: List<String>,
    private val eidAccessType: Companion.EidAccessType,
    userAgentInfo: UserAgentInfo
) : BackendCommunicator {

    private val logger: Logger = LogUtil.getLogger(javaClass)

    /**
     * This is public and mutable, and restCaller simply returns it, so assigning a new instance
     * redirects every later request. Tracking-id collection and reset only take effect while it is
     * a RestCallerImpl.
     */
    var internalRestCaller: RestCaller = RestCallerImpl(endpoint, certHashes, userAgentInfo)

    private val analytics : Analytics by GlobalKodein.kodein.instance()

    /**
     * Counts consecutive general errors across all operations, not per operation. Only the success
     * paths set it back to zero.
     */
    private var generalHttpErrorCounter = 0
    /**
     * Set only when startNewAuthentication accepts a fetched mobile context. It is appended to the
     * upload, defect-field and result paths.
     */
    override var mobileSessionToken: String? = null
    /**
     * A default-constructed instance stands for "no cache". The reuse check compares its
     * queriedMobileToken with the incoming token and reads the try count from its eidFeatureInfo.
     */
    private var mobileStartResponseCache = MobileStartResponseParsed()
    /**
     * Counts tcTokenUsed calls since the last mobile context fetched over the network. It is
     * subtracted from the cached tcTokenTriesLeft when deciding whether the cache can be reused.
     */
    private var tcTokenUsedAfterMobileStartCounter = 0

    override val restCaller: RestCaller
        get() = internalRestCaller

    private fun callWasSuccessfulResetHttpErrorCounter() {
        generalHttpErrorCounter = 0
    }

    /**
     * With a maximum of 4, general errors one through four call onGeneralHttpError. The fifth and
     * every later error call onExhaustedGeneralHttpError until some success resets the counter.
     */
    private fun performOnGeneralHttpErrorAndIncrementCounter(basicHttpErrorsCallback: BasicHttpErrorsCallback) {
        if (++generalHttpErrorCounter > HTTP_GENERAL_ERROR_MAX_RETRY_TIMES) {
            basicHttpErrorsCallback.onExhaustedGeneralHttpError()
        } else {
            basicHttpErrorsCallback.onGeneralHttpError()
        }
    }

    /**
     * Launches a coroutine in a new scope on the Default dispatcher that collects tracking-id
     * updates from the RestCallerImpl flow. If restCaller is another type, the coroutine ends at
     * once. Every network start launches another such coroutine.
     */
    private fun startConsumingTrackingIdUpdates() {
        CoroutineScope(Dispatchers.Default).launch {
            (restCaller as? RestCallerImpl)
                    ?.lastTrackingIdFromBackendResponse
                    ?.collect(trackingIdUpdateCollector(this@BackendCommunicatorImpl))
                    ?: return@launch
        }
    }

    override fun startNewAuthentication(
        mobileToken: String,
        startAuthenticationCallback: StartAuthenticationCallback,
        reuseExistingSession: Boolean
    ) {
        // Example: a cached tcTokenTriesLeft of 3 with tcTokenUsed called twice gives 1, so the
        // cache is still usable. A cache with no eidFeatureInfo gives 0 minus the counter, which
        // is never positive, so the network is used.
        val remainingTcTokenTries = (mobileStartResponseCache.eidFeatureInfo?.tcTokenTriesLeft ?: 0) - tcTokenUsedAfterMobileStartCounter
        // Reuse requires three things: the same mobile token as the cached query, at least one
        // remaining TC token try, and a caller that allows reuse. Failing any of them falls
        // through to a network call.
        if(mobileToken == mobileStartResponseCache.queriedMobileToken && remainingTcTokenTries > 0 && reuseExistingSession){
            logger.info("Gave MobileContext from local cache without network call")
            callWasSuccessfulResetHttpErrorCounter()
            // Only the returned config carries the reduced try count. The cache keeps the
            // backend's original value, so later subtractions of the usage counter stay correct.
            startAuthenticationCallback.onSuccess(mobileStartResponseCache.mapToBackendSessionConfig().copy(
                eidFeatureInfo = mobileStartResponseCache.eidFeatureInfo?.copy(tcTokenTriesLeft = remainingTcTokenTries)
            ))
            return
        }

        logger.info("Will issue network call for MobileContext")
        // The cache is cleared before the request is sent. A failed or rejected request therefore
        // leaves no cache, and the next start goes to the network again.
        startConsumingTrackingIdUpdates()
        clearCacheOfLastCall()
        restCaller.get(
            RestMobileContext::class.java,
            "${MOBILE_START_PATH}${mobileToken}",
            object : RestCaller.AnswerCallback<RestMobileContext> {
                override fun onSuccess(answer: RestMobileContext) {
                    callWasSuccessfulResetHttpErrorCounter()
                    // Resets the usage count because the fresh response carries a new
                    // tcTokenTriesLeft.
                    tcTokenUsedAfterMobileStartCounter = 0
                    answer.serviceProviderName?.let {
                        analytics.track(EventData("PROCESS_INFO","SERVICE_PROVIDER_NAME",it))
                    }
                    // On rejection, the cache stays empty and mobileSessionToken keeps whatever
                    // value it had before.
                    if (isMobileContextSuitableForRightEidAccessType(answer)) {
                        mobileSessionToken = answer.mobileSessionToken
                        // The TC token URL is built by plain concatenation: the base, then
                        // TC_TOKEN_PATH, then the session token, with no separator added. For
                        // example, base "<b>/" and token "t" give "<b>/feature/eid/tctoken/t". The
                        // base is the backend's eserviceURL, or the endpoint when that is absent.
                        val url = run {
                            val eserviceURL =
                                answer.featureContexts?.eid?.eserviceURL ?: endpoint.toExternalForm()
                            URL("$eserviceURL$TC_TOKEN_PATH${answer.mobileSessionToken}")
                        }
                        mobileStartResponseCache = MobileStartResponseParsed.fromBackendAnswer(
                            answer = answer, tcTokenUrl = url, mobileToken = mobileToken
                        )
                        startAuthenticationCallback.onSuccess(
                            mobileStartResponseCache.mapToBackendSessionConfig()
                        )
                    } else {
                        startAuthenticationCallback.onInvalidProcessRequirements()
                    }
                }

                override fun onError(exception: Exception) {
                    logger.error("Exception during RestCall to start new authentication session", exception)
                    // Timeouts and certificate-pinning failures have their own callbacks.
                    // Unexpected responses, unlisted server codes and unknown exceptions all go
                    // through the general-error counter.
                    when (exception) {
                        is NetworkTimeoutException -> startAuthenticationCallback.onConnectionTimeout()
                        is UnexpectedBackendResponseException -> performOnGeneralHttpErrorAndIncrementCounter(startAuthenticationCallback)
                        is CertificatePinningException -> startAuthenticationCallback.onWrongCertificateHash()
                        is RestServerResponseError -> {
                            // Backend error codes that have a dedicated callback here are
                            // NO_TRIES_LEFT (a new mobile token is needed), an invalid mobile
                            // token and an incompatible client version.
                            when (exception.code) {
                                BackendError.NO_TRIES_LEFT.code -> startAuthenticationCallback.onNewMobileTokenNeeded()
                                BackendError.INVALID_MOBILE_TOKEN.code -> startAuthenticationCallback.onInvalidMobileToken()
                                BackendError.INCOMPATIBLE_CLIENT_VERSION.code -> startAuthenticationCallback.onIncompatibleClientVersion()
                                else -> performOnGeneralHttpErrorAndIncrementCounter(startAuthenticationCallback)
                            }
                        }
                        else -> {
                            performOnGeneralHttpErrorAndIncrementCounter(startAuthenticationCallback)
                            logger.error("Unknown exception during BackendCommunicator.startNewAuthentication: ${exception.message}")
                        }
                    }
                }
            }
        )
    }

    /**
     * Callers report each TC token use here, which reduces the tries that the cached-context reuse
     * check sees.
     */
    override fun tcTokenUsed() {
        tcTokenUsedAfterMobileStartCounter++
    }

    /**
     * The backend's eid accessType string must equal the configured type's string. PIN then uses
     * the ident completion rules and CAN uses the onsite rules. A mismatch is logged and returns
     * false.
     */
    private fun isMobileContextSuitableForRightEidAccessType(answer: RestMobileContext): Boolean {
        val accessType = answer.featureContexts?.eid?.accessType
        if (accessType == eidAccessType.requiredEidAccessType) {
            return if (eidAccessType == EidAccessType.PIN) {
                areCompletionConditionsSuitableForIdent(answer.completionConditions)
            } else { // EidAccessType.CAN
                areCompletionConditionsSuitableForOnsite(answer.completionConditions)
            }
        } else {
            logger.error("Invalid MobileContext: Only ${eidAccessType.requiredEidAccessType} supported as eid accessType. Found: $accessType")
        }
        return false
    }

    /**
     * At least one received condition list must equal one of these five lists exactly, element for
     * element and in order. For example, [["X"],["EID"]] passes, while [["EID","SELFIE"]] fails. A
     * null or empty list also fails.
     */
    private fun areCompletionConditionsSuitableForIdent(completionConditions: List<List<String>>?): Boolean {
        val requiredCombinationsForIdent = setOf(
            listOf("EID"),
            listOf("EID", "DOCUMENT_IMAGES"),
            listOf("DOCUMENT_IMAGES", "EID"),
            listOf("DOCUMENT_DATA", "EID"),
            listOf("EID", "DOCUMENT_DATA")
        )
        val inputCompletionConditionsForIdent = completionConditions?.toSet() ?: setOf()
        val setArentEqual = inputCompletionConditionsForIdent.intersect(requiredCombinationsForIdent).isEmpty()
        if(setArentEqual){
            logger.error("Invalid MobileContext: wrong completion conditions. Received conditions:$completionConditions")
            return false
        }
        return true
    }

    private fun areCompletionConditionsSuitableForOnsite(completionConditions: List<List<String>>?): Boolean {
        // Looser than the ident rule: any condition list that contains "EID" is enough. For
        // example, [["EID","SELFIE"]] passes. A null list gives false.
        val isSuitable = completionConditions?.any { it.contains("EID") } ?: false
        if(!isSuitable){
            logger.error("Invalid MobileContext: wrong completion conditions. Received conditions:$completionConditions")
            return false
        }
        return true
    }

    /**
     * Sends a GET to the refresh address URL exactly as given. On success it clears the
     * mobile-start cache before reporting the document type, so the next start goes to the
     * network. mobileSessionToken is left unchanged.
     */
    override fun sendEidCompleteCall(refreshAddress: RefreshAddress, eidCompleteCallback: EidCompleteCallback) {
        restCaller.get(
            RestEidMobileCompleteContext::class.java,
            refreshAddress.url,
            object : RestCaller.AnswerCallback<RestEidMobileCompleteContext> {
                override fun onSuccess(answer: RestEidMobileCompleteContext) {
                    callWasSuccessfulResetHttpErrorCounter()
                    logger.info("Document Type: ${answer.documentType}")
                    clearCacheOfLastCall()
                    eidCompleteCallback.onSuccess(answer.documentType)
                }

                override fun onError(exception: Exception) {
                    logger.error("Exception during RestCall to refresh address", exception)
                    when (exception) {
                        is NetworkTimeoutException -> eidCompleteCallback.onConnectionTimeout()
                        is UnexpectedBackendResponseException -> performOnGeneralHttpErrorAndIncrementCounter(eidCompleteCallback)
                        is CertificatePinningException -> eidCompleteCallback.onWrongCertificateHash()
                        is RestServerResponseError -> {
                            // An invalid session token and an error in the refresh-address result
                            // both map to onEidAuthenticateError. NOT_ENABLED and an unknown eID
                            // server exception count as general errors.
                            when (exception.code) {
                                BackendError.INVALID_MOBILE_SESSION_TOKEN.code -> eidCompleteCallback.onEidAuthenticateError()
                                BackendError.NOT_ENABLED.code -> performOnGeneralHttpErrorAndIncrementCounter(eidCompleteCallback)
                                BackendError.UNKNOWN_EID_SERVER_EXCEPTION.code -> performOnGeneralHttpErrorAndIncrementCounter(eidCompleteCallback)
                                // An error in the refresh address result is reported as an eid
                                // authentication error.
                                BackendError.REFRESH_ADDR_RESULT_HAS_ERROR.code -> eidCompleteCallback.onEidAuthenticateError()
                                BackendError.ESERVICE_RETURNS_SESSION_INVALID.code -> eidCompleteCallback.onEidSessionExpired()
                                BackendError.INVALID_DOCUMENT.code -> eidCompleteCallback.onInvalidDocument()
                                else -> performOnGeneralHttpErrorAndIncrementCounter(eidCompleteCallback)
                            }
                        }
                        else -> {
                            logger.error("Unknown exception during BackendCommunicator.sendEidCompleteCall: ${exception.message}")
                            performOnGeneralHttpErrorAndIncrementCounter(eidCompleteCallback)
                        }
                    }

                }
            }
        )
    }
    /**
     * The paths are relative to the endpoint. Each operation appends mobileSessionToken, and image
     * uploads add a further "/" plus the photo identifier.
     */
    companion object {
        private const val FEATURE_DEFECT_FIELDS_UPLOAD = "feature/eid/defect/"
        private const val FEATURE_DOCUMENT_DATA_UPLOAD = "feature/document/data/"
        private const val FEATURE_IMAGE_UPLOAD_PATH = "feature/document/image/"
        const val HTTP_GENERAL_ERROR_MAX_RETRY_TIMES = 4
        private const val MOBILE_RESULT_PATH = "mobile/result/"
        private const val MOBILE_START_PATH = "mobile/start/"
        const val TC_TOKEN_PATH = "feature/eid/tctoken/"

        /**
         * These codes are compared against RestServerResponseError.code in the onError branches.
         * Which code leads to which callback depends on the operation.
         */
        enum class BackendError(val code : Int){
            COMPLETION_CONDITION_NOT_MET(20001),
            INVALID_MOBILE_TOKEN(20002),
            INVALID_MOBILE_SESSION_TOKEN(20003),
            NOT_ENABLED(30002),
            NO_TRIES_LEFT(40001),
            UNKNOWN_EID_SERVER_EXCEPTION(50002),
            REFRESH_ADDR_RESULT_HAS_ERROR(50003),
            ESERVICE_RETURNS_SESSION_INVALID(50004),
            INVALID_DOCUMENT(50005),
            INCOMPATIBLE_CLIENT_VERSION(9999)
        }

        /**
         * The string in each constant is what the mobile context's eid accessType must equal for
         * it to be accepted.
         */
        enum class EidAccessType(val requiredEidAccessType: String){
            PIN("PIN"),
            CAN("CAN")
        }
    }

    /**
     * Requests the result token for the current session. On success, cleanUpSessionData clears the
     * cache and the tracking id before the token is handed to the callback. Every
     * RestServerResponseError code is treated as a general error here.
     */
    override fun finishAuthentication(finishAuthenticationCallback: FinishAuthenticationCallback) {
        restCaller.get(
            RestMobileContextResult::class.java,
            "$MOBILE_RESULT_PATH$mobileSessionToken",
            object : RestCaller.AnswerCallback<RestMobileContextResult> {
                override fun onSuccess(answer: RestMobileContextResult) {
                    callWasSuccessfulResetHttpErrorCounter()
                    logger.info("ResultToken: ${answer.resultToken}")
                    cleanUpSessionData()
                    finishAuthenticationCallback.onSuccess(answer.resultToken)
                }

                override fun onError(exception: Exception) {
                    logger.error("Exception during RestCall to mobile result", exception)
                    when (exception) {
                        is NetworkTimeoutException -> finishAuthenticationCallback.onConnectionTimeout()
                        is UnexpectedBackendResponseException -> performOnGeneralHttpErrorAndIncrementCounter(finishAuthenticationCallback)
                        is CertificatePinningException -> finishAuthenticationCallback.onWrongCertificateHash()
                        is RestServerResponseError -> {
                            performOnGeneralHttpErrorAndIncrementCounter(finishAuthenticationCallback)
                        }
                        else -> {
                            performOnGeneralHttpErrorAndIncrementCounter(finishAuthenticationCallback)
                            logger.error("Unknown exception during BackendCommunicator.finishAuthentication: ${exception.message}")
                        }
                    }
                }
            }
        )
    }

    /**
     * Builds the upload list in a fixed order: the JSON document data first when idDocument is
     * given, then one binary task per image. With a null document and no images, an empty list is
     * passed to postMultiple. Progress values are passed through to the caller unchanged.
     */
    override fun uploadDocuments(
        idDocument: UploadableIdDocumentWithFields?,
        images: List<IdImage>,
        emrtdResult: RestChipCommunicationResult?,
        uploadDocumentsCallback: UploadDataProgressCallback
    ) {
        val uploadTaskList = mutableListOf<UploadTask>()
        if (idDocument != null) {
            uploadTaskList.add(
                JsonUploadTask(
                    FEATURE_DOCUMENT_DATA_UPLOAD.plus(mobileSessionToken),
                    IdDocumentToRestConverter().getRestDocumentDataAsJson(idDocument, emrtdResult)
                )
            )
        }
        images.forEach {
            uploadTaskList.add(
                BinaryUploadTask(
                    FEATURE_IMAGE_UPLOAD_PATH.plus(mobileSessionToken).plus("/").plus(it.photoIdentifier),
                    it.binaryContent
                )
            )
        }
        restCaller.postMultiple(uploadTaskList, object : RestCaller.PostMultipleCallback {
            override fun onSuccess() {
                callWasSuccessfulResetHttpErrorCounter()
                logger.info("All upload documents POST calls completed.")
                uploadDocumentsCallback.onSuccess()
            }

            override fun onProgressChanged(newProgress: Int) {
                logger.info("POST chain, new progress $newProgress")
                uploadDocumentsCallback.onProgressChanged(newProgress)
            }

            override fun onError(exception: Exception) {
                logger.error("Exception during upload documents POST call: $exception")
                when (exception) {
                    is NetworkTimeoutException -> uploadDocumentsCallback.onConnectionTimeout()
                    is UnexpectedBackendResponseException -> performOnGeneralHttpErrorAndIncrementCounter(uploadDocumentsCallback)
                    is CertificatePinningException -> uploadDocumentsCallback.onWrongCertificateHash()
                    is RestServerResponseError -> {
                        when (exception.code) {
                            // Only NO_TRIES_LEFT has its own callback here. Every other server
                            // code counts as a general error.
                            BackendError.NO_TRIES_LEFT.code -> uploadDocumentsCallback.onNoTriesLeft()
                            else -> performOnGeneralHttpErrorAndIncrementCounter(uploadDocumentsCallback)
                        }
                    }
                    else -> {
                        performOnGeneralHttpErrorAndIncrementCounter(uploadDocumentsCallback)
                        logger.error("Unknown exception during BackendCommunicator.uploadDocuments: ${exception.message}")
                    }
                }

            }

        })
    }

    /**
     * Each given field becomes a RestDataValues holding its OCR and user-input values. A null
     * field stays null in RestDefectFields. The object is serialized with a Moshi-style adapter
     * and posted to the defect path for the current session.
     */
    override fun sendDefectFields(
        nationality: IdDocumentFieldContent?,
        birthName: IdDocumentFieldContent?,
        defectFieldsCallback: UploadDataCallback
    ) {
        val nationalityString = nationality?.let { toRestDataValues(it) }
        val birthNameString = birthName?.let { toRestDataValues(it) }
        val restDefectFields = RestDefectFields(birthName = birthNameString, nationality = nationalityString)
        val restDefectFieldsAdapter = JsonAdapterBuilder(RestDefectFields::class.java).jsonAdapter

        val path = FEATURE_DEFECT_FIELDS_UPLOAD.plus(mobileSessionToken)
        val body = restDefectFieldsAdapter.toJson(restDefectFields)

        restCaller.post(path, body, object : RestCaller.AnswerCallback<Unit> {
            override fun onSuccess(answer: Unit) {
                callWasSuccessfulResetHttpErrorCounter()
                defectFieldsCallback.onSuccess()
            }

            override fun onError(exception: Exception) {
                logger.error("Exception during sendDefectFields POST call: $exception")
                when (exception) {
                    is NetworkTimeoutException -> defectFieldsCallback.onConnectionTimeout()
                    is UnexpectedBackendResponseException -> performOnGeneralHttpErrorAndIncrementCounter(defectFieldsCallback)
                    is CertificatePinningException -> defectFieldsCallback.onWrongCertificateHash()
                    is RestServerResponseError -> {
                        when (exception.code) {
                            BackendError.NO_TRIES_LEFT.code -> defectFieldsCallback.onNoTriesLeft()
                            else -> performOnGeneralHttpErrorAndIncrementCounter(defectFieldsCallback)
                        }
                    }
                    else -> {
                        performOnGeneralHttpErrorAndIncrementCounter(defectFieldsCallback)
                        logger.error("Unknown exception during sendDefectFields: ${exception.message}")
                    }
                }
            }
        })

    }

    /**
     * Clears the cached mobile context and, when restCaller is a RestCallerImpl, resets its
     * tracking id. mobileSessionToken and the error counter are not touched.
     */
    override fun cleanUpSessionData() {
        clearCacheOfLastCall()
        (restCaller as? RestCallerImpl)?.resetTrackingId()
    }

    private fun clearCacheOfLastCall(){
        mobileStartResponseCache = MobileStartResponseParsed()
    }

    /**
     * Looks up the value for each FieldSource key in the field content and pairs them as the ocr
     * and user values.
     */
    private fun toRestDataValues(orderedValues : IdDocumentFieldContent): RestDataValues{
        val ocrContent = orderedValues[FieldSource.OCR]
        val userInputContent = orderedValues[FieldSource.USER_INPUT]

        return RestDataValues(ocr = ocrContent, user = userInputContent)
    }

    /**
     * Sends the request without any caller callback. A success still resets the general-error
     * counter and logs a warning. Errors are only logged and never change the counter.
     */
    override fun callRefreshAddressWithErrorExpected(refreshAddress: RefreshAddress) {
        restCaller.get(
            RestEidMobileCompleteContext::class.java,
            refreshAddress.url,
            object : RestCaller.AnswerCallback<RestEidMobileCompleteContext> {
                override fun onSuccess(answer: RestEidMobileCompleteContext) {
                    callWasSuccessfulResetHttpErrorCounter()
                    logger.warn("unExpected onSuccess response for RefreshAddress where error was expected")
                }

                override fun onError(exception: Exception) {
                    when (exception) {
                        is RestServerResponseError -> logger.info("Expected Error for Refresh Address Call received: $exception")
                        else -> logger.info("Received error when calling RefreshAdress with Error expected: ${exception.message}")
                    }
                }
            }
        )
    }
}

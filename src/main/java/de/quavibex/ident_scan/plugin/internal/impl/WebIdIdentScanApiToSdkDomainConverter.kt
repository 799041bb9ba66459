/*
 * Converts between the SDK's own domain objects and the generated API models of the ident-scan
 * plugin, in both directions. Outgoing, it builds request parameters from scanned ID document data
 * and from image files, which are read into bytes and Base64 encoded. Incoming, it maps step
 * results, status responses, user action status, video call info and 498 error reasons to SDK
 * enums and classes. Most enums are matched constant by constant or by name, so a value missing on
 * either side ends in an exception rather than a default. The session token lives in the injected
 * internal SDK, and createSelfIdentStatusFrom writes any token it receives back there as a side
 * effect.
 */
package de.quavibex.ident_scan.plugin.internal.impl

import android.util.Base64

import de.quavibex.ident_scan.plugin.internal.ETanDeliveryErrorResponseResultPropertyReason
import de.quavibex.ident_scan.plugin.internal.IWebIdIdentScanApiToSdkDomainConverter
import de.quavibex.ident_scan.plugin.internal.RequestSendSessionTanResult
import de.quavibex.ident_scan.plugin.internal.TanVerificationErrorResponseResultPropertyReason
import de.quavibex.ident_scan.plugin.internal.generated.model.IdDocument
import de.quavibex.ident_scan.plugin.internal.generated.model.IdDocumentValidity
import de.quavibex.ident_scan.plugin.internal.generated.model.MobileApp498TanDeliveryErrorResponseResultPropertyReason
import de.quavibex.ident_scan.plugin.internal.generated.model.MobileApp498TanVerificationErrorResponseResult
import de.quavibex.ident_scan.plugin.internal.generated.model.PostUserActionSelfIdentRequestSendSessionTanResult
import de.quavibex.ident_scan.plugin.internal.generated.model.PutSelfIdentPassStepBasicParams
import de.quavibex.ident_scan.plugin.internal.generated.model.PutSelfIdentPassStepParams
import de.quavibex.ident_scan.plugin.internal.generated.model.PutSelfIdentPortraitStepParams
import de.quavibex.ident_scan.plugin.internal.generated.model.SelfIdentUser
import de.quavibex.ident_scan.plugin.internal.generated.model.UserActionStatus
import de.quavibex.mobile_app.sdk.AssertNotEmptyArgumentException
import de.quavibex.mobile_app.sdk.AssertNotNullArgumentException
import de.quavibex.mobile_app.sdk.DomainConvertException
import de.quavibex.mobile_app.sdk.domain.EIdentPrecheckState
import de.quavibex.mobile_app.sdk.domain.EUserActionIdentState
import de.quavibex.mobile_app.sdk.domain.EUserActionQesState
import de.quavibex.mobile_app.sdk.domain.EUserActionTanState
import de.quavibex.mobile_app.sdk.domain.NamedLink
import de.quavibex.mobile_app.sdk.domain.VideoCallInfo
import de.quavibex.mobile_app.sdk.domain.VideoCallSettings
import de.quavibex.mobile_app.sdk.internal.EOverallHologramResult
import de.quavibex.mobile_app.sdk.internal.ESelfIdentCurrentStep
import de.quavibex.mobile_app.sdk.internal.ESelfIdentStatus
import de.quavibex.mobile_app.sdk.internal.EUserActionState
import de.quavibex.mobile_app.sdk.internal.IWebIdMobileAppInternalSdk
import de.quavibex.mobile_app.sdk.internal.PassVideoOptions
import de.quavibex.mobile_app.sdk.internal.SelfIdentConfig
import de.quavibex.mobile_app.sdk.internal.SelfIdentIdDoc
import de.quavibex.mobile_app.sdk.internal.SelfIdentImage
import de.quavibex.mobile_app.sdk.internal.SelfIdentStatus
import de.quavibex.mobile_app.sdk.internal.SelfIdentStepResult
import de.quavibex.mobile_app.sdk.internal.impl.WebIdFileHelper

import java.io.FileNotFoundException
import java.io.IOException
import java.net.URI
import java.util.EnumSet
import java.util.Locale

import org.threeten.bp.OffsetDateTime

/**
 * Keeps no state of its own besides the injected internal SDK, which is used only to read and
 * store the session token, so one instance can serve every conversion in the session.
 */
internal class WebIdIdentScanApiToSdkDomainConverter(private val mobileAppInternalSdk: IWebIdMobileAppInternalSdk) :
    IWebIdIdentScanApiToSdkDomainConverter {

    companion object {
        private const val TAG = "converter"
    }

    /**
     * Delegates to the internal SDK. createSelfIdentStatusFrom also calls it, so a token set here
     * can be replaced by the next status response that carries one.
     */
    override fun updateSessionToken(newSessionToken: String) {
        mobileAppInternalSdk.updateSessionToken(newSessionToken)
    }

    /**
     * Returns whatever token the internal SDK holds at the moment of the call, which is null until
     * one has been stored.
     */
    override fun getSessionToken(): String? {
        return mobileAppInternalSdk.sessionToken
    }

    /**
     *
     * Creates [PutSelfIdentPassStepParams] from a [SelfIdentIdDoc], which is the object the App layer uses.
     *
     * @param idDocumentParamsObject SelfIdentIdDoc that was extracted from the media
     *
     * @return [PutSelfIdentPassStepParams]
     */
    @Throws(FileNotFoundException::class)
    override fun createPostUserActionAnalyseIdDocumentResultParamsFrom(idDocumentParamsObject: SelfIdentIdDoc): PutSelfIdentPassStepParams {
        // Sex is optional: a null value stays null and is passed as null to the builder. Otherwise
        // its string value is handed to the generated fromValue lookup.
        val sexEnumOfIdDocUser = idDocumentParamsObject.user.sex?.let {
            SelfIdentUser.SexEnum.fromValue(it.value)
        }

        // Copies each user field one to one through the generated fluent setters; no field is
        // checked or normalised here, so empty or malformed values reach the request unchanged.
        val idDocumentUser = SelfIdentUser()
            .address(idDocumentParamsObject.user.address)
            .city(idDocumentParamsObject.user.city)
            .dateOfBirth(idDocumentParamsObject.user.dateOfBirth)
            .firstName(idDocumentParamsObject.user.firstName)
            .lastName(idDocumentParamsObject.user.lastName)
            .nationality(idDocumentParamsObject.user.nationality)
            .sex(sexEnumOfIdDocUser)
            .street(idDocumentParamsObject.user.street)
            .streetNo(idDocumentParamsObject.user.streetNo)
            .title(idDocumentParamsObject.user.title)
            .zip(idDocumentParamsObject.user.zip)
            .firstNameMrz(idDocumentParamsObject.user.firstNameMrz)
            .lastNameMrz(idDocumentParamsObject.user.lastNameMrz)

        // docType is dereferenced with .value directly, so it has to be set on the incoming
        // document, while the other document fields are copied as they are.
        val idDocumentModel = IdDocument()
            .authority(idDocumentParamsObject.idDocument.authority)
            .dateOfIssue(idDocumentParamsObject.idDocument.dateOfIssue)
            .dateOfExpiry(idDocumentParamsObject.idDocument.dateOfExpiry)
            .idNumber(idDocumentParamsObject.idDocument.idNumber)
            .mrz(idDocumentParamsObject.idDocument.mrz)
            .nameAtBirth(idDocumentParamsObject.idDocument.nameAtBirth)
            .placeOfBirth(idDocumentParamsObject.idDocument.placeOfBirth)
            .issuingCountryCode(idDocumentParamsObject.idDocument.issuingCountryCode)
            .docName(idDocumentParamsObject.idDocument.docName)
            .docId(idDocumentParamsObject.idDocument.docId)
            .docCount(idDocumentParamsObject.idDocument.docCount)
            .docType(IdDocument.DocTypeEnum.fromValue(idDocumentParamsObject.idDocument.docType.value))

        // The hologram result is converted through convertOverAllHologramResult, which throws
        // AssertNotNullArgumentException on null, so a missing hologram result aborts the whole
        // conversion before any image file is read.
        val idDocumentValidity = IdDocumentValidity()
            .dateOfBirthValid(idDocumentParamsObject.idDocumentValidity.dateOfBirthValid)
            .dateOfExpiryValid(idDocumentParamsObject.idDocumentValidity.dateOfExpiryValid)
            .mrzValid(idDocumentParamsObject.idDocumentValidity.mrzValid)
            .valid(idDocumentParamsObject.idDocumentValidity.valid)
            .documentNumberValid(idDocumentParamsObject.idDocumentValidity.documentNumberValid)
            .overallHologramResult(convertOverAllHologramResult(idDocumentParamsObject.idDocumentValidity.overallHologramResult))

        // The images list is forced non-null in the loop below, so a null list throws
        // NullPointerException, while an empty list produces a request with an empty images list.
        val images = idDocumentParamsObject.images

        val selfIdentImages: MutableList<de.quavibex.ident_scan.plugin.internal.generated.model.SelfIdentImage> = mutableListOf()

        for (i in images!!.indices) {
            val type = images[i].imageType
            val file = images[i].file

            val byteArrayFile: ByteArray
            try {
                // Any IOException from reading the file is rethrown as FileNotFoundException, the
                // only checked type declared in @Throws, so callers handle one exception type for
                // every read failure; a null file throws NullPointerException first.
                byteArrayFile = WebIdFileHelper.convertFileToByteArray(file!!)
            } catch (e: IOException) {
                throw FileNotFoundException("Base 64 conversion failed")
            }

            val selfIdentImage = de.quavibex.ident_scan.plugin.internal.generated.model.SelfIdentImage()
            selfIdentImage.mimeType = images[i].mimeType
            // The image type is mapped by constant name with valueOf, so the SDK value string must
            // equal a generated constant name exactly, otherwise IllegalArgumentException is
            // thrown; a null type throws NullPointerException.
            selfIdentImage.imageType = de.quavibex.ident_scan.plugin.internal.generated.model.SelfIdentImage.ImageTypeEnum.valueOf(type!!.value)
            // Base64.DEFAULT breaks lines every 76 characters and ends with a newline. For
            // example, a 100-byte file gives 136 encoded characters plus two line breaks.
            selfIdentImage.contentAsBase64 =
                Base64.encodeToString(byteArrayFile, Base64.DEFAULT)

            // Inserting at index i, which always equals the current list size, appends, so the
            // request keeps the order of the input images.
            selfIdentImages.add(i, selfIdentImage)
        }

        return PutSelfIdentPassStepParams()
            .user(idDocumentUser)
            .idDocument(idDocumentModel)
            .idDocumentValidity(idDocumentValidity)
            .images(selfIdentImages)
    }


    /**
     *
     * Creates [PutSelfIdentPortraitStepParams] from a list of [SelfIdentImage]s, which is the object the App layer uses.
     *
     * @param portraitImages List<SelfIdentImage> that was extracted from the media
     *
     * @return [PutSelfIdentPortraitStepParams]
     */
    @Throws(FileNotFoundException::class)
    override fun createPostUserActionAnalyseIdDocumentResultParamsFrom(portraitImages: List<SelfIdentImage>): PutSelfIdentPortraitStepParams {
        // Same conversion loop as the pass step, but without an emptiness check: an empty portrait
        // list yields params with an empty images list instead of an exception.
        val selfIdentImages: MutableList<de.quavibex.ident_scan.plugin.internal.generated.model.SelfIdentImage> = mutableListOf()

        for (i in portraitImages.indices) {
            val type = portraitImages[i].imageType
            val file = portraitImages[i].file

            val byteArrayFile: ByteArray
            try {
                byteArrayFile = WebIdFileHelper.convertFileToByteArray(file!!)
            } catch (e: IOException) {
                // Read failures are reported as FileNotFoundException, matching the declared
                // @Throws, so the caller cannot tell a missing file from any other I/O error.
                throw FileNotFoundException("Base 64 conversion failed")
            }

            val selfIdentImage = de.quavibex.ident_scan.plugin.internal.generated.model.SelfIdentImage()
            selfIdentImage.mimeType = portraitImages[i].mimeType
            // The name-based valueOf lookup requires the portrait image type string to match a
            // generated ImageTypeEnum constant exactly.
            selfIdentImage.imageType = de.quavibex.ident_scan.plugin.internal.generated.model.SelfIdentImage.ImageTypeEnum.valueOf(type!!.value)
            selfIdentImage.contentAsBase64 =
                Base64.encodeToString(byteArrayFile, Base64.DEFAULT)

            selfIdentImages.add(i, selfIdentImage)
        }

        // Only the images are set; unlike the pass step, no user or document data is sent with a
        // portrait.
        return PutSelfIdentPortraitStepParams().images(selfIdentImages)
    }

    /**
     * Converts the SDK domain type EOverallHologramResult to an API model.
     *
     * @param overallHologramResult SDK domain type that should be converted to an API model
     *
     * @return API model of type OverallHologramResultEnum
     *
     * @throws AssertNotNullArgumentException when overallHologramResult is null
     * @throws DomainConvertException when the SDK domain type EOverallHologramResult on client side is not part of the API models
     */
    private fun convertOverAllHologramResult(overallHologramResult: EOverallHologramResult?): IdDocumentValidity.OverallHologramResultEnum {

        // Explicit guard so a missing hologram result surfaces as AssertNotNullArgumentException
        // naming the parameter, not as a NullPointerException.
        if (overallHologramResult == null) {
            throw AssertNotNullArgumentException("overallHologramResult")
        }

        // Each SDK constant is mapped to the API constant of the same name; any other constant
        // reaches the else branch and raises DomainConvertException, with the value formatted
        // under Locale.US.
        return when (overallHologramResult) {
            EOverallHologramResult.PASSED -> IdDocumentValidity.OverallHologramResultEnum.PASSED
            EOverallHologramResult.FAILED -> IdDocumentValidity.OverallHologramResultEnum.FAILED
            EOverallHologramResult.TIMEOUT -> IdDocumentValidity.OverallHologramResultEnum.TIMEOUT
            EOverallHologramResult.NOT_PERFORMED_BUT_REQUIRED -> IdDocumentValidity.OverallHologramResultEnum.NOT_PERFORMED_BUT_REQUIRED
            EOverallHologramResult.NOT_PERFORMED_AND_NOT_REQUIRED -> IdDocumentValidity.OverallHologramResultEnum.NOT_PERFORMED_AND_NOT_REQUIRED
            else -> throw DomainConvertException(
                String.format(
                    Locale.US,
                    "Invalid EOverallHologramResult value: %s",
                    overallHologramResult
                ), null
            )
        }
    }

    /**
     * @param apiResponse the [de.quavibex.ident_scan.plugin.internal.generated.model.SelfIdentStepResult] that will be converted
     *
     * @return the SDKs domain model [SelfIdentStepResult]
     *
     * @throws AssertNotNullArgumentException when the API response 'apiResponse' is null
     * @throws DomainConvertException when a value from the API model is invalid and not part of the SDK domain
     */
    override fun createSelfIdentStepResultFrom(apiResponse: de.quavibex.ident_scan.plugin.internal.generated.model.SelfIdentStepResult?): SelfIdentStepResult {

        // A null response is rejected up front with AssertNotNullArgumentException, before any
        // field is read.
        if (apiResponse == null) {
            throw AssertNotNullArgumentException("apiResponse")
        }

        // Exhaustive mapping of every API status to the SDK status of the same name; a new API
        // constant makes this when fail to compile until it is mapped.
        val domainSelfIdentStatus: ESelfIdentStatus =
            when (apiResponse.status) {
                de.quavibex.ident_scan.plugin.internal.generated.model.SelfIdentStepResult.StatusEnum.VALID -> ESelfIdentStatus.VALID
                de.quavibex.ident_scan.plugin.internal.generated.model.SelfIdentStepResult.StatusEnum.INVALID_RECOGNITION -> ESelfIdentStatus.INVALID_RECOGNITION
                de.quavibex.ident_scan.plugin.internal.generated.model.SelfIdentStepResult.StatusEnum.INVALID_SELF_IDENT -> ESelfIdentStatus.INVALID_SELF_IDENT
                de.quavibex.ident_scan.plugin.internal.generated.model.SelfIdentStepResult.StatusEnum.DOCUMENT_EXPIRED -> ESelfIdentStatus.DOCUMENT_EXPIRED
                de.quavibex.ident_scan.plugin.internal.generated.model.SelfIdentStepResult.StatusEnum.PAGE_MISSING -> ESelfIdentStatus.PAGE_MISSING
                de.quavibex.ident_scan.plugin.internal.generated.model.SelfIdentStepResult.StatusEnum.PORTRAIT_MISSING -> ESelfIdentStatus.PORTRAIT_MISSING
                de.quavibex.ident_scan.plugin.internal.generated.model.SelfIdentStepResult.StatusEnum.ERROR -> ESelfIdentStatus.ERROR
                de.quavibex.ident_scan.plugin.internal.generated.model.SelfIdentStepResult.StatusEnum.FATAL_ERROR -> ESelfIdentStatus.FATAL_ERROR
                de.quavibex.ident_scan.plugin.internal.generated.model.SelfIdentStepResult.StatusEnum.USER_ACTION_EXPIRED -> ESelfIdentStatus.USER_ACTION_EXPIRED
            }

        // currentStep is optional in the response; null is passed through as null instead of being
        // mapped to a default step.
        val domainCurrentESelfIdentCurrentStep: ESelfIdentCurrentStep? =
            when (apiResponse.currentStep) {
                null -> null
                de.quavibex.ident_scan.plugin.internal.generated.model.SelfIdentStepResult.CurrentStepEnum.PASS -> ESelfIdentCurrentStep.PASS
                de.quavibex.ident_scan.plugin.internal.generated.model.SelfIdentStepResult.CurrentStepEnum.PORTRAIT -> ESelfIdentCurrentStep.PORTRAIT
                de.quavibex.ident_scan.plugin.internal.generated.model.SelfIdentStepResult.CurrentStepEnum.FINISHED -> ESelfIdentCurrentStep.FINISHED
                de.quavibex.ident_scan.plugin.internal.generated.model.SelfIdentStepResult.CurrentStepEnum.VIDEO_IDENT -> ESelfIdentCurrentStep.VIDEO_IDENT
            }

        // config and its passVideoOptions are read without null checks, so the response must
        // always carry both.
        val domainPassVideoOptions =
            PassVideoOptions(
                apiResponse.config.passVideoOptions.recordingRequired,
                apiResponse.config.passVideoOptions.maxSizeMB
            )

        // SelfIdentConfig is built positionally, so the argument order here must match its
        // constructor: hologram flag, video options, overall timeout in seconds, auto-detection
        // flag.
        val domainConfig = SelfIdentConfig(
            apiResponse.config.hologramValidationRequired,
            domainPassVideoOptions,
            apiResponse.config.idDocumentOverallTimeoutInSec,
            apiResponse.config.onServerIdDocumentScannerAutoDetectionEnabled
        )

        // retryAllowed is carried only in step results; the status conversion below passes
        // liveness, portrait extraction and rescan flags instead.
        return SelfIdentStepResult(
            domainConfig,
            domainSelfIdentStatus,
            domainCurrentESelfIdentCurrentStep,
            apiResponse.retryAllowed,
            apiResponse.success,
            apiResponse.message
        )
    }

    /**
     * Creates [PutSelfIdentPassStepBasicParams] from a [SelfIdentImage] list, which is the object the App layer uses.
     *
     * @param selfIdentImages list of [SelfIdentImage]s that will be included to [PutSelfIdentPassStepBasicParams]
     *
     * @return SelfIdent pass step basic parameters
     *
     * @throws AssertNotEmptyArgumentException when parameter selfIdentImages is empty
     * @throws FileNotFoundException when a file does not exist
     */
    @Throws(FileNotFoundException::class)
    override fun createPutSelfIdentPassStepBasicParamsFrom(selfIdentImages: List<SelfIdentImage>): PutSelfIdentPassStepBasicParams {

        // Rejects an empty list before any file is read, so no request is built without images.
        if (selfIdentImages.isEmpty()) {
            throw AssertNotEmptyArgumentException("selfIdentImages")
        }

        val images: MutableList<de.quavibex.ident_scan.plugin.internal.generated.model.SelfIdentImage> = mutableListOf()

        for (i in selfIdentImages.indices) {
            val type = selfIdentImages[i].imageType
            val file = selfIdentImages[i].file

            val byteArrayFile: ByteArray
            try {
                // As in the other image loops, a read failure becomes FileNotFoundException and a
                // null file throws NullPointerException.
                byteArrayFile = WebIdFileHelper.convertFileToByteArray(file!!)
            } catch (e: IOException) {
                throw FileNotFoundException("Base 64 conversion failed")
            }

            val selfIdentImage = de.quavibex.ident_scan.plugin.internal.generated.model.SelfIdentImage()
            selfIdentImage.mimeType = selfIdentImages[i].mimeType
            selfIdentImage.imageType = de.quavibex.ident_scan.plugin.internal.generated.model.SelfIdentImage.ImageTypeEnum.valueOf(type!!.value)
            selfIdentImage.contentAsBase64 =
                Base64.encodeToString(byteArrayFile, Base64.DEFAULT)

            // Appends in input order, because i always equals the current list size.
            images.add(i, selfIdentImage)
        }

        return PutSelfIdentPassStepBasicParams().images(images)
    }

    /**
     * Creates [de.quavibex.mobile_app.sdk.internal.SelfIdentStatus] from [de.quavibex.ident_scan.plugin.internal.generated.model.SelfIdentStatus], which is the response from http request in SDK.
     *
     * @param apiResponse [de.quavibex.ident_scan.plugin.internal.generated.model.SelfIdentStatus]
     *
     * @return [de.quavibex.mobile_app.sdk.internal.SelfIdentStatus]
     */
    override fun createSelfIdentStatusFrom(apiResponse: de.quavibex.ident_scan.plugin.internal.generated.model.SelfIdentStatus?): SelfIdentStatus {

        // The response is forced non-null with !!, so null here throws NullPointerException,
        // unlike the AssertNotNullArgumentException thrown by createSelfIdentStepResultFrom.
        val domainSelfIdentStatus: ESelfIdentStatus =
            when (apiResponse!!.status) {
                de.quavibex.ident_scan.plugin.internal.generated.model.SelfIdentStatus.StatusEnum.VALID -> ESelfIdentStatus.VALID
                de.quavibex.ident_scan.plugin.internal.generated.model.SelfIdentStatus.StatusEnum.INVALID_RECOGNITION -> ESelfIdentStatus.INVALID_RECOGNITION
                de.quavibex.ident_scan.plugin.internal.generated.model.SelfIdentStatus.StatusEnum.INVALID_SELF_IDENT -> ESelfIdentStatus.INVALID_SELF_IDENT
                de.quavibex.ident_scan.plugin.internal.generated.model.SelfIdentStatus.StatusEnum.DOCUMENT_EXPIRED -> ESelfIdentStatus.DOCUMENT_EXPIRED
                de.quavibex.ident_scan.plugin.internal.generated.model.SelfIdentStatus.StatusEnum.PAGE_MISSING -> ESelfIdentStatus.PAGE_MISSING
                de.quavibex.ident_scan.plugin.internal.generated.model.SelfIdentStatus.StatusEnum.PORTRAIT_MISSING -> ESelfIdentStatus.PORTRAIT_MISSING
                de.quavibex.ident_scan.plugin.internal.generated.model.SelfIdentStatus.StatusEnum.ERROR -> ESelfIdentStatus.ERROR
                de.quavibex.ident_scan.plugin.internal.generated.model.SelfIdentStatus.StatusEnum.FATAL_ERROR -> ESelfIdentStatus.FATAL_ERROR
                de.quavibex.ident_scan.plugin.internal.generated.model.SelfIdentStatus.StatusEnum.USER_ACTION_EXPIRED -> ESelfIdentStatus.USER_ACTION_EXPIRED
            }

        // A null currentStep maps to null; each other value maps to the SDK step of the same name.
        val domainESelfIdentCurrentStep: ESelfIdentCurrentStep? =
            when (apiResponse.currentStep) {
                null -> null
                de.quavibex.ident_scan.plugin.internal.generated.model.SelfIdentStatus.CurrentStepEnum.PASS -> ESelfIdentCurrentStep.PASS
                de.quavibex.ident_scan.plugin.internal.generated.model.SelfIdentStatus.CurrentStepEnum.PORTRAIT -> ESelfIdentCurrentStep.PORTRAIT
                de.quavibex.ident_scan.plugin.internal.generated.model.SelfIdentStatus.CurrentStepEnum.FINISHED -> ESelfIdentCurrentStep.FINISHED
                de.quavibex.ident_scan.plugin.internal.generated.model.SelfIdentStatus.CurrentStepEnum.VIDEO_IDENT -> ESelfIdentCurrentStep.VIDEO_IDENT
            }

        // Stores a rotated token through the internal SDK. This happens before config is read, so
        // the new token is kept even if building the config then throws.
        if (apiResponse.sessionToken != null) {
            updateSessionToken(apiResponse.sessionToken)
        }

        val domainPassVideoOptions =
            PassVideoOptions(
                apiResponse.config.passVideoOptions.recordingRequired,
                apiResponse.config.passVideoOptions.maxSizeMB
            )

        // Same positional config construction as for step results; both must change together if
        // SelfIdentConfig changes.
        val domainConfig = SelfIdentConfig(
            apiResponse.config.hologramValidationRequired,
            domainPassVideoOptions,
            apiResponse.config.idDocumentOverallTimeoutInSec,
            apiResponse.config.onServerIdDocumentScannerAutoDetectionEnabled
        )

        // Argument order matters: config, status, step, success, message, then the liveness,
        // portrait extraction and rescan flags.
        return SelfIdentStatus(
            domainConfig,
            domainSelfIdentStatus,
            domainESelfIdentCurrentStep,
            apiResponse.success,
            apiResponse.message,
            apiResponse.livenessDetectionEnabled,
            apiResponse.extractPortraitFromPass,
            apiResponse.rescanOfIdDocumentAllowed
        )
    }

    /**
     * The result only wraps the converted user action status; no other response field is carried
     * over.
     */
    override fun createRequestSendSessionTanResultFrom(apiResponse: PostUserActionSelfIdentRequestSendSessionTanResult): RequestSendSessionTanResult {
        return RequestSendSessionTanResult(
            userActionStatus = createUserActionStatusFrom(apiResponse.userActionStatus)
        )
    }

    /**
     * Builds the SDK user action status. The timestamp is the local clock at conversion time, not
     * a server value. The ident, QES and TAN states are mapped by exact constant name with
     * valueOf. webidEntryLink is parsed without a wrapped error, so an invalid entry link throws
     * the plain exception from URI.create. State values are uppercased before lookup, so "abc"
     * would be looked up as "ABC", and collected into an EnumSet, which removes duplicates.
     */
    private fun createUserActionStatusFrom(modelUserActionStatus: UserActionStatus): de.quavibex.mobile_app.sdk.domain.UserActionStatus {
        return de.quavibex.mobile_app.sdk.domain.UserActionStatus(
            timestamp = OffsetDateTime.now(),
            identState = EUserActionIdentState.valueOf(modelUserActionStatus.identState.value),
            mismatch = modelUserActionStatus.mismatch,
            qesState = EUserActionQesState.valueOf(modelUserActionStatus.qesState.value),
            identTanState = EUserActionTanState.valueOf(modelUserActionStatus.identTanState.value),
            identPostProcessContinueLink = modelUserActionStatus.identPostProcessContinueLink?.let {
                // An invalid URI throws IllegalArgumentException from URI.create. It is rethrown
                // with the field name, so the failing link can be told apart from the QES link.
                try {
                    val uri = URI.create(modelUserActionStatus.identPostProcessContinueLink)
                    // The ident continue link gets a null label, while the QES and entry links get
                    // "No label".
                    NamedLink(uri, null, null)
                } catch (e: IllegalArgumentException) {
                    throw java.lang.IllegalArgumentException(
                        "identPostProcessContinueLink URI not valid",
                        e
                    )
                }
            },
            videoCallInfo = createVideoCallInfoFrom(modelUserActionStatus.videoCallInfo),
            qesPostProcessContinueLink = modelUserActionStatus.qesPostProcessContinueLink?.let {
                // Same parse-and-rethrow as the ident link; a null QES link skips parsing and
                // stays null.
                try {
                    val uri = URI.create(modelUserActionStatus.qesPostProcessContinueLink)
                    NamedLink(uri, "No label", null)
                } catch (e: IllegalArgumentException) {
                    throw java.lang.IllegalArgumentException("qesPostProcessContinueLink URI not valid", e)
                }
                                                                                            },
            webIdEntryUrl = NamedLink(URI.create(modelUserActionStatus.webidEntryLink), "No label", null),
            userActionStates = modelUserActionStatus.state
                .mapTo(EnumSet.noneOf(EUserActionState::class.java)) { EUserActionState.valueOf(it.value.uppercase()) },
            identTriesLeft = modelUserActionStatus.identTriesLeft,
            identPrecheckState = modelUserActionStatus.identPrecheckState?.let { EIdentPrecheckState.valueOf(it.value) },
            contractDownloadPossible = modelUserActionStatus.contractDownloadPossible,
            qesSigningTanState = modelUserActionStatus.qesSigningTanState?.value?.let { converter ->  EUserActionTanState.valueOf(converter) }
        )
    }

    /**
     * Returns null for a null response; otherwise always returns a VideoCallInfo, falling back to
     * default settings.
     */
    override fun createVideoCallInfoFrom(apiResponse: de.quavibex.ident_scan.plugin.internal.generated.model.VideoCallInfo?): VideoCallInfo? {
        apiResponse?.let {
            val videoCallSettings = when (apiResponse.settings) {
                // Default settings used when the response has none: 500 kbit/s, 30 frames per
                // second, 640 by 480 pixels.
                null -> VideoCallSettings(500, 30, 640, 480) // default settings
                else -> VideoCallSettings(
                    apiResponse.settings!!.kiloBitsPerSecond,
                    apiResponse.settings!!.framesPerSecond,
                    apiResponse.settings!!.width,
                    apiResponse.settings!!.height
                                         )
            }

            // callAddress is forced non-null, so a video call info without an address throws
            // NullPointerException.
            return VideoCallInfo(
                callAddress = apiResponse.callAddress!!,
                expirationDate = apiResponse.expirationDate,
                nextCallcenterOpening = apiResponse.nextCallcenterOpening,
                properties = HashMap<String, String?>().apply {
                    // Both keys are always put into the map; a missing parameter map or missing
                    // key stores a null value under the key rather than omitting it.
                    put("ahoyApiUrl", apiResponse.customParameters?.get("ahoyApiUrl"))
                    put("ahoyApiKey", apiResponse.customParameters?.get("ahoyApiKey"))
                                                                },
                settings = videoCallSettings,
                                )
        }
        return null
    }

    /**
     * Exhaustive mapping of each 498 delivery reason to the SDK reason of the same name.
     */
    override fun createTanDelivery498ErrorReason(error498: MobileApp498TanDeliveryErrorResponseResultPropertyReason): ETanDeliveryErrorResponseResultPropertyReason =
        when(error498) {
            MobileApp498TanDeliveryErrorResponseResultPropertyReason.TOO_MANY_TRIES -> ETanDeliveryErrorResponseResultPropertyReason.TOO_MANY_TRIES
            MobileApp498TanDeliveryErrorResponseResultPropertyReason.TAN_DELIVERY_FAILED -> ETanDeliveryErrorResponseResultPropertyReason.TAN_DELIVERY_FAILED
            MobileApp498TanDeliveryErrorResponseResultPropertyReason.TAN_DELIVERY_FAILED_FATAL -> ETanDeliveryErrorResponseResultPropertyReason.TAN_DELIVERY_FAILED_FATAL
        }

    /**
     * Maps the reason field of the 498 verification error to the SDK reason of the same name; the
     * return type is inferred from these branches.
     */
    override fun createTanVerification498ErrorReason(error498: MobileApp498TanVerificationErrorResponseResult) =
        when(error498.reason) {
            MobileApp498TanVerificationErrorResponseResult.ReasonEnum.TAN_INVALID -> TanVerificationErrorResponseResultPropertyReason.TAN_INVALID
            MobileApp498TanVerificationErrorResponseResult.ReasonEnum.NO_TAN_REQUESTED -> TanVerificationErrorResponseResultPropertyReason.NO_TAN_REQUESTED
            MobileApp498TanVerificationErrorResponseResult.ReasonEnum.TAN_EXPIRED -> TanVerificationErrorResponseResultPropertyReason.TAN_EXPIRED
            MobileApp498TanVerificationErrorResponseResult.ReasonEnum.TOO_MANY_TRIES -> TanVerificationErrorResponseResultPropertyReason.TOO_MANY_TRIES
        }
}

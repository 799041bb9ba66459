/*
 * Converts response models from the generated digital signing API client into the SDK's internal
 * and domain types. Each converter whose response carries a user action status passes it through
 * createUserActionStatusFrom, which builds the continue and entry links, the enum states and the
 * optional video call info. Legal terms and legal notices go through two parallel list converters
 * that turn link URLs into URIs. The class keeps no state of its own beyond the internal SDK
 * reference, which it uses to read and update the session token. Bad input shows up as exceptions:
 * a malformed URI becomes an IllegalArgumentException, and a state name with no matching enum
 * constant makes valueOf throw.
 */
package de.quavibex.digital_signing.plugin.internal.impl

import de.quavibex.digital_signing.plugin.internal.IWebIdDigitalSigningApiToSdkDomainConverter
import de.quavibex.digital_signing.plugin.internal.domain.GetUserActionDocumentConfigResult
import de.quavibex.digital_signing.plugin.internal.generated.model.DocumentSigningConfiguration
import de.quavibex.digital_signing.plugin.internal.generated.model.GetUserActionDocumentResult
import de.quavibex.digital_signing.plugin.internal.generated.model.JointUserAction
import de.quavibex.digital_signing.plugin.internal.generated.model.MobileApp498TanDeliveryErrorResponseResultPropertyReason
import de.quavibex.digital_signing.plugin.internal.generated.model.MobileApp498TanVerificationErrorResponseResult
import de.quavibex.digital_signing.plugin.internal.generated.model.PostUserActionDocumentRequestSendSessionTanResult
import de.quavibex.digital_signing.plugin.internal.generated.model.PostUserActionDocumentRequestSendSigningTanResult
import de.quavibex.digital_signing.plugin.internal.generated.model.PostUserActionSignedDocumentResult
import de.quavibex.mobile_app.sdk.domain.EIdentPrecheckState
import de.quavibex.mobile_app.sdk.domain.EUserActionIdentState
import de.quavibex.mobile_app.sdk.domain.EUserActionQesState
import de.quavibex.mobile_app.sdk.domain.EUserActionTanState
import de.quavibex.mobile_app.sdk.domain.GetUserActionStatusResult
import de.quavibex.mobile_app.sdk.domain.LegalNotice
import de.quavibex.mobile_app.sdk.domain.LegalTerm
import de.quavibex.mobile_app.sdk.domain.NamedLink
import de.quavibex.mobile_app.sdk.domain.VideoCallInfo
import de.quavibex.mobile_app.sdk.domain.VideoCallSettings
import de.quavibex.mobile_app.sdk.internal.DocumentRequestSendSessionTanResult
import de.quavibex.mobile_app.sdk.internal.DocumentRequestSendSigningTanResult
import de.quavibex.mobile_app.sdk.internal.DocumentResult
import de.quavibex.mobile_app.sdk.internal.EDownloadPolicy
import de.quavibex.mobile_app.sdk.internal.EUserActionState
import de.quavibex.mobile_app.sdk.internal.IWebIdMobileAppInternalSdk
import de.quavibex.mobile_app.sdk.internal.SignedDocumentResult

import java.net.URI
import java.net.URISyntaxException
import java.util.EnumSet

import org.threeten.bp.OffsetDateTime

/**
 * Holds no converted data between calls, so each method depends only on its argument and can be
 * called in any order.
 */
internal class WebIdDigitalSigningApiToSdkDomainConverter constructor(mobileAppInternalSdk: IWebIdMobileAppInternalSdk) :
    IWebIdDigitalSigningApiToSdkDomainConverter {

    companion object {
        private const val TAG = "converter:i"
    }

    /**
     * Assigned once in init and never reassigned; used only for session token access.
     */
    private var mobileAppInternalSdk: IWebIdMobileAppInternalSdk

    init {
        this.mobileAppInternalSdk = mobileAppInternalSdk
    }

    /**
     * Passes the new token straight to the SDK; this class keeps no copy, so later reads of
     * sessionToken see it at once.
     */
    override fun updateSessionToken(newSessionToken: String) = mobileAppInternalSdk.updateSessionToken(newSessionToken)

    /**
     * The non-null assertion throws a NullPointerException if the SDK has no token yet, so read
     * this only after a token has been set.
     */
    override val sessionToken: String
        get() = this.mobileAppInternalSdk.sessionToken!!

    override fun createRequestSendSessionTanResultFrom(
        apiResponse: PostUserActionDocumentRequestSendSessionTanResult
    ): DocumentRequestSendSessionTanResult = DocumentRequestSendSessionTanResult(
        createUserActionStatusFrom(apiResponse.userActionStatus)
    )

    override fun createGetUserActionDocumentResultFrom(
        apiResponse: GetUserActionDocumentResult
    ): DocumentResult {
        // Keeps each document's Base64 content, filename and label exactly as received; nothing is
        // decoded here, and document order is kept.
        val documents = apiResponse.documents.map {
            de.quavibex.mobile_app.sdk.internal.PdfDocument(it.contentAsBase64, it.filename, it.label)
        }
        // An exhaustive when over the API enum, so a new constant in the generated enum stops
        // compilation until it is mapped here.
        val downloadPolicy = when (apiResponse.signingConfiguration.downloadPolicy) {
            DocumentSigningConfiguration.DownloadPolicyEnum.ALLOWED -> EDownloadPolicy.ALLOWED
            DocumentSigningConfiguration.DownloadPolicyEnum.NOT_ALLOWED -> EDownloadPolicy.NOT_ALLOWED
            DocumentSigningConfiguration.DownloadPolicyEnum.REQUIRED -> EDownloadPolicy.REQUIRED
            DocumentSigningConfiguration.DownloadPolicyEnum.REQUIRED_BEFORE_LEGAL_NOTICES -> EDownloadPolicy.REQUIRED_BEFORE_LEGAL_NOTICES
        }
        // Arguments are positional, so their order must match the DocumentResult and
        // DocumentSigningConfiguration constructors.
        return DocumentResult(
            documents,
            convertLegalTerms(apiResponse.legalTerms), de.quavibex.mobile_app.sdk.internal.DocumentSigningConfiguration(
                apiResponse.signingConfiguration.checkWhetherUnsignedDocumentWasRead,
                downloadPolicy,
                apiResponse.signingConfiguration.mobileNumberMasked,
                apiResponse.signingConfiguration.secondsAfterResendAreaShouldBeShown
            ),
            createUserActionStatusFrom(apiResponse.userActionStatus),
            apiResponse.identOnlyDocumentLocalizedContent
        )
    }

    /**
     * The security code is copied as is next to the converted status.
     */
    override fun createRequestSigningTanResultFrom(
        apiResponse: PostUserActionDocumentRequestSendSigningTanResult
    ): DocumentRequestSendSigningTanResult =
        DocumentRequestSendSigningTanResult(
            createUserActionStatusFrom(apiResponse.userActionStatus),
            apiResponse.securityCode
        )

    /**
     * Shares the document mapping used for the unsigned documents, so signed documents reach the
     * SDK in the same PdfDocument form.
     */
    override fun createPostUserActionSignedDocumentResultResultFrom(
        apiResponse: PostUserActionSignedDocumentResult
    ): SignedDocumentResult =
        SignedDocumentResult(
            apiResponse.documents.map {
                de.quavibex.mobile_app.sdk.internal.PdfDocument(it.contentAsBase64, it.filename, it.label)
            },
            createUserActionStatusFrom(apiResponse.userActionStatus)
        )

    /**
     * A null list becomes an empty list, so callers never see null; each entry keeps its action id
     * and the user's first and last name.
     */
    override fun convertJointUserActionFrom(
        apiResult: List<JointUserAction>?
    ): List<de.quavibex.mobile_app.sdk.internal.JointUserAction> =
        apiResult?.map {
            de.quavibex.mobile_app.sdk.internal.JointUserAction(
                it.actionId,
                de.quavibex.mobile_app.sdk.internal.JointUserActionUser(
                    it.user.firstname,
                    it.user.lastname
                )
            )
        } ?: emptyList()

    /**
     * A null input gives null. A present video call info must have a callAddress, because the
     * assertion throws a NullPointerException otherwise.
     */
    override fun createVideoCallInfoFrom(
        apiResponse: de.quavibex.digital_signing.plugin.internal.generated.model.VideoCallInfo?
    ): VideoCallInfo? = apiResponse?.let {
        VideoCallInfo(
            apiResponse.callAddress!!,
            apiResponse.expirationDate,
            apiResponse.nextCallcenterOpening,
            HashMap<String, String?>().apply {
                // Only these two custom parameters are copied. Both keys are always in the map,
                // with null values when the API sent no custom parameters or left a key out.
                this["ahoyApiUrl"] = apiResponse.customParameters?.get("ahoyApiUrl")
                this["ahoyApiKey"] = apiResponse.customParameters?.get("ahoyApiKey")
            },
            if (apiResponse.settings != null)
                VideoCallSettings(
                    apiResponse.settings!!.kiloBitsPerSecond,
                    apiResponse.settings!!.framesPerSecond,
                    apiResponse.settings!!.width,
                    apiResponse.settings!!.height
                )
            else VideoCallSettings(500, 30, 640, 480)
        )
    }

    override fun createGetUserActionStatusResultFrom(
        apiResponse: de.quavibex.digital_signing.plugin.internal.generated.model.GetUserActionStatusResult
    ): GetUserActionStatusResult = GetUserActionStatusResult(createUserActionStatusFrom(apiResponse.userActionStatus))

    /**
     * converts the given apiResponse to the legalTerms-package the Sdk is using
     */
    private fun convertLegalTerms(
        legalTermsAndNotices: de.quavibex.digital_signing.plugin.internal.generated.model.LegalTerms
    ): de.quavibex.mobile_app.sdk.domain.LegalTerms {
        // Standard terms, custom terms and notices are converted one after another, so a bad link
        // URL in any of them stops the whole conversion.
        val standardTerms = convertListOfLegalTerm(
            legalTermsAndNotices.standardTerms
        )
        val customTerms = convertListOfLegalTerm(
            legalTermsAndNotices.customTerms
        )
        val legalNotices = convertListOfLegalNotice(
            legalTermsAndNotices.legalNotices
        )
        // The merge flag is passed through unchanged.
        return de.quavibex.mobile_app.sdk.domain.LegalTerms(standardTerms, customTerms, legalNotices, legalTermsAndNotices.merge)
    }

    /**
     * Called by every converter whose response carries a status, and also by the document and
     * signing converters, so a failure here fails all of them.
     */
    private fun createUserActionStatusFrom(
        modelUserActionStatus: de.quavibex.digital_signing.plugin.internal.generated.model.UserActionStatus
    ): de.quavibex.mobile_app.sdk.domain.UserActionStatus {
        // Optional link with the fixed label "No label". URI.create reports bad syntax as an
        // IllegalArgumentException, which is rethrown with the field's name so the failing link
        // can be told apart.
        val identPostProcessContinueLink =
            if (modelUserActionStatus.identPostProcessContinueLink != null) {
                try {
                    NamedLink(
                        URI.create(modelUserActionStatus.identPostProcessContinueLink),
                        "No label",
                        null
                    )
                } catch (e: IllegalArgumentException) {
                    throw IllegalArgumentException("identPostProcessContinueLink URI not valid", e)
                }
            } else null
        // Built the same way as the ident continue link, with its own field name in the error
        // message.
        val qesPostProcessContinueLink =
            if (modelUserActionStatus.qesPostProcessContinueLink != null) {
                try {
                    NamedLink(
                        URI.create(modelUserActionStatus.qesPostProcessContinueLink),
                        "No label",
                        null
                    )
                } catch (e: IllegalArgumentException) {
                    throw IllegalArgumentException("qesPostProcessContinueLink URI not valid", e)
                }
            } else null
        // Required link, not wrapped like the two above, so an invalid URI throws URI.create's own
        // IllegalArgumentException without this field's name.
        val webidEntryLink = NamedLink(
            URI.create(modelUserActionStatus.webidEntryLink),
            "No label",
            null
        )
        val modelStates = modelUserActionStatus.state
        // An EnumSet drops duplicate states, so a state the API lists twice appears once.
        val states: MutableSet<EUserActionState> = EnumSet.noneOf(EUserActionState::class.java)
        for (i in 0 until modelStates.size) {
            // Each API value is uppercased before lookup; for example a lowercase "abc" is looked
            // up as "ABC". A null value throws a NullPointerException, and a name with no matching
            // constant throws an IllegalArgumentException.
            states.add(EUserActionState.valueOf(modelStates[i].value!!.uppercase()))
        }
        // The timestamp is the device's clock at conversion time, not a time sent by the server.
        return de.quavibex.mobile_app.sdk.domain.UserActionStatus(
            OffsetDateTime.now(),
            EUserActionIdentState.valueOf(modelUserActionStatus.identState.value),
            modelUserActionStatus.mismatch,
            EUserActionQesState.valueOf(modelUserActionStatus.qesState.value),
            EUserActionTanState.valueOf(modelUserActionStatus.identTanState.value),
            identPostProcessContinueLink,
            createVideoCallInfoFrom(modelUserActionStatus.videoCallInfo),
            webidEntryLink,
            modelUserActionStatus.identTriesLeft,
            if (modelUserActionStatus.identPrecheckState != null) EIdentPrecheckState
                .valueOf(modelUserActionStatus.identPrecheckState.value) else null,
            qesPostProcessContinueLink,
            if (modelUserActionStatus.qesSigningTanState != null && modelUserActionStatus.qesSigningTanState.value != null)
                EUserActionTanState.valueOf(modelUserActionStatus.qesSigningTanState.value) else null,
            states,
            modelUserActionStatus.contractDownloadPossible
        )
    }

    /**
     * A null input list gives an empty list. A term without links keeps a null link list, which
     * differs from an empty one.
     */
    private fun convertListOfLegalTerm(
        legalTerms: List<de.quavibex.digital_signing.plugin.internal.generated.model.LegalTerm>?
    ): List<LegalTerm> = with(ArrayList<LegalTerm>()) {
        if (legalTerms != null) {
            legalTerms.forEach {
                // Builds a new list of links in the same order as the API's links.
                val links: ArrayList<NamedLink>? = if (it.links != null) {
                    with(ArrayList<NamedLink>()) {
                        it.links!!.forEach { link ->
                            try {
                                // The URI constructor throws the checked URISyntaxException.
                                // Wrapping it in an IllegalArgumentException makes it fail in the
                                // same way as the status links.
                                add(
                                    NamedLink(
                                        URI(link.url),
                                        link.label,
                                        link.placeholder
                                    )
                                )
                            } catch (e: URISyntaxException) {
                                throw IllegalArgumentException(e.message, e)
                            }
                        }
                        // Returns the filled link list from the with block.
                        this
                    }
                } else null
                // Mandatory, selected and priority are copied unchanged, and the terms keep their
                // API order.
                this.add(
                    LegalTerm(
                        it.identifier,
                        it.mandatory,
                        it.textLocalized,
                        links,
                        it.selected,
                        it.priority
                    )
                )
            }
        }
        // The with block returns the list it filled, so callers receive the ArrayList built above.
        this
    }

    /**
     * Works like convertListOfLegalTerm, but a notice has no mandatory or selected flag, only
     * identifier, text, links and priority.
     */
    private fun convertListOfLegalNotice(
        legalNoticeList: List<de.quavibex.digital_signing.plugin.internal.generated.model.LegalNotice>?
    ): List<LegalNotice> = with(ArrayList<LegalNotice>()) {
        if (legalNoticeList != null) {
            legalNoticeList.forEach {
                // Absent links stay null here as well.
                val links: ArrayList<NamedLink>? = if (it.links != null) {
                    with(ArrayList<NamedLink>()) {
                        it.links!!.forEach { link ->
                            try {
                                add(
                                    NamedLink(
                                        URI(link.url),
                                        link.label,
                                        link.placeholder
                                    )
                                )
                            } catch (e: URISyntaxException) {
                                // The wrapped exception keeps the parser's message and cause.
                                throw IllegalArgumentException(e.message, e)
                            }
                        }
                        this
                    }
                } else null
                this.add(
                    LegalNotice(
                        it.identifier,
                        it.textLocalized,
                        links,
                        it.priority
                    )
                )
            }
        }
        // Returns the filled notice list, empty when the input was null.
        this
    }

    /**
     * Copies the two polling values, the seconds between contract checks and the maximum number of
     * tries, without checking them.
     */
    override fun getUserActionDocumentConfigResult(
        apiResponse: de.quavibex.digital_signing.plugin.internal.generated.model.GetUserActionDocumentConfigResult
    ): GetUserActionDocumentConfigResult {
        return GetUserActionDocumentConfigResult(
            apiResponse.waitForContractNextCheckInSeconds,
            apiResponse.waitForContractNextCheckMaxTries
        )
    }

    /**
     * Maps the delivery error reason one to one. Being exhaustive, it stops compiling if the API
     * adds a reason.
     */
    override fun createTanDelivery498ErrorReason(
        error498: MobileApp498TanDeliveryErrorResponseResultPropertyReason
    ): de.quavibex.digital_signing.plugin.internal.domain.ETanDeliveryErrorResponseResultPropertyReason =
        when (error498) {
            MobileApp498TanDeliveryErrorResponseResultPropertyReason.TOO_MANY_TRIES ->
                de.quavibex.digital_signing.plugin.internal.domain.ETanDeliveryErrorResponseResultPropertyReason.TOO_MANY_TRIES
            MobileApp498TanDeliveryErrorResponseResultPropertyReason.TAN_DELIVERY_FAILED ->
                de.quavibex.digital_signing.plugin.internal.domain.ETanDeliveryErrorResponseResultPropertyReason.TAN_DELIVERY_FAILED
            MobileApp498TanDeliveryErrorResponseResultPropertyReason.TAN_DELIVERY_FAILED_FATAL ->
                de.quavibex.digital_signing.plugin.internal.domain.ETanDeliveryErrorResponseResultPropertyReason.TAN_DELIVERY_FAILED_FATAL
        }

    /**
     * Looks only at the response's reason field, mapping each of its four values to the domain
     * constant of the same name.
     */
    override fun createTanVerification498ErrorReason(
        error498: MobileApp498TanVerificationErrorResponseResult
    ): de.quavibex.digital_signing.plugin.internal.domain.ETanVerificationErrorResponseResultPropertyReason =
        when (error498.reason) {
            MobileApp498TanVerificationErrorResponseResult.ReasonEnum.TAN_INVALID ->
                de.quavibex.digital_signing.plugin.internal.domain.ETanVerificationErrorResponseResultPropertyReason.TAN_INVALID
            MobileApp498TanVerificationErrorResponseResult.ReasonEnum.NO_TAN_REQUESTED ->
                de.quavibex.digital_signing.plugin.internal.domain.ETanVerificationErrorResponseResultPropertyReason.NO_TAN_REQUESTED
            MobileApp498TanVerificationErrorResponseResult.ReasonEnum.TAN_EXPIRED ->
                de.quavibex.digital_signing.plugin.internal.domain.ETanVerificationErrorResponseResultPropertyReason.TAN_EXPIRED
            MobileApp498TanVerificationErrorResponseResult.ReasonEnum.TOO_MANY_TRIES ->
                de.quavibex.digital_signing.plugin.internal.domain.ETanVerificationErrorResponseResultPropertyReason.TOO_MANY_TRIES
        }

}

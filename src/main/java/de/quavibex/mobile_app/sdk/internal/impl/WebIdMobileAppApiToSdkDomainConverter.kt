/*
 * Turns the generated API response models into the SDK's domain objects, one method per response
 * type. Every server enum is converted by calling `valueOf` on its string value, so a name the
 * domain enum lacks throws IllegalArgumentException and the whole conversion fails. Each status
 * payload, whether it comes from a verify response or a status poll, goes through
 * `createUserActionStatusFrom`, which also builds the nested video call info. Legal terms go
 * through private list helpers that keep the server's order. The only state is the registered
 * session token handler, which must be set before a verify conversion for that response's token to
 * reach it.
 */
package de.quavibex.mobile_app.sdk.internal.impl

import android.util.Log

import de.quavibex.mobile_app.sdk.domain.EIdentPrecheckState
import de.quavibex.mobile_app.sdk.domain.EUserActionIdentState
import de.quavibex.mobile_app.sdk.domain.EUserActionQesState
import de.quavibex.mobile_app.sdk.domain.EUserActionTanState
import de.quavibex.mobile_app.sdk.domain.EUserActionType
import de.quavibex.mobile_app.sdk.domain.GetUserActionStatusResult
import de.quavibex.mobile_app.sdk.domain.LegalTerms
import de.quavibex.mobile_app.sdk.domain.NamedLink
import de.quavibex.mobile_app.sdk.domain.TestMode
import de.quavibex.mobile_app.sdk.domain.UserActionConfiguration
import de.quavibex.mobile_app.sdk.domain.UserActionStatus
import de.quavibex.mobile_app.sdk.domain.VerifyActionIdResult
import de.quavibex.mobile_app.sdk.domain.VideoCallInfo
import de.quavibex.mobile_app.sdk.domain.VideoCallSettings
import de.quavibex.mobile_app.sdk.internal.AppointmentInfo
import de.quavibex.mobile_app.sdk.internal.AppointmentSlot
import de.quavibex.mobile_app.sdk.internal.ECheck
import de.quavibex.mobile_app.sdk.internal.EFirstIdentTanMode
import de.quavibex.mobile_app.sdk.internal.ETanSendOption
import de.quavibex.mobile_app.sdk.internal.EUserActionState
import de.quavibex.mobile_app.sdk.internal.EndUserDialog
import de.quavibex.mobile_app.sdk.internal.GetUserActionAppointmentSlotsResult
import de.quavibex.mobile_app.sdk.internal.GetUserActionQueueResult
import de.quavibex.mobile_app.sdk.internal.IHandleSessionToken
import de.quavibex.mobile_app.sdk.internal.IWebIdMobileAppApiToSdkDomainConverter
import de.quavibex.mobile_app.sdk.internal.IdentScanInfo
import de.quavibex.mobile_app.sdk.internal.MyWebIdConfiguration
import de.quavibex.mobile_app.sdk.internal.UserActionInternalConfiguration
import de.quavibex.mobile_app.sdk.internal.generated.model.GetUserActionInternalConfigurationResult
import de.quavibex.mobile_app.sdk.internal.generated.model.GetUserActionResult
import de.quavibex.mobile_app.sdk.internal.generated.model.GetUserActionTermsResult
import de.quavibex.mobile_app.sdk.internal.generated.model.LegalNotice
import de.quavibex.mobile_app.sdk.internal.generated.model.PostUserActionResult

import java.net.URI
import java.net.URISyntaxException
import java.util.EnumSet

import org.threeten.bp.OffsetDateTime

class WebIdMobileAppApiToSdkDomainConverter : IWebIdMobileAppApiToSdkDomainConverter {

    /**
     * Stays null until `registerSessionTokenHandler` is called; while it is null, session tokens
     * found in verify responses are dropped without notice.
     */
    private var handleSessionToken: IHandleSessionToken? = null

    companion object {
        /**
         * Log tag for the debug messages written when an optional continue link cannot be parsed.
         */
        private const val TAG = "converter:i"
        private const val serialVersionUID: Long = 1528734980313617847
    }


    /**
     * Each call replaces the previous handler, so only the most recently registered handler gets
     * later tokens.
     */
    override fun registerSessionTokenHandler(handleSessionToken: IHandleSessionToken) {
        this.handleSessionToken = handleSessionToken
    }

    /**
     * Builds the verify result from a GET response. The user action status is converted in full,
     * including its video call info, so any failure described at `createUserActionStatusFrom` also
     * fails this call. A missing test mode block gives a configuration whose `testMode` is null
     * rather than a default.
     */
    override fun createVerifyActionIdResultFrom(envURI: URI, apiResponse: GetUserActionResult): VerifyActionIdResult {
        val actionInfoModel = apiResponse.userActionInfo
        val configurationModel = apiResponse.configuration

        // The token is handed over before anything else is converted, so the handler keeps the new
        // token even if a later enum or link conversion in this method throws.
        actionInfoModel.sessionToken?.let {
            updateSessionToken(it)
        }

        val userActionInfo = de.quavibex.mobile_app.sdk.domain.UserActionInfo(
            userActionStatus = createUserActionStatusFrom(actionInfoModel.userActionStatus),
            type = EUserActionType.valueOf(actionInfoModel.userActionType.value),
            actionId = actionInfoModel.actionId,
            customerNo = actionInfoModel.customerNo,
            expirationDate = actionInfoModel.expirationDate,
            envURI = envURI
        )

        val configuration = UserActionConfiguration(
            testMode = configurationModel.testMode?.let {
                TestMode(
                    tanToSkipSuccessfulCall = it.tanToSkipSuccessfulIdentCall,
                    tanToSkipUnsuccessfulCall = it.tanToSkipUnsuccessfulIdentCall
                )
            }
        )

        return VerifyActionIdResult(
            userAction = userActionInfo,
            userActionConfiguration = configuration
        )
    }


    /**
     * Same mapping as the GET overload, applied to the POST response. The two bodies match line
     * for line, so a change to the mapping must be made in both to keep the two results alike.
     */
    override fun createVerifyActionIdResultFrom(envURI: URI, apiResponse: PostUserActionResult): VerifyActionIdResult {
        val actionInfoModel = apiResponse.userActionInfo
        val configurationModel = apiResponse.configuration

        actionInfoModel.sessionToken?.let {
            updateSessionToken(it)
        }

        val userActionInfo = de.quavibex.mobile_app.sdk.domain.UserActionInfo(
            userActionStatus = createUserActionStatusFrom(actionInfoModel.userActionStatus),
            type = EUserActionType.valueOf(actionInfoModel.userActionType.value),
            actionId = actionInfoModel.actionId,
            customerNo = actionInfoModel.customerNo,
            expirationDate = actionInfoModel.expirationDate,
            envURI = envURI
        )

        val configuration = UserActionConfiguration(
            testMode = configurationModel.testMode?.let {
                TestMode(
                    tanToSkipSuccessfulCall = it.tanToSkipSuccessfulIdentCall,
                    tanToSkipUnsuccessfulCall = it.tanToSkipUnsuccessfulIdentCall
                )
            }
        )

        return VerifyActionIdResult(
            userAction = userActionInfo,
            userActionConfiguration = configuration
        )
    }

    /**
     * Flattens the server's internal configuration into the SDK's internal configuration. Optional
     * sub-blocks (eCheck, ident scan, appointment, hint, myWebId) become null when absent, and
     * plain flags are copied unchanged.
     */
    override fun createUserActionInternalConfigurationFrom(apiResponse: GetUserActionInternalConfigurationResult): UserActionInternalConfiguration {

        val eCheckModel = apiResponse.internalConfiguration.echeck
        val firstidenttanMode = apiResponse.internalConfiguration.firstIdentTanMode
        val waitUntilConfirmedByAgent = apiResponse.internalConfiguration.waitUntilConfirmedByAgent
        val digitalSigningEnabled = apiResponse.internalConfiguration.digitalSigningEnabled
        var identScanInfoModel = apiResponse.internalConfiguration.identScanInfo

        // An EnumSet holds each TAN option at most once and iterates in enum declaration order, so
        // repeated or reordered server entries collapse to one canonical set.
        val options: MutableSet<ETanSendOption> = EnumSet.noneOf(ETanSendOption::class.java)
        var eCheck: ECheck? = null;

        if (eCheckModel != null) {
            for (option in eCheckModel.availableTanSendOptions) {
                // An option is kept only if a masked destination exists for it. Example: available
                // [SMS, EMAIL] with a null masked mobile number and a present masked email gives
                // {EMAIL}. An unknown option name throws from `valueOf`.
                if (ETanSendOption.valueOf(option.value) == ETanSendOption.SMS && eCheckModel.mobileNumberMasked == null) continue;
                if (ETanSendOption.valueOf(option.value) == ETanSendOption.EMAIL && eCheckModel.emailAddressMasked == null) continue;
                options.add(ETanSendOption.valueOf(option.value))
            }
        }
        // When the model exists, an ECheck is always created, even if filtering left `options`
        // empty.
        if (eCheckModel != null) {
            eCheck = ECheck(
                tanSendOption = options,
                userEmailAddressMasked = eCheckModel.emailAddressMasked,
                userMobilePhoneMasked = eCheckModel.mobileNumberMasked
            )
        }

        val identScanInfo = if (identScanInfoModel != null) IdentScanInfo(
            autoIdentEnabled = identScanInfoModel.autoIdentEnabled,
            identScanLicense = identScanInfoModel.identScanLicense
        ) else null

        val appointmentInfoModel = apiResponse.internalConfiguration.appointmentInfo

        // A missing average waiting time threshold defaults to 0, while the actual waiting time
        // threshold is passed through as received.
        val appointmentInfo = if (appointmentInfoModel != null)
            AppointmentInfo(
                actualWaitingTimeThreshold = appointmentInfoModel.actualWaitingTimeThreshold,
                averageWaitingTimeThreshold = appointmentInfoModel.averageWaitingTimeThreshold ?: 0
            ) else null

        val hintModel = apiResponse.internalConfiguration.hint

        // The hint becomes a dialog only when the server sent one; its title and message are taken
        // as already localized.
        val hint = if (hintModel != null)
            EndUserDialog(hintModel.localizedTitle, hintModel.localizedMessage) else null

        val payIdentEnabled = apiResponse.internalConfiguration.payIdentEnabled
        val externalMoneyTransferProviderUsed = apiResponse.internalConfiguration.externalMoneyTransferProviderUsed

        val myWebIdConfiguration = apiResponse.internalConfiguration.myWebIdConfig
        val conf = if (myWebIdConfiguration != null) MyWebIdConfiguration(
            videoIdentPluginEnabled = myWebIdConfiguration.videoIdentPluginEnabled,
            videoIdAndSignIdProductPluginEnabled = myWebIdConfiguration.videoIdAndSignIdProductPluginEnabled,
            metaPluginUsageEnabled = myWebIdConfiguration.metaPluginUsageEnabled,
        ) else null

        val eidentEnabled = apiResponse.internalConfiguration.eidentEnabled
        val trueIdEnabled = apiResponse.internalConfiguration.trueIdEnabled
        val walletTeaserEnabled = apiResponse.internalConfiguration.walletTeaserEnabled
        val productSelectionEnabled = apiResponse.internalConfiguration.productSelectionEnabled

        // `firstIdentTanMode` is not optional here, and an unrecognised mode name throws
        // IllegalArgumentException.
        return UserActionInternalConfiguration(
            eCheck = eCheck,
            firstIdentTanMode = EFirstIdentTanMode.valueOf(firstidenttanMode.value),
            waitUntilConfirmedByAgent = waitUntilConfirmedByAgent,
            identScanInfo = identScanInfo,
            digitalSigningEnabled = digitalSigningEnabled,
            appointmentInfo = appointmentInfo,
            hint = hint,
            payIdentEnabled = payIdentEnabled,
            externalMoneyTransferProviderUsed = externalMoneyTransferProviderUsed,
            myWebIdConfiguration = conf,
            eidentEnabled = eidentEnabled,
            trueIdEnabled = trueIdEnabled,
            walletTeaserEnabled = walletTeaserEnabled,
            productSelectionEnabled = productSelectionEnabled,
        )
    }

    /**
     * A null input gives null, which lets callers pass an optional nested field straight through.
     */
    override fun createVideoCallInfoFrom(
        apiResponse: de.quavibex.mobile_app.sdk.internal.generated.model.VideoCallInfo?
    ): VideoCallInfo? {
        if (apiResponse == null) return null

        // The properties map always contains both keys; a value is null when custom parameters are
        // absent or lack that key. Without server settings, video defaults to 500 kbps, 30 fps and
        // 640x480. A missing call address throws NullPointerException through `!!`, which fails
        // the enclosing status conversion.
        return VideoCallInfo(
            expirationDate = apiResponse.expirationDate,
            nextCallcenterOpening = apiResponse.nextCallcenterOpening,
            properties = mapOf(
                "ahoyApiUrl" to apiResponse.customParameters?.get("ahoyApiUrl"),
                "ahoyApiKey" to apiResponse.customParameters?.get("ahoyApiKey"),
            ),
            settings = apiResponse.settings?.let { settings ->
                VideoCallSettings(
                    kiloBitsPerSecond = settings.kiloBitsPerSecond,
                    framePerSecond = settings.framesPerSecond,
                    width = settings.width,
                    height = settings.height
                )
            } ?: VideoCallSettings(
                kiloBitsPerSecond = 500,
                framePerSecond = 30,
                width = 640,
                height = 480
            ),
            callAddress = apiResponse.callAddress!!
        )
    }

    /**
     * Wraps the shared status conversion, so a status poll and a verify response produce identical
     * status objects.
     */
    override fun createGetUserActionStatusResultFrom(apiResponse: de.quavibex.mobile_app.sdk.internal.generated.model.GetUserActionStatusResult): GetUserActionStatusResult {
        return GetUserActionStatusResult(
            userActionStatus = createUserActionStatusFrom(apiResponse.userActionStatus)
        )
    }

    /**
     * Not part of the interface, but the single path used to convert every status payload in this
     * class. Optional continue links that fail to parse become null, while an invalid entry link
     * fails the whole call.
     */
    fun createUserActionStatusFrom(modelUserActionStatus: de.quavibex.mobile_app.sdk.internal.generated.model.UserActionStatus): de.quavibex.mobile_app.sdk.domain.UserActionStatus {
        // Trimming removes every leading and trailing character at or below space, which covers
        // control characters as well as blanks. `URI.create` reports bad syntax as
        // IllegalArgumentException, so an invalid link is logged and treated as absent instead of
        // failing the status.
        val identPostProcessContinueLink = try {
            modelUserActionStatus.identPostProcessContinueLink
                ?.trim { it <= ' ' }
                ?.let { NamedLink(URI.create(it), "No label", null) }
        } catch (e: IllegalArgumentException) {
                Log.d(TAG, "identPostProcessContinueLink URI not valid")
                null
        }

        // Same lenient handling as the ident continue link: an invalid QES link becomes null.
        val qesPostProcessContinueLink = try {
            modelUserActionStatus.qesPostProcessContinueLink
                ?.trim { it <= ' ' }
                ?.let { NamedLink(URI.create(it), "No label", null) }
        } catch (e: IllegalArgumentException) {
             Log.d(TAG, "qesPostProcessContinueLink URI not valid")
            null
        }

        // The entry link is mandatory. A parse failure is rethrown with a message naming the
        // field, which aborts the status conversion.
        val entryLinkURI = try {
                modelUserActionStatus.webidEntryLink
                    .trim { it <= ' ' }
                    .let { URI.create(it) }
            } catch (e: IllegalArgumentException) {
                throw IllegalArgumentException("webidEntryLink URI not valid", e)
            }

        // Any IllegalArgumentException raised while building the NamedLink is rethrown with a
        // message that separates it from a URI syntax failure.
        val entryLink = try {
                NamedLink(entryLinkURI, "No label", null)
            } catch (e: IllegalArgumentException) {
                throw IllegalArgumentException("cannot convert entryLink", e)
            }

        // Server state names are uppercased before lookup, so differently cased values map to the
        // same constant. An entry with a null value throws NullPointerException.
        val state: MutableSet<EUserActionState> = EnumSet.noneOf(EUserActionState::class.java)
        modelUserActionStatus.state.forEach { naus ->
            state.add(EUserActionState.valueOf(naus.value!!.uppercase()))
        }

        // The timestamp is the device clock at the moment of conversion, not a time sent by the
        // server.
        val now = OffsetDateTime.now()

        // Unlike the precheck and signing TAN states below, these three states are required; an
        // unknown name throws.
        val identState = EUserActionIdentState.valueOf(modelUserActionStatus.identState.value)
        val mismatch = modelUserActionStatus.mismatch
        val qesState = EUserActionQesState.valueOf(modelUserActionStatus.qesState.value)
        val identTanState = EUserActionTanState.valueOf(modelUserActionStatus.identTanState.value)
        val videoCallInfo = createVideoCallInfoFrom(modelUserActionStatus.videoCallInfo)

        // Expose remaining identTries
        val identTriesLeft = modelUserActionStatus.identTriesLeft
        // Optional enums stay null when the server omits them. The QES signing TAN state reuses
        // the same TAN-state enum as `identTanState`.
        val identPrecheckState = modelUserActionStatus.identPrecheckState?.let { EIdentPrecheckState.valueOf(it.value) }
        val qesSigningTanState = modelUserActionStatus.qesSigningTanState?.let { EUserActionTanState.valueOf(it.value) }
        val contractDownloadPossible = modelUserActionStatus.contractDownloadPossible


        return UserActionStatus(
            timestamp = now,
            identState = identState,
            mismatch = mismatch,
            qesState = qesState,
            identTanState = identTanState,
            webIdEntryUrl = entryLink,
            videoCallInfo = videoCallInfo,
            identPostProcessContinueLink = identPostProcessContinueLink,
            identTriesLeft = identTriesLeft,
            identPrecheckState = identPrecheckState,
            qesPostProcessContinueLink = qesPostProcessContinueLink,
            qesSigningTanState = qesSigningTanState,
            userActionStates = state,
            contractDownloadPossible = contractDownloadPossible
        )
    }

    /**
     * Only the nested terms object is used; the rest of the response is ignored.
     */
    override fun createLegalTermsAndNotices(apiResponse: GetUserActionTermsResult): LegalTerms {
        return convertLegalTerms(apiResponse.legalTermsAndNotices)
    }

    /**
     * Each absent list stays null rather than becoming empty, so the domain object distinguishes
     * "not sent" from "sent empty". The merge flag is passed through unchanged.
     */
    private fun convertLegalTerms(legalTermsAndNotices: de.quavibex.mobile_app.sdk.internal.generated.model.LegalTerms): LegalTerms {
        val standardTermsList = legalTermsAndNotices.standardTerms?.let { convertListOfLegalTerm(it) }
        val customTermList = legalTermsAndNotices.customTerms?.let { convertListOfLegalTerm(it) }
        val legalNoticeList = legalTermsAndNotices.legalNotices?.let { convertListOfLegalNotice(it) }
        val mergeResults = legalTermsAndNotices.merge


        return LegalTerms(
            standardTermsList = standardTermsList,
            customTermsList = customTermList,
            legalNoticeList = legalNoticeList,
            merge = mergeResults,
        )
    }

    /**
     * Keeps the server's term order, producing one domain term per input. A null links list stays
     * null.
     */
    private fun convertListOfLegalTerm(legalTerms: List<de.quavibex.mobile_app.sdk.internal.generated.model.LegalTerm>): List<de.quavibex.mobile_app.sdk.domain.LegalTerm> {
        val list = mutableListOf<de.quavibex.mobile_app.sdk.domain.LegalTerm>()
        legalTerms.forEach { legalTerm ->
            val linksNamedList = legalTerm.links?.map { link ->
                try {
                    // The `URI` constructor throws the checked URISyntaxException, unlike
                    // `URI.create`. It is rewrapped as IllegalArgumentException with the same
                    // message, so one bad link fails the whole terms conversion.
                    NamedLink(URI(link.url), link.label, link.placeholder)
                } catch (e: URISyntaxException) {
                    throw IllegalArgumentException(e.message, e)
                }
            }

            list.add(
                de.quavibex.mobile_app.sdk.domain.LegalTerm(
                    identifier = legalTerm.identifier,
                    mandatory = legalTerm.mandatory,
                    textLocalized = legalTerm.textLocalized,
                    links = linksNamedList,
                    selected = legalTerm.selected,
                    priority = legalTerm.priority,
                )
            )
        }

        return list
    }

    /**
     * Converts a list of generated LegalNotice model objects to domain model objects
     *
     * @param legalNoticeList the list that should be converted (can be empty)
     * @return converted List of LegalNotice domain objects
     * @throws IllegalArgumentException if any contained NamedLink for a LegalNotice contained invalid URLs
     */
    private fun convertListOfLegalNotice(legalNoticeList: List<LegalNotice>) : List<de.quavibex.mobile_app.sdk.domain.LegalNotice> {
        val list = mutableListOf<de.quavibex.mobile_app.sdk.domain.LegalNotice>()
        legalNoticeList.forEach { legalNotice ->
            // create list of NamedLinks
            val linksNamedList = legalNotice.links?.map { link ->
                try {
                    // Same rewrapping as for legal terms, so notices and terms fail with the same
                    // exception type.
                    NamedLink(URI(link.url), link.label, link.placeholder)
                } catch (e: URISyntaxException) {
                    throw IllegalArgumentException(e.message, e)
                }
            }
            // and now we have all we need to create a LegalNotice domain object
            list.add(
                de.quavibex.mobile_app.sdk.domain.LegalNotice(
                    identifier = legalNotice.identifier,
                    textLocalized = legalNotice.textLocalized,
                    links = linksNamedList,
                    priority = legalNotice.priority,
                )
            )
        }
        return list

    }

    /**
     * Slots are mapped one to one in server order; an empty slot list gives an empty result.
     */
    override fun createUserActionAppointmentSlotsResultFrom(apiResponse: de.quavibex.mobile_app.sdk.internal.generated.model.GetUserActionAppointmentSlotsResult): GetUserActionAppointmentSlotsResult {
        return GetUserActionAppointmentSlotsResult(
            appointmentSlots = apiResponse.appointmentSlots.map {
                AppointmentSlot(
                    time = it.time
                )
            }
        )
    }

    /**
     * The waiting time is copied as received, in seconds.
     */
    override fun createUserActionQueueResult(apiResponse: de.quavibex.mobile_app.sdk.internal.generated.model.GetUserActionQueueResult): GetUserActionQueueResult {
        return GetUserActionQueueResult(
            waitingTimeSeconds = apiResponse.waitingTimeSeconds
        )
    }

    /**
     * Does nothing while no handler is registered.
     */
    private fun updateSessionToken(newSessionToken: String) {
        handleSessionToken?.set(newSessionToken)
    }
}

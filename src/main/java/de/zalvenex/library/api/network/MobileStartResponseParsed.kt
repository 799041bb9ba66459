/*
 * Holds the parsed result of a mobile start request and turns it into a backend session
 * configuration. fromBackendAnswer builds an instance from a RestMobileContext, reading each
 * feature from its optional feature contexts, the token passed in and the tcToken URL.
 * mapToBackendSessionConfig then hands those values to BackendCommunicator.BackendSessionConfig.
 */
package de.zalvenex.library.api.network

import de.zalvenex.library.LogUtil
import de.zalvenex.library.network.BackendCommunicator
import de.zalvenex.library.network.DocumentFeatureInfo
import de.zalvenex.library.network.EidFeatureInfo
import de.zalvenex.library.network.model.RestFeatureContexts
import de.zalvenex.library.network.model.RestMobileContext
import de.zalvenex.library.network.model.features.RestChipFeatureContext
import de.zalvenex.library.network.model.features.RestTransactionInfoFeatureContext
import java.net.URI
import java.net.URL

/**
 * The defaults describe an empty response, except requiresUserConsent, which defaults to true.
 */
data class MobileStartResponseParsed(
    val queriedMobileToken: String = "",
    val transactionInfo: RestTransactionInfoFeatureContext? = null,
    val documentFeatureInfo: DocumentFeatureInfo? = null,
    val eidFeatureInfo: EidFeatureInfo? = null,
    val emrtdFeature: RestChipFeatureContext? = null,
    val isOcrFeatureEnabled: Boolean = false,
    val completionConditions: List<List<String>>? = null,
    val returnUri: URI? = null,
    val requiresUserConsent: Boolean = true,
) {
    /**
     * queriedMobileToken is not carried over; every other field is passed through unchanged.
     */
    fun mapToBackendSessionConfig(): BackendCommunicator.BackendSessionConfig = BackendCommunicator.BackendSessionConfig(
        transactionInfo = this.transactionInfo,
        documentFeatureInfo = this.documentFeatureInfo,
        eidFeatureInfo = this.eidFeatureInfo,
        emrtdFeature = this.emrtdFeature,
        isOcrFeatureEnabled = this.isOcrFeatureEnabled,
        completionConditions = this.completionConditions,
        returnUri = this.returnUri,
        requiresUserConsent = this.requiresUserConsent,
    )

    companion object {
        // When featureContexts is null, transactionInfo, documentFeatureInfo and emrtdFeature
        // become null and OCR is off, but eidFeatureInfo is still built from tcTokenUrl with a
        // null eid context.
        internal fun fromBackendAnswer(answer: RestMobileContext, tcTokenUrl: URL, mobileToken: String): MobileStartResponseParsed {
            val featureContexts: RestFeatureContexts? = answer.featureContexts
            return MobileStartResponseParsed(
                queriedMobileToken = mobileToken,
                transactionInfo = featureContexts?.transactionInfo,
                documentFeatureInfo = featureContexts?.document?.let { DocumentFeatureInfo.newInstance(it) },
                eidFeatureInfo = EidFeatureInfo.newInstance(tcTokenUrl, featureContexts?.eid),
                emrtdFeature = featureContexts?.chip,
                isOcrFeatureEnabled = featureContexts?.ocr != null,
                completionConditions = answer.completionConditions,
                returnUri = tryToParseReturnUri(answer.deeplink?.returnURL),
                requiresUserConsent = answer.requiresUserConsent,
            )
        }

        private fun tryToParseReturnUri(returnUriSendFromBackend: String?): URI? {
            // Null, empty or whitespace-only values return null without trying to parse.
            if (returnUriSendFromBackend.isNullOrBlank()) return null
            return try {
                URI(returnUriSendFromBackend)
            } catch (originalException: Exception) {
                LogUtil.getLogger(javaClass).warn("Problems parsing deeplink returnUrl", originalException)
                null
            }
        }
    }
}

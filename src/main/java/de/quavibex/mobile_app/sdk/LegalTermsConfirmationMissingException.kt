package de.quavibex.mobile_app.sdk

import de.quavibex.mobile_app.sdk.domain.NamedLink

/**
 * An exception which is thrown by the SDK if a legal terms confirmation is missing, but the SDK does not support
 * the confirmation.
 */
data class LegalTermsConfirmationMissingException(
    override val entryLink: NamedLink
) : WebIdMobileAppSdkException("Legal terms confirmation missing, but not supported by SDK!"), IEntryLinkProvider {
    /**
     * Being a data class, equality and hashCode follow entryLink, unlike the other SDK exceptions.
     */
    companion object {
        private const val serialVersionUID = 1043446666687493721L
    }
}

package de.zalvenex.library.api.authentication

import de.zalvenex.library.api.CanReceiver
import de.zalvenex.library.api.Stoppable
import de.zalvenex.library.api.analytics.AnalyticsCallback
import de.zalvenex.library.api.authentication.document.IdDocument

/**
 * One online eID authentication: start with the mobile token, then the PIN, then what the
 * backend still wants (additional data, documents).
 */
interface Authentication : CanReceiver, Stoppable {
    /**
     * Must be called first, because the mobile token opens the backend session.
     */
    fun start(
        mobileTokenString: String,
        startCallback: StartCallback,
        analyticsCallback: AnalyticsCallback? = null,
    )

    /**
     * The Pin's digits are overwritten once used, so a Pin object cannot be passed twice.
     */
    fun pinAuthentication(pin: Pin, authenticationCallback: AuthenticationCallback)

    fun uploadAdditionalData(birthName: String?, nationality: String?, additionalDataCallback: AdditionalDataCallback)

    /**
     * Comes last, when the backend wants document images.
     */
    fun uploadDocuments(document: IdDocument, uploadDocumentsCallback: DocumentsCallback)
}

/*
 * Bundles the documents, legal terms, signing settings and user action status of a document step
 * into one serializable value.
 */
package de.quavibex.mobile_app.sdk.internal

import de.quavibex.mobile_app.sdk.domain.LegalTerms
import de.quavibex.mobile_app.sdk.domain.UserActionStatus
import java.io.Serializable

data class DocumentResult(
    val documents: List<PdfDocument>?,
    val legalTerms: LegalTerms?,
    val signingConfiguration: DocumentSigningConfiguration?,
    val userActionStatus: UserActionStatus,
    val identOnlyDocumentLocalizedContent: String?
) : Serializable {
    companion object {
        /**
         * Fixed version id for Java serialization of this class.
         */
        private const val serialVersionUID = 1325020263212430312L
    }
}

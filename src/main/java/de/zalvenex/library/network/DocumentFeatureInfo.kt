/*
 * Copies the backend's document feature context field for field under the names the photo checks
 * use. Only the forbidden list stays nullable, while IdentPhotoConfigValidator takes a non-null
 * list, so a null must be replaced before those checks.
 */
package de.zalvenex.library.network

import de.zalvenex.library.network.model.features.RestDocumentFeatureContext

/**
 * The document (ident photo) part of the session.
 */
data class DocumentFeatureInfo(
    val allowedDocumentIdentifiers: List<String>,
    val forbiddenDocumentIdentifiers: List<String>?,
    val requiredFields: List<String>,
    val allowedImageIdentifiers: List<String>,
    val tries: Int,
) {
    companion object {
        /**
         * tries is taken as sent, with no range check.
         */
        fun newInstance(document: RestDocumentFeatureContext) = DocumentFeatureInfo(
            allowedDocumentIdentifiers = document.documents,
            forbiddenDocumentIdentifiers = document.documentsExcludes,
            requiredFields = document.fields,
            allowedImageIdentifiers = document.allowedImages,
            tries = document.tries,
        )
    }
}

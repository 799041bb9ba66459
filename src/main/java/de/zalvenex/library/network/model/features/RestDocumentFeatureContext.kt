/*
 * Document capture settings: allowed images, document and field lists, a try count and user entry.
 */
package de.zalvenex.library.network.model.features

/**
 * Only documentsExcludes and disableUserEntryForDocuments are optional; both default to null.
 */
data class RestDocumentFeatureContext(
    val allowedImages: List<String>,
    val documents: List<String>,
    val fields: List<String>,
    val tries: Int,
    val documentsExcludes: List<String>? = null,
    val userEntry: Boolean,
    val disableUserEntryForDocuments: List<String>? = null
)

/*
 * Holds a required document identifier, optional additionalData keyed by String, and a chip
 * communication result that defaults to null.
 */
package de.zalvenex.library.network.model

data class RestDocumentData(
    val documentIdentifier: String,
    val additionalData: Map<String, RestDataValues>?,
    val chipCommunication: RestChipCommunicationResult? = null,
)

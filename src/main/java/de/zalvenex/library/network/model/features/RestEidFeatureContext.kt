/*
 * eID settings with try counters and user-entry flags; only eserviceURL is optional and defaults
 * to null.
 */
package de.zalvenex.library.network.model.features

data class RestEidFeatureContext(
    val accessType: String,
    val defectTriesLeft: Int,
    val enterDefectFields: Boolean,
    val tcTokenTriesLeft: Int,
    val eserviceURL: String? = null,
    val userEntry: Boolean
)

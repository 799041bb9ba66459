/*
 * Holds birthName and nationality as RestDataValues, and either may be null.
 */
package de.zalvenex.library.network.model

data class RestDefectFields(
    val birthName: RestDataValues?,
    val nationality: RestDataValues?,
)

/*
 * Carries one optional documentType, which is null when absent.
 */
package de.zalvenex.library.network.model

data class RestEidMobileCompleteContext(
    val documentType: String?,
)

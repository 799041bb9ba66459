/*
 * Pairs an ocr value with a user value, and either one may be null.
 */
package de.zalvenex.library.network.model

data class RestDataValues(
    val ocr: String?,
    val user: String?,
)

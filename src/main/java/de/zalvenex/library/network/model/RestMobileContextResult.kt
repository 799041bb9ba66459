/*
 * Holds the result token, which may be null.
 */
package de.zalvenex.library.network.model

data class RestMobileContextResult(val resultToken: String?)

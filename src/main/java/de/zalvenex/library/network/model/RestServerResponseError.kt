/*
 * Server error that can be thrown, carrying a numeric code and a message.
 */
package de.zalvenex.library.network.model

/**
 * The message property overrides Throwable's, so both fields can change after construction.
 */
data class RestServerResponseError(var code: Int, override var message: String) : Exception()

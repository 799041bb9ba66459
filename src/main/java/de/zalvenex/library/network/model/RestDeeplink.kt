/*
 * Wraps one non-null returnURL, kept as a plain String.
 */
package de.zalvenex.library.network.model

data class RestDeeplink(val returnURL: String)

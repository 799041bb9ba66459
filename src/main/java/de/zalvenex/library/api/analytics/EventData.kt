/*
 * One analytics event: category and action, plus an optional label.
 */
package de.zalvenex.library.api.analytics

data class EventData(
    val eventCategory: String,
    val eventAction: String,
    val eventLabel: String? = null,
)

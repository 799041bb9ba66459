/*
 * Receives every analytics event the library reports for a session.
 */
package de.zalvenex.library.api.analytics

interface AnalyticsCallback {
    fun onAnalyticsEvent(eventData: EventData)
}

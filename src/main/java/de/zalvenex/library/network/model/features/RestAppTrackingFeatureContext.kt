/*
 * Two nullable tracking flags, one for Matomo and one for Sentry.
 */
package de.zalvenex.library.network.model.features

data class RestAppTrackingFeatureContext(
    val matomo: Boolean?,
    val sentry: Boolean?
)

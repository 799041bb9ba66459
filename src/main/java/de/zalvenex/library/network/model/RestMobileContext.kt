/*
 * Data holder for a mobile session token together with its consent, completion and feature
 * settings.
 */
package de.zalvenex.library.network.model

/**
 * Only deeplink has a default (null), so every other argument must be given, even the nullable
 * ones.
 */
data class RestMobileContext(
    val mobileSessionToken: String,
    val requiresUserConsent: Boolean,
    val completionConditions: List<List<String>>?,
    val deeplink: RestDeeplink? = null,
    val serviceProviderName: String?,
    val featureContexts: RestFeatureContexts?
)

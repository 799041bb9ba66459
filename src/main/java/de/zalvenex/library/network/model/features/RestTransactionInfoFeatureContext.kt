package de.zalvenex.library.network.model.features

/**
 * Transaction details the backend sends with mobile/start.
 */
data class RestTransactionInfoFeatureContext(
    val businessUseCase: String?,
    val displayName: String?,
    val logo: Logo? = null,
) {
    /**
     * Two logo URLs, one for dark mode; either may be null.
     */
    data class Logo(
        val url: String?,
        val darkModeUrl: String?,
    )
}

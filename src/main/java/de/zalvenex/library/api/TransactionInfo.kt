package de.zalvenex.library.api

/**
 * What the backend tells about the transaction, as handed to the app.
 */
data class TransactionInfo(
    val businessUseCase: String?,
    val displayName: String?,
    val logo: Logo,
) {
    /**
     * Both URLs may be null; the dark mode URL only overrides the default one.
     */
    data class Logo(
        val defaultUrl: String?,
        val overrideUrlForDarkMode: String?,
    )
}

package de.zalvenex.library.network.model

import java.net.URL

/**
 * Holds the refresh address.
 */
data class RefreshAddress(
    val url: URL,
)

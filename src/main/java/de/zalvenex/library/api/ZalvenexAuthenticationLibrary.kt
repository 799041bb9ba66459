package de.zalvenex.library.api

import de.zalvenex.library.api.authentication.Authentication
import de.zalvenex.library.api.authentication.AuthenticationImpl

/**
 * Entry point of the library: one Authentication per backend configuration.
 */
object ZalvenexAuthenticationLibrary {
    /**
     * Each call returns a new AuthenticationImpl for the given config.
     */
    @JvmStatic
    fun authenticate(config: ZalvenexAuthenticationLibraryConfig): Authentication = AuthenticationImpl(config)
}

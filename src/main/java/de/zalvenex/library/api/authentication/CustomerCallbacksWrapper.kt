package de.zalvenex.library.api.authentication

/**
 * The app's callbacks of the current session.
 */
internal class CustomerCallbacksWrapper {
    /**
     * Null while no callback of that kind is held.
     */
    var startCallback: StartCallback? = null
    var authenticationCallback: AuthenticationCallback? = null
}

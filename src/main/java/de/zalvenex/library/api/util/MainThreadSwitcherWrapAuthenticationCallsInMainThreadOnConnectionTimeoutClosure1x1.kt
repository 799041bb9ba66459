/*
 * Argument-free function object that calls onConnectionTimeout on the stored authentication
 * callback each time it is invoked.
 */
package de.zalvenex.library.api.util

import de.zalvenex.library.api.authentication.AuthenticationCallback

internal class MainThreadSwitcherWrapAuthenticationCallsInMainThreadOnConnectionTimeoutClosure1x1(
    private val authenticationCallback: AuthenticationCallback
) : () -> Unit {
    override fun invoke() {
        authenticationCallback.onConnectionTimeout()
    }
}

/*
 * Function object that reports its stored percentage to the callback's onAuthenticationProgress on
 * each invocation, without checking or clamping the value.
 */
package de.zalvenex.library.api.util

import de.zalvenex.library.api.authentication.AuthenticationCallback

internal class MainThreadSwitcherWrapAuthenticationCallsInMainThreadOnAuthenticationProgressClosure1x1(
    private val authenticationCallback: AuthenticationCallback,
    private val percentage: Int
) : () -> Unit {
    override fun invoke() {
        authenticationCallback.onAuthenticationProgress(percentage)
    }
}

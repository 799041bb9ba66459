/*
 * Function object that keeps a CheckFailedReason and hands that same value to onEidCardCheckFailed
 * of the stored callback on every invocation.
 */
package de.zalvenex.library.api.util

import de.zalvenex.library.api.CheckFailedReason
import de.zalvenex.library.api.authentication.AuthenticationCallback

internal class MainThreadSwitcherWrapAuthenticationCallsInMainThreadOnEidCardCheckFailedClosure1x1(
    private val authenticationCallback: AuthenticationCallback,
    private val failedReason: CheckFailedReason
) : () -> Unit {
    override fun invoke() {
        authenticationCallback.onEidCardCheckFailed(failedReason)
    }
}

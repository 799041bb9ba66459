/*
 * Function object that, when invoked, passes the RequiredData captured at construction to
 * onAdditionalDataRequired of the stored authentication callback.
 */
package de.zalvenex.library.api.util

import de.zalvenex.library.api.RequiredData
import de.zalvenex.library.api.authentication.AuthenticationCallback

internal class MainThreadSwitcherWrapAuthenticationCallsInMainThreadOnAdditionalDataRequiredClosure1x1(
    private val authenticationCallback: AuthenticationCallback,
    private val requiredData: RequiredData
) : () -> Unit {
    override fun invoke() {
        authenticationCallback.onAdditionalDataRequired(requiredData)
    }
}

/*
 * Function object that keeps a DocumentBuilder reference and passes that same instance to
 * onImagesRequired of the stored callback, so repeated invocations share one builder.
 */
package de.zalvenex.library.api.util

import de.zalvenex.library.api.authentication.AuthenticationCallback
import de.zalvenex.library.api.authentication.document.DocumentBuilder

internal class MainThreadSwitcherWrapAuthenticationCallsInMainThreadOnImagesRequiredClosure1x1(
    private val authenticationCallback: AuthenticationCallback,
    private val documentBuilder: DocumentBuilder
) : () -> Unit {
    override fun invoke() {
        authenticationCallback.onImagesRequired(documentBuilder)
    }
}

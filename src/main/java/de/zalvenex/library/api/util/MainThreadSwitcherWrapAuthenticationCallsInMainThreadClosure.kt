/*
 * Wraps an AuthenticationCallback so that each of its eleven events is sent through
 * MainThreadSwitcher.callOnMainThread with the stored CallbackDispatcher instead of reaching the
 * delegate directly. The wrapper holds only the dispatcher and the delegate, both fixed at
 * construction. The internal constructor lets only this module build it. Each override captures
 * its arguments when the event fires and hands them unchanged to the delegate, either in a named
 * closure object or in a lambda.
 */
package de.zalvenex.library.api.util

import de.zalvenex.eid.callback.CallbackDispatcher
import de.zalvenex.library.api.CheckFailedReason
import de.zalvenex.library.api.RequiredData
import de.zalvenex.library.api.SecretWrong
import de.zalvenex.library.api.authentication.AuthenticationCallback
import de.zalvenex.library.api.authentication.PinTerminationReason
import de.zalvenex.library.api.authentication.document.DocumentBuilder
import java.net.URI

/**
 * Forwards every authentication callback to [authenticationCallback] on the main thread.
 */
class MainThreadSwitcherWrapAuthenticationCallsInMainThreadClosure internal constructor(
    private val callbackDispatcher: CallbackDispatcher,
    private val authenticationCallback: AuthenticationCallback
) : AuthenticationCallback {

    /**
     * The closure object is built here from the delegate and the builder, so both are fixed when
     * the event arrives, whenever the dispatched work later runs.
     */
    override fun onImagesRequired(documentBuilder: DocumentBuilder) {
        MainThreadSwitcher.callOnMainThread(
            callbackDispatcher,
            MainThreadSwitcherWrapAuthenticationCallsInMainThreadOnImagesRequiredClosure1x1(authenticationCallback, documentBuilder)
        )
    }

    override fun onEidCardCheckFailed(failedReason: CheckFailedReason) {
        MainThreadSwitcher.callOnMainThread(
            callbackDispatcher,
            MainThreadSwitcherWrapAuthenticationCallsInMainThreadOnEidCardCheckFailedClosure1x1(authenticationCallback, failedReason)
        )
    }

    /**
     * This override uses an inline lambda where others use named closure classes. Both are passed
     * to callOnMainThread the same way, so a new callback may use either form.
     */
    override fun onProcessTerminated(terminationReason: PinTerminationReason) {
        MainThreadSwitcher.callOnMainThread(
            callbackDispatcher,
            { authenticationCallback.onProcessTerminated(terminationReason) }
        )
    }

    override fun onSuccess(resultToken: String) {
        MainThreadSwitcher.callOnMainThread(
            callbackDispatcher,
            { authenticationCallback.onSuccess(resultToken) }
        )
    }

    override fun onSecretWrong(triesLeft: SecretWrong) {
        MainThreadSwitcher.callOnMainThread(
            callbackDispatcher,
            { authenticationCallback.onSecretWrong(triesLeft) }
        )
    }

    override fun onEidCardLost() {
        MainThreadSwitcher.callOnMainThread(
            callbackDispatcher,
            MainThreadSwitcherWrapAuthenticationCallsInMainThreadOnEidCardLostClosure1x1(authenticationCallback)
        )
    }

    override fun onEidCardFound() {
        MainThreadSwitcher.callOnMainThread(
            callbackDispatcher,
            MainThreadSwitcherWrapAuthenticationCallsInMainThreadOnEidCardFoundClosure1x1(authenticationCallback)
        )
    }

    override fun onConnectionTimeout() {
        MainThreadSwitcher.callOnMainThread(
            callbackDispatcher,
            MainThreadSwitcherWrapAuthenticationCallsInMainThreadOnConnectionTimeoutClosure1x1(authenticationCallback)
        )
    }

    override fun onAdditionalDataRequired(requiredData: RequiredData) {
        MainThreadSwitcher.callOnMainThread(
            callbackDispatcher,
            MainThreadSwitcherWrapAuthenticationCallsInMainThreadOnAdditionalDataRequiredClosure1x1(authenticationCallback, requiredData)
        )
    }

    /**
     * percentage is an Int copied into the closure, so a later progress event cannot change the
     * number an earlier dispatch delivers. No range check happens here.
     */
    override fun onAuthenticationProgress(percentage: Int) {
        MainThreadSwitcher.callOnMainThread(
            callbackDispatcher,
            MainThreadSwitcherWrapAuthenticationCallsInMainThreadOnAuthenticationProgressClosure1x1(authenticationCallback, percentage)
        )
    }

    /**
     * java.net.URI is immutable, so the delegate receives exactly this value even if the dispatch
     * runs after this method returns.
     */
    override fun onReturnUrl(uri: URI) {
        MainThreadSwitcher.callOnMainThread(
            callbackDispatcher,
            { authenticationCallback.onReturnUrl(uri) }
        )
    }
}

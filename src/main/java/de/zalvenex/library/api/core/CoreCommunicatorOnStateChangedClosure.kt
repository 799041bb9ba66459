/*
 * Adapts onStateChanged to a one-argument function type; each invocation makes exactly one call
 * with the same state.
 */
package de.zalvenex.library.api.core

import de.zalvenex.eid.core.api.callbacks.AuthenticationCallback

/**
 * Passes each authentication state change straight to the communicator.
 */
internal class CoreCommunicatorOnStateChangedClosure(private val receiver: CoreCommunicator<*>) : (AuthenticationCallback.State) -> Unit {
    override fun invoke(state: AuthenticationCallback.State) {
        receiver.onStateChanged(state)
    }
}

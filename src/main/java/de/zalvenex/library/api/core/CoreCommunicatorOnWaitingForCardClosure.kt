/*
 * Wraps the communicator's onWaitingForCard as a no-argument function value for callback use.
 */
package de.zalvenex.library.api.core

/**
 * Forwards the waiting-for-card event to the communicator.
 */
internal class CoreCommunicatorOnWaitingForCardClosure(private val receiver: CoreCommunicator<*>) : () -> Unit {
    override fun invoke() {
        receiver.onWaitingForCard()
    }
}

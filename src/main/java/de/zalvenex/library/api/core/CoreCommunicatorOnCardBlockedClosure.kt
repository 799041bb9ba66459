/*
 * Wraps the communicator's onCardBlocked as a no-argument function value for callback use.
 */
package de.zalvenex.library.api.core

/**
 * Forwards a card-blocked event to the communicator.
 */
internal class CoreCommunicatorOnCardBlockedClosure(private val receiver: CoreCommunicator<*>) : () -> Unit {
    override fun invoke() {
        receiver.onCardBlocked()
    }
}

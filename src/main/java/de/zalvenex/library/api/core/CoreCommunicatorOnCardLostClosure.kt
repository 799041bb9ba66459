/*
 * Wraps the communicator's onCardLost as a no-argument function value for callback use.
 */
package de.zalvenex.library.api.core

/**
 * Forwards a card-lost event to the communicator.
 */
internal class CoreCommunicatorOnCardLostClosure(private val receiver: CoreCommunicator<*>) : () -> Unit {
    override fun invoke() {
        receiver.onCardLost()
    }
}

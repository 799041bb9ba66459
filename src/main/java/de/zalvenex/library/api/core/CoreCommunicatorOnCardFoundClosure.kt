/*
 * Wraps the communicator's onCardFound as a no-argument function value for callback use.
 */
package de.zalvenex.library.api.core

/**
 * Forwards a card-found event to the communicator.
 */
internal class CoreCommunicatorOnCardFoundClosure(private val receiver: CoreCommunicator<*>) : () -> Unit {
    override fun invoke() {
        receiver.onCardFound()
    }
}

/*
 * Wraps the communicator's onWrongCard as a no-argument function value for callback use.
 */
package de.zalvenex.library.api.core

/**
 * Forwards a wrong-card event to the communicator.
 */
internal class CoreCommunicatorOnWrongCardClosure(private val receiver: CoreCommunicator<*>) : () -> Unit {
    override fun invoke() {
        receiver.onWrongCard()
    }
}

/*
 * Wraps the communicator's onCardDeactivated as a no-argument function value for callback use.
 */
package de.zalvenex.library.api.core

/**
 * Forwards a card-deactivated event to the communicator.
 */
internal class CoreCommunicatorOnCardDeactivatedClosure(private val receiver: CoreCommunicator<*>) : () -> Unit {
    override fun invoke() {
        receiver.onCardDeactivated()
    }
}

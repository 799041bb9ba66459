package de.zalvenex.library.api.core

/**
 * Forwards a card-lost event to the communicator.
 */
internal class CoreCommunicatorClosure(private val receiver: CoreCommunicator<*>) : () -> Unit {
    override fun invoke() {
        receiver.onCardLost()
    }
}

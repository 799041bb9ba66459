/*
 * Lambda that tells the communicator's progressCalculator that pinging is complete, in the CAN
 * flow.
 */
package de.zalvenex.library.api.core

internal class CoreCommunicatorStartCanAuthenticateClosure1x1(private val communicator: CoreCommunicator<*>) : () -> Unit {
    override fun invoke() {
        communicator.progressCalculator.pingingCompleted()
    }

}

/*
 * Adapts onCertificateAndChatObtained to a two-argument function type so it can be handed over as
 * a callback; both arguments reach the communicator in the order received.
 */
package de.zalvenex.library.api.core

import de.zalvenex.eid.core.api.callbacks.CertificateDescription
import de.zalvenex.eid.core.api.chat.CHAT

/**
 * Passes the certificate description and requested CHAT to the communicator unchanged.
 */
internal class CoreCommunicatorOnCertificateAndChatObtainedClosure(private val receiver: CoreCommunicator<*>) : (CertificateDescription, CHAT) -> Unit {
    override fun invoke(certificateDescription: CertificateDescription, chat: CHAT) {
        receiver.onCertificateAndChatObtained(certificateDescription, chat)
    }
}

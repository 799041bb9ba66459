package de.zalvenex.library.api.network

import de.zalvenex.library.LogUtil
import kotlinx.coroutines.flow.FlowCollector

/**
 * Logs each tracking id the backend sends (header x-zalvenex-tracking-id), so a session can be
 * found in the backend's logs.
 */
internal fun trackingIdUpdateCollector(backendCommunicator: BackendCommunicatorImpl): FlowCollector<String?> {
    val logger = LogUtil.getLogger(backendCommunicator.javaClass)
    // Null ids are skipped; the session token in the message is read when an id arrives, not when
    // the collector is built.
    return FlowCollector { trackingId ->
        if (trackingId != null) {
            logger.info("Backend tracking id: $trackingId (mobile session ${backendCommunicator.mobileSessionToken})")
        }
    }
}

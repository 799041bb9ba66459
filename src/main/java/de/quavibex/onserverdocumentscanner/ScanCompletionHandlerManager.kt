/*
 * Acts as a single process-wide completion handler that forwards each scan callback to the
 * handlers registered with it. Its one instance is reached through the companion, so scanner
 * screens can report results without holding a handler reference.
 */
package de.quavibex.onserverdocumentscanner

import de.quavibex.documentscanner.EIdDocumentScanError
import de.quavibex.documentscanner.IIdDocumentScanResult
import de.quavibex.documentscanner.IIdDocumentScanner
import de.quavibex.documentscanner.IScanCompletionHandler
import de.quavibex.documentscanner.analytics.IdDocumentAnalyticsEvent

class ScanCompletionHandlerManager private constructor() : IScanCompletionHandler {

    companion object {
        val instance = ScanCompletionHandlerManager()
    }

    private val registeredHandlers: MutableSet<IScanCompletionHandler> = HashSet()

    fun registerHandler(handler: IScanCompletionHandler) {
        // Registering clears the set first, so at most one handler gets callbacks, and the newest
        // registration replaces the previous one.
        if (registeredHandlers.size > 0) {
            registeredHandlers.clear()
        }

        registeredHandlers.add(handler)
    }

    fun unregisterHandler(handler: IScanCompletionHandler) {
        // Removing a handler that is not registered changes nothing.
        registeredHandlers.remove(handler)
    }

    override fun onInvalidLicense(error: String, idDocumentScanner: IIdDocumentScanner) {
        // If no handler is registered, callbacks are silently dropped.
        for (handler in registeredHandlers) {
            handler.onInvalidLicense(error, idDocumentScanner)
        }
    }

    override fun onSucceeded(scanResult: IIdDocumentScanResult) {
        for (handler in registeredHandlers) {
            handler.onSucceeded(scanResult)
        }
    }

    override fun onIdDocumentAnalyticsCollected(event: IdDocumentAnalyticsEvent) {
        for (handler in registeredHandlers) {
            handler.onIdDocumentAnalyticsCollected(event)
        }
    }

    override fun onFailed(error: String, scanError: EIdDocumentScanError) {
        for (handler in registeredHandlers) {
            handler.onFailed(error, scanError)
        }
    }

}

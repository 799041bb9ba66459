/*
 * Receives a scanner's outcome: a result, an error message with its category, an invalid-license
 * notice naming the scanner, or analytics events.
 */
package de.quavibex.documentscanner

import de.quavibex.documentscanner.analytics.IdDocumentAnalyticsEvent

interface IScanCompletionHandler {

    fun onSucceeded(scanResult: IIdDocumentScanResult)

    fun onFailed(error: String, scanError: EIdDocumentScanError)

    fun onInvalidLicense(error: String, idDocumentScanner: IIdDocumentScanner)

    fun onIdDocumentAnalyticsCollected(event: IdDocumentAnalyticsEvent)
}

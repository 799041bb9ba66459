package de.quavibex.ident_scan.plugin

import de.quavibex.documentscanner.IIdDocumentScanResult

/**
 * Process-wide holder; its values do not survive process death, unlike the view model's saved
 * state.
 */
object ScannerResultSingleton {
    internal var documentScanResult: IIdDocumentScanResult? = null
        get() {
            return field
        }
    internal var navigationDestination: String? = null

    /**
     * Stores the document scan result together with the navigation destination.
     *
     * @param documentScanResult The document scan result to keep
     * @param navigationDestination The navigation destination identifier
     */
    fun createInstance(documentScanResult: IIdDocumentScanResult, navigationDestination: String) {
        this.documentScanResult = documentScanResult
        this.navigationDestination = navigationDestination
    }
}

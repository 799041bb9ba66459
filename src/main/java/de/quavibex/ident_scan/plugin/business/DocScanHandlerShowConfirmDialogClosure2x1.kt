/*
 * Holds a DocScanHandler and scanner, and when invoked in a coroutine scope, suspends on the
 * handler's downloadDbIfNeeded.
 */
package de.quavibex.ident_scan.plugin.business

import de.quavibex.documentscanner.IIdDocumentScanner

import kotlinx.coroutines.CoroutineScope

internal class DocScanHandlerShowConfirmDialogClosure2x1(
    private val handler: DocScanHandler,
    private val idDocumentScanner: IIdDocumentScanner
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        handler.downloadDbIfNeeded(idDocumentScanner)
    }
}

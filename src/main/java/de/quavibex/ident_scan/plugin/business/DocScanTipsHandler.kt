/*
 * Handles the document-scan tips screen, whose continue action switches the view model back to the
 * document scan view.
 */
package de.quavibex.ident_scan.plugin.business

import de.quavibex.ident_scan.plugin.IdentScanViewModel
import de.quavibex.ident_scan.plugin.scenes.AvailableView

class DocScanTipsHandler(val viewModel: IdentScanViewModel) {
    fun onContinue() {
        viewModel.currentView = AvailableView.DOC_SCAN
    }

    companion object {
        const val TAG: String = "docScanTips"
    }
}

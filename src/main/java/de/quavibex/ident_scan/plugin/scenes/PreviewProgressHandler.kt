package de.quavibex.ident_scan.plugin.scenes

import de.quavibex.ident_scan.plugin.business.ProgressHandler

/**
 * Preview data for the progress scenes: a handler with nothing to start and nothing to cancel.
 */
class PreviewProgressHandler : ProgressHandler {
    /**
     * No-op: a preview has no running work to stop.
     */
    override fun onCancel() {
    }

    /**
     * No-op: a preview has nothing to load or start.
     */
    override fun onInit() {
    }
}

/*
 * Closes the activity, then reports a user cancellation to the registered completion handler
 * through the shared manager singleton.
 */
package de.quavibex.onserverdocumentscanner

import android.app.Activity
import de.quavibex.documentscanner.EIdDocumentScanError

object OnServerIdFlowNavigationHelper {

    fun cancelDocumentScanning(activity: Activity) {
        activity.finish()
        ScanCompletionHandlerManager.instance.onFailed(
            "DocScan",
            EIdDocumentScanError.CANCELED_BY_USER
        )
    }
}

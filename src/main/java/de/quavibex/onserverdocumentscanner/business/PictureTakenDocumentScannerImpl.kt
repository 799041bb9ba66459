/*
 * Handles the result of a manual capture: it re-enables the capture button, stores the bitmap for
 * the current side, then shows the summary and closes that page's analytics. A storing failure or
 * capture error finishes the activity and reports through ScanCompletionHandlerManager. Unlike the
 * automatic variant it never changes the scan state or the picture counter.
 */
package de.quavibex.onserverdocumentscanner.business

import android.app.Activity
import android.graphics.Bitmap

import de.quavibex.documentscanner.EIdDocumentScanError
import de.quavibex.onserverdocumentscanner.EScanState
import de.quavibex.onserverdocumentscanner.IPictureTaken
import de.quavibex.onserverdocumentscanner.OnServerIdDocumentScannerViewModel
import de.quavibex.onserverdocumentscanner.ScanCompletionHandlerManager
import de.quavibex.onserverdocumentscanner.scenes.AvailableView

import kotlinx.coroutines.flow.MutableStateFlow

class PictureTakenDocumentScannerImpl(
    private val viewModel: OnServerIdDocumentScannerViewModel,
    private val activity: Activity,
    private val takePictureButtonEnabled: MutableStateFlow<Boolean>
) : IPictureTaken {


    override fun onPictureTaken(bitmap: Bitmap) {
        // Re-enabled first, so the button recovers even when storing fails.
        takePictureButtonEnabled.value = true

        when (viewModel.scanState) {
            EScanState.FRONT_SIDE -> {
                // The second argument, 100, is passed the same way for both sides.
                if (!viewModel.storeFrontSideBitmap(bitmap, 100)) {
                    finishDocumentScanning(
                        "DocScan save front side",
                        EIdDocumentScanError.IMAGE_STORING_FAILURE
                    )
                    return
                }
            }
            EScanState.REAR_SIDE -> {
                if (!viewModel.storeRearSideBitmap(bitmap, 100)) {
                    finishDocumentScanning(
                        "DocScan save rear side",
                        EIdDocumentScanError.IMAGE_STORING_FAILURE
                    )
                    return
                }
            }
            else -> Unit
        }
        // States other than front or rear store nothing but still reach the summary.
        viewModel.currentView = AvailableView.DOCUMENT_PHOTOS_SUMMARY
        finishCollectingScanData()
    }

    override fun onErrorOccurred(description: String?, error: EIdDocumentScanError) {
        // A null description yields just the prefix, while "timeout" becomes "DocScan timeout".
        finishDocumentScanning("DocScan ${description ?: ""}", error)
        finishCollectingScanData()
    }

    private fun finishCollectingScanData() {
        // Reads the scan state as it stands now; other states record nothing.
        when (viewModel.scanState) {
            EScanState.FRONT_SIDE -> viewModel.idDocumentAnalyticsEventCollector.finishFirstPageScan()
            EScanState.REAR_SIDE -> viewModel.idDocumentAnalyticsEventCollector.finishSecondPageScan()
            else -> {}
        }
    }

    private fun finishDocumentScanning(description: String, error: EIdDocumentScanError) {
        // Finishing comes before the failure callback, as in the automatic variant.
        activity.finish()
        ScanCompletionHandlerManager.instance
            .onFailed(description, error)
    }
}

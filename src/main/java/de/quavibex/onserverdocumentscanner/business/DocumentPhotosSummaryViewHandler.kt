/*
 * Drives the summary screen shown after capture. It loads the saved front and rear JPEGs from the
 * view model's filenames. From there it either completes the flow with a success result, cancels
 * it, or sends the user back to a scanner to retake one side. Navigation works only by changing
 * view model state.
 */
package de.quavibex.onserverdocumentscanner.business

import android.app.Activity
import android.graphics.Bitmap
import de.quavibex.documentscanner.ImageUtils
import de.quavibex.documentscanner.OnServerIdDocumentScanResult
import de.quavibex.onserverdocumentscanner.EScanState
import de.quavibex.onserverdocumentscanner.EScannerMode
import de.quavibex.onserverdocumentscanner.OnServerIdDocumentScannerViewModel
import de.quavibex.onserverdocumentscanner.OnServerIdFlowNavigationHelper
import de.quavibex.onserverdocumentscanner.ScanCompletionHandlerManager
import de.quavibex.onserverdocumentscanner.scenes.AvailableView

open class DocumentPhotosSummaryViewHandler(
    val viewModel: OnServerIdDocumentScannerViewModel,
    val activity: Activity
) {

    /**
     * The method is open so subclasses can supply the image differently.
     */
    open fun getFrontCardImage(): Bitmap {
        return ImageUtils.loadJPG(viewModel.frontSideFilename, true)
    }

    open fun getBackCardImage(): Bitmap {
        return ImageUtils.loadJPG(viewModel.rearSideFilename, true)
    }

    fun onClose() {
        OnServerIdFlowNavigationHelper.cancelDocumentScanning(activity)
    }

    /**
     * Finishes the activity first. Analytics are reported only if the collector returns a value,
     * and always before the success result carrying the view model's images.
     */
    fun onComplete() {
        activity.finish()

        viewModel.idDocumentAnalyticsEventCollector.collectEvent()?.let {
            ScanCompletionHandlerManager.instance.onIdDocumentAnalyticsCollected(it)
        }

        ScanCompletionHandlerManager.instance.onSucceeded(OnServerIdDocumentScanResult(viewModel.getImages()))
    }

    fun takePictureFrontSide() {
        navigateToDocumentScannerForRetake(EScanState.FRONT_SIDE)
    }

    fun takePictureRearSide() {
        navigateToDocumentScannerForRetake(EScanState.REAR_SIDE)
    }

    /**
     * A retake switches the side and, in AUTO or AUTO_WITH_DEBUG mode, sets retakePicture to true.
     * For MANUAL it becomes false.
     */
    private fun navigateToDocumentScannerForRetake(scanState: EScanState) {
        viewModel.scanState = scanState
        viewModel.retakePicture.value =
            viewModel.scannerMode == EScannerMode.AUTO || viewModel.scannerMode == EScannerMode.AUTO_WITH_DEBUG
        // MANUAL goes to the manual scanner. AUTO, AUTO_WITH_DEBUG and any other mode go to the
        // automatic scanner.
        if (viewModel.scannerMode == EScannerMode.MANUAL && viewModel.scannerMode != EScannerMode.AUTO && viewModel.scannerMode != EScannerMode.AUTO_WITH_DEBUG) {
            viewModel.currentView = AvailableView.DOCUMENT_SCANNER
        } else {
            viewModel.currentView = AvailableView.DOCUMENT_SCANNER_AUTO
        }
    }
}

/*
 * Receives the bitmap from an automatic capture, bumps the picture counter, stores the image for
 * the current side and moves the flow on. A normal front capture switches the state to rear,
 * allows shots again and swaps the title, keeping the scanner open. A retake front capture or a
 * rear capture leads to the summary view and closes that page's analytics. Storing failures and
 * capture errors finish the activity and report the failure through ScanCompletionHandlerManager.
 */
package de.quavibex.onserverdocumentscanner.business

import android.app.Activity
import android.graphics.Bitmap

import de.quavibex.documentscanner.EIdDocumentScanError
import de.quavibex.onserverdocumentscanner.EScanState
import de.quavibex.onserverdocumentscanner.IPictureTaken
import de.quavibex.onserverdocumentscanner.OnServerIdDocumentScannerViewModel
import de.quavibex.onserverdocumentscanner.R
import de.quavibex.onserverdocumentscanner.ScanCompletionHandlerManager
import de.quavibex.onserverdocumentscanner.scenes.AvailableView

import kotlinx.coroutines.flow.MutableStateFlow

class PictureTakenDocumentScannerAutoImpl(
    private val viewModel: OnServerIdDocumentScannerViewModel,
    private val activity: Activity,
    private val autoDocScanTitle: MutableStateFlow<Int>
) : IPictureTaken {

        override fun onPictureTaken(bitmap: Bitmap) {
            // postValue is asynchronous, so the handler's observer sees the new count on a later
            // main-thread pass; a null counter is left as is.
            viewModel.pictureCounter.value?.let {
                viewModel.pictureCounter.postValue(it + 1)
            }

            when (viewModel.scanState) {
                EScanState.FRONT_SIDE -> {
                    // A successful retake keeps the front state and falls through to the summary.
                    if (viewModel.retakePicture.value == true) {
                        if (!viewModel.storeFrontSideBitmap(bitmap, 100)) {
                            finishDocumentScanning(
                                "DocScan save front side",
                                EIdDocumentScanError.IMAGE_STORING_FAILURE
                            )
                        }
                    } else if (viewModel.storeFrontSideBitmap(bitmap, 100)) {
                        // Order matters: the title lookup below reads this new state.
                        viewModel.scanState = EScanState.REAR_SIDE
                        viewModel.isAllowedToTakeShot.postValue(true)
                        setupUiForValidScanState()
                        // Returning skips the summary switch and the analytics step, so the flow
                        // stays on the camera for the rear shot.
                        return
                    } else {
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
            viewModel.currentView = AvailableView.DOCUMENT_PHOTOS_SUMMARY
            finishCollectingScanData()
        }

        /**
         * After reporting, the analytics for the current page is still closed.
         */
        override fun onErrorOccurred(description: String?, error: EIdDocumentScanError) {
            finishDocumentScanning("DocScan ${description ?: ""}", error)
            finishCollectingScanData()
        }

        /**
         * Picks the analytics page from the scan state at call time; other states record nothing.
         */
        private fun finishCollectingScanData() {
            when (viewModel.scanState) {
                EScanState.FRONT_SIDE -> viewModel.idDocumentAnalyticsEventCollector.finishFirstPageScan()
                EScanState.REAR_SIDE -> viewModel.idDocumentAnalyticsEventCollector.finishSecondPageScan()
                else -> {}
            }
        }

        private fun finishDocumentScanning(description: String, error: EIdDocumentScanError) {
            // The activity is finished before the failure is reported.
            activity.finish()
            ScanCompletionHandlerManager.instance.onFailed(description, error)
        }

        private fun setupUiForValidScanState() {
            // Any state other than front or rear throws. The only caller runs right after the
            // state is set to REAR_SIDE.
            val title = when (viewModel.scanState) {
                EScanState.FRONT_SIDE -> R.string.document_scanner_front_page_instruction_text
                EScanState.REAR_SIDE -> R.string.document_scanner_back_page_instruction_text
                else -> throw NoWhenBranchMatchedException()
            }

            this.autoDocScanTitle.value = title
        }
    }

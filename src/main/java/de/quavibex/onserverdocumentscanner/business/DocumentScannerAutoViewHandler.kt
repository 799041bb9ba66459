/*
 * Runs an automatic two-shot document capture on top of the shared base handler. After layout it
 * starts a CameraX capture cropped to the card frame overlay, and an observer on the view model's
 * detected-rectangle flag triggers captures. In normal mode three values gate each shot:
 * pictureCounter, stopWatch and isAllowedToTakeShot. The first detection captures after one
 * second, and the second detection must come at least two seconds after that. In retake mode every
 * positive detection captures at once, and each bitmap goes to
 * PictureTakenDocumentScannerAutoImpl, which advances the counter and the scan state.
 */
package de.quavibex.onserverdocumentscanner.business

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.Rational
import android.view.View

import androidx.camera.core.ImageCapture
import androidx.lifecycle.findViewTreeLifecycleOwner

import de.quavibex.onserverdocumentscanner.CameraXApiWrapper
import de.quavibex.onserverdocumentscanner.EScanState
import de.quavibex.onserverdocumentscanner.OnServerIdDocumentScannerViewModel
import de.quavibex.onserverdocumentscanner.OnServerIdFlowNavigationHelper
import de.quavibex.onserverdocumentscanner.scenes.AvailableView

import kotlinx.coroutines.flow.MutableStateFlow

class DocumentScannerAutoViewHandler(
    viewModel: OnServerIdDocumentScannerViewModel,
    activity: Activity,
    view: View
) : BaseDocumentScannerHandler(viewModel, activity, view) {

    companion object {

        const val TAG = "DocumentScannerAutoView"
    }

    /**
     * Starts true only if the view model is already on the rear side; otherwise it turns true once
     * the first automatic shot has been taken.
     */
    val showDocScanSkipButton = MutableStateFlow(viewModel.scanState == EScanState.REAR_SIDE)

    override fun setup() {
        // Registers the detection observer before the base setup calls.
        setupTakePicture()
        setupFullscreen()
        startCollectingData()
    }

    /**
     * With a stored front image the user lands on the summary and keeps that image; with none, the
     * whole scan is cancelled.
     */
    fun onClose() {
        if (viewModel.hasFrontSideImage()) {
            viewModel.currentView = AvailableView.DOCUMENT_PHOTOS_SUMMARY
        } else {
            OnServerIdFlowNavigationHelper.cancelDocumentScanning(activity)
        }
    }

    fun navigateToSummaryView() {
        viewModel.currentView = AvailableView.DOCUMENT_PHOTOS_SUMMARY
    }

    private fun setupTakePicture() {

        // A null retakePicture also takes the else branch, because only an explicit false selects
        // the timed automatic flow.
        if (viewModel.retakePicture.value == false) {
            setupTakeAutoPicture()
        } else {
            // Without a lifecycle owner on the view tree no observer is registered, so no picture
            // is taken.
            view.findViewTreeLifecycleOwner()?.let { owner ->
                viewModel.detectedRectF.observe(
                    owner
                ) {
                    if (it) {
                        takePicture()
                    }
                }
            }
        }
    }

    private fun setupTakeAutoPicture() {
        view.findViewTreeLifecycleOwner()?.let { owner ->
            cardFrameOverlayView?.let { overlay ->

                viewModel.detectedRectF.observe(
                    owner
                ) {
                    // A null counter skips the detection entirely.
                    viewModel.pictureCounter.value?.let { counter ->
                        val shot = (viewModel.isAllowedToTakeShot.value ?: false)

                        if (it && shot) {

                            when (counter) {
                                // First picture
                                0 -> {
                                    overlay.setValidDetection(true)
                                    overlay.postInvalidate()

                                    // Clearing the flag before the delayed capture stops later
                                    // detections from scheduling duplicate shots during the
                                    // one-second wait. PictureTakenDocumentScannerAutoImpl sets it
                                    // back to true after the front side is stored.
                                    viewModel.isAllowedToTakeShot.value = false

                                    Handler(Looper.getMainLooper()).postDelayed(
                                        {
                                            takePicture()
                                            overlay.setValidDetection(false)
                                            overlay.postInvalidate()
                                            // hasReachedPictureDelay measures from this timestamp.
                                            // Stamped at 10000 ms, a detection at 11500 ms is
                                            // ignored and one at 12000 ms passes.
                                            viewModel.stopWatch.value = System.currentTimeMillis()
                                            setupSkipRearImageButton()
                                        }, 1000
                                    )
                                }
                                // Wait for 2 seconds and then take the second picture
                                1 -> {

                                    // The counter reaches 1 through onPictureTaken after the first
                                    // capture, so this branch handles the rear shot.
                                    if (hasReachedPictureDelay()) {
                                        overlay.setValidDetection(true)
                                        overlay.postInvalidate()

                                        viewModel.isAllowedToTakeShot.value = false
                                        // Advanced here before the capture, and onPictureTaken
                                        // advances it again, so the counter then ends above 2.
                                        viewModel.pictureCounter.postValue(counter + 1)
                                        viewModel.stopWatch.value = 0

                                        Handler(Looper.getMainLooper()).postDelayed(
                                            {
                                                overlay.setValidDetection(false)
                                                overlay.postInvalidate()
                                                takePicture()
                                            }, 1000
                                        )
                                    }
                                }
                                // This was the last picture
                                else -> {
                                    // Negative counters also reach this branch but leave the flag
                                    // untouched.
                                    if (counter >= 2) {
                                        viewModel.isAllowedToTakeShot.value = false
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs only when both the preview view and the overlay exist. The capture targets the screen
     * resolution or PORTRAIT_PREFERRED_RESOLUTION. Its crop ratio follows the overlay: an 800x500
     * overlay gives 800/500, so saved images match the frame.
     */
    override fun globalLayoutListener() {
        this.previewView?.let {
            cardFrameOverlayView?.let { overlay ->
                val imageAnalysis = ImageCapture.Builder()
                    .setTargetResolution(getScreenResolution() ?: PORTRAIT_PREFERRED_RESOLUTION)
                    .build()
                imageAnalysis.setCropAspectRatio(
                    Rational(
                        overlay.width,
                        overlay.height
                    )
                )
                view.findViewTreeLifecycleOwner()?.let { owner ->
                    CameraXApiWrapper(owner, it, imageAnalysis, viewModel).also { wrapper ->
                        wrapper.startCameraPreviews(
                            overlay, viewModel.scannerMode
                        )
                        // Until this assignment, takePicture does nothing because of its safe
                        // call.
                        this.cameraXApiWrapper = wrapper
                    }
                }
            }
        }
    }

    private fun takePicture() {
        cameraXApiWrapper?.takePicture(
            PictureTakenDocumentScannerAutoImpl(
                viewModel,
                activity,
                autoDocScanTitle
            )
        )
    }

    /**
     * Returns false when no stopwatch value is set.
     */
    private fun hasReachedPictureDelay(): Boolean {
        return viewModel.stopWatch.value?.let {
            (System.currentTimeMillis() - it) >= 2000
        } ?: false
    }

    private fun setupSkipRearImageButton() {
        showDocScanSkipButton.value = true
    }
}

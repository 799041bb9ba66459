/*
 * Handles manual capture: the user presses a button, and the takePictureButtonEnabled flow keeps
 * that button disabled while a capture is in flight. PictureTakenDocumentScannerImpl receives the
 * result and re-enables the button. After layout, a CameraX capture cropped to the overlay's
 * aspect ratio is bound, and a plain preview starts without the overlay or scanner mode.
 */
package de.quavibex.onserverdocumentscanner.business

import android.app.Activity
import android.util.Rational
import android.view.View

import androidx.camera.core.ImageCapture
import androidx.lifecycle.findViewTreeLifecycleOwner

import de.quavibex.onserverdocumentscanner.CameraXApiWrapper
import de.quavibex.onserverdocumentscanner.OnServerIdDocumentScannerViewModel
import de.quavibex.onserverdocumentscanner.OnServerIdFlowNavigationHelper
import de.quavibex.onserverdocumentscanner.scenes.AvailableView

import kotlinx.coroutines.flow.MutableStateFlow

class DocumentScannerViewHandler(
    viewModel: OnServerIdDocumentScannerViewModel,
    activity: Activity,
    view: View
) : BaseDocumentScannerHandler(viewModel, activity, view) {

    val takePictureButtonEnabled = MutableStateFlow(true)

    /**
     * Keeps an existing front image by showing the summary; otherwise cancels scanning.
     */
    fun onClose() {
        if (viewModel.hasFrontSideImage()) {
            viewModel.currentView = AvailableView.DOCUMENT_PHOTOS_SUMMARY
        } else {
            OnServerIdFlowNavigationHelper.cancelDocumentScanning(activity)
        }
    }

    fun onTakePicture() {
            // Disabling first blocks a second tap from issuing another capture. Only
            // onPictureTaken turns it back on; on the error path the activity is finished instead.
            takePictureButtonEnabled.value = false
            takePicture()


    }

    override fun setup() {
            setupFullscreen()
            startCollectingData()
    }

    /**
     * Needs both the preview view and the overlay; otherwise no camera is started and takePicture
     * later fails.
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
                        wrapper.startCameraPreview()
                        this.cameraXApiWrapper = wrapper
                    }
                }
            }
        }
    }

    private fun takePicture() {
        // Throws NullPointerException if called before globalLayoutListener has stored the
        // wrapper.
        cameraXApiWrapper!!.takePicture(
            PictureTakenDocumentScannerImpl(
                viewModel,
                activity,
                takePictureButtonEnabled
            )
        )
    }
}

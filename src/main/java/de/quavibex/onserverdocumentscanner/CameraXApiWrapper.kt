/*
 * Binds the back camera to the lifecycle owner through CameraX, with a preview in the given
 * PreviewView plus the shared ImageCapture use case, and optionally an ImageAnalysis that feeds
 * frames to an ObjectDetectionsProcessor. Both start methods wait on the asynchronous camera
 * provider, bind on the main executor and store the resulting Camera. switchFlashLight needs that
 * Camera, so a start method's listener must have run before the torch is toggled. takePicture
 * writes a JPEG to a new file and reports either the loaded bitmap or a mapped error through
 * IPictureTaken.
 */
package de.quavibex.onserverdocumentscanner

import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import de.quavibex.documentscanner.EIdDocumentScanError
import de.quavibex.documentscanner.FileHelper
import de.quavibex.documentscanner.ImageUtils
import io.sentry.android.core.SentryLogcatAdapter
import java.io.File
import java.io.IOException
import java.util.concurrent.Executor

class CameraXApiWrapper(
    private val lifecycleOwner: LifecycleOwner,
    private val cameraPreviewView: PreviewView,
    private val imageCapture: ImageCapture,
    private val viewModel: OnServerIdDocumentScannerViewModel,
) {

    /**
     * Set only after a start method's listener has bound the use cases; stays null if binding
     * threw.
     */
    private var camera: Camera? = null
    /**
     * Rebuilt on every startCameraPreviews call; startCameraPreview never sets it.
     */
    private var imageAnalyzer: ImageAnalysis? = null

    /**
     * Binds only preview and image capture, with no frame analysis, so no detection runs in this
     * mode.
     */
    fun startCameraPreview() {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(cameraPreviewView.context)
        // The provider future completes asynchronously; the listener runs afterwards on the main
        // thread, so get() inside it does not block.
        cameraProviderFuture.addListener(
            {
                try {
                    val cameraProvider = cameraProviderFuture.get()
                    val preview = Preview.Builder().build().also { preview ->
                        preview.setSurfaceProvider(cameraPreviewView.surfaceProvider)
                    }
                    // Removes use cases bound earlier, so repeated calls replace the previous set
                    // instead of adding to it.
                    cameraProvider.unbindAll()
                    camera = cameraProvider.bindToLifecycle(
                        lifecycleOwner,
                        CameraSelector.DEFAULT_BACK_CAMERA,
                        preview,
                        imageCapture
                    )
                } catch (ex: Exception) {
                    // Any failure, including a bind error, is only logged; camera keeps its
                    // previous value and the caller is not told.
                    SentryLogcatAdapter.e(TAG, "Unhandled exception", ex)
                }
            },
            mainExecutor
        )
    }

    /**
     * Both arguments must be non-null: otherwise the !! inside the try throws, the exception is
     * logged and nothing is bound.
     */
    fun startCameraPreviews(
        cardFrameOverlayViews: CardFrameOverlayView?,
        scannerMode: EScannerMode?
    ) {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(cameraPreviewView.context)
        cameraProviderFuture.addListener(
            {
                try {
                    val cameraProvider = cameraProviderFuture.get()
                    val preview = Preview.Builder().build().also { preview ->
                        preview.setSurfaceProvider(cameraPreviewView.surfaceProvider)
                    }

                    // KEEP_ONLY_LATEST drops queued frames while the analyzer is busy, so it only
                    // gets the newest frame.
                    imageAnalyzer = ImageAnalysis.Builder()
                        .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                        .build().also {
                            // The analyzer runs on the main executor, the same thread that binds
                            // and draws the views.
                            it.setAnalyzer(
                                mainExecutor,
                                ObjectDetectionsProcessor(
                                    cardFrameOverlayViews!!,
                                    true,
                                    scannerMode!!,
                                    viewModel
                                )
                            )
                        }

                    cameraProvider.unbindAll()
                    // Preview, capture and analysis are bound together as one set to the back
                    // camera.
                    camera = cameraProvider.bindToLifecycle(
                        lifecycleOwner,
                        CameraSelector.DEFAULT_BACK_CAMERA,
                        preview,
                        imageCapture,
                        imageAnalyzer,
                    )
                } catch (ex: Exception) {
                    SentryLogcatAdapter.e(TAG, "Unhandled exception", ex)
                }
            },
            mainExecutor
        )
    }

    /**
     * Results arrive on the main executor as either onPictureTaken or onErrorOccurred, including
     * the early return when no file can be created.
     */
    fun takePicture(callback: IPictureTaken) {
        val photoFile: File
        try {
            photoFile = FileHelper.createImageFile()
        } catch (ex: IOException) {
            // A file that cannot be created counts as a storing failure, and no capture is
            // started.
            callback.onErrorOccurred(ex.message, EIdDocumentScanError.IMAGE_STORING_FAILURE)
            return
        }

        val outputOptions = ImageCapture.OutputFileOptions.Builder(photoFile).build()

        imageCapture.takePicture(outputOptions, mainExecutor, object : ImageCapture.OnImageSavedCallback {
            override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                // Reads the saved file back into a bitmap only after CameraX reports that writing
                // it has finished.
                val bitmap = ImageUtils.loadJPG(photoFile.absolutePath, true)
                callback.onPictureTaken(bitmap)
            }

            override fun onError(exception: ImageCaptureException) {
                // Only file I/O errors map to IMAGE_STORING_FAILURE; every other capture error
                // code becomes CAMERA_TECHNICAL.
                if (exception.imageCaptureError == ImageCapture.ERROR_FILE_IO) {
                    callback.onErrorOccurred(
                        exception.message,
                        EIdDocumentScanError.IMAGE_STORING_FAILURE
                    )
                } else {
                    callback.onErrorOccurred(
                        exception.message,
                        EIdDocumentScanError.CAMERA_TECHNICAL
                    )
                }
            }
        })
    }

    /**
     * Looked up from the preview view's context on every access, not cached.
     */
    private val mainExecutor: Executor
        get() = ContextCompat.getMainExecutor(cameraPreviewView.context)

    fun switchFlashLight(lightOn: Boolean) {
        // Throws if no camera has been bound yet; without a flash unit the request is skipped with
        // no feedback.
        if (camera!!.cameraInfo.hasFlashUnit()) {
            camera!!.cameraControl.enableTorch(lightOn)
        }
    }

    companion object {
        private const val TAG = "CameraXApiWrapper"
    }
}

/*
 * Serves as a CameraX analyzer base that sends each camera frame either to text detection or to
 * object detection, depending on changeAnalyzer. Results go, with the frame's crop rectangle and
 * the overlay view, to callbacks the subclass implements. Subclasses provide detectors that return
 * Play services Tasks. The base closes the ImageProxy once the Task completes, whether it
 * succeeded or failed.
 */
package de.quavibex.onserverdocumentscanner

import android.annotation.SuppressLint
import android.graphics.Rect
import android.media.Image
import android.util.Log

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy

import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.common.InputImage

import io.sentry.android.core.SentryLogcatAdapter

abstract class BaseImageAnalyzer<T, S> : ImageAnalysis.Analyzer {
    @SuppressLint("UnsafeOptInUsageError")
    override fun analyze(imageProxy: ImageProxy) {
        val currentMediaImage = imageProxy.image
        // Only frames that have a backing media Image are analyzed.
        currentMediaImage?.let {
            SentryLogcatAdapter.e("statusOfAnalyzer: ", changeAnalyzer.toString())
            // The flag is read for every frame, so switching it changes the next frame's path:
            // true uses detectInImageText and onSuccessText, false uses detectInImage and
            // onSuccess.
            if (changeAnalyzer) {
                // The frame's rotation is passed along so the detector works on the upright image.
                val inputImage = InputImage.fromMediaImage(currentMediaImage, imageProxy.imageInfo.rotationDegrees)
                detectInImageText(inputImage)
                    .addOnSuccessListener { results ->
                        Log.d("Running Text an..: ", results.toString())
                        // The crop rectangle is read when the result arrives, while the frame is
                        // still open.
                        val boxToCrop = currentMediaImage.cropRect
                        this.onSuccessText(results, cardFrameOverlayView, boxToCrop)
                    }
                    .addOnFailureListener { e ->
                        cardFrameOverlayView.postInvalidate()
                        this.onFailure(e)
                    }.addOnCompleteListener {
                        // The complete listener runs after the success or failure listener, so the
                        // frame is released only after its Image has been used. Releasing it lets
                        // CameraX deliver the next frame.
                        imageProxy.close()
                    }
            } else {
                val inputImage = InputImage.fromMediaImage(currentMediaImage, imageProxy.imageInfo.rotationDegrees)
                detectInImage(inputImage)
                    .addOnSuccessListener { results ->
                        Log.d("Running Object an..: ", results.toString())
                        val boxToCrop = currentMediaImage.cropRect
                        this.onSuccess(results, cardFrameOverlayView, boxToCrop)
                    }
                    .addOnFailureListener { e ->
                        cardFrameOverlayView.postInvalidate()
                        this.onFailure(e)
                    }.addOnCompleteListener {
                        imageProxy.close()
                    }

            }
        }
    }


    /**
     * Chooses the detection mode for each frame, as described in analyze.
     */
    abstract var changeAnalyzer: Boolean
    abstract fun stop()
    /**
     * This view is passed to the success callbacks and redrawn when detection fails.
     */
    abstract val cardFrameOverlayView: CardFrameOverlayView

    protected abstract fun detectInImage(image: InputImage): Task<T>
    protected abstract fun detectInImageText(image: InputImage): Task<S>
    protected abstract fun onSuccess(
        results: T,
        cardFrameOverlayView: CardFrameOverlayView,
        rect: Rect
    )
    protected abstract fun onSuccessText(
        results: S,
        cardFrameOverlayView: CardFrameOverlayView,
        rect: Rect
    )
    protected abstract fun onFailure(e: Exception)
}

package de.quavibex.ident_scan.plugin.impl.facedetector

import android.content.Context
import android.graphics.Rect
import android.util.Log
import androidx.camera.core.ImageProxy
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetector
import com.google.mlkit.vision.face.FaceDetectorOptions

/**
 * Runs ML Kit face detection on each analysed camera frame and keeps what the liveness check reads
 * after the frame: the centre and box of the single detected face, its head angles and how many
 * faces were found. With no face (or several) the centre reads [NO_FACE].
 */
class FaceDetectorProcessor(
    private val context: Context,
    options: FaceDetectorOptions,
    private val debug: Boolean
) {
    private val detector: FaceDetector = FaceDetection.getClient(options)
    private var stopped = false

    var centerOfFaceX: Int = NO_FACE
        private set
    var centerOfFaceY: Int = NO_FACE
        private set
    var faceBoundingBox: Rect? = null
        private set
    var eulerAngleX: Float = 0f
        private set
    var eulerAngleY: Float = 0f
        private set
    var eulerAngleZ: Float = 0f
        private set
    var faceCounter: Int = 0
        private set

    /**
     * Detects faces in the frame, updates the results and closes the frame when detection is done.
     * A frame arriving after [stop] is closed unread.
     */
    fun processImageProxy(image: ImageProxy, graphicOverlay: GraphicOverlay) {
        val mediaImage = image.image
        // A frame must be closed even when it is skipped; CameraX image analysis delivers no
        // further frame until the current one is closed.
        if (stopped || mediaImage == null) {
            image.close()
            return
        }
        val inputImage = InputImage.fromMediaImage(mediaImage, image.imageInfo.rotationDegrees)
        // Detection is asynchronous. The result fields change later in the listeners, which run on
        // the main thread by default, not during this call.
        detector.process(inputImage)
            .addOnSuccessListener { faces -> onSuccess(faces, graphicOverlay) }
            .addOnFailureListener { e ->
                Log.e(TAG, "Face detection failed", e)
                // After a failed frame all results read as no face, with a count of 0.
                clear()
            }
            .addOnCompleteListener { image.close() }
    }

    private fun onSuccess(faces: List<Face>, graphicOverlay: GraphicOverlay) {
        faceCounter = faces.size
        // Zero faces or more than one face reset every value; the centre is only set for exactly
        // one face.
        if (faces.size != 1) {
            clear()
            // clear() sets the count to 0, so it is restored here. For example, two faces give a
            // centre of NO_FACE with faceCounter 2.
            faceCounter = faces.size
            return
        }
        val face = faces[0]
        faceBoundingBox = face.boundingBox
        centerOfFaceX = face.boundingBox.centerX()
        centerOfFaceY = face.boundingBox.centerY()
        eulerAngleX = face.headEulerAngleX
        eulerAngleY = face.headEulerAngleY
        eulerAngleZ = face.headEulerAngleZ
        if (debug) {
            Log.d(TAG, "face $faceBoundingBox x=$eulerAngleX y=$eulerAngleY z=$eulerAngleZ on ${graphicOverlay.imageWidth}x${graphicOverlay.imageHeight}")
        }
    }

    private fun clear() {
        faceBoundingBox = null
        centerOfFaceX = NO_FACE
        centerOfFaceY = NO_FACE
        eulerAngleX = 0f
        eulerAngleY = 0f
        eulerAngleZ = 0f
        faceCounter = 0
    }

    /**
     * Sets stopped before closing the detector; after that, frames are closed unread and never
     * reach the closed detector.
     */
    fun stop() {
        stopped = true
        detector.close()
    }

    companion object {
        private const val TAG = "FaceDetectorProcessor"

        /** Centre value when no single face was found. */
        const val NO_FACE = 999
    }
}

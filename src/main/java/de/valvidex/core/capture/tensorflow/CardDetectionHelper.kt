package de.valvidex.core.capture.tensorflow

import android.content.Context
import android.graphics.PointF
import android.graphics.RectF
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.SystemClock

import de.valvidex.core.IDnowOrchestrator
import de.valvidex.core.capture.CameraController
import de.valvidex.core.capture.FrameAnalyzer2
import de.valvidex.core.data.Frame
import de.valvidex.core.util.AppConfig
import de.valvidex.core.util.InsightsTracker
import de.valvidex.core.util.NameMapper

import java.nio.FloatBuffer
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.math.max
import kotlin.math.pow
import kotlin.math.sqrt

import org.tensorflow.lite.support.common.ops.NormalizeOp
import org.tensorflow.lite.support.image.ImageProcessor
import org.tensorflow.lite.support.image.TensorImage
import org.tensorflow.lite.support.image.ops.ResizeOp

/**
 * Helper class which checks the position and quality of the
 * document detected in the identification frames.
 *
 * @property context is required for all android-specific operations.
 */
class CardDetectionHelper(@JvmField val context: Context) {

    /**
     * Capture component which receives the validated frames.
     */
    @JvmField var captureHost: CaptureComponent? = null

    /**
     * Overlay view used to demonstrate detection results.
     */
    @JvmField var overlayView: IDnowTFOverlayView? = null

    /**
     * TF util listener for reporting detection
     * status and feedback messages.
     */
    @JvmField var listener: DetectionListener? = null

    /**
     * Target bounds for the identified document in frame.
     */
    @JvmField var cardBounds: RectF? = null

    /**
     * A non-null value means a no-document timeout is pending; it is reset to null only by
     * cancelNoDocumentTimeout.
     */
    @JvmField var noDocumentTask: Runnable? = null
    @JvmField var qualityTimeoutTask: Runnable? = null

    /**
     * Taken from the orchestrator singleton when the helper is constructed.
     */
    @JvmField val captureData = IDnowOrchestrator.getInstance().sessionState

    /**
     * Flag which shows the current quality checks
     * bypass status.
     */
    private val bypassQualityChecks = AtomicBoolean(false)

    /**
     * Handler threads for the no document feedback
     * timeout and the quality checks bypass timeout.
     */
    @JvmField val detectorThread = HandlerThread("IDnowTensorFlowHelperThread").also { it.start() }
    /**
     * Delayed tasks run on the background thread's looper, so anything that touches the listener
     * is posted to the main looper.
     */
    @JvmField val detectorHandler = Handler(detectorThread.looper)

    @JvmField val qualityThread = HandlerThread("IDnowTensorFlowQualityCheckTimeoutThread").also { it.start() }
    /**
     * The bypass timer runs on its own thread, so rescheduling it never waits behind the
     * no-document task.
     */
    @JvmField val qualityHandler = Handler(qualityThread.looper)

    init {
        // Both loaders return early once a model is loaded, so creating several helpers does not
        // load the models again.
        DetectorModel.loadDetector(context)
        QualityModel.loadQualityModel(context)
    }

    fun cancelNoDocumentTimeout() {
        // The listener is notified only if a timeout was actually pending, so repeated calls don't
        // send repeated "detected" events.
        noDocumentTask?.let {
            detectorHandler.removeCallbacks(it)
            noDocumentTask = null
            if (listener != null) {
                Handler(Looper.getMainLooper()).post { listener?.onDetectionStatus(true) }
            }
        }
    }

    fun scheduleNoDocumentTimeout() {
        // Guarded so a steady stream of empty frames keeps one timer rather than restarting it;
        // the delay comes from config with a 5000 ms fallback.
        if (noDocumentTask == null) {
            noDocumentTask = Runnable { onNoDocumentTimeout() }
            detectorHandler.postDelayed(
                noDocumentTask!!,
                (AppConfig.getInstance().detectionTimeout ?: 5000).toLong()
            )
        }
    }

    /**
     * Triggers when no document was detected for the
     * configured delay (5 seconds by default).
     */
    private fun onNoDocumentTimeout() {
        // The task reference is left set, so no new timeout is scheduled until
        // cancelNoDocumentTimeout clears it.
        InsightsTracker.recordEvent("TF: show no document detected feedback.")
        if (listener != null) {
            Handler(Looper.getMainLooper()).post { listener?.onDetectionStatus(false) }
        }
    }

    /**
     * Function used to draw received bounding para on the detector overlay
     * and check if correctly positioned document in frame.
     *
     * If TF Util detected that user not correctly positioned document
     * within the frame it shows hint message to re-position the document.
     *
     * After a frame passed the position and quality checks, the checks are
     * bypassed once the configured delay (7 seconds by default) has passed.
     *
     * @param detection is the detection data from the model (box coordinates).
     */
    fun processDetection(detection: Detection, frame1: Frame, frame2: Frame) {
        // Without an overlay no check runs and no frame is sent from here.
        if (overlayView != null) {
            // and recalculate to place on top of result imageView
            val sourceBitmap = detection.tensorImage

            // find out how is bitmap resized within the overlayView
            val scale =
                max(overlayView!!.width / sourceBitmap.width.toFloat(), overlayView!!.height / sourceBitmap.height.toFloat())

            // get detection box draw item
            val originalLocation = detection.boundingBox
            // Scales model coordinates by the same factor the image uses to fill the overlay.
            // Example: a 300x300 tensor in a 1080x1920 view gives max(3.6, 6.4) = 6.4.
            val scaledLocation = RectF(
                originalLocation.left * scale,
                originalLocation.top * scale,
                originalLocation.right * scale,
                originalLocation.bottom * scale
            )

            // known edge points
            val topLeftPoint = PointF(scaledLocation.left, scaledLocation.top)
            val bottomLeftPoint = PointF(scaledLocation.left, scaledLocation.bottom)
            val topRightPoint = PointF(scaledLocation.right, scaledLocation.top)
            val bottomRightPoint = PointF(scaledLocation.right, scaledLocation.bottom)

            // These are assigned before validation because the checks below may null some of them
            // out to hide that corner.
            overlayView!!.topLeft = topLeftPoint
            overlayView!!.bottomLeft = bottomLeftPoint
            overlayView!!.topRight = topRightPoint
            overlayView!!.bottomRight = bottomRightPoint

            // check for each point if the detected edge is close enough to its target
            if (overlayView!!.targetTopLeft == null) {
                overlayView!!.topLeftValid = false
                overlayView!!.topLeftDistance = IDnowTFOverlayView.distanceLabel(Integer.MAX_VALUE.toDouble())
            } else if (topLeftPoint.x < overlayView!!.targetTopLeft!!.x || topLeftPoint.y < overlayView!!.targetTopLeft!!.y) {
                // in case if there no chance to find out reference point even detected
                // set to null
                if (overlayView!!.targetTopLeft!!.x - topLeftPoint.x > 0) {
                    overlayView!!.topLeft = null
                } else {
                    // If the corner is past the target only vertically, it is hidden when it lies
                    // within 130 px of the view's top edge.
                    if (topLeftPoint.y < 130) {
                        overlayView!!.topLeft = null
                    }
                }
                overlayView!!.topLeftValid = false
                overlayView!!.topLeftDistance = IDnowTFOverlayView.distanceLabel(Integer.MAX_VALUE.toDouble())
            } else {
                // Euclidean distance to the target. Example: an offset of (30, 40) gives 50, which
                // is within 130.
                val a = (topLeftPoint.x - overlayView!!.targetTopLeft!!.x).toDouble()
                val b = (topLeftPoint.y - overlayView!!.targetTopLeft!!.y).toDouble()
                val distance = sqrt(a.pow(2.0) + b.pow(2.0))
                overlayView!!.topLeftValid = distance <= 130
                overlayView!!.topLeftDistance = IDnowTFOverlayView.distanceLabel(distance)
            }

            // This reads the overlay field rather than the local point, since the earlier
            // assignment can be changed by the view.
            if (overlayView!!.bottomLeft == null || overlayView!!.targetBottomLeft == null) {
                overlayView!!.bottomLeftValid = false
                overlayView!!.bottomLeftDistance = IDnowTFOverlayView.distanceLabel(Integer.MAX_VALUE.toDouble())
            } else if (overlayView!!.bottomLeft!!.x < overlayView!!.targetBottomLeft!!.x || overlayView!!.bottomLeft!!.y > overlayView!!.targetBottomLeft!!.y) {
                // in case if there no chance to find out reference point even detected
                // set to null
                if (overlayView!!.targetBottomLeft!!.x - overlayView!!.bottomLeft!!.x > 0) {
                    overlayView!!.bottomLeft = null
                } else {
                    // This mirrors the top rule, using 130 px above the overlay's bottom edge.
                    if (overlayView!!.bottomLeft!!.y >= overlayView!!.bottom - 130) {
                        overlayView!!.bottomLeft = null
                    }
                }
                overlayView!!.bottomLeftValid = false
                overlayView!!.bottomLeftDistance = IDnowTFOverlayView.distanceLabel(Integer.MAX_VALUE.toDouble())
            } else {
                val a = (overlayView!!.bottomLeft!!.x - overlayView!!.targetBottomLeft!!.x).toDouble()
                val b = (overlayView!!.bottomLeft!!.y - overlayView!!.targetBottomLeft!!.y).toDouble()
                val distance = sqrt(a.pow(2.0) + b.pow(2.0))
                overlayView!!.bottomLeftValid = distance <= 130
                overlayView!!.bottomLeftDistance = IDnowTFOverlayView.distanceLabel(distance)
            }

            if (overlayView!!.topRight == null || overlayView!!.targetTopRight == null) {
                overlayView!!.topRightValid = false
                overlayView!!.topRightDistance = IDnowTFOverlayView.distanceLabel(Integer.MAX_VALUE.toDouble())
            } else if (overlayView!!.topRight!!.x > overlayView!!.targetTopRight!!.x || overlayView!!.topRight!!.y < overlayView!!.targetTopRight!!.y) {
                // in case if there no chance to find out reference point even detected
                // set to null
                if (overlayView!!.topRight!!.x - overlayView!!.targetTopRight!!.x > 0) {
                    overlayView!!.topRight = null
                } else {
                    if (overlayView!!.topRight!!.y < 130) {
                        overlayView!!.topRight = null
                    }
                }
                overlayView!!.topRightValid = false
                overlayView!!.topRightDistance = IDnowTFOverlayView.distanceLabel(Integer.MAX_VALUE.toDouble())
            } else {
                val a = (overlayView!!.topRight!!.x - overlayView!!.targetTopRight!!.x).toDouble()
                val b = (overlayView!!.topRight!!.y - overlayView!!.targetTopRight!!.y).toDouble()
                val distance = sqrt(a.pow(2.0) + b.pow(2.0))
                overlayView!!.topRightValid = distance <= 130
                overlayView!!.topRightDistance = IDnowTFOverlayView.distanceLabel(distance)
            }

            if (overlayView!!.bottomRight == null || overlayView!!.targetBottomRight == null) {
                overlayView!!.bottomRightValid = false
                overlayView!!.bottomRightDistance = IDnowTFOverlayView.distanceLabel(Integer.MAX_VALUE.toDouble())
            } else if (overlayView!!.bottomRight!!.x > overlayView!!.targetBottomRight!!.x || overlayView!!.bottomRight!!.y > overlayView!!.targetBottomRight!!.y) {
                // in case if there no chance to find out reference point even detected
                // set to null
                if (overlayView!!.bottomRight!!.x - overlayView!!.targetBottomRight!!.x > 0) {
                    overlayView!!.bottomRight = null
                } else {
                    if (overlayView!!.bottomRight!!.y >= overlayView!!.bottom - 130) {
                        overlayView!!.bottomRight = null
                    }
                }
                overlayView!!.bottomRightValid = false
                overlayView!!.bottomRightDistance = IDnowTFOverlayView.distanceLabel(Integer.MAX_VALUE.toDouble())
            } else {
                val a =
                    (overlayView!!.bottomRight!!.x - overlayView!!.targetBottomRight!!.x).toDouble()
                val b =
                    (overlayView!!.bottomRight!!.y - overlayView!!.targetBottomRight!!.y).toDouble()
                val distance = sqrt(a.pow(2.0) + b.pow(2.0))
                overlayView!!.bottomRightValid = distance <= 130
                overlayView!!.bottomRightDistance = IDnowTFOverlayView.distanceLabel(distance)
            }

            // redraw on screen
            overlayView!!.postInvalidate()

            /*
             * From this moment object was detected and both overlay lines
             * and detected card has been drawn as overlay on screen.
             *
             * Backend receives the frame in case of bypass status,
             * otherwise the user gets hints if the document is not
             * correctly positioned.
             */

            // once the bypass delay (7 seconds by default) since the last
            // validated frame has passed, frames are sent without checks.
            if (bypassQualityChecks.get()) {
                // In bypass mode every detected frame goes through without any position or quality
                // check until the bypass timer is rescheduled.
                InsightsTracker.recordEvent("TF: bypass quality and position checks; sending frame to backend.")

                Handler(Looper.getMainLooper()).post {
                    listener?.onTensorFlowFeedback(NameMapper.resolveNameOr("idnow.platform.tf.holdSteady", "Hold steady"))
                }

                ((captureHost as FrameAnalyzer2).frameListener as CameraController).onFramesReady(frame1, frame2)
                return
            }

            // check if document (id card, passport, etc) correctly positioned on the screen
            val positionValid = isPositionValid(scaledLocation)

            // A null captureHost, or a position that fails the check, skips the quality model and
            // sends no frame.
            if (captureHost != null && positionValid) {
                SystemClock.uptimeMillis()

                // This event is recorded on the branch where the position did pass.
                InsightsTracker.recordEvent("TF: detected card is not positioned correctly.")

                //check if image quality is ok for that document
                val qualityAccepted = isQualityAccepted(sourceBitmap)

                if (qualityAccepted) {
                    InsightsTracker.recordEvent("TF: sending validated frame to backend.")

                    // send feedbacks
                    if (listener != null) {
                        Handler(Looper.getMainLooper()).post {
                            listener?.onTensorFlowFeedback(NameMapper.resolveNameOr("idnow.platform.tf.holdSteady", "Hold steady"))
                        }
                    }

                    // sending frame
                    ((captureHost as FrameAnalyzer2).frameListener as CameraController).onFramesReady(frame1, frame2)

                    // schedule TF bypass state
                    scheduleQualityBypass(true)
                }
            } else {
                InsightsTracker.recordEvent("TF: detected card is not positioned correctly.")
            }
        } else {
            InsightsTracker.recordEvent("TF: cannot draw detected card as UI is cleared. Send frames without TF validation")
        }
    }

    /**
     * Simple checks if detected document is within aligned area.
     * This check determines if custom doc alignment message
     * should be shown.
     *
     * In case of aligned document condition will be true.
     *
     * @param scaledLocation holds the coordinates of the detected document.
     */
    private fun isPositionValid(scaledLocation: RectF): Boolean {
        // checks if document aligned
        if (cardBounds == null || overlayView == null) {
            // With no target bounds or no overlay, position is treated as valid.
            return true
        }

        // RectF.contains is true only if the whole detected box lies inside cardBounds; then all
        // four corners must also be within 130 px.
        if (cardBounds!!.contains(scaledLocation)) {
            if (overlayView!!.topLeftValid && overlayView!!.bottomLeftValid && overlayView!!.topRightValid && overlayView!!.bottomRightValid) {
                return true
            }
            // report overlay edges too far from doc corners
            if (listener != null) {
                Handler(Looper.getMainLooper()).post {
                    listener?.onTensorFlowFeedback(NameMapper.resolveNameOr("idnow.platform.tf.moveCloser", "Move document closer to the camera"))
                }
            }
            return false
        }

        // check document is within bounds and need to be only adjusted
        if (cardBounds!!.top - scaledLocation.top > 80) {
            if (listener != null) {
                // document exceed borders - needs adjustments
                Handler(Looper.getMainLooper()).post {
                    listener?.onTensorFlowFeedback(NameMapper.resolveNameOr("idnow.platform.tf.moveDown", "Move document down, so the document is fully visible"))
                }
            }
        } else if (scaledLocation.top - cardBounds!!.top > 80) {
            if (listener != null) {
                // move document up, so the document is fully visible
                Handler(Looper.getMainLooper()).post {
                    listener?.onTensorFlowFeedback(NameMapper.resolveNameOr("idnow.platform.tf.moveUp", "Move document up, so the document is fully visible"))
                }
            }
        } else if (scaledLocation.left - cardBounds!!.left > 80) {
            if (listener != null) {
                // move document to the left, so the document is fully visible
                Handler(Looper.getMainLooper()).post {
                    listener?.onTensorFlowFeedback(NameMapper.resolveNameOr("idnow.platform.tf.moveLeft", "Move document to the left, so the document is fully visible"))
                }
            }
        } else if (cardBounds!!.right - scaledLocation.right > 80) {
            if (listener != null) {
                // move document to the right, so the document is fully visible
                Handler(Looper.getMainLooper()).post {
                    listener?.onTensorFlowFeedback(NameMapper.resolveNameOr("idnow.platform.tf.moveRight", "Move document to the right, so the document is fully visible"))
                }
            }
        } else {
            if (listener != null) {
                // move document further from the camera, bounds are not exceeded
                Handler(Looper.getMainLooper()).post {
                    listener?.onTensorFlowFeedback(NameMapper.resolveNameOr("idnow.platform.tf.moveFurther", "Move document further from the camera"))
                }
            }
        }

        // Any box not fully inside cardBounds is rejected, whichever hint was shown.
        return false
    }

    /**
     * Runs quality detection.
     *
     * In case the quality model or its result is not available - check will be true.
     *
     * @param image is the detected document image.
     */
    private fun isQualityAccepted(image: TensorImage): Boolean {
        // The default is to accept; only a model score below the threshold rejects the frame.
        var qualityOk = true

        // loads the model if it is not loaded yet
        QualityModel.loadQualityModel(context)

        SystemClock.uptimeMillis()

        // checks if interpreter initialized
        if (QualityModel.interpreter == null) {
            qualityOk = true
        } else {
            // input tensor of the quality model
            val wrapper = QualityModel.interpreter!!.getInputTensor(0)

            //prepare input
            val qImage = image
            // The input shape is expected to be [batch, height, width, channels], so indexes 1 and
            // 2 give the resize target.
            val shape = wrapper?.shape()

            if (shape != null) {
                // NormalizeOp computes (x - mean) / stddev with mean 0.5 and stddev 1, so pixels
                // 0..255 map to -0.5..254.5 rather than into a unit range.
                val imageProcessor = ImageProcessor.Builder()
                    .add(ResizeOp(shape[1], shape[2], ResizeOp.ResizeMethod.BILINEAR))
                    .add(NormalizeOp(127.5f / 255f, 255f / 255f))
                    .build()
                val qImg = imageProcessor.process(qImage)

                // get quality
                val result = runQuality(qImg)

                // log result
                if (result != null) {
                    // Only the first output value is used; an empty output counts as 0 and is
                    // rejected.
                    val quality = result.firstOrNull() ?: 0f

                    // Example: a score of 0.31 is accepted and 0.29 is rejected.
                    if (quality >= 0.3f) {
                        // quality is above the threshold
                        InsightsTracker.recordEvent("TF: quality is accepted: $quality")
                    } else {
                        qualityOk = false
                        InsightsTracker.recordEvent("TF: quality is too low: $quality")
                    }
                }
            }
        }

        if (qualityOk) {
            SystemClock.uptimeMillis()
        } else {
            if (listener != null) {
                Handler(Looper.getMainLooper()).post {
                    listener?.onTensorFlowFeedback(NameMapper.resolveNameOr("idnow.platform.tf.poorQuality", "Please try to refocus, as current image quality is insufficient"))
                }
            }
        }

        return qualityOk
    }

    /**
     * Runs the quality model on the prepared image
     * and returns its output.
     */
    private fun runQuality(image: TensorImage): FloatArray? {
        if (QualityModel.interpreter == null) return null

        // get output size
        val outputShape = QualityModel.interpreter!!.getOutputTensor(0).shape()

        // The buffer holds outputShape[1] floats, which assumes an output shape of [1, N].
        val outputBuffer = FloatBuffer.allocate(outputShape[1])
        outputBuffer.rewind()
        QualityModel.interpreter!!.run(image.tensorBuffer.buffer, outputBuffer)
        // The buffer is rewound after run so the bulk get reads from index 0.
        outputBuffer.rewind()
        val array = FloatArray(outputBuffer.capacity())
        outputBuffer[array]
        return array
    }

    fun scheduleQualityBypass(schedule: Boolean) {
        // Any pending bypass is cancelled first, so at most one bypass timer is ever pending.
        if (qualityTimeoutTask != null) {
            qualityHandler.removeCallbacks(qualityTimeoutTask!!)
            qualityTimeoutTask = null
        }

        if (schedule) {
            // reset to false
            bypassQualityChecks.set(false)

            qualityTimeoutTask = Runnable { bypassQualityChecks.set(true) }
            qualityHandler.postDelayed(
                qualityTimeoutTask!!,
                (AppConfig.getInstance().qualityCheckTimeout ?: 7 * 1000).toLong()
            )
        }
    }
}

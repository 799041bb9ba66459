/*
 * Converts each CameraX frame into an NV21 byte array, turns it upright by the frame's rotation
 * degrees, and hands it to the capture controller, either directly or after a TensorFlow Lite card
 * detection pass. processFrame packs the Y plane and then interleaved V/U chroma, rotates the
 * bytes, and builds a full Frame plus a Y-sized copy. When the controller asks for analysis, the
 * bytes become an RGB bitmap for detectCard. detectCard fits that bitmap into the model input,
 * runs the interpreter and keeps the box only if it is non-empty and scores at least 0.8. The
 * result decides whether the helper's no-document timeout is cancelled or scheduled.
 */
package de.valvidex.core.capture

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.os.SystemClock

import androidx.camera.core.ImageProxy

import de.valvidex.core.capture.tensorflow.CaptureComponent
import de.valvidex.core.capture.tensorflow.CardDetectionHelper
import de.valvidex.core.capture.tensorflow.Detection
import de.valvidex.core.capture.tensorflow.DetectorModel
import de.valvidex.core.data.Frame
import de.valvidex.core.util.InsightsTracker

import java.nio.FloatBuffer

import org.tensorflow.lite.support.image.ImageProcessor
import org.tensorflow.lite.support.image.TensorImage

class FrameAnalyzer2(
    @JvmField val frameListener: CaptureController,
    @JvmField val frameSize: CaptureSettings,
    @JvmField val detector: CardDetectionHelper
) : CaptureComponent {

    /**
     * Static wrapper so Java callers can pass the analyzer and proxy without an instance call.
     */
    companion object {
        @JvmStatic
        fun processFrame(analyzer: FrameAnalyzer2, imageProxy: ImageProxy) = analyzer.processFrame(imageProxy)
    }

    init {
        // Lets the helper reach this analyzer; the null-bitmap branch of processFrame delivers
        // frames through this reference.
        detector.captureHost = this
    }

    /**
     * The proxy is closed at the end of every call, including when it carries no image.
     */
    fun processFrame(imageProxy: ImageProxy) {
        val image = imageProxy.image
        if (image != null) {
            val imageSizeX = image.width
            val imageSizeY = image.height

            // -1 marks an unset size; it is stored crosswise, so a 640x480 image records height
            // 640 and width 480.
            if (frameSize.height == -1 || frameSize.width == -1) {
                frameSize.height = imageSizeX
                frameSize.width = imageSizeY
            }
            val yBuffer = image.planes[0].buffer // Y
            val uBuffer = image.planes[1].buffer // U
            val vBuffer = image.planes[2].buffer // V

            val imageWidth = image.width
            val imageHeight = image.height
            // For YUV_420_888 this is 12 bits, so a 640x480 frame gets 640*480*12/8 = 460800
            // bytes.
            val imageFormat: Int = ImageFormat.getBitsPerPixel(image.format)
            val yRowStride = image.planes[0].rowStride
            val uvPixelStride = image.planes[1]
                .pixelStride
            var pos = imageWidth * imageHeight
            var nv21 = ByteArray(imageFormat * pos / 8)
            // Sizes are read before any copying, because each bulk get advances the buffer
            // positions.
            val ySize = yBuffer.remaining()
            val vSize = vBuffer.remaining()
            val uSize = uBuffer.remaining()

            // copy the Y plane, skipping row padding
            val padding = yRowStride - imageWidth
            // With padded rows, e.g. width 640 and stride 704, each row copies 640 bytes and skips
            // 64. The loop stops early when the buffer has no room left for the padding.
            if (imageWidth != yRowStride) {
                pos = 0
                for (h in 0 until imageHeight) {
                    yBuffer[nv21, pos, imageWidth]
                    pos += imageWidth
                    if (yBuffer.limit() <= yBuffer.position() + padding) {
                        break
                    }
                    yBuffer.position(yBuffer.position() + padding)
                }
            } else {
                // Unpadded luma is one bulk copy, and pos stays at width*height, so chroma is
                // appended right after it.
                yBuffer[nv21, 0, pos]
            }

            // append the chroma rows, V first
            val uvRows = imageHeight / 2
            var uvRowWidth = imageWidth
            // Stride 1 means separate U and V planes with width/2 samples per row, written here as
            // V,U pairs. A 640-wide frame gives 320 pairs, or 640 bytes per row.
            if (uvPixelStride == 1) {
                uvRowWidth /= 2
            }
            // With stride 2, the last chroma row is left out of the loop and copied after it,
            // where the buffer ends.
            for (row in 0 until (if (uvPixelStride == 1) uvRows else uvRows - 1)) {
                if (uvPixelStride == 1) {
                    for (i in 0 until uvRowWidth) {
                        nv21[pos] = vBuffer.get()
                        nv21[pos + 1] = uBuffer.get()
                        pos += 2
                    }
                    // Padding is skipped only between rows, because the final row may have none.
                    if (row < uvRows - 1) {
                        uBuffer.position(uBuffer.position() + image.planes[1].rowStride - uvRowWidth)
                        vBuffer.position(vBuffer.position() + image.planes[2].rowStride - uvRowWidth)
                    }
                } else {
                    // Copies width bytes straight from the V buffer, so the bytes between V
                    // samples land in the U slots of the NV21 layout.
                    vBuffer[nv21, pos, uvRowWidth]
                    // This branch advances by the Y-plane padding computed above.
                    vBuffer.position(vBuffer.position() + padding)
                    pos += uvRowWidth
                }
            }
            if (uvPixelStride != 1) {
                // The last row ends at its final V sample, e.g. 640 - 2 + 1 = 639 bytes for a
                // 640-wide frame.
                vBuffer[nv21, pos, uvRowWidth - uvPixelStride + 1]
            }

            var rawBytes = nv21
            val rotation: Int = imageProxy.imageInfo.rotationDegrees
            if (rotation != 0) {
                // Only 90, 180 and 270 reach the rotation; any other non-zero value throws.
                if (rotation < 0 || rotation > 270 || rotation % 90 != 0) {
                    throw IllegalArgumentException("0 <= rotation < 360, rotation % 90 == 0")
                } else {
                    val data = rawBytes
                    val inputWidth = imageSizeX
                    val inputHeight = imageSizeY
                    // 90 swaps axes and flips x, 180 flips both, and 270 swaps and flips y. At 90
                    // on 640x480, output is 480x640 and pixel (0,0) moves to (479,0).
                    val swap: Boolean = rotation == 90 || rotation == 270
                    val yflip = rotation == 180 || rotation == 270
                    val xflip = rotation == 90 || rotation == 180
                    val outputBytes = ByteArray(data.size)

                    val plane = inputWidth * inputHeight
                    for (j in 0 until inputHeight) {
                        for (i in 0 until inputWidth) {
                            val yIn = j * inputWidth + i
                            // Each chroma pair covers a 2x2 block; i=5, j=3 reads at plane +
                            // 1*width + 4, and both bytes move together, keeping their order.
                            val uIn = plane + (j shr 1) * inputWidth + (i and 1.inv())
                            val vIn = uIn + 1
                            val wOut = if (swap) inputHeight else inputWidth
                            val hOut = if (swap) inputWidth else inputHeight
                            val iSwapped = if (swap) j else i
                            val jSwapped = if (swap) i else j
                            val iOut = if (xflip) wOut - iSwapped - 1 else iSwapped
                            val jOut = if (yflip) hOut - jSwapped - 1 else jSwapped
                            val planeOut = wOut * hOut
                            val yOut = jOut * wOut + iOut
                            val uOut = planeOut + (jOut shr 1) * wOut + (iOut and 1.inv())
                            val vOut = uOut + 1
                            // Each 2x2 block writes its chroma pair four times with the same
                            // values.
                            outputBytes[yOut] = data[yIn]
                            outputBytes[uOut] = data[uIn]
                            outputBytes[vOut] = data[vIn]
                        }
                    }

                    nv21 = outputBytes
                    rawBytes = nv21
                }
            }

            // copy the Y-plane-sized start of the frame bytes
            val nv21Copy = ByteArray(ySize)
            // The length comes from the Y buffer's remaining size, read before the copy.
            System.arraycopy(rawBytes, 0, nv21Copy, 0, ySize)


            // Smart-casts frameListener for the rest of the method; any other type throws
            // ClassCastException here.
            frameListener as CameraController

            val frame =  Frame(imageSizeY, rawBytes, imageSizeX, 0)
            val unscaledFrame =
                Frame(nv21Copy, imageSizeY, imageSizeX, frame.timestamp)
            if (frameListener.shouldAnalyzeFrames()) {

                DetectorModel.loadDetector(detector.context)
                SystemClock.uptimeMillis()
                // Change the image from yuv to rgb
                val rgbFrameBitmap = detector.captureData.yuvToBitmap(rawBytes, imageSizeY, imageSizeX).bitmap

                // With no bitmap, frames are still delivered, through the capture host set in
                // init.
                if (rgbFrameBitmap != null) {
                    val detection = detectCard(rgbFrameBitmap)

                    // A hit cancels the no-document timeout; a miss schedules it and clears the
                    // overlay.
                    if (detection != null) {
                        InsightsTracker.recordEvent("TF: document detected.")
                        detector.cancelNoDocumentTimeout()
                        detector.processDetection(detection, frame, unscaledFrame)
                    } else {
                        detector.scheduleNoDocumentTimeout()
                        detector.overlayView?.clear()
                    }
                } else {
                    InsightsTracker.recordEvent("TF: Object detector still not initialized or new frame is null; send frames without object detection.")
                    val captureHost = detector.captureHost
                    if (captureHost != null) {
                        ((captureHost as FrameAnalyzer2).frameListener as CameraController)
                            .onFramesReady(frame, unscaledFrame)
                    }
                }

            } else {
                // With analysis off, the overlay is cleared and the frames go straight to the
                // listener.
                detector.overlayView?.clear()
                frameListener.onFramesReady(frame, unscaledFrame)
            }
        }
        imageProxy.close()
    }

    private fun detectCard(bitmap: Bitmap): Detection? {
        // Returns null until the interpreter has been loaded.
        val interpreter = DetectorModel.interpreter ?: return null

        // TF model input
        val inputShape = interpreter.getInputTensor(0).shape()
        // The input shape is read as height at index 1 and width at index 2.
        val inputSizeY = inputShape[1]
        val inputSizeX = inputShape[2]

        // fit bitmap into model input with matrix transform
        val croppedBitmap =
            Bitmap.createBitmap(inputSizeX, inputSizeY, Bitmap.Config.ARGB_8888).apply {
                val canvas = Canvas(this)
                canvas.drawColor(0x00000000)
                val matrix = Matrix()
                // CENTER keeps the aspect ratio: a 480x640 bitmap into 300x300 scales by 0.46875
                // to 225x300. createBitmap drops the translation, so the copy is drawn at the
                // origin, and any unused area stays transparent from drawColor.
                matrix.setRectToRect(
                    RectF(
                        0f, 0f, bitmap.width.toFloat(),
                        bitmap.height.toFloat()
                    ),
                    RectF(
                        0f, 0f, inputSizeX.toFloat(),
                        inputSizeY.toFloat()
                    ), Matrix.ScaleToFit.CENTER
                )
                val croppedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                    bitmap.width, bitmap.height, matrix, true)
                val paint = Paint(Paint.FILTER_BITMAP_FLAG)
                canvas.drawBitmap(croppedBitmap, 0f, 0f, paint)
            }

        val imageProcessor = ImageProcessor.Builder().build()

        // preprocessed image
        val image = TensorImage.fromBitmap(croppedBitmap)
        val tensorImage = imageProcessor.process(image)


        // Output 0 holds boxes, 1 scores and 2 classes. The list returns them in that order to
        // match the destructuring below.
        fun runDetection(): List<FloatArray> {
            val interpreter = DetectorModel.interpreter ?: return emptyList()
            val outputShapes = arrayOf(
                interpreter.getOutputTensor(0).shape(),
                interpreter.getOutputTensor(1).shape(),
                interpreter.getOutputTensor(2).shape()
            )

            // Sized from dimensions 1 and 2 of output 0, e.g. 10 boxes times 4 = 40 floats.
            var locations: FloatBuffer = // top, left, bottom, right
                FloatBuffer.allocate(outputShapes[0][1] * outputShapes[0][2])

            var classes: FloatBuffer =
                FloatBuffer.allocate(outputShapes[2][1])

            var scores: FloatBuffer =
                FloatBuffer.allocate(outputShapes[1][1])

            // reset buffers
            locations.rewind()
            classes.rewind()
            scores.rewind()

            // fills buffers with detection results
            interpreter.runForMultipleInputsOutputs(
                arrayOf(tensorImage.tensorBuffer.buffer),
                mapOf(
                    0 to locations,
                    1 to scores,
                    2 to classes
                )
            )

            // rewind before reading
            locations.rewind()
            classes.rewind()
            scores.rewind()

            // copy and return buffers to arrays
            val locationArr = FloatArray(locations.capacity())
            val classesArr = FloatArray(classes.capacity())
            val scoresArr = FloatArray(scores.capacity())
            locations.get(locationArr)
            classes.get(classesArr)
            scores.get(scoresArr)
            return listOf(locationArr, scoresArr, classesArr)
        }

        val minScore = 0.8f

        val (outputLocations, outputScores, outputClasses) = runDetection()

        // The tensor image has the model's size, so yScale is 1, scaledWidth equals inputSizeX,
        // and offset is 0.
        val yScale = inputSizeY / tensorImage.height.toFloat()
        val scaledWidth = yScale * inputSizeX
        val offset = (inputSizeX - scaledWidth) / 2

        // Each box is four floats (top, left, bottom, right), clamped to [0,1] with bottom at
        // least top. On 300x300, values 0.1, 0.2, 0.9, 0.8 give RectF(60-p, 30, 240-p, 270), where
        // p is cardPaddingPx.
        val locations = (0 until outputLocations.size / 4).map { index ->
            val i = index * 4
            val top = outputLocations[i].coerceAtLeast(0f).coerceAtMost(1f)
            val left = ((outputLocations[i + 1] * inputSizeX - offset) / scaledWidth).coerceAtLeast(0f).coerceAtMost(1f)
            val bottom = outputLocations[i + 2].coerceAtLeast(top).coerceAtMost(1f)
            val right = ((outputLocations[i + 3] * inputSizeX - offset) / scaledWidth).coerceAtLeast(0f).coerceAtMost(1f)

            RectF(
                left * tensorImage.width - DetectorModel.cardPaddingPx,
                top * tensorImage.height,
                right * tensorImage.width - DetectorModel.cardPaddingPx,
                bottom * tensorImage.height,
            )
        }.toTypedArray()

        val detections: ArrayList<Detection> = ArrayList<Detection>()
        // The first scores value, truncated to an int, is the index into locations and classes. An
        // empty scores array adds no candidate.
        outputScores.getOrNull(0)?.toInt()?.also {
            detections += Detection(
                locations[it],
                outputClasses[it],
                tensorImage
            )
        }

        // Keeps the candidate only if its box is non-empty and its score is at least minScore;
        // otherwise returns null.
        val results = detections
            .filter { !it.boundingBox.isEmpty && it.score >= minScore }
            .maxByOrNull { it.score }

        return results
    }
}

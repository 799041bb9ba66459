/*
 * Runs ML Kit object detection and text recognition on camera frames and checks whether a detected
 * object sits in the on-screen card frame. Each box is mapped from image to overlay coordinates.
 * It is then tested against a card-shaped standard rectangle and an inner rectangle inset by ten
 * percent. A match sets the view model's detectedRectF to true, while text results can only switch
 * changeAnalyzer off. Both paths rebuild the rectangles from the overlay's current size on every
 * frame and redraw them only in AUTO_WITH_DEBUG mode.
 */
package de.quavibex.onserverdocumentscanner

import android.content.res.Configuration
import android.graphics.Rect
import android.graphics.RectF
import android.util.Log
import android.util.Size
import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.objects.DetectedObject
import com.google.mlkit.vision.objects.ObjectDetection
import com.google.mlkit.vision.objects.defaults.ObjectDetectorOptions
import com.google.mlkit.vision.text.Text
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import io.sentry.android.core.SentryLogcatAdapter
import java.io.IOException
import kotlin.math.ceil

class ObjectDetectionsProcessor(
    private val view: CardFrameOverlayView,
    override var changeAnalyzer: Boolean,
    private val scannerMode: EScannerMode,
    private val viewModel: OnServerIdDocumentScannerViewModel,
) :
    BaseImageAnalyzer<List<DetectedObject>, Text>() {
    override val cardFrameOverlayView: CardFrameOverlayView
        get() = view

    private val options = ObjectDetectorOptions.Builder()
        .setDetectorMode(ObjectDetectorOptions.STREAM_MODE)
        .enableClassification()
        .build()
    private val detector = ObjectDetection.getClient(options)

    private val optionsText = TextRecognizerOptions.Builder().build()
    private val recognizer = TextRecognition.getClient(optionsText)

    override fun detectInImage(image: InputImage): Task<List<DetectedObject>> {
        return detector.process(image)
    }

    /**
     * Only the object detector is closed here; an IOException is logged and not rethrown.
     */
    override fun stop() {
        try {
            detector.close()
        } catch (e: IOException) {
            SentryLogcatAdapter.e(
                TAG,
                "Exception thrown while trying to close Object Detector: %s",
                e
            )
        }
    }

    /**
     * Every box is mapped and returned even when it fails the checks, so the debug overlay shows
     * all of them. A box counts only if its top and bottom lie within the standard rect, it misses
     * the inner rect, it covers the inner rect on all sides and it overlaps the standard rect. The
     * flag is only set to true here, never back to false.
     */
    override fun onSuccess(
        results: List<DetectedObject>,
        cardFrameOverlayView: CardFrameOverlayView,
        rect: Rect
    ) {
        val cardSize = createCardSize(this.cardFrameOverlayView)
        val standardRect = getStandardRect(cardSize)
        val innerRect = scaleInnerRect(standardRect, cardSize)
        val mappedBoxes = results.map {
            // Passes the analyzed frame's height, then its width, in the order calculateScaledRect
            // takes them.
            val mappedBoxRect = calculateScaledRect(
                rect.height().toFloat(),
                rect.width().toFloat(),
                it.boundingBox
            )

            if (mappedBoxRect.top >= standardRect.top && mappedBoxRect.bottom <= standardRect.bottom) {
                // RectF.intersect overwrites mappedBoxRect with the overlap when it returns true,
                // so the rect collected into mappedBoxes may be the clipped one rather than the
                // mapped box.
                val notIntersectInnerRect = !mappedBoxRect.intersect(innerRect)

                if (notIntersectInnerRect) {
                    // calculateScaledRect stores the box's right edge in left and its left edge in
                    // right, so this test holds when the box reaches past the inner rect on both
                    // horizontal sides; the next test does the same vertically.
                    val notInsideInnerRect =
                        mappedBoxRect.left >= innerRect.right && mappedBoxRect.right <= innerRect.left
                    val horizontalInnerRect =
                        mappedBoxRect.top <= innerRect.top && mappedBoxRect.bottom >= innerRect.bottom

                    if (notInsideInnerRect && horizontalInnerRect && mappedBoxRect.intersect(standardRect)) {
                        viewModel.detectedRectF.value = true
                    }
                }
            } else {
                Log.d("Not inside", mappedBoxRect.toString() + "_" + standardRect + "_" + innerRect)
            }

            mappedBoxRect
        }
        drawDebugRects(standardRect, innerRect, mappedBoxes)
    }

    override fun onFailure(e: Exception) {
        SentryLogcatAdapter.e(TAG, "Object detection failed. $e")
    }

    override fun detectInImageText(image: InputImage): Task<Text> {
        return recognizer.process(image)
    }

    /**
     * Recognized text is only logged and counted; its position is never compared with the card
     * rectangles, and the overlay gets the two frame rectangles with no detected boxes.
     */
    override fun onSuccessText(
        results: Text,
        cardFrameOverlayView: CardFrameOverlayView,
        rect: Rect
    ) {

        Log.d("Found TextBlock: ", results.text)

        val cardSize = createCardSize(this.cardFrameOverlayView)
        val targetRect = getStandardRect(cardSize)

        val inner = scaleInnerRect(targetRect, cardSize)
        // Reset changeAnalyzer once at least five text blocks are recognized
        for (block in results.textBlocks) {
           // The test depends only on the block count, so every pass gives the same result; with
           // no blocks the body never runs and changeAnalyzer keeps its value.
           if(results.textBlocks.size >= 5){
               this.changeAnalyzer = false
           }
        }

        drawDebugRects(
            targetRect,
            inner,
            emptyList()
        )
    }

    private fun drawDebugRects(
        standardRect: RectF,
        innerRect: RectF,
        results: List<RectF>
    ) {

        // Clears earlier graphics before adding the new one; postInvalidate requests a redraw
        // without needing the UI thread.
        when (scannerMode) {
            EScannerMode.AUTO_WITH_DEBUG -> {
                cardFrameOverlayView.clear()
                val graphic =
                    ObjectGraphic(cardFrameOverlayView, results, standardRect, innerRect)
                cardFrameOverlayView.add(graphic)
                cardFrameOverlayView.postInvalidate()
            }
            EScannerMode.MANUAL -> {
                // Do Nothing
            }
            EScannerMode.AUTO -> {
                // Do Nothing
            }
        }
    }

    companion object {
        private const val TAG = "ObjectProcessor"
    }

    private fun ObjectDetectionsProcessor.isLandScapeMode(): Boolean {
        return this.view.context.resources
            .configuration
            .orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    /**
     * In portrait the image dimensions swap roles, so the image height is scaled against the view
     * width and the image width against the view height.
     */
    private fun ObjectDetectionsProcessor.whenLandScapeModeWidth(width: Float, height: Float) =
        if (this.isLandScapeMode()) width else height

    private fun ObjectDetectionsProcessor.whenLandScapeModeHeight(height: Float, width: Float) =
        if (this.isLandScapeMode()) height else width

    /**
     * Scales by the larger view-to-image ratio plus 1.5 and centers the result. Portrait example,
     * 640x480 frame on a 1080x2160 view: scaleX = 1080/480 = 2.25, scaleY = 2160/640 = 3.375,
     * final_scale = 4.875, tx = (1080 − 2340)/2 = −630, ty = (2160 − 3120)/2 = −480.
     */
    private fun calculateScaledRect(height: Float, width: Float, boundingBoxT: Rect): RectF {

        val scaleX: Float = this.view.width / this.whenLandScapeModeWidth(width, height)
        val scaleY: Float = this.view.height / this.whenLandScapeModeHeight(height, width)
        val final_scale: Float = (scaleX.coerceAtLeast(scaleY)) + 1.5f

        val tx = (this.view.width
                - ceil((this.whenLandScapeModeWidth(width, height) * (final_scale)))
                .toFloat()) / 2f
        val ty = (this.view.height
                - ceil((this.whenLandScapeModeHeight(height, width) * (final_scale)))
                .toFloat()) / 2f

        val mappedBox = RectF()
        // left takes the box's right edge and right takes its left edge, so the result is mirrored
        // with left >= right; the checks in onSuccess are written for this layout.
        mappedBox.left = final_scale * boundingBoxT.right + tx
        mappedBox.top = final_scale * boundingBoxT.top + ty
        mappedBox.right = final_scale * boundingBoxT.left + tx
        mappedBox.bottom = final_scale * boundingBoxT.bottom + ty

        // Logs every mapped box at error level through the Sentry logcat adapter.
        SentryLogcatAdapter.e("mappedBox :", mappedBox.toString())

        return mappedBox
    }

    /**
     * Integer division truncates the height to a multiple of 88 before scaling by 125: 880 gives
     * 1250, and 900 also gives 1250.
     */
    private fun createCardSize(view: CardFrameOverlayView): Size {
        val cardHeight = view.height
        val cardWidth = cardHeight / 88 * 125
        return Size(cardWidth, cardHeight)
    }

    /**
     * The card height equals the overlay height, so top reduces to paddingTop; the card is
     * centered horizontally, then padding comes off the right and bottom. A 1080x880 overlay with
     * no padding gives left −85, top 0, right 1165 and bottom 880, reaching past both sides of the
     * view.
     */
    private fun getStandardRect(cardSize: Size): RectF {
        val centerX = cardFrameOverlayView.height / 2f
        val centerY = cardSize.height / 2f
        val left =
            (cardFrameOverlayView.width - cardSize.width) / 2f + cardFrameOverlayView.paddingStart
        val top = centerX - centerY + cardFrameOverlayView.paddingTop
        val right =
            left + cardSize.width - cardFrameOverlayView.paddingEnd - cardFrameOverlayView.paddingStart
        val bottom =
            top + cardSize.height - cardFrameOverlayView.paddingBottom - cardFrameOverlayView.paddingTop

        return RectF(left, top, right, bottom)
    }

    /**
     * Insets left and right by 10% of the card width and top and bottom by 10% of the card height;
     * a 1250x880 card gives 125 and 88.
     */
    private fun scaleInnerRect(standardRectF: RectF, cardSize: Size): RectF {
        val innerYOffset = cardSize.width * 0.1
        val innerXOffset = cardSize.height * 0.1

        val innerRect = RectF()
        innerRect.left = (standardRectF.left + innerYOffset).toFloat()
        innerRect.top = (standardRectF.top + innerXOffset).toFloat()
        innerRect.right = (standardRectF.right - innerYOffset).toFloat()
        innerRect.bottom = (standardRectF.bottom - innerXOffset).toFloat()
        return innerRect
    }
}

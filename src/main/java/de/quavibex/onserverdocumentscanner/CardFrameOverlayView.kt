/*
 * Draws a scanner mask over the camera preview: a dark fill over the whole view with a rounded
 * card-shaped hole, a rounded outline around the hole, four corner marks inset inside it, and then
 * any Graphic objects added by callers. The card size and hole rectangle are computed once from
 * the view height on the first draw and reused after that, while the inset rectangle for the marks
 * is recomputed on every draw. setValidDetection switches outline and mark color to the success
 * color, taking effect on the next redraw. A lock guards the graphics list, so add and clear can
 * run while onDraw iterates it.
 */
package de.quavibex.onserverdocumentscanner

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Size
import android.util.TypedValue
import android.view.View
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.content.ContextCompat

class CardFrameOverlayView @JvmOverloads constructor(
    private val photoCanvasColor: Color,
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    /**
     * Taken by add, clear and the drawing loop alike.
     */
    private val lock = Any()
    private val graphics: MutableList<Graphic> = ArrayList()

    private val overlayBackgroundPaint: Paint
    private val overlayBackgroundPath: Path
    private val cardFramePath: Path
    private val crossHairCornerRadius: Float
    private val cardFrameRoundedCornersFactor: Int

    /**
     * Cached after the first draw; its width comes from the height through the card aspect ratio.
     */
    private var cardSize: Size? = null
    /**
     * Also cached after the first draw, so later size or padding changes do not move the hole.
     */
    private var cardFrameRect: RectF? = null

    /**
     * Setting this does not invalidate the view; the new color appears only when something else
     * triggers a redraw, such as clear().
     */
    private var validDetection: Boolean = false

    fun setValidDetection(validDetection: Boolean) {
        this.validDetection = validDetection
    }

    /**
     * Built anew on each draw so it reflects the current validDetection; the outline is 10 px
     * wide, against 5 px for the corner marks.
     */
    private fun getCardFrameOutlinePaint(): Paint {
        val paint = object : Paint() {
            init {
                color = if (validDetection) {
                    ContextCompat.getColor(context, R.color.idDocumentScannerSuccess)
                } else {
                    photoCanvasColor.toArgb()
                }
                strokeCap = Cap.ROUND
                strokeWidth = 10f
                style = Style.STROKE
            }
        }
        return paint
    }

    private fun getCrossHairLinePaint(): Paint {
        val paint = object : Paint() {
            init {
                color = if (validDetection) {
                    ContextCompat.getColor(context, R.color.idDocumentScannerSuccess)
                } else {
                    photoCanvasColor.toArgb()
                }
                strokeCap = Cap.ROUND
                strokeWidth = 5f
                style = Style.STROKE
            }
        }
        return paint
    }

    init {
        overlayBackgroundPaint = object : Paint() {
            init {
                color = resources.getColor(R.color.idDocumentScannerOverlayBlack)
                style = Style.FILL
            }
        }

        overlayBackgroundPath = Path()
        cardFramePath = Path()

        // 16 dp in pixels, truncated to Int; at density 2.0 this is 32 px. It serves both as the
        // frame's corner radius and as the inset of the corner marks from the frame.
        cardFrameRoundedCornersFactor = dpToPx(16f)
        crossHairCornerRadius = cardFrameRoundedCornersFactor.toFloat()
    }

    /**
     * Unlike add, clear schedules a redraw, through postInvalidate so it may be called off the
     * main thread.
     */
    fun clear() {
        synchronized(lock) { graphics.clear() }
        postInvalidate()
    }

    /**
     * No redraw is requested here; the graphic shows up on the next onDraw.
     */
    fun add(graphic: Graphic) {
        synchronized(lock) { graphics.add(graphic) }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Both paths are appended to below, so they must be reset on each draw or shapes from
        // earlier frames would pile up.
        overlayBackgroundPath.reset()
        cardFramePath.reset()
        // Outlines the whole view as the outer contour of the mask.
        overlayBackgroundPath.moveTo(0f, 0f)
        overlayBackgroundPath.lineTo(0f, height.toFloat())
        overlayBackgroundPath.lineTo(width.toFloat(), height.toFloat())
        overlayBackgroundPath.lineTo(width.toFloat(), 0f)
        // even-odd filling cuts the card frame out of the dark overlay
        overlayBackgroundPath.fillType = Path.FillType.EVEN_ODD

        if (cardSize == null) {
            // The width is computed from the height the view has at this first draw.
            cardSize = createCardSize(ASPECT_RATIO_WITH, ASPECT_RATIO_HEIGHT)
        }

        if (cardFrameRect == null) {
            // Example: a 1400x880 view with no padding and a card of 1250x880 gives left 75, top
            // 0, right 1325, bottom 880, which centers the hole. Each padding shrinks only its own
            // side, e.g. right becomes 1325 - paddingEnd.
            val centerY: Float = height.toFloat() / 2
            val halfOfRectHeight: Float = cardSize!!.height.toFloat() / 2
            val left: Float =
                (width - cardSize!!.width).toFloat() / 2 + paddingStart
            val top = centerY - halfOfRectHeight + paddingTop
            val right: Float = left + cardSize!!.width - paddingEnd - paddingStart
            val bottom: Float = top + cardSize!!.height - paddingBottom - paddingTop

            cardFrameRect = RectF(left, top, right, bottom)
        }

        // Same rectangle shrunk by the corner factor on every side, so the marks sit inside the
        // outline; with the example above and a factor of 32 this gives left 107, top 32, right
        // 1293, bottom 848.
        val centerY: Float = height.toFloat() / 2
        val halfOfRectHeight: Float = cardSize!!.height.toFloat() / 2
        val left: Float =
            (width - cardSize!!.width).toFloat() / 2 + paddingStart + cardFrameRoundedCornersFactor.toFloat()
        val top =
            centerY - halfOfRectHeight + paddingTop + cardFrameRoundedCornersFactor.toFloat()
        val right: Float =
            left + cardSize!!.width - paddingEnd - paddingStart - (2 * cardFrameRoundedCornersFactor).toFloat()
        val bottom: Float =
            top + cardSize!!.height - paddingBottom - paddingTop - (2 * cardFrameRoundedCornersFactor).toFloat()

        // Each mark arm is a tenth of the inset height: (880 - 64) / 10 = 81.6 in the example.
        val crossHairLineSize: Float =
            ((cardSize!!.height - 2 * cardFrameRoundedCornersFactor) / 10.0f)

        val crossHairPath = drawCrossHairPath(
            left,
            top,
            right,
            bottom,
            crossHairCornerRadius,
            crossHairLineSize
        )

        // Rounded with the same factor that insets the marks.
        cardFramePath.addRoundRect(
            cardFrameRect!!,
            cardFrameRoundedCornersFactor.toFloat(),
            cardFrameRoundedCornersFactor.toFloat(),
            Path.Direction.CW
        )

        overlayBackgroundPath.addPath(cardFramePath)

        // Order matters: the mask is drawn first, outline and marks go on top of it, and the added
        // graphics go above everything.
        canvas.drawPath(overlayBackgroundPath, overlayBackgroundPaint)
        canvas.drawPath(cardFramePath, getCardFrameOutlinePaint())
        canvas.drawPath(crossHairPath, getCrossHairLinePaint())

        synchronized(lock) {
            for (graphic in graphics) {
                graphic.draw(canvas)
            }
        }
    }

    private fun createCardSize(aspectRatioWidth: Int, aspectRatioHeight: Int): Size {
        val newCardHeight: Int = height
        // Integer division truncates before multiplying: height 880 gives 880 / 88 * 125 = 1250,
        // and height 900 also gives 10 * 125 = 1250.
        val newCardWidth: Int = newCardHeight / aspectRatioHeight * aspectRatioWidth

        return Size(newCardWidth, newCardHeight)
    }

    /**
     * applyDimension returns a float; toInt drops the fraction.
     */
    private fun dpToPx(dp: Float): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            resources.displayMetrics
        ).toInt()
    }

    // each corner mark is a rounded arc with two short lines along the edges
    private fun drawCrossHairPath(
        left: Float,
        top: Float,
        right: Float,
        bottom: Float,
        cornerRadius: Float,
        crossHairSize: Float,
    ): Path {
        val crossHairPath = Path()
        crossHairPath.moveTo(left, top + cornerRadius)
        // Top-left arc sweeps clockwise from 180 to 270 degrees, from the left edge to the top
        // edge. Its oval is cornerRadius square, so the arc radius is cornerRadius / 2, and
        // forceMoveTo true starts it as a new contour with no connecting line.
        crossHairPath.arcTo(
            RectF(left, top, left + cornerRadius, top + cornerRadius),
            180f,
            90f,
            true
        )
        // The arms start at the arc's end points, cornerRadius / 2 from the corner, and run
        // crossHairSize along the top and left edges.
        crossHairPath.moveTo(left + (cornerRadius / 2), top)
        crossHairPath.lineTo(left + (cornerRadius / 2) + crossHairSize, top)
        crossHairPath.moveTo(left, top + (cornerRadius / 2))
        crossHairPath.lineTo(left, top + (cornerRadius / 2) + crossHairSize)

        crossHairPath.moveTo(right - cornerRadius, top)
        // Top-right arc sweeps from 270 to 360 degrees; its arms run leftward along the top and
        // downward along the right edge.
        crossHairPath.arcTo(
            RectF(right - cornerRadius, top, right, top + cornerRadius),
            270f,
            90f,
            true
        )
        crossHairPath.moveTo(right - (cornerRadius / 2), top)
        crossHairPath.lineTo(right - (cornerRadius / 2) - crossHairSize, top)
        crossHairPath.moveTo(right, top + (cornerRadius / 2))
        crossHairPath.lineTo(right, top + (cornerRadius / 2) + crossHairSize)

        crossHairPath.moveTo(left, bottom - cornerRadius)
        // Bottom-left arc sweeps from 90 to 180 degrees; its arms run rightward along the bottom
        // and upward along the left edge.
        crossHairPath.arcTo(
            RectF(left, bottom - cornerRadius, left + cornerRadius, bottom),
            90f,
            90f,
            true
        )
        crossHairPath.moveTo(left + (cornerRadius / 2), bottom)
        crossHairPath.lineTo(left + (cornerRadius / 2) + crossHairSize, bottom)
        crossHairPath.moveTo(left, bottom - (cornerRadius / 2))
        crossHairPath.lineTo(left, bottom - (cornerRadius / 2) - crossHairSize)

        crossHairPath.moveTo(left, bottom - cornerRadius)
        // Bottom-right arc sweeps from 0 to 90 degrees; since forceMoveTo is true, the moveTo just
        // before it does not affect where it starts.
        crossHairPath.arcTo(
            RectF(right - cornerRadius, bottom - cornerRadius, right, bottom),
            0f,
            90f,
            true
        )
        crossHairPath.moveTo(right - (cornerRadius / 2), bottom)
        crossHairPath.lineTo(right - (cornerRadius / 2) - crossHairSize, bottom)
        crossHairPath.moveTo(right, bottom - (cornerRadius / 2))
        crossHairPath.lineTo(right, bottom - (cornerRadius / 2) - crossHairSize)

        return crossHairPath
    }

    /**
     * Subclasses draw onto the overlay's canvas; onDraw draws every added instance, after the mask
     * and in insertion order.
     */
    abstract class Graphic(private val overlay: CardFrameOverlayView) {
        abstract fun draw(canvas: Canvas?)
    }
}

package de.valvidex.core.capture.tensorflow

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.util.AttributeSet
import android.view.View
import java.util.Locale

/**
 * Draws the detected document corners over the preview, green where a corner lies at its
 * target and red where not, with the distance to the target next to it.
 */
class IDnowTFOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    /**
     * Corners in view pixels; a null corner is not drawn. Setting these fields does not redraw the
     * view.
     */
    var topLeft: PointF? = null
    var bottomLeft: PointF? = null
    var topRight: PointF? = null
    var bottomRight: PointF? = null

    var targetTopLeft: PointF? = null
    var targetBottomLeft: PointF? = null
    var targetTopRight: PointF? = null
    var targetBottomRight: PointF? = null

    var topLeftValid = false
    var bottomLeftValid = false
    var topRightValid = false
    var bottomRightValid = false

    /**
     * Drawn as given beside the corner; distanceLabel makes such a label from a pixel distance.
     */
    var topLeftDistance = ""
    var bottomLeftDistance = ""
    var topRightDistance = ""
    var bottomRightDistance = ""

    /**
     * One paint serves circles and text; drawCorner sets its colour before each corner, so the
     * call order in onDraw does not matter.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textSize = 28f }

    /** Removes the detected corners; the targets stay. */
    fun clear() {
        topLeft = null
        bottomLeft = null
        topRight = null
        bottomRight = null
        // postInvalidate lets clear be called from a thread other than the UI thread.
        postInvalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawCorner(canvas, topLeft, topLeftValid, topLeftDistance)
        drawCorner(canvas, bottomLeft, bottomLeftValid, bottomLeftDistance)
        drawCorner(canvas, topRight, topRightValid, topRightDistance)
        drawCorner(canvas, bottomRight, bottomRightValid, bottomRightDistance)
    }

    private fun drawCorner(canvas: Canvas, point: PointF?, valid: Boolean, distance: String) {
        if (point == null) return
        paint.color = if (valid) Color.GREEN else Color.RED
        // Circle radius 12 px; the text starts 16 px right of the centre, 4 px clear of the
        // circle.
        canvas.drawCircle(point.x, point.y, 12f, paint)
        canvas.drawText(distance, point.x + 16f, point.y, paint)
    }

    /**
     * Locale.ROOT keeps ASCII digits in every locale; e.g. 37.6 gives "38", and Int.MAX_VALUE or
     * more gives "-".
     */
    companion object {
        /** The distance in pixels, rounded; "-" for none (Integer.MAX_VALUE). */
        @JvmStatic
        fun distanceLabel(distance: Double): String =
            if (distance >= Int.MAX_VALUE) "-" else String.format(Locale.ROOT, "%.0f", distance)
    }
}

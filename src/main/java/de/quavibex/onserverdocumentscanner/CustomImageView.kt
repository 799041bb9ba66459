/*
 * Draws the image view's content clipped to a rounded rectangle covering the whole view, with
 * cornerRadius used for both corner radii.
 */
package de.quavibex.onserverdocumentscanner

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * To show images with rounded corners
 */
class CustomImageView : AppCompatImageView {

    // set default corner radius
    var cornerRadius = 19f

    constructor(context: Context?) : super(context!!)

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context!!,
        attrs,
        defStyle,
    )

    /**
     * The clip is set before super.onDraw, so it applies to the image drawn there; the path is
     * rebuilt on each draw, so it follows size changes.
     */
    override fun onDraw(canvas: Canvas) {
        val path = Path()

        val rect = RectF(0f, 0f, width.toFloat(), height.toFloat())

        path.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW)

        canvas.clipPath(path)
        super.onDraw(canvas)
    }
}

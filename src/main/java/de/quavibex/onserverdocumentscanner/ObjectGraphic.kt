/*
 * Draws one overlay frame of debug shapes. Each detected box is drawn as a translucent green
 * filled rounded rectangle. The standard and inner card rectangles are then drawn on top as yellow
 * 5px outlines.
 */
package de.quavibex.onserverdocumentscanner

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF

private const val TEXT_ROUND_CORNER = 8f

class ObjectGraphic(overlay: CardFrameOverlayView, imageRects: List<RectF>, private val standardRectF: RectF, private val innerRectF: RectF) :
    CardFrameOverlayView.Graphic(overlay) {

    private val imageRects: List<RectF>
    private val detectedRectPaint =
        Paint()

    private val legalBoxPaint =
        Paint()
    private val legalInnerBoxPaint =
        Paint()

    init {
        detectedRectPaint.color = Color.GREEN
        detectedRectPaint.style = Paint.Style.FILL
        // Alpha is set after color because setColor also replaces the alpha.
        detectedRectPaint.alpha = 70 //add transparency, adjust as needed

        legalBoxPaint.color = Color.YELLOW
        legalBoxPaint.style = Paint.Style.STROKE
        legalBoxPaint.strokeWidth = 5f

        legalInnerBoxPaint.color = Color.YELLOW
        legalInnerBoxPaint.style = Paint.Style.STROKE
        legalInnerBoxPaint.strokeWidth = 5f

        this.imageRects = imageRects
    }

    /**
     * Draws nothing on a null canvas; the boxes go first so the yellow outlines stay visible over
     * them.
     */
    override fun draw(canvas: Canvas?) {
        for (pair in imageRects) {
            canvas?.drawRoundRect(
                pair,
                TEXT_ROUND_CORNER, TEXT_ROUND_CORNER,
                detectedRectPaint
            )
        }

        canvas?.drawRoundRect(
            standardRectF,
            TEXT_ROUND_CORNER, TEXT_ROUND_CORNER,
            legalBoxPaint
        )

        canvas?.drawRoundRect(
            innerRectF,
            TEXT_ROUND_CORNER, TEXT_ROUND_CORNER,
            legalInnerBoxPaint
        )
    }
}

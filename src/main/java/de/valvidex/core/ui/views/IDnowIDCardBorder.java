/*
 * A custom view that draws four rounded corner brackets around a card's tracked corners. Each
 * corner has its own paint, so each corner can be colored separately. setTrackingCoordinates
 * stores the four points, rebuilds the four paths and requests a redraw. onDraw only strokes the
 * stored paths, so nothing appears until that call. setColor and setCornerColors change only the
 * paints and keep the last built paths.
 */
package de.valvidex.core.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import de.valvidex.core.ui.IDnowStyle;
import de.valvidex.core.util.OffscreenPoint;
import de.valvidex.core.util.IDnowCommonUtils;

public class IDnowIDCardBorder extends View {

    /**
     * There is one paint per corner so that each bracket can carry its own color; all four share
     * the stroke settings from initPaint.
     */
    private Paint borderPaintTopLeft;
    private Paint borderPaintTopRight;
    private Paint borderPaintBottomRight;
    private Paint borderPaintBottomLeft;

    /**
     * Corner positions, with offset[0] as x and offset[1] as y; setTrackingCoordinates overwrites
     * them on each call.
     */
    private OffscreenPoint topLeft;
    private OffscreenPoint topRight;
    private OffscreenPoint bottomRight;
    private OffscreenPoint bottomLeft;

    /**
     * These stay null until setTrackingCoordinates builds them, which is what the null check in
     * onDraw relies on.
     */
    private Path pathTopLeft;
    private Path pathTopRight;
    private Path pathBottomLeft;
    private Path pathBottomRight;

    public IDnowIDCardBorder(Context context) {
        super(context);
        init();
    }

    public IDnowIDCardBorder(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init();
    }

    public IDnowIDCardBorder(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Creates fresh paints and points; the paths are left for setTrackingCoordinates.
     */
    private void init() {
        // Initialize paint
        borderPaintTopLeft = new Paint();
        borderPaintTopRight = new Paint();
        borderPaintBottomRight = new Paint();
        borderPaintBottomLeft = new Paint();

        initPaint(borderPaintTopLeft);
        initPaint(borderPaintTopRight);
        initPaint(borderPaintBottomLeft);
        initPaint(borderPaintBottomRight);

        // Initialize rounded corners
        this.topLeft = new OffscreenPoint();
        this.topRight = new OffscreenPoint();
        this.bottomRight = new OffscreenPoint();
        this.bottomLeft = new OffscreenPoint();
    }

    private void initPaint(Paint paint) {
        paint.setAntiAlias(true);
        // Paint stroke widths are in pixels, so 15 is not scaled by screen density. Round caps and
        // joins soften the bracket ends.
        paint.setStrokeWidth(15);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Paths are only created in setTrackingCoordinates; nothing is drawn before that call.
        if (pathTopLeft == null) {
            return;
        }
        canvas.drawPath(pathTopLeft, borderPaintTopLeft);
        canvas.drawPath(pathTopRight, borderPaintTopRight);
        canvas.drawPath(pathBottomRight, borderPaintBottomRight);
        canvas.drawPath(pathBottomLeft, borderPaintBottomLeft);
    }

    /**
     * Applies one color to all four corners. postInvalidate lets this be called from any thread.
     */
    public void setColor(int color) {
        IDnowStyle.setPaintColor(borderPaintTopLeft, color);
        IDnowStyle.setPaintColor(borderPaintTopRight, color);
        IDnowStyle.setPaintColor(borderPaintBottomLeft, color);
        IDnowStyle.setPaintColor(borderPaintBottomRight, color);
        postInvalidate();
    }

    /**
     * The parameter order is top-left, bottom-left, top-right, bottom-right. This differs from the
     * color order in setTrackingCoordinates, so check argument order when calling.
     */
    public void setCornerColors(int borderPaintTopLeft, int borderPaintBottomLeft,
                          int borderPaintTopRight, int borderPaintBottomRight) {
        IDnowStyle.setPaintColor(this.borderPaintTopLeft, borderPaintTopLeft);
        IDnowStyle.setPaintColor(this.borderPaintTopRight, borderPaintTopRight);
        IDnowStyle.setPaintColor(this.borderPaintBottomLeft, borderPaintBottomLeft);
        IDnowStyle.setPaintColor(this.borderPaintBottomRight, borderPaintBottomRight);
        postInvalidate();
    }

    /**
     * The points arrive as x0,y0 top-left, x1,y1 top-right, x2,y2 bottom-left and x3,y3
     * bottom-right. The colors follow in the order top-left, top-right, bottom-right, bottom-left.
     */
    public void setTrackingCoordinates(float x0, float y0,
                                       float x1, float y1, float x2,
                                       float y2, float x3, float y3,
                                       int borderPaintTopLeft, int borderPaintTopRight,
                                       int borderPaintBottomRight, int borderPaintBottomLeft) {
        IDnowStyle.setPaintColor(this.borderPaintTopLeft, borderPaintTopLeft);
        IDnowStyle.setPaintColor(this.borderPaintTopRight, borderPaintTopRight);
        IDnowStyle.setPaintColor(this.borderPaintBottomRight, borderPaintBottomRight);
        IDnowStyle.setPaintColor(this.borderPaintBottomLeft, borderPaintBottomLeft);

        this.topLeft.offset[0] = x0;
        this.topLeft.offset[1] = y0; //Top-left
        this.topRight.offset[0] = x1;
        this.topRight.offset[1] = y1; //Top-right
        this.bottomLeft.offset[0] = x2;
        this.bottomLeft.offset[1] = y2; //Bottom-left
        this.bottomRight.offset[0] = x3;
        this.bottomRight.offset[1] = y3; //Bottom-right

        // Each bracket's arms reach 40dp from the corner point. Each arc sits in a 20dp square, so
        // its radius is 10dp.
        int hLinePadding = IDnowCommonUtils.dpToPx(getContext(), 40);
        int vLinePadding = IDnowCommonUtils.dpToPx(getContext(), 20);

        // Build the rounded corner paths
        pathTopLeft = new Path();
        // Example at a density where 1dp = 2px, with top-left at (100,100): move to (100,180) and
        // draw a line to (100,140). arcTo then adds a connecting line to (100,120) and arcs to
        // (120,100), followed by a line to (180,100).
        pathTopLeft.moveTo(this.topLeft.offset[0], this.topLeft.offset[1] + hLinePadding);
        pathTopLeft.lineTo(this.topLeft.offset[0], this.topLeft.offset[1] + vLinePadding);
        pathTopLeft.arcTo(new RectF(
                this.topLeft.offset[0],
                this.topLeft.offset[1], this.topLeft.offset[0] + vLinePadding,
                this.topLeft.offset[1] + vLinePadding), 180, 90);
        pathTopLeft.lineTo(this.topLeft.offset[0] + hLinePadding, this.topLeft.offset[1]);

        pathTopRight = new Path();
        // This mirrors the top-left bracket: it starts 40dp left of the corner, arcs clockwise
        // from the top edge to the right edge, and ends 40dp below the corner.
        pathTopRight.moveTo(this.topRight.offset[0] - hLinePadding, this.topRight.offset[1]);
        pathTopRight.lineTo(this.topRight.offset[0] - vLinePadding, this.topRight.offset[1]);
        pathTopRight.arcTo(new RectF(
                this.topRight.offset[0] - vLinePadding,
                this.topRight.offset[1],
                this.topRight.offset[0], this.topRight.offset[1] + vLinePadding), -90, 90);
        pathTopRight.lineTo(this.topRight.offset[0], this.topRight.offset[1] + hLinePadding);

        pathBottomLeft = new Path();
        // The sweep of -90 runs counterclockwise from the left side of the arc square to its
        // bottom, giving an arm up the left side and an arm along the bottom.
        pathBottomLeft.moveTo(this.bottomLeft.offset[0], this.bottomLeft.offset[1] - hLinePadding);
        pathBottomLeft.lineTo(this.bottomLeft.offset[0], this.bottomLeft.offset[1] - vLinePadding);
        pathBottomLeft.arcTo(new RectF(
                this.bottomLeft.offset[0],
                this.bottomLeft.offset[1] - vLinePadding,
                this.bottomLeft.offset[0] + vLinePadding,
                this.bottomLeft.offset[1]), 180, -90);
        pathBottomLeft.lineTo(this.bottomLeft.offset[0] + hLinePadding, this.bottomLeft.offset[1]);

        pathBottomRight = new Path();
        // The arc runs from 0° (right side) to 90° (bottom), so the bracket goes up the right edge
        // and left along the bottom edge.
        pathBottomRight.moveTo(this.bottomRight.offset[0], this.bottomRight.offset[1] - hLinePadding);
        pathBottomRight.lineTo(this.bottomRight.offset[0], this.bottomRight.offset[1] - vLinePadding);
        pathBottomRight.arcTo(new RectF(
                this.bottomRight.offset[0] - vLinePadding,
                this.bottomRight.offset[1] - vLinePadding,
                this.bottomRight.offset[0],
                this.bottomRight.offset[1]), 0, 90);
        pathBottomRight.lineTo(this.bottomRight.offset[0] - hLinePadding, this.bottomRight.offset[1]);

        // Requests onDraw so the new paths and colors appear, and is callable off the UI thread.
        postInvalidate();
    }
}

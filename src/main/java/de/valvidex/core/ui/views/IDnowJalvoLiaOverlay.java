/*
 * Covers the whole view with a nearly opaque gray mask that has an oval cut out of it and outlined
 * in white, with the oval placed by getFaceRect. Each draw paints into an offscreen bitmap, erases
 * the oval with a CLEAR-mode paint so what lies behind the view shows through, and strokes the
 * outline. It then copies the bitmap onto the view canvas.
 */
package de.valvidex.core.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import de.valvidex.core.ui.IDnowStyle;

public class IDnowJalvoLiaOverlay extends View {
    private RectF rect;
    /**
     * Created on the first onDraw from that canvas's size and reused afterwards, so it keeps that
     * first size.
     */
    private Bitmap bitmap;
    private Canvas tempCanvas;
    private Paint paint;
    private Paint transparentPaint;
    private final Paint bitmapPaint = new Paint();
    private Paint whiteFaceOvalPaint;
    private float ratioWidth;
    private float ratioHeight;

    public IDnowJalvoLiaOverlay(Context context) {
        super(context);
        init();
    }

    public IDnowJalvoLiaOverlay(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init();
    }

    public IDnowJalvoLiaOverlay(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        tempCanvas = null;

        // ratioHeight scales the oval's height from the view height; ratioWidth scales the width
        // from that height.
        ratioWidth = 0.67f;
        ratioHeight = 0.45f;

        paint = new Paint();
        // Alpha 242 of 255 leaves the mask almost opaque.
        paint.setColor(Color.argb(242, 119, 119, 119));

        transparentPaint = new Paint();
        transparentPaint.setColor(getResources().getColor(android.R.color.transparent));
        // CLEAR mode ignores the color and zeroes the pixels it covers, which punches the hole in
        // the offscreen bitmap.
        transparentPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        whiteFaceOvalPaint = new Paint();
        whiteFaceOvalPaint.setColor(IDnowStyle.getColor(IDnowStyle.IDnowColor.WHITE));
        whiteFaceOvalPaint.setStyle(Paint.Style.STROKE);
        whiteFaceOvalPaint.setStrokeWidth(10f);

        rect = new RectF();
    }

    /**
     * The oval is shifted up by 10% of the view height. For example, 1000×2000 gives an oval 603
     * wide and 900 high, placed at (198.5, 350, 801.5, 1250). Math.abs keeps the top non-negative
     * when the shift is larger than the vertical border.
     */
    public RectF getFaceRect(float view_width, float view_height) {
        float origin_border_height = view_height * ratioHeight;
        float origin_border_width = view_height * ratioHeight * ratioWidth;

        float corrector = view_height * 0.1f;
        float origin_vertical_border = (view_height - origin_border_height) / 2f;
        float origin_horizontal_border = (view_width - origin_border_width) / 2f;

        return new RectF(
                origin_horizontal_border,
                Math.abs(origin_vertical_border - corrector),
                view_width - origin_horizontal_border,
                view_height - origin_vertical_border - corrector);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (tempCanvas == null) {
            bitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
            tempCanvas = new Canvas(bitmap);
        }
        else {
            // Clear the entire temporary canvas first
            tempCanvas.drawColor(Color.TRANSPARENT, android.graphics.PorterDuff.Mode.CLEAR);
        }

        // Background
        tempCanvas.drawRect(0, 0, tempCanvas.getWidth(), tempCanvas.getHeight(), paint);

        // Content view frame
        float view_width = canvas.getWidth();
        float view_height = canvas.getHeight();

        // Reuses the one RectF through set, but getFaceRect still allocates a new RectF on each
        // draw.
        rect.set(getFaceRect(view_width, view_height));

        // The hole is cut first and the outline stroked after. In the reverse order, the CLEAR
        // pass would erase the inner half of the white stroke.
        tempCanvas.drawOval(rect, transparentPaint);
        tempCanvas.drawOval(rect, whiteFaceOvalPaint);

        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
    }
}

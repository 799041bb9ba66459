/*
 * Masks the screen in translucent gray with a rounded-rectangle hole for a card, using the same
 * offscreen-bitmap CLEAR technique, with no outline. The sizes come from the display's pixel
 * metrics rather than the canvas. The cutout proportions can be changed through setRatio.
 */
package de.valvidex.core.ui.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class IDnowLNIDcardOverlay extends View {

    private RectF rect;
    private final Paint bitmapPaint = new Paint();
    private Bitmap bitmap;
    private Canvas tempCanvas;
    private Paint paint;
    private Paint transparentPaint;
    /**
     * ratioWidth is the share of the width the cutout takes; ratioHeight is the cutout's height as
     * a fraction of its own width.
     */
    private float ratioWidth;
    private float ratioHeight;

    public IDnowLNIDcardOverlay(Context context) {
        super(context);
        init();
    }

    public IDnowLNIDcardOverlay(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init();
    }

    public IDnowLNIDcardOverlay(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        tempCanvas = null;
        paint = new Paint();

        paint.setColor(android.graphics.Color.argb(242, 119, 119, 119));
        transparentPaint = new Paint();
        transparentPaint.setColor(getResources().getColor(android.R.color.transparent));
        transparentPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        rect = new RectF();
        ratioWidth = 0.92f;
        ratioHeight = 0.65f;
    }

    /**
     * Example with a 1080×2000 size and the default ratios: the cutout is 993.6 wide and 645.84
     * high, centered at (43.2, 677.08, 1036.8, 1322.92).
     */
    public RectF getBorderRect(float view_width, float view_height){
        float origin_border_height = view_width * ratioWidth * ratioHeight;
        float origin_border_width = view_width * ratioWidth;

        float origin_vertical_border = (view_height - origin_border_height) / 2f;
        float origin_horizontal_border = (view_width - origin_border_width) / 2f;

        return new RectF(
                origin_horizontal_border,
                Math.abs(origin_vertical_border),
                view_width - origin_horizontal_border,
                view_height - origin_vertical_border);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Whole-screen pixel sizes from Resources.getSystem() are used, so the bitmap and the
        // cutout are centered for the screen rather than for this view's bounds.
        float view_width = Resources.getSystem().getDisplayMetrics().widthPixels;
        float view_height = Resources.getSystem().getDisplayMetrics().heightPixels;

        // The bitmap is created once at the screen size on the first draw, then only cleared on
        // later draws.
        if (tempCanvas == null) {
            bitmap = Bitmap.createBitmap((int) view_width, (int) view_height, Bitmap.Config.ARGB_8888);
            tempCanvas = new Canvas(bitmap);
        } else {
            tempCanvas.drawColor(Color.TRANSPARENT, android.graphics.PorterDuff.Mode.CLEAR);
        }

        rect.set(getBorderRect(view_width, view_height));
        tempCanvas.drawRect(0, 0, view_width, view_height, paint);
        // The corner radius of 30 is in pixels on both axes.
        tempCanvas.drawRoundRect(rect, 30, 30, transparentPaint);

        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
    }

    /**
     * invalidate must run on the UI thread. The new ratios take effect on the next draw, while the
     * bitmap keeps its size.
     */
    public void setRatio(float ratioWidth, float ratioHeight) {
        this.ratioWidth = ratioWidth;
        this.ratioHeight = ratioHeight;
        invalidate();
    }
}

/*
 * Covers the view with an almost opaque gray layer that has an oval hole for a face, so only the
 * oval shows what lies beneath the view. Drawing goes through an offscreen bitmap made at the
 * first draw: each pass fills it gray, erases the oval from getFaceRect with a CLEAR paint, then
 * copies the bitmap onto the view's canvas.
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

public class IDnowSelfieOverlay extends View {
    private RectF rect;
    private Paint paint;
    private Bitmap bitmap;
    private Canvas tempCanvas;
    private Paint bitmapPaint = new Paint();
    private Paint transparentPaint;

    public IDnowSelfieOverlay(Context context) {
        super(context);
        init();
    }

    public IDnowSelfieOverlay(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init();
    }

    public IDnowSelfieOverlay(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        tempCanvas = null;
        paint = new Paint();
        // Alpha 242 of 255 keeps the gray about 95% opaque.
        paint.setColor(Color.argb(242, 119, 119, 119));
        transparentPaint = new Paint();
        transparentPaint.setColor(getResources().getColor(android.R.color.transparent));
        // CLEAR sets the covered pixels of the target to fully transparent regardless of the paint
        // color.
        transparentPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        rect = new RectF();
    }

    public RectF getFaceRect(float width, float height) {
        // Face height is 0.45 of the view height, face width 0.85 of the face height;
        // the face is shifted up from the vertical center by 0.18 of the view height

        // Calculate placeholder rectangle
        float ratioHeight = 0.45f;
        float ratioOffset = 0.18f;

        float availableHeight = height * ratioHeight;
        float availableWidth = availableHeight * 0.85f;

        float offset = height * ratioOffset;

        float halfVerticalMargin = (height - availableHeight) / 2;
        float halfHorizontalMargin = (width - availableWidth) / 2;

        float left = halfHorizontalMargin;
        float right = width - halfHorizontalMargin;
        // Example at 1000 by 2000: the face is 900 tall and 765 wide, margins are 117.5 and 550
        // and the offset is 360, giving 117.5, 190, 882.5, 1090. The vertical margin is 0.275 of
        // the height, above the 0.18 offset, so top stays non-negative.
        float top = Math.abs(halfVerticalMargin - offset);
        float bottom = height - halfVerticalMargin - offset;

        return new RectF(left, top, right, bottom);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (tempCanvas == null) {
            bitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
            tempCanvas = new Canvas(bitmap);
        }
        float width = canvas.getWidth();
        float height = canvas.getHeight();

        rect.set(getFaceRect(width, height));

        // The bitmap is reused, so refilling it first covers the previous hole before a new one is
        // cut.
        tempCanvas.drawRect(0, 0, tempCanvas.getWidth(), tempCanvas.getHeight(), paint);
        tempCanvas.drawOval(rect, transparentPaint);
        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
    }
}

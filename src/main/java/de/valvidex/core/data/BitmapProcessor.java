package de.valvidex.core.data;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.YuvImage;

import java.io.ByteArrayOutputStream;

public final class BitmapProcessor implements ImageProcessor2 {
    /**
     * Decodes NV21 by encoding the full frame to JPEG at quality 100 and decoding that back into a
     * bitmap.
     */
    public final BitmapHolder yuvToBitmap(byte[] bytes, int i, int i2) {
        // 17 is ImageFormat.NV21
        YuvImage yuvImage = new YuvImage(bytes, 17, i, i2, (int[]) null);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        yuvImage.compressToJpeg(new Rect(0, 0, i, i2), 100, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        return new BitmapHolder(BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length));
    }

    /**
     * Returns a two-byte array of zeros, not null, when there is no bitmap, so callers must not
     * treat any non-null result as an image.
     */
    public final byte[] compressBitmap(BitmapHolder bitmapHolder, int i) {
        if (bitmapHolder != null) {
            Bitmap bitmap = bitmapHolder.bitmap;
            if (bitmap != null) {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, i, byteArrayOutputStream);
                return byteArrayOutputStream.toByteArray();
            }
        }
        return new byte[]{0, 0};
    }

    /**
     * Negative offsets are clamped to 0 before the bounds check. For example, x=-5 with width 10
     * becomes x=0 and width 10, so the crop shifts rather than shrinks. Out-of-bounds or
     * non-positive sizes return null. A null holder throws.
     */
    public final BitmapHolder crop(BitmapHolder bitmapHolder, int i, int i2, int i3, int i4) {
        Bitmap bitmap = bitmapHolder.bitmap;
        if (bitmap == null || i3 <= 0 || i4 <= 0) {
            return null;
        }
        if (i < 0) {
            i = 0;
        }
        if (i2 < 0) {
            i2 = 0;
        }
        if (i + i3 > bitmap.getWidth() || i2 + i4 > bitmapHolder.bitmap.getHeight()) {
            return null;
        }
        return new BitmapHolder(Bitmap.createBitmap(bitmapHolder.bitmap, i, i2, i3, i4));
    }

    /**
     * Scales while keeping the aspect ratio to fit inside the given box. For example, 200x100 into
     * 100x100 gives 100x50, with filtering on.
     */
    public final BitmapHolder scaleToFit(BitmapHolder bitmapHolder, int i, int i2) {
        if (bitmapHolder == null || bitmapHolder.bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.setRectToRect(new RectF(0.0f, 0.0f, (float) bitmapHolder.bitmap.getWidth(), (float) bitmapHolder.bitmap.getHeight()), new RectF(0.0f, 0.0f, (float) i, (float) i2), Matrix.ScaleToFit.CENTER);
        Bitmap bitmap = bitmapHolder.bitmap;
        return new BitmapHolder(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmapHolder.bitmap.getHeight(), matrix, true));
    }
}

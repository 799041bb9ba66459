/*
 * Converts camera frames and bitmaps between formats and shapes: NV21 bytes to a Bitmap by way of
 * a JPEG, a Bitmap to JPEG bytes, and cropping or aspect-preserving scaling. Each method takes and
 * returns BitmapHolder wrappers so the steps can chain, as CaptureSession does by feeding
 * yuvToBitmap into compressBitmap. No state is kept between calls.
 */
package de.valvidex.core.data;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.YuvImage;

import java.io.ByteArrayOutputStream;

public final class BitmapProcessor implements ImageProcessor2 {
    /**
     * Encodes the whole NV21 frame as JPEG at quality 100, then decodes that JPEG back into a
     * Bitmap; the bytes must match width and height. If decoding fails, BitmapFactory yields null
     * and the holder wraps null, which compressBitmap answers with its two zero bytes.
     */
    public final BitmapHolder yuvToBitmap(byte[] bytes, int width, int height) {
        YuvImage yuvImage = new YuvImage(bytes, ImageFormat.NV21, width, height, null);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        yuvImage.compressToJpeg(new Rect(0, 0, width, height), 100, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        return new BitmapHolder(BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length));
    }

    /**
     * The quality is passed to Bitmap.compress, which accepts 0 to 100.
     */
    public final byte[] compressBitmap(BitmapHolder bitmapHolder, int quality) {
        if (bitmapHolder != null) {
            Bitmap bitmap = bitmapHolder.bitmap;
            if (bitmap != null) {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream);
                return byteArrayOutputStream.toByteArray();
            }
        }
        // A missing holder or bitmap gives a two-byte array of zeros instead of null, so callers
        // get a non-null array in every case.
        return new byte[]{0, 0};
    }

    public final BitmapHolder crop(BitmapHolder bitmapHolder, int x, int y, int width, int height) {
        Bitmap bitmap = bitmapHolder.bitmap;
        if (bitmap == null || width <= 0 || height <= 0) {
            return null;
        }
        // A negative origin moves to 0 without shrinking the width or height, so the region shifts
        // rather than being trimmed: with x = -5 and width 100 on a 100-pixel-wide bitmap, x
        // becomes 0 and the region passes the bounds check.
        if (x < 0) {
            x = 0;
        }
        if (y < 0) {
            y = 0;
        }
        // A region running past the right or bottom edge yields null instead of an exception from
        // createBitmap.
        if (x + width > bitmap.getWidth() || y + height > bitmapHolder.bitmap.getHeight()) {
            return null;
        }
        return new BitmapHolder(Bitmap.createBitmap(bitmapHolder.bitmap, x, y, width, height));
    }

    public final BitmapHolder scaleToFit(BitmapHolder bitmapHolder, int width, int height) {
        if (bitmapHolder == null || bitmapHolder.bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        // CENTER keeps the aspect ratio by scaling with the smaller of the two ratios, so a
        // 200x100 bitmap fitted to 100x100 scales by 0.5.
        matrix.setRectToRect(new RectF(0.0f, 0.0f, (float) bitmapHolder.bitmap.getWidth(), (float) bitmapHolder.bitmap.getHeight()), new RectF(0.0f, 0.0f, (float) width, (float) height), Matrix.ScaleToFit.CENTER);
        Bitmap bitmap = bitmapHolder.bitmap;
        // createBitmap sizes the result from the transformed bounds, so the 200x100 example comes
        // out 100x50 with no padding to the requested box; true turns on filtering while scaling.
        return new BitmapHolder(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmapHolder.bitmap.getHeight(), matrix, true));
    }
}

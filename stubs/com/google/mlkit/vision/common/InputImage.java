// Stand-in for ML Kit vision (com.google.mlkit, outside code that no registry here serves): plain
// detectors working on the frame itself. Only the members the tree calls.
package com.google.mlkit.vision.common;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.Image;
import java.nio.ByteBuffer;

/** An image to detect in, kept as its luma (grey) values. */
public final class InputImage {
    private final int width;
    private final int height;
    private final int rotationDegrees;
    private final byte[] luma;
    private final Image mediaImage;
    private final Bitmap bitmap;

    private InputImage(int width, int height, int rotationDegrees, byte[] luma, Image mediaImage, Bitmap bitmap) {
        this.width = width;
        this.height = height;
        this.rotationDegrees = rotationDegrees;
        this.luma = luma;
        this.mediaImage = mediaImage;
        this.bitmap = bitmap;
    }

    public static InputImage fromMediaImage(Image image, int rotationDegrees) {
        Image.Plane y = image.getPlanes()[0];
        ByteBuffer buffer = y.getBuffer().duplicate();
        int w = image.getWidth(), h = image.getHeight();
        byte[] luma = new byte[w * h];
        for (int row = 0; row < h; row++) {
            for (int col = 0; col < w; col++) {
                luma[row * w + col] = buffer.get(row * y.getRowStride() + col * y.getPixelStride());
            }
        }
        return new InputImage(w, h, rotationDegrees, luma, image, null);
    }

    public static InputImage fromBitmap(Bitmap bitmap, int rotationDegrees) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] argb = new int[w * h];
        bitmap.getPixels(argb, 0, w, 0, 0, w, h);
        byte[] luma = new byte[w * h];
        for (int i = 0; i < argb.length; i++) {
            int p = argb[i];
            luma[i] = (byte) ((Color.red(p) * 299 + Color.green(p) * 587 + Color.blue(p) * 114) / 1000);
        }
        return new InputImage(w, h, rotationDegrees, luma, null, bitmap);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getRotationDegrees() {
        return rotationDegrees;
    }

    public Image getMediaImage() {
        return mediaImage;
    }

    public Bitmap getBitmapInternal() {
        return bitmap;
    }

    /** Luma 0..255 at (x, y). */
    public int lumaAt(int x, int y) {
        // lumaAt is a member of this stub only, not of the library's InputImage; its x and y are
        // checked only by the bounds of the array.
        return luma[y * width + x] & 0xff;
    }
}

/*
 * Mutable wrapper around a Bitmap, which may be null, passed between the image processing methods.
 */
package de.valvidex.core.data;

import android.graphics.Bitmap;

public final class BitmapHolder {
    public Bitmap bitmap;

    public BitmapHolder(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}

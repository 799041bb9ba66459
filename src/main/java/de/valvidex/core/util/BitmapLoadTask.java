/*
 * Decodes an image byte array into a Bitmap on a background thread and shows it in an ImageView on
 * the main thread. The view is held weakly, so the task never keeps it alive.
 */
package de.valvidex.core.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

public final class BitmapLoadTask extends AsyncTask<byte[], Void, Bitmap> {
    /**
     * A weak reference, so a view that has been discarded before decoding ends is simply skipped.
     */
    public final WeakReference<ImageView> imageViewRef;

    public BitmapLoadTask(ImageView imageView) {
        imageViewRef = new WeakReference<>(imageView);
    }

    @Override
    public final Bitmap doInBackground(byte[]... params) {
        // Only the first array passed to execute is decoded; any others are ignored.
        byte[] bitmapData = params[0];
        return BitmapFactory.decodeByteArray(bitmapData, 0, bitmapData.length);
    }

    @Override
    public final void onPostExecute(Bitmap bitmap) {
        // BitmapFactory returns null for bytes it cannot decode, and in that case the view keeps
        // its current image.
        if (imageViewRef != null && bitmap != null) {
            ImageView imageView = imageViewRef.get();
            if (imageView != null) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }
}

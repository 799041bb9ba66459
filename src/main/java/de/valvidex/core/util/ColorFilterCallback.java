/*
 * A Lottie value callback that supplies a color filter tinting an animation element with one fixed
 * color.
 */
package de.valvidex.core.util;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import com.airbnb.lottie.value.LottieFrameInfo;
import com.airbnb.lottie.value.SimpleLottieValueCallback;

public final class ColorFilterCallback implements SimpleLottieValueCallback {
    public final int color;

    public ColorFilterCallback(int color) {
        this.color = color;
    }

    @Override
    public final Object getValue(LottieFrameInfo info) {
        // Builds a new filter on each call. SRC_ATOP paints the color only where the element
        // already has pixels, so its shape and transparency are kept.
        return new PorterDuffColorFilter(this.color, PorterDuff.Mode.SRC_ATOP);
    }
}

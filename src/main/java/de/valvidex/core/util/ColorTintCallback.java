/*
 * A Lottie value callback that returns a fixed-color filter and tints an element in the same way
 * as ColorFilterCallback.
 */
package de.valvidex.core.util;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import com.airbnb.lottie.value.LottieFrameInfo;
import com.airbnb.lottie.value.SimpleLottieValueCallback;

public final class ColorTintCallback implements SimpleLottieValueCallback {
    public final int color;

    public ColorTintCallback(int color) {
        this.color = color;
    }

    @Override
    public final Object getValue(LottieFrameInfo info) {
        // A new SRC_ATOP filter is built for each frame request, which keeps the element's alpha
        // and replaces its colors.
        return new PorterDuffColorFilter(this.color, PorterDuff.Mode.SRC_ATOP);
    }
}

/*
 * Lottie image button that tints the layers under "normalState" through color-filter value
 * callbacks: the pressed color on touch down, no filter on release, the disabled color after
 * disable(). isEnable starts false, so press tinting stays off until enable() is called, though
 * constructors already clear any tint.
 */
package de.valvidex.core.ui.component;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieFrameInfo;
import com.airbnb.lottie.value.SimpleLottieValueCallback;

import de.valvidex.core.ui.IDnowStyle;

public class IDnowLottieImageButton extends LottieAnimationView {
    private boolean isEnable;

    private void initView() {
        this.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (isEnable) {
                    // Action 0 is ACTION_DOWN and 1 is ACTION_UP; other actions leave the current
                    // tint as it is.
                    if (event.getAction() == 0) {
                        onPress();
                    } else if (event.getAction() == 1) {
                        onRelease();
                    }

                }

                // Returning false leaves the event unconsumed, so normal click handling still
                // runs.
                return false;
            }
        });
        onRelease();
    }

    private void onPress() {
        this.addValueCallback(new KeyPath("normalState", "**"), LottieProperty.COLOR_FILTER, new SimpleLottieValueCallback<ColorFilter>() {
            public ColorFilter getValue(LottieFrameInfo<ColorFilter> frameInfo) {
                return new PorterDuffColorFilter(IDnowStyle.getColor(IDnowStyle.IDnowColor.PRIMARY_BUTTON_PRESSED), PorterDuff.Mode.SRC_ATOP);
            }
        });
    }


    private void onRelease() {
        this.addValueCallback(new KeyPath("normalState", "**"), LottieProperty.COLOR_FILTER, new SimpleLottieValueCallback<ColorFilter>() {
            public ColorFilter getValue(LottieFrameInfo<ColorFilter> frameInfo) {
                // A null filter means no tint, so the layers show their own colors.
                return null;
            }
        });
    }


    public void disable() {
        isEnable = false;
        this.setClickable(false);
        // Installs its callback on the same key path as the press tint, replacing it, so the
        // disabled color stays until enable() clears it.
        this.addValueCallback(new KeyPath("normalState", "**"), LottieProperty.COLOR_FILTER, new SimpleLottieValueCallback<ColorFilter>() {
            public ColorFilter getValue(LottieFrameInfo<ColorFilter> frameInfo) {
                return new PorterDuffColorFilter(IDnowStyle.getColor(IDnowStyle.IDnowColor.BUTTON_DISABLED), PorterDuff.Mode.SRC_ATOP);
            }
        });
    }

    public void enable() {
        this.isEnable = true;
        this.setClickable(true);
        // Clears the disabled tint by installing the no-filter callback.
        onRelease();
    }

    public IDnowLottieImageButton(Context context) {
        super(context);
        initView();
    }

    public IDnowLottieImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public IDnowLottieImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
}

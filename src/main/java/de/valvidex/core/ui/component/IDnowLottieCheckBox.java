/*
 * Checkbox drawn by a Lottie animation: a click toggles it, checking plays the animation once at
 * double speed and reports the change to the listener when playback ends, while unchecking jumps
 * back to the first frame and reports at once.
 */
package de.valvidex.core.ui.component;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import com.airbnb.lottie.LottieAnimationView;

public class IDnowLottieCheckBox extends LottieAnimationView implements Checkable, Animator.AnimatorListener {
    private boolean checked;
    private boolean isFirstLoad = true;
    private OnCheckedChangeListener listener;


    private void initLottieCheckBox() {
        this.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                toggle();
            }
        });
        // Repeat count 0 plays the check animation once; the view is its own animator listener, so
        // the end of that playback triggers the callback.
        this.setRepeatCount(0);
        this.setSpeed(2);
        this.addAnimatorListener(this);
    }

    public boolean isChecked() {
        return this.checked;
    }

    public void onAnimationCancel(Animator animator) {

    }

    /**
     * Fires after any finished playback, with the checked value at that moment.
     */
    public void onAnimationEnd(Animator animator) {
        if (listener != null) {
            listener.onCheckedChanged(this, checked);
        }
    }

    public void onAnimationRepeat(Animator animator) {

    }

    public void onAnimationStart(Animator animator) {

    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        // When checking, the listener call waits for onAnimationEnd; when unchecking, it happens
        // here because no animation plays.
        if (checked) {
            this.playAnimation();
        } else {
            this.setProgress(0f);
            if (listener != null) {
                listener.onCheckedChanged(this, checked);
            }

        }


    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public void toggle() {
        this.setChecked(!this.checked);
    }

    public IDnowLottieCheckBox(Context context) {
        super(context);
        initLottieCheckBox();
    }

    public IDnowLottieCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLottieCheckBox();
    }

    public IDnowLottieCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLottieCheckBox();
    }

    public static interface OnCheckedChangeListener {
        void onCheckedChanged(IDnowLottieCheckBox checkBox, boolean isChecked);
    }
}

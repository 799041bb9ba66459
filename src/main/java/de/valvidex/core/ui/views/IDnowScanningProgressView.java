/*
 * Shows a scanning indicator: one child bar, blue and 80 dp wide by default and as tall as the
 * container, slides between the left and right edges without end. The first layout pass starts the
 * loop, since only then are both widths known, and each 1300 ms leg starts the next one toward the
 * other edge. The loop ends when a leg finishes on a detached view, which lets the next layout
 * start it again, or after releaseAnimation.
 */
package de.valvidex.core.ui.views;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

public class IDnowScanningProgressView extends FrameLayout {
    private View thumb;
    /**
     * Set once the loop has started so that later layout passes, which happen often, do not stack
     * further animations; cleared only when a leg ends on a detached view.
     */
    private boolean wasStart = false;
    private ObjectAnimator animation;

    public IDnowScanningProgressView(Context context) {
        super(context);
        setupThumb();
    }

    public IDnowScanningProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupThumb();
    }

    public IDnowScanningProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupThumb();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public IDnowScanningProgressView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setupThumb();
    }

    /**
     * Uses the system density and truncates the result, e.g. 80 dp at density 1.5 gives 120 px.
     */
    private static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    private void setupThumb() {
        thumb = new View(getContext());
        thumb.setBackgroundColor(Color.BLUE);
        addView(thumb);

        // The cast holds because addView gave the bar this layout's own default params.
        LayoutParams layoutParams = (LayoutParams) thumb.getLayoutParams();
        layoutParams.width = dpToPx(80);
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

        thumb.setLayoutParams(layoutParams);
    }

    private void startAnimation() {
        startAnimation(1);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // The super call runs first so the bar already has its laid-out width when startAnimation
        // reads it.
        if (!wasStart) {
            wasStart = true;
            startAnimation();
        }
    }

    public void releaseAnimation() {
        if (animation != null) {
            // Removing the listener lets the current leg finish but starts no further leg;
            // wasStart stays set, so later layouts do not restart the loop.
            animation.removeAllListeners();
        }
    }

    public void setThumbBackgroundColor(int color) {
        thumb.setBackgroundColor(color);
    }

    public void setThumbBackgroundResource(int drawable) {
        thumb.setBackgroundResource(drawable);
    }

    public void setThumbWidth(int dpSize) {
        LayoutParams layoutParams = (LayoutParams) thumb.getLayoutParams();
        layoutParams.width = dpSize;

        thumb.setLayoutParams(layoutParams);
    }

    private void startAnimation(final int signal) {
        // With one target value the animator starts from the bar's current x, so legs chain end to
        // end: with a 1080 px view and a 220 px bar, signal 1 goes to 860 and signal 0 back to 0.
        int endX = getWidth() - thumb.getWidth();
        animation = ObjectAnimator.ofFloat(thumb, "x", endX * signal);
        animation.setDuration(1300);
        animation.addListener(new Animator.AnimatorListener() {
            WeakReference<IDnowScanningProgressView> weakReference = new WeakReference<>(IDnowScanningProgressView.this);

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The loop stops once the view is detached from its window (this listener holds the
                // view, so it is not collected while the loop runs); the next layout starts it again.
                if (weakReference.get() == null || !isAttachedToWindow()) {
                    wasStart = false;
                    return;
                }

                int newSignal = (signal + 1) % 2;
                startAnimation(newSignal);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animation.start();
    }
}

/*
 * Shows a camera-initializing screen, with a looping or spinning animation above a localized
 * message, and fades it out once two conditions hold. onViewCreated styles and sizes the views
 * from Customizations and sets isViewReady; readyAction, when run, sets isSecured. Both then call
 * fadeOut, which does nothing until both flags are true, so either may come first. The fade takes
 * 500 ms, hides the container and then calls the listener's onComplete.
 */
package com.jalvolia.sdk;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import de.valvidex.render.R;

public final class SecuringCameraFragment extends BaseFragment {
    private RelativeLayout mainContainer;
    private View backgroundView;
    private TextView messageView;
    private ImageView backgroundImageView;
    ImageView foregroundImageView;

    private Animatable2Compat.AnimationCallback animationCallback;
    Listener listener;
    Handler handler;
    boolean isViewReady = false;
    private boolean isSecured = false;
    final BaseFragment.SafeRunnable readyAction = new BaseFragment.SafeRunnable(() -> {
        isSecured = true;
        fadeOut();
    });

    public interface Listener {
        void onComplete();

    }

    public final void fadeOut() {
        if (isViewReady && isSecured) {
            BaseFragment.SafeRunnable ranWork = new BaseFragment.SafeRunnable(() -> {
                if (listener != null) {
					listener.onComplete();
                }
            });
            BaseFragment.SafeRunnable finalRanWork = ranWork;
            // The animator starts on the UI thread. Its end action posts back to the UI thread and
            // sets the container GONE so it no longer takes space or touches. Only then does it
            // report completion, so the listener sees the screen already gone.
            runOnUiThread(() -> mainContainer
                    .animate()
                    .alpha(0f)
                    .setDuration(500)
                    .setStartDelay(0)
                    .setListener(null)
                    .withEndAction(new BaseFragment.SafeRunnable(() -> runOnUiThread(() -> {
                        if (mainContainer != null) {
                            // After its faded, make it "GONE".
                            mainContainer.setVisibility(View.GONE);
                        }

                        if (finalRanWork != null) {
                            finalRanWork.run();
                        }
                    }))).start());
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.jalvolia_securing_camera_fragment, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mainContainer = view.findViewById(R.id.mainContainer);
        backgroundView = view.findViewById(R.id.mainBackgroundView);
        messageView = view.findViewById(R.id.messageTextView);

        backgroundImageView = view.findViewById(R.id.animationBackgroundImageView);
        foregroundImageView = view.findViewById(R.id.animationForegroundImageView);
        // Needs the background view to have a background drawable, since the next line sets its
        // alpha directly.
        Customizations.dispatch(new Object[]{backgroundView}, -894839973, 894840001, (int) System.currentTimeMillis());
        backgroundView.getBackground().setAlpha(Customizations.getBackgroundAlpha());

        // Every size below scales by content scale times global scale; with both at 1 and ratio 1,
        // the animation frame is 80 px if dpToPx(40) is 80.
        final float maxScale = Customizations.getContentScale() * Customizations.getScale();
        float arcRatio = Customizations.getAnimationSizeRatio();
        final int sidePadding = Customizations.getTextMargin();
        int messageFrameSizePx = Math.round(DisplayUtils.dpToPx(40) * arcRatio * maxScale);

        // A negative translation lifts the whole container, e.g. -110 px when dpToPx(-55) is -110
        // and the scale is 1.
        int messageOffsetDownPx = Math.round(DisplayUtils.dpToPx(-55) * maxScale);
        mainContainer.setTranslationY(messageOffsetDownPx);
        FrameLayout animationFrame = view.findViewById(R.id.animationFrameLayout);

        animationFrame.getLayoutParams().height = messageFrameSizePx;
        animationFrame.getLayoutParams().width = messageFrameSizePx;
        // A nonzero result is used as a drawable resource for a rotating image; 0 means none.
        int animationResource = (int) Customizations.dispatch(new Object[0], -1875218377, 1875218378, (int) System.currentTimeMillis());
        int rawAnimationResource = Customizations.getAnimatedDrawableResource();
        Drawable animationImage = animationResource != 0 ? ContextCompat.getDrawable(getActivity(), animationResource) : null;

        // Priority goes to an animated drawable resource, then a static image rotated at the
        // customized interval. Otherwise the default two-layer spinner is tinted with the
        // customization colors and turns once per second.
        if (rawAnimationResource != 0) {
            backgroundImageView.setVisibility(View.GONE);
            final int animationRawFinal = rawAnimationResource;
            runOnUiThread(() -> {
                // Restarting on each end keeps the animated drawable looping.
                animationCallback = new Animatable2Compat.AnimationCallback() {
                    @Override
                    public void onAnimationEnd(Drawable drawable) {
                        runOnUiThread(() -> ViewUtils.restartAnimatedDrawable(foregroundImageView));
                    }
                };

                ViewUtils.startAnimatedDrawable(foregroundImageView, animationRawFinal, animationCallback, true);
            });
        } else if (animationResource != 0) {
            // The background layer is hidden in both custom branches; only the default spinner
            // shows it.
            backgroundImageView.setVisibility(View.GONE);
            foregroundImageView.setImageDrawable(animationImage);

            RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, .5f);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            rotateAnimation.setDuration(JalvoLiaSDK.currentCustomization.loadingAnimationCustomization.customAnimationImageRotationInterval); // ms
            rotateAnimation.setRepeatCount(Animation.INFINITE);

            foregroundImageView.startAnimation(rotateAnimation);
        } else {
            backgroundImageView.setColorFilter(Customizations.getAnimationBackgroundColor(getActivity()), android.graphics.PorterDuff.Mode.SRC_IN);
            foregroundImageView.setColorFilter(Customizations.getForegroundColor(getActivity()), android.graphics.PorterDuff.Mode.SRC_IN);

            RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, .5f);
            rotateAnimation.setDuration(1000);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            rotateAnimation.setRepeatCount(RotateAnimation.INFINITE);

            foregroundImageView.startAnimation(rotateAnimation);
        }

        ViewUtils.setTextColor(messageView, Customizations.getForegroundColor(getActivity()));
        messageView.setTypeface(JalvoLiaSDK.currentCustomization.loadingAnimationCustomization.messageFont);
        TextHelper.setLocalizedText(messageView, R.string.JalvoLia_initializing_camera);
        // Text grows with the same scale, e.g. 16 sp times 1.25 gives 20 sp.
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16 * maxScale);

        // The cast requires the message view's parent to give it LinearLayout params; any other
        // type throws ClassCastException.
        ViewGroup.MarginLayoutParams messageLayoutParams = (LinearLayout.LayoutParams) messageView.getLayoutParams();
        messageLayoutParams.topMargin = sidePadding;
        messageLayoutParams.leftMargin = sidePadding;
        messageLayoutParams.rightMargin = sidePadding;
        messageView.setLayoutParams(messageLayoutParams);

        ScreenTracker.onScreenShown(ScreenType.SECURING_CAMERA);

        // Set only after all styling; if readyAction already ran, this fadeOut call is the one
        // that starts the fade.
        isViewReady = true;
        fadeOut();
}
}

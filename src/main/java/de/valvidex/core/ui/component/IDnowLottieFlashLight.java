/*
 * Flashlight toggle drawn by a Lottie animation. The on/off look comes from value callbacks on the
 * layer named "disabledState": on forces its opacity to 0, off removes that override. Each click
 * flips the state, tints every layer white and then calls the FlashLightOnClick given to
 * setFlashLightOnClick, which must be set before the first click because it is called without a
 * null check. Constructors start the view in the off state.
 */
package de.valvidex.core.ui.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieFrameInfo;
import com.airbnb.lottie.value.LottieValueCallback;
import com.airbnb.lottie.value.SimpleLottieValueCallback;

import de.valvidex.core.util.NameMapper;

public class IDnowLottieFlashLight extends LottieAnimationView {

    public boolean isOn() {
        return isToggleOn;
    }

    public void toggleOn() {
        this.isToggleOn = true;
        // On is shown by hiding the disabled-state artwork; the content description follows the
        // state for accessibility.
        hideLayer("disabledState");
        this.setClickable(true);
        this.setContentDescription(NameMapper.resolveName("idnow.platform.label.flashlight.on"));
    }

    public void toggleOff() {
        this.isToggleOn = false;
        resetState("disabledState");
        // Both toggles set clickable to true, so a toggle after disable() makes the view clickable
        // again.
        this.setClickable(true);
        this.setContentDescription(NameMapper.resolveName("idnow.platform.label.flashlight.off"));
    }


    private boolean isToggleOn;
    private boolean isEnable;

    private void hideLayer(String layer) {
        final String layerName = layer;

        // The "**" part of the key path matches every element nested under the named layer, so the
        // whole layer becomes transparent.
        this.addValueCallback(
                new KeyPath(layerName, "**"),
                LottieProperty.OPACITY,
                new LottieValueCallback<>(
                        0
                )
        );
    }

    private void resetState(String layer) {
        // A null callback drops the opacity override, so the layer is drawn with the animation's
        // own values again.
        this.addValueCallback((new KeyPath(layer, "**")), LottieProperty.OPACITY, (LottieValueCallback) null);
    }

    private void initView() {
        toggleOff();
        isEnable = true;
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isOn()) {
                    toggleOff();
                } else {
                    toggleOn();
                }

                // The state is flipped before the callback runs, so isOn() inside it already
                // reports the new state.
                updateStateAll(Color.WHITE);
                flashLightOnClick.onClick();
            }
        });

    }

    public void disable() {
        isEnable = false;
        this.setClickable(false);
    }

    public void enable() {
        isEnable = true;
        this.setClickable(true);
    }

    public IDnowLottieFlashLight(Context context) {
        super(context);
        initView();
    }

    public IDnowLottieFlashLight(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public IDnowLottieFlashLight(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void setFlashLightOnClick(FlashLightOnClick flashLightOnClick) {
        this.flashLightOnClick = flashLightOnClick;
    }

    private FlashLightOnClick flashLightOnClick;

    public interface FlashLightOnClick {
        void onClick();
    }

    private void updateStateAll(int color) {
        this.addValueCallback(
                new KeyPath("**"),
                LottieProperty.COLOR_FILTER,
                new SimpleLottieValueCallback<ColorFilter>() {
                    @Override
                    public ColorFilter getValue(LottieFrameInfo<ColorFilter> frameInfo) {
                        // SRC_ATOP keeps each shape's alpha and replaces its color, so the artwork
                        // is drawn white on every frame.
                        return new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                    }
                }
        );
    }
}

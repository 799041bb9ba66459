/*
 * Outlined button styled from IDnowStyle colors and the loaded "regular" font. initView sets a
 * selector background, takes its first two children as the unpressed and pressed
 * GradientDrawables, rounds their corners and then calls setEnabled(true). setEnabled recolors the
 * strokes and text for the enabled or disabled look and sets clickability, so it relies on both
 * drawables being assigned first.
 */
package de.valvidex.core.ui.component;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatButton;

import de.valvidex.core.store.FontCache;
import de.valvidex.core.ui.IDnowStyle;
import de.valvidex.core.util.AppConfig;
import de.valvidex.core.util.IDnowCommonUtils;
import de.valvidex.render.R;

public class IDnowGhostButton extends AppCompatButton {

    /**
     * First child of the selector background, drawn when the button is not pressed.
     */
    private GradientDrawable gradientDrawableUnPress;
    private GradientDrawable gradientDrawablePress;
    private Context mContext;

    public IDnowGhostButton(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    /**
     * Paired index by index with a color array; the first matching state set wins, so pressed
     * takes precedence over enabled.
     */
    private int[][] idnowButtonStates() {
        int[][] stateList = new int[][]{
                new int[]{android.R.attr.state_pressed},
                new int[]{android.R.attr.state_enabled},
        };
        return stateList;
    }

    /**
     * Both entries are the disabled color, so every state lookup resolves to it.
     */
    private int[] idnowDisabledStateTextColors() {
        int[] textStateList = new int[]{
                IDnowStyle.getColor(IDnowStyle.IDnowColor.BUTTON_DISABLED),
                IDnowStyle.getColor(IDnowStyle.IDnowColor.BUTTON_DISABLED)
        };
        return textStateList;
    }


    /**
     * Pressed text uses PRIMARY_DARK and enabled text SECONDARY_BUTTON_OUTLINE, the same colors
     * setEnabled gives the strokes.
     */
    private int[] idnowStateTextColors() {
        int[] textStateList = new int[]{
                IDnowStyle.getColor(IDnowStyle.IDnowColor.PRIMARY_DARK),
                IDnowStyle.getColor(IDnowStyle.IDnowColor.SECONDARY_BUTTON_OUTLINE)
        };
        return textStateList;
    }

    private void initView() {
        setTextColor(IDnowStyle.getColor(IDnowStyle.IDnowColor.SECONDARY_BUTTON_TEXT));
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, IDnowStyle.getTextSize(IDnowStyle.IDnowFontSize.NORMAL));
        setTypeface(FontCache.loadTypeface(this.mContext, "regular"));
        setAllCaps(false);

        setBackgroundResource(R.drawable.idnow_button_primary_selector);
        // Set after the background because setting a background can reset padding to the
        // drawable's own; 10 dp sideways and 4 dp vertically, converted to pixels.
        setPadding(IDnowCommonUtils.dpToPx(mContext, 10), IDnowCommonUtils.dpToPx(mContext, 4), IDnowCommonUtils.dpToPx(mContext, 10), IDnowCommonUtils.dpToPx(mContext, 4));
        StateListDrawable stateListDrawable = (StateListDrawable) getBackground();

        // The background resource must list GradientDrawable items with the unpressed one first
        // and the pressed one second, or the casts fail.
        DrawableContainer.DrawableContainerState drawableContainerState = (DrawableContainer.DrawableContainerState) stateListDrawable.getConstantState();
        Drawable[] drawableItems = drawableContainerState.getChildren();
        gradientDrawableUnPress = (GradientDrawable) drawableItems[0];
        gradientDrawablePress = (GradientDrawable) drawableItems[1];


        if (gradientDrawablePress != null && gradientDrawableUnPress != null) {
            // The radius in dp comes from AppConfig.getCaptureTimeout() and is converted to pixels
            // before being applied to both states.
            gradientDrawablePress.setCornerRadius(IDnowCommonUtils.dpToPx(mContext, AppConfig.getInstance().getCaptureTimeout()));
            gradientDrawableUnPress.setCornerRadius(IDnowCommonUtils.dpToPx(mContext, AppConfig.getInstance().getCaptureTimeout()));
        }

        setEnabled(true);

    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (enabled) {
            // Stroke width is 3 pixels; disabling changes only the unpressed stroke, the one drawn
            // when the button is not pressed.
            gradientDrawableUnPress.setStroke(3, IDnowStyle.getColor(IDnowStyle.IDnowColor.SECONDARY_BUTTON_OUTLINE));
            gradientDrawablePress.setStroke(3, IDnowStyle.getColor(IDnowStyle.IDnowColor.PRIMARY_DARK));
            setTextColor(new ColorStateList(idnowButtonStates(), idnowStateTextColors()));
            setClickable(true);
        } else {
            gradientDrawableUnPress.setStroke(3, IDnowStyle.getColor(IDnowStyle.IDnowColor.BUTTON_DISABLED));
            setTextColor(new ColorStateList(idnowButtonStates(), idnowDisabledStateTextColors()));
            setClickable(false);
        }
        refreshDrawableState();
    }

    private void initAttributesArray(TypedArray array) {

    }

    public IDnowGhostButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.IDnowButtonAttrs, 0, 0);
        initAttributesArray(array);
        array.recycle();
        // mContext must be set before initView, which uses it for the font and dp conversion.
        this.mContext = context;
        initView();
    }

    public IDnowGhostButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }
}

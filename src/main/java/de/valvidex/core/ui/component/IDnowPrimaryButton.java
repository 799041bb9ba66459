package de.valvidex.core.ui.component;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatButton;

import de.valvidex.core.store.FontCache;
import de.valvidex.core.ui.IDnowStyle;
import de.valvidex.core.util.IDnowCommonUtils;
import de.valvidex.render.R;

/**
 * Primary action button whose background tint, clickability and text style come from IDnowStyle at
 * construction and again on every setEnabled call.
 */
public class IDnowPrimaryButton extends AppCompatButton {
    public IDnowPrimaryButton(Context context) {
        // First calling super, so that the custom initialization will
        // have all the infrastructure in place already
        super(context);
        initView(context);
    }

    public IDnowPrimaryButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Styled attributes are read before initView, so anything initAttributesArray sets can
        // still be overridden by the fixed styling applied afterwards.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.IDnowButtonAttrs, 0, 0);
        initAttributesArray(typedArray);
        typedArray.recycle();

        initView(context);
    }

    public IDnowPrimaryButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    /**
     * Gets the button states used for the background tint (pressed and enabled)
     * @return int[][] containing button states
     */
    private int[][] idnowButtonStates(){
        // ColorStateList takes the first matching row, so pressed must stay ahead of enabled;
        // swapping them would hide the pressed color on an enabled button.
        int[][] states = new int[][] {
                new int[] { android.R.attr.state_pressed}, // pressed
                new int[] {android.R.attr.state_enabled} // enabled
        };
        return states;
    }

    /**
     * Gets the colors corresponding to the disabled state
     * @return int[] containing colors
     */
    private int[] idnowDisabledStateColors(){
        // Both rows map to the same color, so a disabled button shows no pressed feedback.
        int[] colors = new int[] {
                IDnowStyle.getColor(IDnowStyle.IDnowColor.BUTTON_DISABLED),
                IDnowStyle.getColor(IDnowStyle.IDnowColor.BUTTON_DISABLED)};
        return colors;
    }

    /**
     * Gets the Colors corresponding to the enabled state
     * @return int[] containing colors
     */
    private int[] idnowStateColors(){
        int[] colors = new int[] {
                IDnowStyle.getColor(IDnowStyle.IDnowColor.PRIMARY_BUTTON_PRESSED),
                IDnowStyle.getColor(IDnowStyle.IDnowColor.PRIMARY_BUTTON)};
        return colors;
    }

    /**
     * Sets the button styles to the view
     * @param context View context
     */
    private void initView(Context context) {
        // Called during construction, this runs the overridden setEnabled before any other
        // styling, so the tint list and clickability exist from the start.
        setEnabled(true);
        setTextColor(IDnowStyle.getColor(IDnowStyle.IDnowColor.PRIMARY_BUTTON_TEXT));
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, IDnowStyle.getTextSize(IDnowStyle.IDnowFontSize.NORMAL));
        setAllCaps(false);
        Typeface myTypeface = FontCache.loadTypeface(context, "regular");
        setTypeface(myTypeface);
        setBackgroundResource(R.drawable.idnow_button_primary_selector);
        // Left padding is 10dp via dpToPx and the rest use density + 0.5f rounding; at density
        // 2.0, top is (int)(8.5) = 8 px and right is 20 px.
        setPadding(IDnowCommonUtils.dpToPx(context, 10), (int) (4 * context.getResources().getDisplayMetrics().density + 0.5f), (int) (10 * context.getResources().getDisplayMetrics().density + 0.5f), (int) (4 * context.getResources().getDisplayMetrics().density + 0.5f));
        IDnowCommonUtils.applyButtonCornerRadius(context, this);
    }

    /**
     * Hook for reading the button's styled attributes {@link AttributeSet}; none are read at present
     * @param typedArray {@link TypedArray}
     */
    private void initAttributesArray(TypedArray typedArray) {
    }

    /**
     * Method to handle availability of the button
     * @param enabled whether the button is enabled and clickable
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Clickability follows the enabled flag so a disabled button swallows no taps and fires no
        // click listener.
        if (enabled){
            setSupportBackgroundTintList(new ColorStateList(idnowButtonStates(), idnowStateColors()));
            setClickable(true);
        } else {
            setSupportBackgroundTintList(new ColorStateList(idnowButtonStates(), idnowDisabledStateColors()));
            setClickable(false);
        }
        // Needed so the new tint list is applied to the current drawable state at once, not only
        // on the next state change.
        refreshDrawableState();
    }

}

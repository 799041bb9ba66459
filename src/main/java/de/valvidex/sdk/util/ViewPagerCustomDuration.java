package de.valvidex.sdk.util;

import android.content.Context;
import android.util.AttributeSet;
import androidx.viewpager.widget.ViewPager;

/**
 * A view of the SDK's screens, named by the view bindings; the tree holds no code of its own for it.
 */
public class ViewPagerCustomDuration extends ViewPager {

    public ViewPagerCustomDuration(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this two-argument constructor, so XML layouts that name this view
     * need it.
     */
    public ViewPagerCustomDuration(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

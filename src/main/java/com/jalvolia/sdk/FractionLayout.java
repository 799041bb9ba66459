/*
 * RelativeLayout whose x can be set as a fraction of the scaled display width, captured once per
 * instance at construction.
 */
package com.jalvolia.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

class FractionLayout extends RelativeLayout {
	private int screenWidth = computeScreenWidth();

	public FractionLayout(Context context) {
		super(context);
	}

	public FractionLayout(Context context, AttributeSet set) {
		super(context, set);
	}

	private static int computeScreenWidth() {
		return (int) (ViewUtils.getDisplaySize().width * Customizations.getScale());
	}

	public void setXFraction(float fraction) {
		// E.g. fraction 0.5 with width 1080 gives x 540; a nonpositive width parks the view at
		// -9999.
		float xCoord = screenWidth > 0 ? (fraction * screenWidth) : -9999;
		setX(xCoord);
	}
}

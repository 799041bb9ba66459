/*
 * Places an optional cancel button on the session activity when the customization asks for a
 * custom location. setupCustomCancelButton reads the weakly held activity and sizes the ImageView
 * from the customization's dp rectangle. It then sets an optional image and installs touch and
 * click listeners. The touch listener drives the pressed look and turns a lift inside the button
 * into performClick, whose listener goes back once and then disables the button.
 */
package com.jalvolia.sdk;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import de.valvidex.render.R;

import java.lang.ref.WeakReference;

final class CancelButtonPlacer {
	/**
	 * Weak so this helper does not keep a finished activity alive; the constructor's cast throws
	 * for any activity that is not a BaseSessionActivity.
	 */
	final WeakReference<BaseSessionActivity> activityRef;

	public CancelButtonPlacer(Activity currentActivity) {
		this.activityRef = new WeakReference<BaseSessionActivity>((BaseSessionActivity) currentActivity);
	}

	public final void setupCustomCancelButton() {
		// Assumes the activity is still alive and is a JalvoLiaSessionActivity; a cleared reference
		// or another type throws here.
		JalvoLiaSessionActivity currentActivity = (JalvoLiaSessionActivity) activityRef.get();

		// Looked up before the location check, so the activity field is set even when the method
		// returns without customizing.
		currentActivity.customLocationBackButton = (ImageView) currentActivity.findViewById(R.id.customLocationBackButton);

		// Only customize the button when a custom location is set
		if (JalvoLiaSDK.currentCustomization.cancelButtonCustomization.location != JalvoLiaCancelButtonCustomization.ButtonLocation.CUSTOM ||
				JalvoLiaSDK.currentCustomization.cancelButtonCustomization.customLocation == null) {
			return;
		}

		// The button takes space and touches but is fully transparent until pressed (0.4) or
		// released or clicked (1).
		currentActivity.customLocationBackButton.setAlpha(0);
		currentActivity.customLocationBackButton.setVisibility(View.VISIBLE);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Each customLocation value is taken as dp: left and top become margins, right and bottom
		// become the pixel width and height.
		params.setMarginStart((int) DisplayUtils.dpToPx(JalvoLiaSDK.currentCustomization.cancelButtonCustomization.customLocation.left));
		params.topMargin = (int) DisplayUtils.dpToPx(JalvoLiaSDK.currentCustomization.cancelButtonCustomization.customLocation.top);
		params.width = (int) DisplayUtils.dpToPx(JalvoLiaSDK.currentCustomization.cancelButtonCustomization.customLocation.right);
		params.height = (int) DisplayUtils.dpToPx(JalvoLiaSDK.currentCustomization.cancelButtonCustomization.customLocation.bottom);
		currentActivity.customLocationBackButton.setLayoutParams(params);

		if (JalvoLiaSDK.currentCustomization.cancelButtonCustomization.customImage != 0) {
			currentActivity.customLocationBackButton.setImageDrawable(ContextCompat.getDrawable(currentActivity, Customizations.getCancelButtonImage()));
		}

		currentActivity.customLocationBackButton.setOnClickListener((v) -> {
			currentActivity.customLocationBackButton.setAlpha(1);
			currentActivity.onBackPressed();
			// Disabling after the back press keeps a second tap from firing it again.
			currentActivity.customLocationBackButton.setEnabled(false);
		});

		currentActivity.customLocationBackButton.setOnTouchListener((v, event) -> {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				currentActivity.customLocationBackButton.setAlpha(0.4f);
				return true;
			}

			// A cancel, or a local x or y below 0 or past the view's left plus width (top plus
			// height) plus 10 px, ends the press: opacity returns to 1 and no click fires, even on
			// the lift.
			if (event.getAction() == MotionEvent.ACTION_CANCEL || (event.getX() < 0) || event.getX() > (currentActivity.customLocationBackButton.getLeft() + currentActivity.customLocationBackButton.getWidth() + 10) || (event.getY() < 0) || event.getY() > (currentActivity.customLocationBackButton.getTop() + currentActivity.customLocationBackButton.getHeight() + 10)) {
				currentActivity.customLocationBackButton.setAlpha(1);
				return true;
			}

			if (event.getAction() == MotionEvent.ACTION_UP) {
				currentActivity.customLocationBackButton.performClick();
			}
			return true;
		});
	}
}

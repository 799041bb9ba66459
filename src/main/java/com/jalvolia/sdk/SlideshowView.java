/*
 * Cross-fades between two stacked ImageViews to cycle through the configured slideshow images,
 * preloaded as rounded bitmaps inside a rounded, bordered frame. Without configured images the
 * constructor returns early and leaves the views and handler null, so no cycling is ever
 * scheduled. cycleSlides reschedules itself on a main-thread Handler and fades between the views.
 * 800 ms later it loads the next slide via showNextSlide into whichever view is hidden. stop
 * clears the handler, which ends the loop.
 */
package com.jalvolia.sdk;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import java.util.Random;

class SlideshowView extends FrameLayout {
	private ImageView primaryImageView;
	private ImageView secondaryImageView;
	private RoundedBitmapDrawable[] slides = new RoundedBitmapDrawable[]{};
	int[] slideResIds = new int[]{};
	int currentIndex = 0;
	boolean isFirstSlide = true;
	private boolean showingPrimary;
	private Handler handler;

	private int nextIndex() {
		// Wraps to the start: with 3 slides the index runs 0, 1, 2, 0.
		return currentIndex == slides.length - 1 ? 0 : currentIndex + 1;
	}

	public SlideshowView(Context context, AttributeSet attrs) {
		super(context, attrs);

		if (Customizations.getSlideshowImages().length == 0) {
			return;
		}

		handler = new Handler(Looper.getMainLooper());
		primaryImageView = new ImageView(context);
		secondaryImageView = new ImageView(context);

		primaryImageView.setAlpha(1f);
		secondaryImageView.setAlpha(0f);

		primaryImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		primaryImageView.setAdjustViewBounds(true);

		secondaryImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		secondaryImageView.setAdjustViewBounds(true);

		showingPrimary = true;
		addView(primaryImageView);
		addView(secondaryImageView);

		// Corner radius is the dispatched value times the scale, truncated, then converted from
		// dp.
		int radius = (int)((int) Customizations.dispatch(new Object[0], 1456239832, -1456239806, (int) System.currentTimeMillis()) * Customizations.getScale());
		// A nonzero border never rounds down to nothing: width 1 at scale 0.5 truncates to 0 and
		// is raised to 1, while width 0 stays 0.
		int retryStrokeWidth = (int) Math.max(Customizations.getSlideshowBorderWidth() == 0 ? 0 : 1, (int) (Customizations.getSlideshowBorderWidth() * Customizations.getScale()));

		GradientDrawable gd = new GradientDrawable();
		gd.setCornerRadius(DisplayUtils.dpToPx(radius));
		gd.setStroke((int) DisplayUtils.dpToPx(retryStrokeWidth), Customizations.getSlideshowBorderColor(context));
		gd.setColor(Color.TRANSPARENT);
		this.setBackground(gd);
		// Clipping to the background outline keeps the square-cornered images inside the rounded
		// frame.
		this.setClipToOutline(true);
		this.setOutlineProvider(ViewOutlineProvider.BACKGROUND);

		if (JalvoLiaSDK.currentCustomization.retryScreenCustomization.enableRetryScreenSlideshowShuffle) {
			int[] photos = Customizations.getSlideshowImages();
			Random r = new Random();
			// Swaps each position with a random index anywhere in the array, reordering it in
			// place.
			for (int i = 0; i < photos.length; i++) {
				int t = r.nextInt(photos.length);
				int a = photos[t];
				photos[t] = photos[i];
				photos[i] = a;
			}

			slideResIds = photos;
		} else {
			slideResIds = Customizations.getSlideshowImages();
		}

		// Pre-cache the RoundedBitmapDrawables.
		Resources res = getResources();
		slides = new RoundedBitmapDrawable[slideResIds.length];
		for (int i = 0; i < slideResIds.length; i++) {
			slides[i] = RoundedBitmapDrawableFactory.create(res, BitmapFactory.decodeResource(res, slideResIds[i]));
		}

		RoundedBitmapDrawable slide = slides[currentIndex];
		primaryImageView.setImageDrawable(slide);
	}

	/**
	 * Removing all callbacks and nulling the handler stops the loop, since every repost checks for
	 * a null handler.
	 */
	public final void stop() {
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
	}

	public final void showNextSlide() {
		currentIndex = nextIndex();
		RoundedBitmapDrawable slide = slides[currentIndex];
		if (showingPrimary) {
			secondaryImageView.setImageDrawable(slide);
		} else {
			primaryImageView.setImageDrawable(slide);
		}
	}

	public final void cycleSlides() {
		// The first call only schedules; later calls fade the hidden view in and the shown one out
		// over 800 ms.
		if (!isFirstSlide) {
			if (showingPrimary) {
				secondaryImageView
						.animate()
						.alpha(1f)
						.setDuration(800)
						.setListener(null)
						.start();

				primaryImageView
						.animate()
						.alpha(0f)
						.setDuration(800)
						.setListener(null)
						.start();
			} else {
				secondaryImageView
						.animate()
						.alpha(0f)
						.setDuration(800)
						.setListener(null)
						.start();

				primaryImageView
						.animate()
						.alpha(1f)
						.setDuration(800)
						.setListener(null)
						.start();
			}

			// Set alternate.
			showingPrimary = !showingPrimary;
			if (handler != null) {
				// Delayed to match the 800 ms fade, so the next image goes into the view that has
				// just become hidden.
				handler.postDelayed(() -> showNextSlide(), 800);
			}
		}

		int timeToShow = JalvoLiaSDK.currentCustomization.retryScreenCustomization.retryScreenSlideshowInterval;
		// Show the first slide for half time.
		if (isFirstSlide) {
			timeToShow = timeToShow / 2;
			isFirstSlide = false;
		}

		// E.g. an interval of 6000 ms waits 3000 first, then 6000; an interval of 800 gives 400,
		// which is raised to the 500 ms floor.
		timeToShow = Math.max(500, timeToShow);

		// Loop if more images exist.
		if (slideResIds.length > 1 && handler != null) {
			handler.postDelayed(() -> cycleSlides(), timeToShow);
		}
	}
}

/*
 * Gives typed access to the two children of the view_wait_screen layout, a CircleIndicator and a
 * ViewPagerCustomDuration under a LinearLayout root. Each inflate overload hands the new tree to
 * bind. bind looks both children up by id and either returns a binding or throws, naming the first
 * one absent.
 */
package de.valvidex.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.valvidex.sdk.R;
import de.valvidex.sdk.util.ViewPagerCustomDuration;
import de.valvidex.sdk.views.CircleIndicator;

public final class ViewWaitScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleIndicator waitingScreenPagerIndicator;

  @NonNull
  public final ViewPagerCustomDuration waitingScreenViewPager;

  /**
   * Reached only from bind, once both children were found under the same root.
   */
  private ViewWaitScreenBinding(@NonNull LinearLayout rootView,
      @NonNull CircleIndicator waitingScreenPagerIndicator,
      @NonNull ViewPagerCustomDuration waitingScreenViewPager) {
    this.rootView = rootView;
    this.waitingScreenPagerIndicator = waitingScreenPagerIndicator;
    this.waitingScreenViewPager = waitingScreenViewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWaitScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWaitScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand below, so inflate returns the root itself; parent, when
    // given, only provides LayoutParams.
    View root = inflater.inflate(R.layout.view_wait_screen, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWaitScreenBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id set, for the error message below.
    int id;
    missingId: {
      id = R.id.waiting_screen_pager_indicator;
      // The indicator is checked first, so if both children are missing the message names
      // waiting_screen_pager_indicator.
      CircleIndicator waitingScreenPagerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (waitingScreenPagerIndicator == null) {
        break missingId;
      }

      id = R.id.waiting_screen_view_pager;
      ViewPagerCustomDuration waitingScreenViewPager = 
          ViewBindings.findChildViewById(rootView, id);
      if (waitingScreenViewPager == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a LinearLayout.
      return new ViewWaitScreenBinding((LinearLayout) rootView, waitingScreenPagerIndicator,
          waitingScreenViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

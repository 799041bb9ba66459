/*
 * Wraps a layout whose content is inflated directly into a caller-supplied parent, and that parent
 * becomes the binding's root. No child views are looked up or exposed.
 */
package de.valvidex.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import de.valvidex.sdk.R;

public final class ViewAnimationAverseLinearLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ViewAnimationAverseLinearLayoutBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no detached variant. The layout is always inflated into parent, and bind then wraps
   * parent itself, so getRoot returns the container the caller supplied.
   */
  @NonNull
  public static ViewAnimationAverseLinearLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_animation_averse_linear_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewAnimationAverseLinearLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewAnimationAverseLinearLayoutBinding(rootView);
  }
}

/*
 * Binds the loading-dialog layout, which exposes no child views: inflate builds
 * R.layout.webid_vi_layout_loading_dialog, and bind only wraps its root LinearLayout so callers
 * can reach it through getRoot().
 */
package de.quavibex.video_ident.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.quavibex.video_ident.R;

public final class WebidViLayoutLoadingDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private WebidViLayoutLoadingDialogBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebidViLayoutLoadingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebidViLayoutLoadingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params without receiving the view. The view is added below only
    // when attachToParent is true, and then the parent must not be null.
    View root = inflater.inflate(R.layout.webid_vi_layout_loading_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebidViLayoutLoadingDialogBinding bind(@NonNull View rootView) {
    // A null root is rejected before the cast below, which in turn throws ClassCastException for
    // anything that is not a LinearLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new WebidViLayoutLoadingDialogBinding((LinearLayout) rootView);
  }
}

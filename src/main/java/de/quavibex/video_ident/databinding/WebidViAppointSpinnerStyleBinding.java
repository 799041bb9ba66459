/*
 * Binds a layout whose root view is a single TextView: inflate builds it from
 * R.layout.webid_vi_appoint_spinner_style, and bind wraps it without any child lookup.
 */
package de.quavibex.video_ident.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.quavibex.video_ident.R;

public final class WebidViAppointSpinnerStyleBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView spinnerTarget;

  private WebidViAppointSpinnerStyleBinding(@NonNull TextView rootView,
      @NonNull TextView spinnerTarget) {
    this.rootView = rootView;
    this.spinnerTarget = spinnerTarget;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static WebidViAppointSpinnerStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebidViAppointSpinnerStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.webid_vi_appoint_spinner_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebidViAppointSpinnerStyleBinding bind(@NonNull View rootView) {
    // This guard runs despite the annotation, so a null view fails here with the message rootView
    // rather than at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The target is the root itself, so spinnerTarget and getRoot() return the same object. A root
    // that is not a TextView throws ClassCastException on this cast.
    TextView spinnerTarget = (TextView) rootView;

    return new WebidViAppointSpinnerStyleBinding((TextView) rootView, spinnerTarget);
  }
}

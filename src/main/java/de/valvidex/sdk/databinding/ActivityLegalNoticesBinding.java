/*
 * Gives typed access to the activity_legal_notices layout: a RelativeLayout root holding a
 * ProgressBar, a WebView and a TextView. inflate produces the view tree and hands it to bind,
 * which fetches each child by id and fails with the name of the first absent one. Otherwise it
 * returns a binding that keeps the four views for the caller to use.
 */
package de.valvidex.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.valvidex.sdk.R;

public final class ActivityLegalNoticesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar licensesFragmentIndeterminateProgress;

  @NonNull
  public final WebView licensesFragmentWebView;

  @NonNull
  public final TextView textView;

  private ActivityLegalNoticesBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar licensesFragmentIndeterminateProgress,
      @NonNull WebView licensesFragmentWebView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.licensesFragmentIndeterminateProgress = licensesFragmentIndeterminateProgress;
    this.licensesFragmentWebView = licensesFragmentWebView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLegalNoticesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLegalNoticesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the layout's root params resolve against it; because attachToRoot
    // is false, the result is the inflated RelativeLayout, not parent.
    View root = inflater.inflate(R.layout.activity_legal_notices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLegalNoticesBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // The three lookups run in field order: ProgressBar, then WebView, then TextView. A missing
    // WebView is the one reported even if the TextView is missing too.
    missingId: {
      id = R.id.licensesFragmentIndeterminateProgress;
      ProgressBar licensesFragmentIndeterminateProgress = ViewBindings.findChildViewById(rootView, id);
      if (licensesFragmentIndeterminateProgress == null) {
        break missingId;
      }

      id = R.id.licensesFragmentWebView;
      WebView licensesFragmentWebView = ViewBindings.findChildViewById(rootView, id);
      if (licensesFragmentWebView == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast throws ClassCastException when bind is handed a root that is not a
      // RelativeLayout, even if all three children were found.
      return new ActivityLegalNoticesBinding((RelativeLayout) rootView,
          licensesFragmentIndeterminateProgress, licensesFragmentWebView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

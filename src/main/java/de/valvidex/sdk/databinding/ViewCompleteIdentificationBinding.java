/*
 * Binds the view_complete_identification layout, a LinearLayout root holding two TextViews and a
 * ProgressBar, exposed as final public fields. Callers inflate through either inflate overload or
 * pass an existing root to bind; every path goes through bind, so an instance is only returned
 * when all three children were found.
 */
package de.valvidex.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.valvidex.sdk.R;

public final class ViewCompleteIdentificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView completeViDesc;

  @NonNull
  public final TextView completeViText;

  @NonNull
  public final ProgressBar progressBarCompleted;

  private ViewCompleteIdentificationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView completeViDesc, @NonNull TextView completeViText,
      @NonNull ProgressBar progressBarCompleted) {
    this.rootView = rootView;
    this.completeViDesc = completeViDesc;
    this.completeViText = completeViText;
    this.progressBarCompleted = progressBarCompleted;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCompleteIdentificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCompleteIdentificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false keeps the parent's layout params; addView
    // then attaches only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_complete_identification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCompleteIdentificationBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource id that was not found.
    int id;
    // Breaking out of this labeled block skips the return and lands on the throw; reaching the
    // return means all three lookups succeeded.
    missingId: {
      id = R.id.complete_vi_desc;
      TextView completeViDesc = ViewBindings.findChildViewById(rootView, id);
      if (completeViDesc == null) {
        break missingId;
      }

      id = R.id.complete_vi_text;
      TextView completeViText = ViewBindings.findChildViewById(rootView, id);
      if (completeViText == null) {
        break missingId;
      }

      id = R.id.progressBarCompleted;
      ProgressBar progressBarCompleted = ViewBindings.findChildViewById(rootView, id);
      if (progressBarCompleted == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type raises a
      // ClassCastException here instead of the missing-view error.
      return new ViewCompleteIdentificationBinding((LinearLayout) rootView, completeViDesc,
          completeViText, progressBarCompleted);
    }
    // getResourceName gives the package-qualified name of the form package:type/entry, so the
    // message names the view rather than showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the view_complete_esign layout, a LinearLayout root with
 * one TextView and one ProgressBar, so callers need no findViewById calls. Both inflate overloads
 * end in bind, which looks up each child by id once and fails fast with a NullPointerException
 * naming the first id it cannot find.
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

public final class ViewCompleteEsignBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView completeEsignText;

  @NonNull
  public final ProgressBar progressBarESignCompleted;

  private ViewCompleteEsignBinding(@NonNull LinearLayout rootView,
      @NonNull TextView completeEsignText, @NonNull ProgressBar progressBarESignCompleted) {
    this.rootView = rootView;
    this.completeEsignText = completeEsignText;
    this.progressBarESignCompleted = progressBarESignCompleted;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCompleteEsignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCompleteEsignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for it; attaching is left
    // to the explicit addView below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_complete_esign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCompleteEsignBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource id that was not found.
    int id;
    // Lookups run in a fixed order and stop at the first miss: if the text view exists but the
    // progress bar does not, id still holds R.id.progressBarESignCompleted when the break reaches
    // the throw.
    missingId: {
      id = R.id.complete_esign_text;
      TextView completeEsignText = ViewBindings.findChildViewById(rootView, id);
      if (completeEsignText == null) {
        break missingId;
      }

      id = R.id.progressBarESignCompleted;
      ProgressBar progressBarESignCompleted = ViewBindings.findChildViewById(rootView, id);
      if (progressBarESignCompleted == null) {
        break missingId;
      }

      return new ViewCompleteEsignBinding((LinearLayout) rootView, completeEsignText,
          progressBarESignCompleted);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

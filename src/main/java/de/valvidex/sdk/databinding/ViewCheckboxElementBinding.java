/*
 * Binds a layout made of a check mark image and its label, placed in a ConstraintLayout root
 * alongside a guideline. inflate builds the tree, optionally attaches it, and hands it to bind.
 * bind requires all three ids and, if any is missing, throws with the name of the first one
 * absent.
 */
package de.valvidex.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.valvidex.sdk.R;

public final class ViewCheckboxElementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView eSigningCheckMark;

  @NonNull
  public final TextView eSigningCheckTextView;

  /**
   * A Guideline is an invisible positioning helper inside a ConstraintLayout, not a visible
   * widget. It is still a required lookup, so removing it from the layout makes bind throw.
   */
  @NonNull
  public final Guideline twentyPercentMark;

  private ViewCheckboxElementBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView eSigningCheckMark, @NonNull TextView eSigningCheckTextView,
      @NonNull Guideline twentyPercentMark) {
    this.rootView = rootView;
    this.eSigningCheckMark = eSigningCheckMark;
    this.eSigningCheckTextView = eSigningCheckTextView;
    this.twentyPercentMark = twentyPercentMark;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCheckboxElementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCheckboxElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created against parent without attaching it. It is added by addView only when
    // attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.view_checkbox_element, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCheckboxElementBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups follow the field order. For example, if twenty_percent_mark is missing, the first
    // two succeed, id holds R.id.twenty_percent_mark, and that name ends the exception message.
    missingId: {
      id = R.id.eSigningCheckMark;
      ImageView eSigningCheckMark = ViewBindings.findChildViewById(rootView, id);
      if (eSigningCheckMark == null) {
        break missingId;
      }

      id = R.id.eSigningCheckTextView;
      TextView eSigningCheckTextView = ViewBindings.findChildViewById(rootView, id);
      if (eSigningCheckTextView == null) {
        break missingId;
      }

      id = R.id.twenty_percent_mark;
      Guideline twentyPercentMark = ViewBindings.findChildViewById(rootView, id);
      if (twentyPercentMark == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws a ClassCastException even though
      // every child was found.
      return new ViewCheckboxElementBinding((ConstraintLayout) rootView, eSigningCheckMark,
          eSigningCheckTextView, twentyPercentMark);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

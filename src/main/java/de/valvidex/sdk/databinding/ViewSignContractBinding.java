/*
 * Binds the view_sign_contract layout, whose root is a RelativeLayout, to typed fields: a required
 * drawing placeholder and resign text view, plus an optional content layout. bind checks the two
 * required views and throws if either is missing, while content is stored as whatever its lookup
 * returned, possibly null.
 */
package de.valvidex.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.valvidex.sdk.R;

public final class ViewSignContractBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * May be null, so callers must check before use; its absence never triggers the missing-view
   * error.
   */
  @Nullable
  public final LinearLayout content;

  @NonNull
  public final LinearLayout drawingViewPlaceholder;

  @NonNull
  public final TextView textViewResign;

  private ViewSignContractBinding(@NonNull RelativeLayout rootView, @Nullable LinearLayout content,
      @NonNull LinearLayout drawingViewPlaceholder, @NonNull TextView textViewResign) {
    this.rootView = rootView;
    this.content = content;
    this.drawingViewPlaceholder = drawingViewPlaceholder;
    this.textViewResign = textViewResign;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSignContractBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSignContractBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout parameters here; attaching is done separately below and needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_sign_contract, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSignContractBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // content is optional and may be absent from the layout
      LinearLayout content = ViewBindings.findChildViewById(rootView, R.id.content);

      // id is first set here and not for content, because only required views need to be
      // reportable in the error message.
      id = R.id.drawingViewPlaceholder;
      LinearLayout drawingViewPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (drawingViewPlaceholder == null) {
        break missingId;
      }

      id = R.id.textViewResign;
      TextView textViewResign = ViewBindings.findChildViewById(rootView, id);
      if (textViewResign == null) {
        break missingId;
      }

      return new ViewSignContractBinding((RelativeLayout) rootView, content,
          drawingViewPlaceholder, textViewResign);
    }
    // Names drawingViewPlaceholder or textViewResign, whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

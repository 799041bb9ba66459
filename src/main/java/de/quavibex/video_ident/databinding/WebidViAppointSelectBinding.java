/*
 * Binds the appointment-selection layout to typed fields. inflate builds the view tree from
 * R.layout.webid_vi_appoint_select and hands it to bind, which looks up two buttons, a header
 * text, a retry-info text, a spinner and a warning icon by ID. Every lookup must succeed before a
 * binding is built. A caller therefore gets either all six views or an exception naming the first
 * ID that was absent.
 */
package de.quavibex.video_ident.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.quavibex.video_ident.R;

public final class WebidViAppointSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonNegative;

  @NonNull
  public final Button buttonPositive;

  @NonNull
  public final TextView header;

  @NonNull
  public final TextView retryInfo;

  @NonNull
  public final Spinner spinner1;

  @NonNull
  public final ImageView warningIcon;

  private WebidViAppointSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonNegative, @NonNull Button buttonPositive, @NonNull TextView header,
      @NonNull TextView retryInfo, @NonNull Spinner spinner1, @NonNull ImageView warningIcon) {
    this.rootView = rootView;
    this.buttonNegative = buttonNegative;
    this.buttonPositive = buttonPositive;
    this.header = header;
    this.retryInfo = retryInfo;
    this.spinner1 = spinner1;
    this.warningIcon = warningIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebidViAppointSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned root is detached and the caller must add
    // getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebidViAppointSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive layout params from the
    // parent without adding the view. The optional addView below does the attaching, and it needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.webid_vi_appoint_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebidViAppointSelectBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order, and each one first stores its ID in id. A break out of this
    // block therefore leaves id holding the first missing view's ID: if both buttons are found but
    // the header is absent, the exception carries the resource name of R.id.header.
    missingId: {
      id = R.id.buttonNegative;
      Button buttonNegative = ViewBindings.findChildViewById(rootView, id);
      if (buttonNegative == null) {
        break missingId;
      }

      id = R.id.buttonPositive;
      Button buttonPositive = ViewBindings.findChildViewById(rootView, id);
      if (buttonPositive == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.retryInfo;
      TextView retryInfo = ViewBindings.findChildViewById(rootView, id);
      if (retryInfo == null) {
        break missingId;
      }

      id = R.id.spinner1;
      Spinner spinner1 = ViewBindings.findChildViewById(rootView, id);
      if (spinner1 == null) {
        break missingId;
      }

      id = R.id.warningIcon;
      ImageView warningIcon = ViewBindings.findChildViewById(rootView, id);
      if (warningIcon == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding a view of any other type throws
      // ClassCastException here.
      return new WebidViAppointSelectBinding((ConstraintLayout) rootView, buttonNegative,
          buttonPositive, header, retryInfo, spinner1, warningIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

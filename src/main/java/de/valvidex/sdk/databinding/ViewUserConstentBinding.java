/*
 * Binds the view_user_constent layout to typed fields: a RelativeLayout root with a consent
 * headline, body text and confirm button. Both inflate methods end in bind, which requires all
 * three views and throws, naming the first one it cannot find.
 */
package de.valvidex.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.valvidex.sdk.R;

public final class ViewUserConstentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView eSignUserConsentBody;

  @NonNull
  public final Button eSignUserConsentConfirm;

  @NonNull
  public final TextView eSignUserConsentHeadline;

  /**
   * Private; bind is the only caller and passes only views it has found, so none of these fields
   * are null.
   */
  private ViewUserConstentBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView eSignUserConsentBody, @NonNull Button eSignUserConsentConfirm,
      @NonNull TextView eSignUserConsentHeadline) {
    this.rootView = rootView;
    this.eSignUserConsentBody = eSignUserConsentBody;
    this.eSignUserConsentConfirm = eSignUserConsentConfirm;
    this.eSignUserConsentHeadline = eSignUserConsentHeadline;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUserConstentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewUserConstentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, supplies layout parameters only; attaching happens in the next step
    // and requires a parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_user_constent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewUserConstentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run body, confirm, headline; with both body and headline absent, the error names
      // eSignUserConsentBody because the checks stop at the first miss.
      id = R.id.eSignUserConsentBody;
      TextView eSignUserConsentBody = ViewBindings.findChildViewById(rootView, id);
      if (eSignUserConsentBody == null) {
        break missingId;
      }

      id = R.id.eSignUserConsentConfirm;
      Button eSignUserConsentConfirm = ViewBindings.findChildViewById(rootView, id);
      if (eSignUserConsentConfirm == null) {
        break missingId;
      }

      id = R.id.eSignUserConsentHeadline;
      TextView eSignUserConsentHeadline = ViewBindings.findChildViewById(rootView, id);
      if (eSignUserConsentHeadline == null) {
        break missingId;
      }

      // The cast requires the root of view_user_constent to be a RelativeLayout.
      return new ViewUserConstentBinding((RelativeLayout) rootView, eSignUserConsentBody,
          eSignUserConsentConfirm, eSignUserConsentHeadline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the verifyid layout, a ConstraintLayout root with a continue text, a quit text, a title, a
 * description and one LottieAnimationView, keeping each in a final field. inflate creates the
 * tree, optionally attaches it and hands it to bind, which looks the five children up in order and
 * stops at the first one missing. The class does no drawing or event handling itself; callers use
 * the fields to set text, listeners and animation playback.
 */
package de.valvidex.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import de.valvidex.sdk.R;

public final class VerifyidBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView continueInstantButton;

  @NonNull
  public final LottieAnimationView idnowLogo;

  @NonNull
  public final TextView quitInstantButton;

  @NonNull
  public final TextView verifyDesc;

  @NonNull
  public final TextView verifyTitle;

  private VerifyidBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView continueInstantButton, @NonNull LottieAnimationView idnowLogo,
      @NonNull TextView quitInstantButton, @NonNull TextView verifyDesc,
      @NonNull TextView verifyTitle) {
    this.rootView = rootView;
    this.continueInstantButton = continueInstantButton;
    this.idnowLogo = idnowLogo;
    this.quitInstantButton = quitInstantButton;
    this.verifyDesc = verifyDesc;
    this.verifyTitle = verifyTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VerifyidBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller has to attach the root and it keeps only the layout params
    // from its XML.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VerifyidBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is not passed to the inflater; the root is added below, so a true flag
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.verifyid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerifyidBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      // continueInstantButton is declared as a TextView, so any view in that class hierarchy under
      // this ID is accepted.
      id = R.id.continueInstantButton;
      TextView continueInstantButton = ViewBindings.findChildViewById(rootView, id);
      if (continueInstantButton == null) {
        break missingId;
      }

      id = R.id.idnow_logo;
      // The animation view is only found here; which animation it plays and when it starts are
      // left to the caller.
      LottieAnimationView idnowLogo = ViewBindings.findChildViewById(rootView, id);
      if (idnowLogo == null) {
        break missingId;
      }

      id = R.id.quitInstantButton;
      TextView quitInstantButton = ViewBindings.findChildViewById(rootView, id);
      if (quitInstantButton == null) {
        break missingId;
      }

      id = R.id.verifyDesc;
      TextView verifyDesc = ViewBindings.findChildViewById(rootView, id);
      if (verifyDesc == null) {
        break missingId;
      }

      id = R.id.verifyTitle;
      TextView verifyTitle = ViewBindings.findChildViewById(rootView, id);
      if (verifyTitle == null) {
        break missingId;
      }

      // A root of any type other than ConstraintLayout throws a ClassCastException.
      return new VerifyidBinding((ConstraintLayout) rootView, continueInstantButton, idnowLogo,
          quitInstantButton, verifyDesc, verifyTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a layout lacking verifyTitle passes the first four lookups and ends here with
    // that ID's resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

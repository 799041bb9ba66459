/*
 * Gives typed access to the name_verification_view layout: inflate builds the tree under an
 * optional parent and hands the root to bind, which looks up six text children by ID and stores
 * them with the ConstraintLayout root. The binding holds only the views; it sets no text or
 * listeners, so callers fill the name value and wire the continue and quit texts through the
 * public fields. Every field is final and non-null once bind succeeds.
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

import de.valvidex.sdk.R;

public final class NameVerificationViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView nameVerificationContinue;

  @NonNull
  public final TextView nameVerificationQuit;

  @NonNull
  public final TextView verifyDesc;

  @NonNull
  public final TextView verifyName;

  @NonNull
  public final TextView verifyNameValue;

  @NonNull
  public final TextView verifyTitle;

  private NameVerificationViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView nameVerificationContinue, @NonNull TextView nameVerificationQuit,
      @NonNull TextView verifyDesc, @NonNull TextView verifyName,
      @NonNull TextView verifyNameValue, @NonNull TextView verifyTitle) {
    this.rootView = rootView;
    this.nameVerificationContinue = nameVerificationContinue;
    this.nameVerificationQuit = nameVerificationQuit;
    this.verifyDesc = verifyDesc;
    this.verifyName = verifyName;
    this.verifyNameValue = verifyNameValue;
    this.verifyTitle = verifyTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NameVerificationViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root keeps only the layout params from its own XML and stays detached
    // until a caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NameVerificationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not handed to the inflater; the root is added below instead, so the
    // binding is built the same way whether or not it is attached, and a true flag needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.name_verification_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NameVerificationViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // Lookups run in field order and stop at the first miss; if verifyDesc is absent, verifyName,
    // verifyNameValue and verifyTitle are never searched and the error names verifyDesc.
    missingId: {
      id = R.id.nameVerificationContinue;
      // findChildViewById is generic, so a child whose ID matches but which is not a TextView
      // fails with a ClassCastException here rather than returning null.
      TextView nameVerificationContinue = ViewBindings.findChildViewById(rootView, id);
      if (nameVerificationContinue == null) {
        break missingId;
      }

      id = R.id.nameVerificationQuit;
      TextView nameVerificationQuit = ViewBindings.findChildViewById(rootView, id);
      if (nameVerificationQuit == null) {
        break missingId;
      }

      id = R.id.verifyDesc;
      TextView verifyDesc = ViewBindings.findChildViewById(rootView, id);
      if (verifyDesc == null) {
        break missingId;
      }

      id = R.id.verifyName;
      TextView verifyName = ViewBindings.findChildViewById(rootView, id);
      if (verifyName == null) {
        break missingId;
      }

      id = R.id.verifyNameValue;
      TextView verifyNameValue = ViewBindings.findChildViewById(rootView, id);
      if (verifyNameValue == null) {
        break missingId;
      }

      id = R.id.verifyTitle;
      TextView verifyTitle = ViewBindings.findChildViewById(rootView, id);
      if (verifyTitle == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout or this cast throws.
      return new NameVerificationViewBinding((ConstraintLayout) rootView, nameVerificationContinue,
          nameVerificationQuit, verifyDesc, verifyName, verifyNameValue, verifyTitle);
    }
    // Only reached through a break, when id still holds the ID that was just looked up and not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

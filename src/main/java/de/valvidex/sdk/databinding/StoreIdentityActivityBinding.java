/*
 * Binds the store_identity_activity layout: a ConstraintLayout root holding a list, two buttons,
 * four text views and two LottieAnimationView children, each kept in a final field. inflate builds
 * the tree, adds it to a parent only when asked and passes the root to bind, which checks all nine
 * children in a fixed order and builds the holder only when every one is found. Because no field
 * is optional, the layout must keep every one of these IDs or bind throws at runtime.
 */
package de.valvidex.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import de.valvidex.sdk.R;

public final class StoreIdentityActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView agreementsList;

  @NonNull
  public final TextView agreementsListTitle;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView explanation;

  @NonNull
  public final LottieAnimationView logo;

  @NonNull
  public final LottieAnimationView poweredByView;

  @NonNull
  public final Button quitButton;

  @NonNull
  public final TextView title;

  /**
   * Stores the views as given; bind is the only caller and passes each one only after it has been
   * found.
   */
  private StoreIdentityActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView agreementsList, @NonNull TextView agreementsListTitle,
      @NonNull Button confirmButton, @NonNull TextView description, @NonNull TextView explanation,
      @NonNull LottieAnimationView logo, @NonNull LottieAnimationView poweredByView,
      @NonNull Button quitButton, @NonNull TextView title) {
    this.rootView = rootView;
    this.agreementsList = agreementsList;
    this.agreementsListTitle = agreementsListTitle;
    this.confirmButton = confirmButton;
    this.description = description;
    this.explanation = explanation;
    this.logo = logo;
    this.poweredByView = poweredByView;
    this.quitButton = quitButton;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreIdentityActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root is not attached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreIdentityActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; attaching is done below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.store_identity_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreIdentityActivityBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // Lookups run in field order and stop at the first miss; if confirmButton is missing,
    // description through title are never searched and the error names confirmButton.
    missingId: {
      id = R.id.agreementsList;
      // The list is only found here; its adapter and layout manager are not set by this binding
      // and remain for the caller.
      RecyclerView agreementsList = ViewBindings.findChildViewById(rootView, id);
      if (agreementsList == null) {
        break missingId;
      }

      id = R.id.agreementsListTitle;
      TextView agreementsListTitle = ViewBindings.findChildViewById(rootView, id);
      if (agreementsListTitle == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.explanation;
      TextView explanation = ViewBindings.findChildViewById(rootView, id);
      if (explanation == null) {
        break missingId;
      }

      id = R.id.logo;
      // Both logo and poweredByView must be LottieAnimationView instances; a plain image view
      // under either ID throws a ClassCastException instead of counting as missing.
      LottieAnimationView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.poweredByView;
      LottieAnimationView poweredByView = ViewBindings.findChildViewById(rootView, id);
      if (poweredByView == null) {
        break missingId;
      }

      id = R.id.quitButton;
      Button quitButton = ViewBindings.findChildViewById(rootView, id);
      if (quitButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws after all nine lookups have
      // succeeded.
      return new StoreIdentityActivityBinding((ConstraintLayout) rootView, agreementsList,
          agreementsListTitle, confirmButton, description, explanation, logo, poweredByView,
          quitButton, title);
    }
    // Only reached through a break, with id holding the first child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the four child views of the alert_idnow_account_expired layout, whose root
 * is a LinearLayout: an animation, a continue button and two text views. Both inflate overloads
 * end in bind, and bind can also be used on a view inflated elsewhere. bind checks the ids in a
 * fixed order and either returns a fully populated binding or throws naming the first absent id,
 * so no field is ever null.
 */
package de.valvidex.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import de.valvidex.sdk.R;

public final class AlertIdnowAccountExpiredBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView accountExpiredAnimation;

  @NonNull
  public final Button accountExpiredContinue;

  @NonNull
  public final TextView accountExpiredDesc;

  @NonNull
  public final TextView accountExpiredTitle;

  private AlertIdnowAccountExpiredBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView accountExpiredAnimation,
      @NonNull Button accountExpiredContinue, @NonNull TextView accountExpiredDesc,
      @NonNull TextView accountExpiredTitle) {
    this.rootView = rootView;
    this.accountExpiredAnimation = accountExpiredAnimation;
    this.accountExpiredContinue = accountExpiredContinue;
    this.accountExpiredDesc = accountExpiredDesc;
    this.accountExpiredTitle = accountExpiredTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertIdnowAccountExpiredBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertIdnowAccountExpiredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.alert_idnow_account_expired, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertIdnowAccountExpiredBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id to report it.
    int id;
    // id tracks the lookup in progress. For example, if account_expired_animation resolves but
    // account_expired_continue does not, control leaves the block with id equal to
    // R.id.account_expired_continue, and the two text views are never looked up.
    missingId: {
      id = R.id.account_expired_animation;
      // The found view is cast to LottieAnimationView on assignment, so a view of another class
      // under this id throws ClassCastException instead.
      LottieAnimationView accountExpiredAnimation = ViewBindings.findChildViewById(rootView, id);
      if (accountExpiredAnimation == null) {
        break missingId;
      }

      id = R.id.account_expired_continue;
      Button accountExpiredContinue = ViewBindings.findChildViewById(rootView, id);
      if (accountExpiredContinue == null) {
        break missingId;
      }

      id = R.id.account_expired_desc;
      TextView accountExpiredDesc = ViewBindings.findChildViewById(rootView, id);
      if (accountExpiredDesc == null) {
        break missingId;
      }

      id = R.id.account_expired_title;
      TextView accountExpiredTitle = ViewBindings.findChildViewById(rootView, id);
      if (accountExpiredTitle == null) {
        break missingId;
      }

      return new AlertIdnowAccountExpiredBinding((LinearLayout) rootView, accountExpiredAnimation,
          accountExpiredContinue, accountExpiredDesc, accountExpiredTitle);
    }
    // Converts the numeric id to its resource name for the message; this line only runs after a
    // break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

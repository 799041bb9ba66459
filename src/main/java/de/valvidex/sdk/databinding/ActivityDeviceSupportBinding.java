/*
 * Holds typed references to the views of the activity_device_support layout: a LinearLayout root
 * with a button, two Lottie animation views and two text views, each exposed as a final field.
 * inflate builds the tree and passes its root to bind, which checks the five required children in
 * order and throws, naming the first absent one, before anything is stored.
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

public final class ActivityDeviceSupportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonFinish;

  @NonNull
  public final LottieAnimationView idnowLogo;

  @NonNull
  public final LottieAnimationView resolutionAnimation;

  @NonNull
  public final TextView textTryAgain;

  @NonNull
  public final TextView titleRequirement;

  /**
   * Only bind calls this, after checking each view for null, so no field is ever null.
   */
  private ActivityDeviceSupportBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonFinish, @NonNull LottieAnimationView idnowLogo,
      @NonNull LottieAnimationView resolutionAnimation, @NonNull TextView textTryAgain,
      @NonNull TextView titleRequirement) {
    this.rootView = rootView;
    this.buttonFinish = buttonFinish;
    this.idnowLogo = idnowLogo;
    this.resolutionAnimation = resolutionAnimation;
    this.textTryAgain = textTryAgain;
    this.titleRequirement = titleRequirement;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceSupportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null whenever attachToParent is true, because attaching calls
   * parent.addView on it.
   */
  @NonNull
  public static ActivityDeviceSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout's root rather than parent, which is what
    // bind expects; the attach happens separately below.
    View root = inflater.inflate(R.layout.activity_device_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceSupportBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // A break from any lookup skips the return and lands on the throw after this block, with id
    // still naming the view that was not found.
    missingId: {
      id = R.id.button_finish;
      Button buttonFinish = ViewBindings.findChildViewById(rootView, id);
      if (buttonFinish == null) {
        break missingId;
      }

      id = R.id.idnow_logo;
      LottieAnimationView idnowLogo = ViewBindings.findChildViewById(rootView, id);
      if (idnowLogo == null) {
        break missingId;
      }

      id = R.id.resolution_animation;
      LottieAnimationView resolutionAnimation = ViewBindings.findChildViewById(rootView, id);
      if (resolutionAnimation == null) {
        break missingId;
      }

      id = R.id.text_try_again;
      TextView textTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (textTryAgain == null) {
        break missingId;
      }

      id = R.id.title_requirement;
      TextView titleRequirement = ViewBindings.findChildViewById(rootView, id);
      if (titleRequirement == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new ActivityDeviceSupportBinding((LinearLayout) rootView, buttonFinish, idnowLogo,
          resolutionAnimation, textTryAgain, titleRequirement);
    }
    // If text_try_again is the first absent id, the message is Missing required view with ID:
    // followed by a name of the form package:id/text_try_again.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

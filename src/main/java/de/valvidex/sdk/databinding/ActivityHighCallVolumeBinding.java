/*
 * Holds typed references to the views of the activity_high_call_volume layout: a LinearLayout
 * root, five TextViews and one LottieAnimationView. inflate builds the view tree from the layout,
 * and bind walks it, looking up each child by id in a fixed order and stopping at the first one
 * that is absent. The root is stored twice, once as rootView and once as highCallVolumeLayout, so
 * both fields name the same object.
 */
package de.valvidex.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import de.valvidex.sdk.R;

public final class ActivityHighCallVolumeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView continueButton;

  @NonNull
  public final TextView highCallVolumeImageDesc;

  /**
   * Same object as rootView: bind takes it from a cast of the root rather than from a child
   * lookup.
   */
  @NonNull
  public final LinearLayout highCallVolumeLayout;

  @NonNull
  public final TextView highCallVolumeMessage;

  @NonNull
  public final TextView highCallVolumeTitle;

  @NonNull
  public final LottieAnimationView idnowLogo;

  @NonNull
  public final TextView tryLaterButton;

  private ActivityHighCallVolumeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView continueButton, @NonNull TextView highCallVolumeImageDesc,
      @NonNull LinearLayout highCallVolumeLayout, @NonNull TextView highCallVolumeMessage,
      @NonNull TextView highCallVolumeTitle, @NonNull LottieAnimationView idnowLogo,
      @NonNull TextView tryLaterButton) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.highCallVolumeImageDesc = highCallVolumeImageDesc;
    this.highCallVolumeLayout = highCallVolumeLayout;
    this.highCallVolumeMessage = highCallVolumeMessage;
    this.highCallVolumeTitle = highCallVolumeTitle;
    this.idnowLogo = idnowLogo;
    this.tryLaterButton = tryLaterButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHighCallVolumeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHighCallVolumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets the method return the inflated LinearLayout itself; with
    // attachToRoot true, LayoutInflater would return parent instead, and bind would then cast and
    // search the wrong view.
    View root = inflater.inflate(R.layout.activity_high_call_volume, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHighCallVolumeBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // Each lookup writes its id before searching, so when a break leaves the block, id names the
    // view that failed. With continue_button and try_later_button both absent, the error names
    // only continue_button, the first one checked.
    missingId: {
      id = R.id.continue_button;
      TextView continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.high_call_volume_image_desc;
      TextView highCallVolumeImageDesc = ViewBindings.findChildViewById(rootView, id);
      if (highCallVolumeImageDesc == null) {
        break missingId;
      }

      // No search is made for this field, so it can never trigger the missing-view error; the cast
      // throws ClassCastException if the root is not a LinearLayout.
      LinearLayout highCallVolumeLayout = (LinearLayout) rootView;

      id = R.id.high_call_volume_message;
      TextView highCallVolumeMessage = ViewBindings.findChildViewById(rootView, id);
      if (highCallVolumeMessage == null) {
        break missingId;
      }

      id = R.id.high_call_volume_title;
      TextView highCallVolumeTitle = ViewBindings.findChildViewById(rootView, id);
      if (highCallVolumeTitle == null) {
        break missingId;
      }

      id = R.id.idnow_logo;
      LottieAnimationView idnowLogo = ViewBindings.findChildViewById(rootView, id);
      if (idnowLogo == null) {
        break missingId;
      }

      id = R.id.try_later_button;
      TextView tryLaterButton = ViewBindings.findChildViewById(rootView, id);
      if (tryLaterButton == null) {
        break missingId;
      }

      return new ActivityHighCallVolumeBinding((LinearLayout) rootView, continueButton,
          highCallVolumeImageDesc, highCallVolumeLayout, highCallVolumeMessage, highCallVolumeTitle,
          idnowLogo, tryLaterButton);
    }
    // getResourceName yields a package:id/name string; if the id has no resource entry it throws
    // Resources.NotFoundException instead of reaching the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the view_video_ident_plus layout, a ConstraintLayout root, to typed fields for two Lottie
 * animation views, an image view, two guidelines, several frame layouts and two plain views. The
 * inflate methods create the root and pass it to bind. bind checks each required child by id in
 * order and throws with the name of the first missing id. The root is held twice, privately for
 * getRoot and publicly as videoIdentPlus, and both fields refer to the same object.
 */
package de.valvidex.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import de.valvidex.sdk.R;

public final class ViewVideoIdentPlusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView documentStepAnimation;

  @NonNull
  public final FrameLayout documentStepAnimationContainer;

  @NonNull
  public final AppCompatImageView imageviewVisorType;

  /**
   * Guideline is a ConstraintLayout helper, so this field only takes effect while the root stays a
   * ConstraintLayout.
   */
  @NonNull
  public final Guideline percent32Guideline;

  @NonNull
  public final Guideline percent35Guideline;

  @NonNull
  public final LottieAnimationView poweredByViewVIP;

  @NonNull
  public final FrameLayout takePictureLayout;

  @NonNull
  public final FrameLayout takePictureLayoutBackground;

  /**
   * Refers to the root view itself, not a child, so it always equals getRoot().
   */
  @NonNull
  public final ConstraintLayout videoIdentPlus;

  /**
   * Typed as plain View, so only base View methods are available without a cast.
   */
  @NonNull
  public final View view1;

  @NonNull
  public final View view3;

  /**
   * Private, so instances come only from bind, which has found every argument under one root.
   */
  private ViewVideoIdentPlusBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView documentStepAnimation,
      @NonNull FrameLayout documentStepAnimationContainer,
      @NonNull AppCompatImageView imageviewVisorType, @NonNull Guideline percent32Guideline,
      @NonNull Guideline percent35Guideline, @NonNull LottieAnimationView poweredByViewVIP,
      @NonNull FrameLayout takePictureLayout, @NonNull FrameLayout takePictureLayoutBackground,
      @NonNull ConstraintLayout videoIdentPlus, @NonNull View view1, @NonNull View view3) {
    this.rootView = rootView;
    this.documentStepAnimation = documentStepAnimation;
    this.documentStepAnimationContainer = documentStepAnimationContainer;
    this.imageviewVisorType = imageviewVisorType;
    this.percent32Guideline = percent32Guideline;
    this.percent35Guideline = percent35Guideline;
    this.poweredByViewVIP = poweredByViewVIP;
    this.takePictureLayout = takePictureLayout;
    this.takePictureLayoutBackground = takePictureLayoutBackground;
    this.videoIdentPlus = videoIdentPlus;
    this.view1 = view1;
    this.view3 = view3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVideoIdentPlusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVideoIdentPlusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets the parent set layout parameters without adding the
    // view; the addView below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_video_ident_plus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVideoIdentPlusBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: each miss breaks out to the error code with id still set to the failed
    // lookup.
    missingId: {
      id = R.id.document_step_animation;
      LottieAnimationView documentStepAnimation = ViewBindings.findChildViewById(rootView, id);
      if (documentStepAnimation == null) {
        break missingId;
      }

      id = R.id.document_step_animation_container;
      FrameLayout documentStepAnimationContainer = ViewBindings.findChildViewById(rootView, id);
      if (documentStepAnimationContainer == null) {
        break missingId;
      }

      id = R.id.imageview_visor_type;
      AppCompatImageView imageviewVisorType = ViewBindings.findChildViewById(rootView, id);
      if (imageviewVisorType == null) {
        break missingId;
      }

      id = R.id.percent_32_guideline;
      Guideline percent32Guideline = ViewBindings.findChildViewById(rootView, id);
      if (percent32Guideline == null) {
        break missingId;
      }

      id = R.id.percent_35_guideline;
      Guideline percent35Guideline = ViewBindings.findChildViewById(rootView, id);
      if (percent35Guideline == null) {
        break missingId;
      }

      id = R.id.poweredByViewVIP;
      LottieAnimationView poweredByViewVIP = ViewBindings.findChildViewById(rootView, id);
      if (poweredByViewVIP == null) {
        break missingId;
      }

      id = R.id.takePictureLayout;
      FrameLayout takePictureLayout = ViewBindings.findChildViewById(rootView, id);
      if (takePictureLayout == null) {
        break missingId;
      }

      id = R.id.takePictureLayoutBackground;
      FrameLayout takePictureLayoutBackground = ViewBindings.findChildViewById(rootView, id);
      if (takePictureLayoutBackground == null) {
        break missingId;
      }

      // No lookup here: the root itself serves as videoIdentPlus, so id keeps its previous value
      // and no null check is needed. The cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      ConstraintLayout videoIdentPlus = (ConstraintLayout) rootView;

      // Lookups resume after the root cast; if view1 is not found, id was just set to R.id.view1,
      // so the message names view1 and not takePictureLayoutBackground.
      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      return new ViewVideoIdentPlusBinding((ConstraintLayout) rootView, documentStepAnimation,
          documentStepAnimationContainer, imageviewVisorType, percent32Guideline,
          percent35Guideline, poweredByViewVIP, takePictureLayout, takePictureLayoutBackground,
          videoIdentPlus, view1, view3);
    }
    // Only reached on a failed lookup; resolves the stored id to its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

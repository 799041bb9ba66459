/*
 * Binds the video_ident_plus_placeholder layout: a ConstraintLayout root holding two
 * LottieAnimationView children, a Guideline, two FrameLayout containers and two plain views, all
 * kept in final fields. inflate builds the tree, adds it to a parent only when asked and passes
 * the root to bind, which finds all seven children by ID in order. A layout that lacks any of
 * them, the guideline included, makes bind throw instead of returning a partial binding.
 */
package de.valvidex.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import de.valvidex.sdk.R;

public final class VideoIdentPlusPlaceholderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView documentStepAnimation;

  @NonNull
  public final Guideline percent35Guideline;

  @NonNull
  public final LottieAnimationView poweredByViewVIP;

  @NonNull
  public final FrameLayout takePictureLayout;

  @NonNull
  public final View view1;

  @NonNull
  public final View view3;

  @NonNull
  public final FrameLayout viewCameraCutout;

  /**
   * Every argument comes from bind after its lookup succeeded, so no field is ever null.
   */
  private VideoIdentPlusPlaceholderBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView documentStepAnimation, @NonNull Guideline percent35Guideline,
      @NonNull LottieAnimationView poweredByViewVIP, @NonNull FrameLayout takePictureLayout,
      @NonNull View view1, @NonNull View view3, @NonNull FrameLayout viewCameraCutout) {
    this.rootView = rootView;
    this.documentStepAnimation = documentStepAnimation;
    this.percent35Guideline = percent35Guideline;
    this.poweredByViewVIP = poweredByViewVIP;
    this.takePictureLayout = takePictureLayout;
    this.view1 = view1;
    this.view3 = view3;
    this.viewCameraCutout = viewCameraCutout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoIdentPlusPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root stays detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoIdentPlusPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the root is added below, and a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.video_ident_plus_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoIdentPlusPlaceholderBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // Seven lookups run in field order; if takePictureLayout is missing, view1, view3 and
    // view_camera_cutout are never searched and the error names takePictureLayout.
    missingId: {
      id = R.id.document_step_animation;
      LottieAnimationView documentStepAnimation = ViewBindings.findChildViewById(rootView, id);
      if (documentStepAnimation == null) {
        break missingId;
      }

      id = R.id.percent_35_guideline;
      // The guideline is checked like any visible child, so it must keep this ID and stay a
      // Guideline even though it only positions other views.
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

      id = R.id.view1;
      // view1 and view3 are typed as plain View, so any view under these IDs matches and only a
      // missing ID fails.
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.view_camera_cutout;
      // takePictureLayout and viewCameraCutout must both be FrameLayout instances; another
      // container type under either ID throws a ClassCastException.
      FrameLayout viewCameraCutout = ViewBindings.findChildViewById(rootView, id);
      if (viewCameraCutout == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws after all seven lookups have
      // succeeded.
      return new VideoIdentPlusPlaceholderBinding((ConstraintLayout) rootView,
          documentStepAnimation, percent35Guideline, poweredByViewVIP, takePictureLayout, view1,
          view3, viewCameraCutout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message uses the resource name of id, which still holds the first child that was not
    // found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

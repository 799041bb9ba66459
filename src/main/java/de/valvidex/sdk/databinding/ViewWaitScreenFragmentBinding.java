/*
 * Gives typed access to the view_wait_screen_fragment layout: a Lottie animation, a description
 * TextView and a ProgressBar under a ConstraintLayout root. Both inflate overloads end in bind,
 * which finds the three children by id in a fixed order. It builds the binding only if all three
 * are present; otherwise it throws with the name of the first missing id.
 */
package de.valvidex.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import de.valvidex.sdk.R;

public final class ViewWaitScreenFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like the other two public fields, this is never null once bind has returned, since bind throws
   * rather than store a missing view.
   */
  @NonNull
  public final LottieAnimationView waitFragmentAnimation;

  @NonNull
  public final TextView waitFragmentDescription;

  @NonNull
  public final ProgressBar waitProgressBar;

  private ViewWaitScreenFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView waitFragmentAnimation,
      @NonNull TextView waitFragmentDescription, @NonNull ProgressBar waitProgressBar) {
    this.rootView = rootView;
    this.waitFragmentAnimation = waitFragmentAnimation;
    this.waitFragmentDescription = waitFragmentDescription;
    this.waitProgressBar = waitProgressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWaitScreenFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWaitScreenFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the root's layout attributes resolve to LayoutParams. Attaching
    // waits until after inflation, and the one-argument overload skips it entirely.
    View root = inflater.inflate(R.layout.view_wait_screen_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWaitScreenFragmentBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id set, for the error message below.
    int id;
    missingId: {
      id = R.id.wait_fragment_animation;
      LottieAnimationView waitFragmentAnimation = ViewBindings.findChildViewById(rootView, id);
      if (waitFragmentAnimation == null) {
        break missingId;
      }

      id = R.id.wait_fragment_description;
      TextView waitFragmentDescription = ViewBindings.findChildViewById(rootView, id);
      if (waitFragmentDescription == null) {
        break missingId;
      }

      // Last lookup; reaching it means the animation and description were already found.
      id = R.id.wait_progress_bar;
      ProgressBar waitProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (waitProgressBar == null) {
        break missingId;
      }

      // Requires the layout root to be a ConstraintLayout, otherwise this cast throws
      // ClassCastException.
      return new ViewWaitScreenFragmentBinding((ConstraintLayout) rootView, waitFragmentAnimation,
          waitFragmentDescription, waitProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name, such as one ending in :id/wait_progress_bar when
    // only the progress bar is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the view_waiting_bottom_layout tree: seven text views, one Lottie
 * animation view, one LinearLayout and one Button, all under a LinearLayout root. Inflation and
 * binding follow one path: an inflate overload builds the tree, then bind resolves the ten
 * children by id in a fixed order. bind either returns the binding or throws, naming the first
 * missing id.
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

public final class ViewWaitingBottomLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView animationWLtitle;

  @NonNull
  public final LottieAnimationView animationWaitingL;

  @NonNull
  public final TextView countdowntimertext;

  @NonNull
  public final TextView delayedMessage;

  @NonNull
  public final TextView dontleaveText;

  @NonNull
  public final LinearLayout estimationLayout;

  @NonNull
  public final TextView waitingEstimatedText;

  @NonNull
  public final TextView waitingScreenDesc;

  /**
   * Typed as TextView, unlike the Button beside it, so only TextView methods are available on it
   * without a cast.
   */
  @NonNull
  public final TextView waitingScreenNo;

  @NonNull
  public final Button waitingScreenYes;

  /**
   * Private; instances come only from bind, which passes ten children it has checked for null.
   */
  private ViewWaitingBottomLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView animationWLtitle, @NonNull LottieAnimationView animationWaitingL,
      @NonNull TextView countdowntimertext, @NonNull TextView delayedMessage,
      @NonNull TextView dontleaveText, @NonNull LinearLayout estimationLayout,
      @NonNull TextView waitingEstimatedText, @NonNull TextView waitingScreenDesc,
      @NonNull TextView waitingScreenNo, @NonNull Button waitingScreenYes) {
    this.rootView = rootView;
    this.animationWLtitle = animationWLtitle;
    this.animationWaitingL = animationWaitingL;
    this.countdowntimertext = countdowntimertext;
    this.delayedMessage = delayedMessage;
    this.dontleaveText = dontleaveText;
    this.estimationLayout = estimationLayout;
    this.waitingEstimatedText = waitingEstimatedText;
    this.waitingScreenDesc = waitingScreenDesc;
    this.waitingScreenNo = waitingScreenNo;
    this.waitingScreenYes = waitingScreenYes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWaitingBottomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, leaving the caller to place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWaitingBottomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate never attaches here, so root is always the layout's own top view; parent, if any,
    // only lends LayoutParams.
    View root = inflater.inflate(R.layout.view_waiting_bottom_layout, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWaitingBottomLayoutBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id set, for the error message below.
    int id;
    missingId: {
      id = R.id.animationWLtitle;
      // The id names used here, such as R.id.animationWLtitle and R.id.dontleave_text, must match
      // the layout's ids exactly; an id renamed in the XML fails to compile here rather than at
      // run time.
      TextView animationWLtitle = ViewBindings.findChildViewById(rootView, id);
      if (animationWLtitle == null) {
        break missingId;
      }

      id = R.id.animationWaitingL;
      LottieAnimationView animationWaitingL = ViewBindings.findChildViewById(rootView, id);
      if (animationWaitingL == null) {
        break missingId;
      }

      id = R.id.countdowntimertext;
      TextView countdowntimertext = ViewBindings.findChildViewById(rootView, id);
      if (countdowntimertext == null) {
        break missingId;
      }

      id = R.id.delayedMessage;
      TextView delayedMessage = ViewBindings.findChildViewById(rootView, id);
      if (delayedMessage == null) {
        break missingId;
      }

      id = R.id.dontleave_text;
      TextView dontleaveText = ViewBindings.findChildViewById(rootView, id);
      if (dontleaveText == null) {
        break missingId;
      }

      id = R.id.estimation_layout;
      // estimationLayout is looked up on its own id, not through a parent view, so it is found
      // wherever it sits below rootView.
      LinearLayout estimationLayout = ViewBindings.findChildViewById(rootView, id);
      if (estimationLayout == null) {
        break missingId;
      }

      id = R.id.waiting_estimated_text;
      TextView waitingEstimatedText = ViewBindings.findChildViewById(rootView, id);
      if (waitingEstimatedText == null) {
        break missingId;
      }

      id = R.id.waiting_screen_desc;
      TextView waitingScreenDesc = ViewBindings.findChildViewById(rootView, id);
      if (waitingScreenDesc == null) {
        break missingId;
      }

      id = R.id.waiting_screen_no;
      TextView waitingScreenNo = ViewBindings.findChildViewById(rootView, id);
      if (waitingScreenNo == null) {
        break missingId;
      }

      id = R.id.waiting_screen_yes;
      Button waitingScreenYes = ViewBindings.findChildViewById(rootView, id);
      if (waitingScreenYes == null) {
        break missingId;
      }

      // The cast of rootView assumes a LinearLayout top element; another root type throws
      // ClassCastException here.
      return new ViewWaitingBottomLayoutBinding((LinearLayout) rootView, animationWLtitle,
          animationWaitingL, countdowntimertext, delayedMessage, dontleaveText, estimationLayout,
          waitingEstimatedText, waitingScreenDesc, waitingScreenNo, waitingScreenYes);
    }
    // With waiting_screen_yes absent, say, every earlier check passes and id ends as
    // R.id.waiting_screen_yes, so the message ends in :id/waiting_screen_yes.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

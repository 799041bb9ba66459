/*
 * Gives typed access to the children of the view_video_ident_plus_steps layout: three Lottie
 * animation views, three text views and three linear layouts under a LinearLayout root. Both
 * inflate overloads end in bind, which resolves each child by resource id in a fixed order. It
 * either builds the instance through the private constructor or throws, naming the first id it
 * could not find. An instance holds only these view references and no other state.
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

public final class ViewVideoIdentPlusStepsBinding implements ViewBinding {
  /**
   * Private, and reached through getRoot, whose LinearLayout return type spares callers a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout agentNormalSteps;

  @NonNull

  public final LinearLayout agentSteps;

  @NonNull
  public final LottieAnimationView circleCheck1Steps;

  @NonNull
  public final LottieAnimationView circleCheck2Steps;

  @NonNull
  public final LottieAnimationView circleCheck3Steps;

  @NonNull
  public final TextView idcardTextNormalSteps;

  @NonNull
  public final TextView idcardTextSteps;

  @NonNull
  public final TextView numTextSteps;

  @NonNull
  public final LinearLayout statusLayout;

  /**
   * Private so that every instance comes from bind, after all nine children were found in one
   * tree.
   */
  private ViewVideoIdentPlusStepsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout agentNormalSteps, @NonNull LinearLayout agentSteps,
      @NonNull LottieAnimationView circleCheck1Steps,
      @NonNull LottieAnimationView circleCheck2Steps,
      @NonNull LottieAnimationView circleCheck3Steps,
      @NonNull TextView idcardTextNormalSteps, @NonNull TextView idcardTextSteps,
      @NonNull TextView numTextSteps, @NonNull LinearLayout statusLayout) {
    this.rootView = rootView;
    this.agentNormalSteps = agentNormalSteps;
    this.agentSteps = agentSteps;
    this.circleCheck1Steps = circleCheck1Steps;
    this.circleCheck2Steps = circleCheck2Steps;
    this.circleCheck3Steps = circleCheck3Steps;
    this.idcardTextNormalSteps = idcardTextNormalSteps;
    this.idcardTextSteps = idcardTextSteps;
    this.numTextSteps = numTextSteps;
    this.statusLayout = statusLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVideoIdentPlusStepsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVideoIdentPlusStepsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so that inflate returns the layout root rather than parent; parent only
    // supplies LayoutParams for the root's layout attributes, which are dropped when parent is
    // null.
    View root = inflater.inflate(R.layout.view_video_ident_plus_steps, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVideoIdentPlusStepsBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id set, for the error message below.
    int id;
    missingId: {
      id = R.id.agent_normal_steps;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, and yields null instead of throwing when nothing matches.
      LinearLayout agentNormalSteps = ViewBindings.findChildViewById(rootView, id);
      if (agentNormalSteps == null) {
        break missingId;
      }

      // id is set before each lookup so it always names the view being checked; if only
      // agent_steps were absent, the message would name agent_steps.
      id = R.id.agent_steps;

      LinearLayout agentSteps = ViewBindings.findChildViewById(rootView, id);

      if (agentSteps == null) {
        break missingId;
      }

      id = R.id.circleCheck1_steps;
      LottieAnimationView circleCheck1Steps = ViewBindings.findChildViewById(rootView, id);
      if (circleCheck1Steps == null) {
        break missingId;
      }

      id = R.id.circleCheck2_steps;
      LottieAnimationView circleCheck2Steps = ViewBindings.findChildViewById(rootView, id);
      if (circleCheck2Steps == null) {
        break missingId;
      }

      id = R.id.circleCheck3_steps;
      LottieAnimationView circleCheck3Steps = ViewBindings.findChildViewById(rootView, id);
      if (circleCheck3Steps == null) {
        break missingId;
      }

      id = R.id.idcard_text_normal_steps;
      TextView idcardTextNormalSteps = ViewBindings.findChildViewById(rootView, id);
      if (idcardTextNormalSteps == null) {
        break missingId;
      }

      id = R.id.idcard_text_steps;
      TextView idcardTextSteps = ViewBindings.findChildViewById(rootView, id);
      if (idcardTextSteps == null) {
        break missingId;
      }

      id = R.id.num_text_steps;
      TextView numTextSteps = ViewBindings.findChildViewById(rootView, id);
      if (numTextSteps == null) {
        break missingId;
      }

      id = R.id.status_layout;
      LinearLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException here
      // even after every child was found.
      return new ViewVideoIdentPlusStepsBinding((LinearLayout) rootView, agentNormalSteps,
          agentSteps, circleCheck1Steps, circleCheck2Steps, circleCheck3Steps, idcardTextNormalSteps,
          idcardTextSteps, numTextSteps, statusLayout);
    }
    // getResourceName gives the package:type/entry form, so a missing status_layout is reported
    // with a name ending in :id/status_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to every view in the agent feedback layout, whose root is a FrameLayout,
 * so callers can reach the rating icons, text views, input field, progress bar and the two panels
 * without repeated id lookups. An instance comes from one of the inflate overloads, which build
 * the view tree and pass its root to bind, or from calling bind on a tree that is already
 * inflated. bind resolves every required child in a fixed order and calls the private constructor
 * only when all of them were found. Because of that, every public field is non-null and final once
 * an instance exists.
 */
package de.valvidex.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import de.valvidex.sdk.R;

public final class ViewAgentFeedbackBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind sets it by casting the view it was given, so it is the same object
   * as the parent field.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView feedbackBadIcon;

  @NonNull
  public final Button feedbackButton;

  @NonNull
  public final TextView feedbackCancel;

  @NonNull
  public final TextView feedbackDesc;

  @NonNull
  public final TextView feedbackDescription1;

  @NonNull
  public final TextView feedbackDescription2;

  @NonNull
  public final LottieAnimationView feedbackGoodIcon;

  @NonNull
  public final LottieAnimationView feedbackNormalIcon;

  @NonNull
  public final EditText feedbackText;

  @NonNull
  public final TextView feedbackTitle;

  @NonNull
  public final TextView feedbackVeryBad;

  @NonNull
  public final LottieAnimationView feedbackVeryBadIcon;

  @NonNull
  public final TextView feedbackVeryGood;

  @NonNull
  public final LottieAnimationView feedbackVeryGoodIcon;

  @NonNull
  public final LottieAnimationView logoScreenFeedback;

  /**
   * Same object as rootView. bind takes it from the cast root rather than from a child lookup, so
   * it needs no id of its own and can never be the missing view.
   */
  @NonNull
  public final FrameLayout parent;

  /**
   * Looked up under the framework id android.R.id.progress rather than an SDK id, so the layout
   * must give this bar that platform id or bind throws.
   */
  @NonNull
  public final ProgressBar progress;

  /**
   * This panel and userAbortView, together with its RadioGroup, are all required lookups, so the
   * layout must contain every one of them.
   */
  @NonNull
  public final LinearLayout rateAgentView;

  @NonNull
  public final RadioGroup userAbortRadio;

  @NonNull
  public final LinearLayout userAbortView;

  /**
   * Only stores references. All lookup and validation happen in bind, which is the only caller.
   */
  private ViewAgentFeedbackBinding(@NonNull FrameLayout rootView,
      @NonNull LottieAnimationView feedbackBadIcon, @NonNull Button feedbackButton,
      @NonNull TextView feedbackCancel, @NonNull TextView feedbackDesc,
      @NonNull TextView feedbackDescription1, @NonNull TextView feedbackDescription2,
      @NonNull LottieAnimationView feedbackGoodIcon,
      @NonNull LottieAnimationView feedbackNormalIcon, @NonNull EditText feedbackText,
      @NonNull TextView feedbackTitle, @NonNull TextView feedbackVeryBad,
      @NonNull LottieAnimationView feedbackVeryBadIcon, @NonNull TextView feedbackVeryGood,
      @NonNull LottieAnimationView feedbackVeryGoodIcon,
      @NonNull LottieAnimationView logoScreenFeedback, @NonNull FrameLayout parent,
      @NonNull ProgressBar progress, @NonNull LinearLayout rateAgentView,
      @NonNull RadioGroup userAbortRadio, @NonNull LinearLayout userAbortView) {
    this.rootView = rootView;
    this.feedbackBadIcon = feedbackBadIcon;
    this.feedbackButton = feedbackButton;
    this.feedbackCancel = feedbackCancel;
    this.feedbackDesc = feedbackDesc;
    this.feedbackDescription1 = feedbackDescription1;
    this.feedbackDescription2 = feedbackDescription2;
    this.feedbackGoodIcon = feedbackGoodIcon;
    this.feedbackNormalIcon = feedbackNormalIcon;
    this.feedbackText = feedbackText;
    this.feedbackTitle = feedbackTitle;
    this.feedbackVeryBad = feedbackVeryBad;
    this.feedbackVeryBadIcon = feedbackVeryBadIcon;
    this.feedbackVeryGood = feedbackVeryGood;
    this.feedbackVeryGoodIcon = feedbackVeryGoodIcon;
    this.logoScreenFeedback = logoScreenFeedback;
    this.parent = parent;
    this.progress = progress;
    this.rateAgentView = rateAgentView;
    this.userAbortRadio = userAbortRadio;
    this.userAbortView = userAbortView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is inflated without container-derived layout parameters and is left
   * detached. The caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static ViewAgentFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is then dereferenced to add
   * the root.
   */
  @NonNull
  public static ViewAgentFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout parameters from parent
    // while leaving the attaching to the next step. The returned view is therefore the layout's
    // own FrameLayout root, not parent.
    View root = inflater.inflate(R.layout.view_agent_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach. The lookups only search below the inflated root, so attaching
    // first does not change what is found.
    return bind(root);
  }

  /**
   * Requires rootView to be a FrameLayout that contains every required child id, otherwise it
   * throws. Example: if feedback_text is absent, the eight earlier lookups succeed, id then holds
   * R.id.feedback_text, the block is left, and the exception message ends with that id's resource
   * name.
   */
  @NonNull
  public static ViewAgentFeedbackBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes its id before searching, so when a break leaves this labelled block, id
    // names the first missing view and no later id is checked.
    missingId: {
      id = R.id.feedback_bad_icon;
      LottieAnimationView feedbackBadIcon = ViewBindings.findChildViewById(rootView, id);
      if (feedbackBadIcon == null) {
        break missingId;
      }

      id = R.id.feedback_button;
      Button feedbackButton = ViewBindings.findChildViewById(rootView, id);
      if (feedbackButton == null) {
        break missingId;
      }

      id = R.id.feedback_cancel;
      TextView feedbackCancel = ViewBindings.findChildViewById(rootView, id);
      if (feedbackCancel == null) {
        break missingId;
      }

      id = R.id.feedback_desc;
      TextView feedbackDesc = ViewBindings.findChildViewById(rootView, id);
      if (feedbackDesc == null) {
        break missingId;
      }

      id = R.id.feedback_description1;
      TextView feedbackDescription1 = ViewBindings.findChildViewById(rootView, id);
      if (feedbackDescription1 == null) {
        break missingId;
      }

      id = R.id.feedback_description2;
      TextView feedbackDescription2 = ViewBindings.findChildViewById(rootView, id);
      if (feedbackDescription2 == null) {
        break missingId;
      }

      id = R.id.feedback_good_icon;
      LottieAnimationView feedbackGoodIcon = ViewBindings.findChildViewById(rootView, id);
      if (feedbackGoodIcon == null) {
        break missingId;
      }

      id = R.id.feedback_normal_icon;
      LottieAnimationView feedbackNormalIcon = ViewBindings.findChildViewById(rootView, id);
      if (feedbackNormalIcon == null) {
        break missingId;
      }

      id = R.id.feedback_text;
      EditText feedbackText = ViewBindings.findChildViewById(rootView, id);
      if (feedbackText == null) {
        break missingId;
      }

      id = R.id.feedback_title;
      TextView feedbackTitle = ViewBindings.findChildViewById(rootView, id);
      if (feedbackTitle == null) {
        break missingId;
      }

      id = R.id.feedback_very_bad;
      TextView feedbackVeryBad = ViewBindings.findChildViewById(rootView, id);
      if (feedbackVeryBad == null) {
        break missingId;
      }

      id = R.id.feedback_very_bad_icon;
      LottieAnimationView feedbackVeryBadIcon = ViewBindings.findChildViewById(rootView, id);
      if (feedbackVeryBadIcon == null) {
        break missingId;
      }

      id = R.id.feedback_very_good;
      TextView feedbackVeryGood = ViewBindings.findChildViewById(rootView, id);
      if (feedbackVeryGood == null) {
        break missingId;
      }

      id = R.id.feedback_very_good_icon;
      LottieAnimationView feedbackVeryGoodIcon = ViewBindings.findChildViewById(rootView, id);
      if (feedbackVeryGoodIcon == null) {
        break missingId;
      }

      id = R.id.logo_screen_feedback;
      LottieAnimationView logoScreenFeedback = ViewBindings.findChildViewById(rootView, id);
      if (logoScreenFeedback == null) {
        break missingId;
      }

      // If the root is not a FrameLayout, this cast throws a ClassCastException instead of the
      // missing-id exception, even when every child lookup before it succeeded.
      FrameLayout parent = (FrameLayout) rootView;

      id = android.R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rateAgent_view;
      LinearLayout rateAgentView = ViewBindings.findChildViewById(rootView, id);
      if (rateAgentView == null) {
        break missingId;
      }

      id = R.id.userAbort_radio;
      RadioGroup userAbortRadio = ViewBindings.findChildViewById(rootView, id);
      if (userAbortRadio == null) {
        break missingId;
      }

      id = R.id.userAbort_view;
      LinearLayout userAbortView = ViewBindings.findChildViewById(rootView, id);
      if (userAbortView == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view. The constructor arguments must follow the
      // same order as its parameter list.
      return new ViewAgentFeedbackBinding((FrameLayout) rootView, feedbackBadIcon, feedbackButton,
          feedbackCancel, feedbackDesc, feedbackDescription1, feedbackDescription2,
          feedbackGoodIcon, feedbackNormalIcon, feedbackText, feedbackTitle, feedbackVeryBad,
          feedbackVeryBadIcon, feedbackVeryGood, feedbackVeryGoodIcon, logoScreenFeedback, parent,
          progress, rateAgentView, userAbortRadio, userAbortView);
    }
    // getResourceName turns the numeric id into its package-qualified resource name, so the
    // message says which view the layout lacks rather than giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

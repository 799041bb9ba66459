/*
 * Wraps the activity_result layout in typed fields: a RelativeLayout root with two Buttons, two
 * LottieAnimationViews, a ScrollView and five TextViews. Callers get an instance from inflate,
 * which creates and optionally attaches the view tree before passing it on, or from bind, which
 * takes an existing tree. bind resolves all ten children by id, one after another, and builds the
 * binding only once every one is present. The first absent child ends the search and is named in
 * the thrown exception.
 */
package de.valvidex.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import de.valvidex.sdk.R;

public final class ActivityResultBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonDone;

  @NonNull
  public final Button buttonRetry;

  @NonNull
  public final LottieAnimationView imageViewStatus;

  /**
   * A ScrollView found by id below the root; the other fields are looked up from the root as well,
   * whether or not they sit inside this scroll view.
   */
  @NonNull
  public final ScrollView resultActivityScrollview;

  @NonNull
  public final LottieAnimationView resultLogo;

  @NonNull
  public final TextView textViewInformation;

  @NonNull
  public final TextView textViewStatus;

  @NonNull
  public final TextView textViewTransactionNrContent;

  @NonNull
  public final TextView textViewTransactionNrTitle;

  @NonNull
  public final TextView userAbortFeedbackThankyou;

  private ActivityResultBinding(@NonNull RelativeLayout rootView, @NonNull Button buttonDone,
      @NonNull Button buttonRetry, @NonNull LottieAnimationView imageViewStatus,
      @NonNull ScrollView resultActivityScrollview, @NonNull LottieAnimationView resultLogo,
      @NonNull TextView textViewInformation, @NonNull TextView textViewStatus,
      @NonNull TextView textViewTransactionNrContent, @NonNull TextView textViewTransactionNrTitle,
      @NonNull TextView userAbortFeedbackThankyou) {
    this.rootView = rootView;
    this.buttonDone = buttonDone;
    this.buttonRetry = buttonRetry;
    this.imageViewStatus = imageViewStatus;
    this.resultActivityScrollview = resultActivityScrollview;
    this.resultLogo = resultLogo;
    this.textViewInformation = textViewInformation;
    this.textViewStatus = textViewStatus;
    this.textViewTransactionNrContent = textViewTransactionNrContent;
    this.textViewTransactionNrTitle = textViewTransactionNrTitle;
    this.userAbortFeedbackThankyou = userAbortFeedbackThankyou;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_result, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and parent must then be non-null or this call
      // throws NullPointerException.
      parent.addView(root);
    }
    // The view passed on is the inflated root, not parent, because the inflater was told not to
    // attach.
    return bind(root);
  }

  @NonNull
  public static ActivityResultBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // id is reassigned before every search, so leaving the block with break carries the id of the
    // view just found missing to the code after it.
    missingId: {
      id = R.id.buttonDone;
      Button buttonDone = ViewBindings.findChildViewById(rootView, id);
      if (buttonDone == null) {
        break missingId;
      }

      id = R.id.buttonRetry;
      Button buttonRetry = ViewBindings.findChildViewById(rootView, id);
      if (buttonRetry == null) {
        break missingId;
      }

      id = R.id.imageViewStatus;
      LottieAnimationView imageViewStatus = ViewBindings.findChildViewById(rootView, id);
      if (imageViewStatus == null) {
        break missingId;
      }

      // This id uses underscores, unlike the camel-case ids around it, while the field is camel
      // case; renaming the id in the layout means changing this R.id reference too.
      id = R.id.result_activity_scrollview;
      ScrollView resultActivityScrollview = ViewBindings.findChildViewById(rootView, id);
      if (resultActivityScrollview == null) {
        break missingId;
      }

      id = R.id.result_logo;
      LottieAnimationView resultLogo = ViewBindings.findChildViewById(rootView, id);
      if (resultLogo == null) {
        break missingId;
      }

      id = R.id.textViewInformation;
      TextView textViewInformation = ViewBindings.findChildViewById(rootView, id);
      if (textViewInformation == null) {
        break missingId;
      }

      id = R.id.textViewStatus;
      TextView textViewStatus = ViewBindings.findChildViewById(rootView, id);
      if (textViewStatus == null) {
        break missingId;
      }

      id = R.id.textViewTransactionNrContent;
      TextView textViewTransactionNrContent = ViewBindings.findChildViewById(rootView, id);
      if (textViewTransactionNrContent == null) {
        break missingId;
      }

      id = R.id.textViewTransactionNrTitle;
      TextView textViewTransactionNrTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTransactionNrTitle == null) {
        break missingId;
      }

      id = R.id.user_abort_feedback_thankyou;
      TextView userAbortFeedbackThankyou = ViewBindings.findChildViewById(rootView, id);
      if (userAbortFeedbackThankyou == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned a view; the root cast throws ClassCastException
      // if rootView is not a RelativeLayout.
      return new ActivityResultBinding((RelativeLayout) rootView, buttonDone, buttonRetry,
          imageViewStatus, resultActivityScrollview, resultLogo, textViewInformation, textViewStatus,
          textViewTransactionNrContent, textViewTransactionNrTitle, userAbortFeedbackThankyou);
    }
    // Example: with textViewStatus absent, the message reads Missing required view with ID:
    // followed by the package name and :id/textViewStatus.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

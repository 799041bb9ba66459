/*
 * Binds the views of the view_waiting_list layout to typed fields so callers can reach them
 * without repeated lookups. Either inflate or bind can be the entry point: inflate creates the
 * view tree and passes it to bind, and bind finds every required child by ID and builds the
 * immutable binding. If any child is missing, no binding is created and an exception names the
 * first absent ID. The root must be a LinearLayout, because it is cast both for getRoot and for
 * the parent field.
 */
package de.valvidex.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import de.valvidex.sdk.R;

public final class ViewWaitingListBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns the same LinearLayout as the
   * public parent field.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView animationWL;

  @NonNull
  public final ScrollView checkScreenScrollView;

  /**
   * Not looked up by ID: bind assigns the root view itself here, so parent and getRoot always
   * refer to one object.
   */
  @NonNull
  public final LinearLayout parent;

  @NonNull
  public final Button vipOkWaitingList;

  @NonNull
  public final ProgressBar vipStartingProgressBar;

  @NonNull
  public final TextView vipWitinglistText1;

  @NonNull
  public final TextView vipWitinglistText2;

  @NonNull
  public final TextView vipWitinglistText3;

  @NonNull
  public final TextView vipWitinglistText4;

  @NonNull
  public final TextView vipWitinglistTextCancel;

  @NonNull
  public final TextView vipWitinglistTime;

  @NonNull
  public final TextView waitingListVipTitle;

  @NonNull
  public final LinearLayout waitingTimeLayout;

  /**
   * Private so that instances come only from bind, after every child has passed its null check.
   */
  private ViewWaitingListBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView animationWL, @NonNull ScrollView checkScreenScrollView,
      @NonNull LinearLayout parent, @NonNull Button vipOkWaitingList,
      @NonNull ProgressBar vipStartingProgressBar, @NonNull TextView vipWitinglistText1,
      @NonNull TextView vipWitinglistText2, @NonNull TextView vipWitinglistText3,
      @NonNull TextView vipWitinglistText4, @NonNull TextView vipWitinglistTextCancel,
      @NonNull TextView vipWitinglistTime, @NonNull TextView waitingListVipTitle,
      @NonNull LinearLayout waitingTimeLayout) {
    this.rootView = rootView;
    this.animationWL = animationWL;
    this.checkScreenScrollView = checkScreenScrollView;
    this.parent = parent;
    this.vipOkWaitingList = vipOkWaitingList;
    this.vipStartingProgressBar = vipStartingProgressBar;
    this.vipWitinglistText1 = vipWitinglistText1;
    this.vipWitinglistText2 = vipWitinglistText2;
    this.vipWitinglistText3 = vipWitinglistText3;
    this.vipWitinglistText4 = vipWitinglistText4;
    this.vipWitinglistTextCancel = vipWitinglistTextCancel;
    this.vipWitinglistTime = vipWitinglistTime;
    this.waitingListVipTitle = waitingListVipTitle;
    this.waitingTimeLayout = waitingTimeLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWaitingListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the inflated views get no layout params from a container and are not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWaitingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attaching is done by hand below. The parent
    // is still passed so the root's layout params are built for that container. When
    // attachToParent is true, parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.view_waiting_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWaitingListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup breaks out of this labeled block on its first null, so the later lookups are
    // skipped. The id variable is updated before each lookup, so after a break it holds the ID
    // that failed. For example, if the button is absent, id holds R.id.vip_ok_waiting_list when
    // control reaches the exception.
    missingId: {
      id = R.id.animationWL;
      LottieAnimationView animationWL = ViewBindings.findChildViewById(rootView, id);
      if (animationWL == null) {
        break missingId;
      }

      id = R.id.checkScreenScrollView;
      ScrollView checkScreenScrollView = ViewBindings.findChildViewById(rootView, id);
      if (checkScreenScrollView == null) {
        break missingId;
      }

      // This cast throws ClassCastException rather than the missing-view exception if the root is
      // not a LinearLayout.
      LinearLayout parent = (LinearLayout) rootView;

      id = R.id.vip_ok_waiting_list;
      Button vipOkWaitingList = ViewBindings.findChildViewById(rootView, id);
      if (vipOkWaitingList == null) {
        break missingId;
      }

      id = R.id.vip_starting_progressBar;
      ProgressBar vipStartingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (vipStartingProgressBar == null) {
        break missingId;
      }

      id = R.id.vip_witinglist_text_1;
      TextView vipWitinglistText1 = ViewBindings.findChildViewById(rootView, id);
      if (vipWitinglistText1 == null) {
        break missingId;
      }

      id = R.id.vip_witinglist_text_2;
      TextView vipWitinglistText2 = ViewBindings.findChildViewById(rootView, id);
      if (vipWitinglistText2 == null) {
        break missingId;
      }

      id = R.id.vip_witinglist_text_3;
      TextView vipWitinglistText3 = ViewBindings.findChildViewById(rootView, id);
      if (vipWitinglistText3 == null) {
        break missingId;
      }

      id = R.id.vip_witinglist_text_4;
      TextView vipWitinglistText4 = ViewBindings.findChildViewById(rootView, id);
      if (vipWitinglistText4 == null) {
        break missingId;
      }

      id = R.id.vip_witinglist_text_cancel;
      TextView vipWitinglistTextCancel = ViewBindings.findChildViewById(rootView, id);
      if (vipWitinglistTextCancel == null) {
        break missingId;
      }

      id = R.id.vip_witinglist_time;
      TextView vipWitinglistTime = ViewBindings.findChildViewById(rootView, id);
      if (vipWitinglistTime == null) {
        break missingId;
      }

      id = R.id.waiting_list_vip_title;
      TextView waitingListVipTitle = ViewBindings.findChildViewById(rootView, id);
      if (waitingListVipTitle == null) {
        break missingId;
      }

      id = R.id.waiting_time_layout;
      LinearLayout waitingTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (waitingTimeLayout == null) {
        break missingId;
      }

      // This is reached only when all twelve lookups returned non-null views.
      return new ViewWaitingListBinding((LinearLayout) rootView, animationWL, checkScreenScrollView,
          parent, vipOkWaitingList, vipStartingProgressBar, vipWitinglistText1, vipWitinglistText2,
          vipWitinglistText3, vipWitinglistText4, vipWitinglistTextCancel, vipWitinglistTime,
          waitingListVipTitle, waitingTimeLayout);
    }
    // getResourceName turns the numeric ID into its package:type/name form, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the layout R.layout.view_live_screen_explanation, which has a LinearLayout root, and
 * exposes five of its child views as final, non-null fields. The inflate methods create the view
 * tree and pass it to bind. bind checks each required child in turn and either returns a complete
 * binding or throws a NullPointerException naming the first id it could not find.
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

import de.valvidex.sdk.R;
import de.valvidex.sdk.views.WaitingListNotification;

public final class ViewLiveScreenExplanationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout linearLayoutExplanationContent;

  @NonNull
  public final WaitingListNotification notifyViaPushView;

  @NonNull
  public final TextView textViewExplanationContent;

  @NonNull
  public final TextView textViewExplanationTitle;

  /**
   * Typed as plain View, so the lookup succeeds for any kind of view carrying this id.
   */
  @NonNull
  public final View videoIdentExplanationViewDividerTop;

  private ViewLiveScreenExplanationBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout linearLayoutExplanationContent,
      @NonNull WaitingListNotification notifyViaPushView,
      @NonNull TextView textViewExplanationContent, @NonNull TextView textViewExplanationTitle,
      @NonNull View videoIdentExplanationViewDividerTop) {
    this.rootView = rootView;
    this.linearLayoutExplanationContent = linearLayoutExplanationContent;
    this.notifyViaPushView = notifyViaPushView;
    this.textViewExplanationContent = textViewExplanationContent;
    this.textViewExplanationTitle = textViewExplanationTitle;
    this.videoIdentExplanationViewDividerTop = videoIdentExplanationViewDividerTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLiveScreenExplanationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLiveScreenExplanationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for the same reason as the other binding: bind must get the inflated root, not
    // the parent. It is attached separately below only when attachToParent is true, which then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.view_live_screen_explanation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLiveScreenExplanationBinding bind(@NonNull View rootView) {
    // The first missing child view leaves the block with its id still in 'id'.
    int id;
    // Exits on the first of the five lookups that returns null, keeping that view's id for the
    // error message below.
    missingId: {
      id = R.id.linearLayoutExplanationContent;
      LinearLayout linearLayoutExplanationContent = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutExplanationContent == null) {
        break missingId;
      }

      id = R.id.notifyViaPushView;
      WaitingListNotification notifyViaPushView = ViewBindings.findChildViewById(rootView, id);
      if (notifyViaPushView == null) {
        break missingId;
      }

      id = R.id.textViewExplanationContent;
      TextView textViewExplanationContent = ViewBindings.findChildViewById(rootView, id);
      if (textViewExplanationContent == null) {
        break missingId;
      }

      id = R.id.textViewExplanationTitle;
      TextView textViewExplanationTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewExplanationTitle == null) {
        break missingId;
      }

      id = R.id.videoIdentExplanationViewDividerTop;
      View videoIdentExplanationViewDividerTop = ViewBindings.findChildViewById(rootView, id);
      if (videoIdentExplanationViewDividerTop == null) {
        break missingId;
      }

      // Reached only when every child was found. The root must be a LinearLayout, or this cast
      // fails with a ClassCastException.
      return new ViewLiveScreenExplanationBinding((LinearLayout) rootView,
          linearLayoutExplanationContent, notifyViaPushView, textViewExplanationContent,
          textViewExplanationTitle, videoIdentExplanationViewDividerTop);
    }
    // Reports only the first missing id. If both title and content views are absent, the content
    // id is named, because it is looked up first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

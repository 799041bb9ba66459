/*
 * Wraps an inflated push-notification layout and holds typed references to its twenty named child
 * views, plus the root, so callers can reach them without their own lookups. Either inflate
 * overload builds the view tree from R.layout.view_live_screen_push_notification and passes it to
 * bind. Bind looks up each child by id in a fixed order and fails at the first one that is
 * missing. Only bind's successful path calls the private constructor, so every field of a returned
 * binding is non-null.
 */
package de.valvidex.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.valvidex.sdk.R;
import de.valvidex.sdk.views.AnimationAverseLinearLayout;

/**
 * Immutable after construction: all fields are final and set once by the constructor, which can
 * only be reached through bind.
 */
public final class ViewLiveScreenPushNotificationBinding implements ViewBinding {
  /**
   * Kept private and typed as AnimationAverseLinearLayout; callers reach it through getRoot, which
   * returns that narrower type instead of a plain View.
   */
  @NonNull
  private final AnimationAverseLinearLayout rootView;

  @NonNull
  public final LinearLayout confirmationPanel;

  @NonNull
  public final LinearLayout notifyTextContainerLayout;

  @NonNull
  public final TextView notifyViaPushContent;

  @NonNull
  public final TextView notifyViaPushDetails;

  @NonNull
  public final RelativeLayout notifyViaPushLowerPanel;

  @NonNull
  public final TextView notifyViaPushLowerPanelTitle;

  /**
   * This is one of five Button fields; the others are sendButton, waitScreenSmsConfirmationDone,
   * waitScreenSmsNotifyButton and waitScreenSmsWaitButton.
   */
  @NonNull
  public final Button notifyViaPushOKButton;

  @NonNull
  public final TextView notifyViaPushTitle;

  @NonNull
  public final RelativeLayout notifyViaPushUpperPanel;

  @NonNull
  public final LinearLayout notifyViaSMSPanel;

  @NonNull
  public final Button sendButton;

  @NonNull
  public final TextView waitScreenBusyInfo;

  @NonNull
  public final TextView waitScreenSmsConfirmationDescription;

  @NonNull
  public final Button waitScreenSmsConfirmationDone;

  @NonNull
  public final TextView waitScreenSmsConfirmationTitle;

  @NonNull
  public final TextView waitScreenSmsDescription;

  /**
   * The only EditText in the binding, so it is the only field whose text the user can type in.
   */
  @NonNull
  public final EditText waitScreenSmsEditText;

  @NonNull
  public final Button waitScreenSmsNotifyButton;

  @NonNull
  public final TextView waitScreenSmsTitle;

  @NonNull
  public final Button waitScreenSmsWaitButton;

  /**
   * Takes the root and then the twenty children in the same order that bind looks them up; bind
   * has already checked every argument for null.
   */
  private ViewLiveScreenPushNotificationBinding(@NonNull AnimationAverseLinearLayout rootView,
      @NonNull LinearLayout confirmationPanel, @NonNull LinearLayout notifyTextContainerLayout,
      @NonNull TextView notifyViaPushContent, @NonNull TextView notifyViaPushDetails,
      @NonNull RelativeLayout notifyViaPushLowerPanel,
      @NonNull TextView notifyViaPushLowerPanelTitle, @NonNull Button notifyViaPushOKButton,
      @NonNull TextView notifyViaPushTitle, @NonNull RelativeLayout notifyViaPushUpperPanel,
      @NonNull LinearLayout notifyViaSMSPanel, @NonNull Button sendButton,
      @NonNull TextView waitScreenBusyInfo,
      @NonNull TextView waitScreenSmsConfirmationDescription,
      @NonNull Button waitScreenSmsConfirmationDone,
      @NonNull TextView waitScreenSmsConfirmationTitle, @NonNull TextView waitScreenSmsDescription,
      @NonNull EditText waitScreenSmsEditText, @NonNull Button waitScreenSmsNotifyButton,
      @NonNull TextView waitScreenSmsTitle, @NonNull Button waitScreenSmsWaitButton) {
    this.rootView = rootView;
    this.confirmationPanel = confirmationPanel;
    this.notifyTextContainerLayout = notifyTextContainerLayout;
    this.notifyViaPushContent = notifyViaPushContent;
    this.notifyViaPushDetails = notifyViaPushDetails;
    this.notifyViaPushLowerPanel = notifyViaPushLowerPanel;
    this.notifyViaPushLowerPanelTitle = notifyViaPushLowerPanelTitle;
    this.notifyViaPushOKButton = notifyViaPushOKButton;
    this.notifyViaPushTitle = notifyViaPushTitle;
    this.notifyViaPushUpperPanel = notifyViaPushUpperPanel;
    this.notifyViaSMSPanel = notifyViaSMSPanel;
    this.sendButton = sendButton;
    this.waitScreenBusyInfo = waitScreenBusyInfo;
    this.waitScreenSmsConfirmationDescription = waitScreenSmsConfirmationDescription;
    this.waitScreenSmsConfirmationDone = waitScreenSmsConfirmationDone;
    this.waitScreenSmsConfirmationTitle = waitScreenSmsConfirmationTitle;
    this.waitScreenSmsDescription = waitScreenSmsDescription;
    this.waitScreenSmsEditText = waitScreenSmsEditText;
    this.waitScreenSmsNotifyButton = waitScreenSmsNotifyButton;
    this.waitScreenSmsTitle = waitScreenSmsTitle;
    this.waitScreenSmsWaitButton = waitScreenSmsWaitButton;
  }

  /**
   * Returns the same root instance that was passed to bind, not a copy, so changes to it show up
   * in the live hierarchy.
   */
  @Override
  @NonNull
  public AnimationAverseLinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params from a
   * parent, and the caller must add it to a hierarchy.
   */
  @NonNull
  public static ViewLiveScreenPushNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static ViewLiveScreenPushNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, even when attaching. LayoutInflater returns the parent
    // instead of the inflated root when it attaches, and bind needs the root. Passing parent still
    // lets the root's layout params be built for that parent.
    View root = inflater.inflate(R.layout.view_live_screen_push_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens before binding. If bind then throws, the root stays added to parent.
    return bind(root);
  }

  /**
   * Works on any view whose tree holds all twenty ids, including one inflated elsewhere, but the
   * root must be an AnimationAverseLinearLayout or the cast at the end throws ClassCastException.
   */
  @NonNull
  public static ViewLiveScreenPushNotificationBinding bind(@NonNull View rootView) {
    // Always holds the id of the lookup most recently tried, so after a break it names the view
    // that was not found.
    int id;
    // Labeled block: any failed lookup breaks out of it and skips the constructor call, landing at
    // the error code below. Only the full run of successful lookups reaches the return.
    missingId: {
      // Lookups go in a fixed order, and only the first missing id is reported. If both
      // notifyViaPushTitle and sendButton were absent, the error would name notifyViaPushTitle,
      // because it is checked first.
      id = R.id.confirmation_panel;
      LinearLayout confirmationPanel = ViewBindings.findChildViewById(rootView, id);
      if (confirmationPanel == null) {
        break missingId;
      }

      id = R.id.notifyTextContainerLayout;
      LinearLayout notifyTextContainerLayout = ViewBindings.findChildViewById(rootView, id);
      if (notifyTextContainerLayout == null) {
        break missingId;
      }

      id = R.id.notifyViaPushContent;
      TextView notifyViaPushContent = ViewBindings.findChildViewById(rootView, id);
      if (notifyViaPushContent == null) {
        break missingId;
      }

      id = R.id.notifyViaPushDetails;
      TextView notifyViaPushDetails = ViewBindings.findChildViewById(rootView, id);
      if (notifyViaPushDetails == null) {
        break missingId;
      }

      id = R.id.notifyViaPushLowerPanel;
      RelativeLayout notifyViaPushLowerPanel = ViewBindings.findChildViewById(rootView, id);
      if (notifyViaPushLowerPanel == null) {
        break missingId;
      }

      id = R.id.notifyViaPushLowerPanelTitle;
      TextView notifyViaPushLowerPanelTitle = ViewBindings.findChildViewById(rootView, id);
      if (notifyViaPushLowerPanelTitle == null) {
        break missingId;
      }

      id = R.id.notifyViaPushOKButton;
      Button notifyViaPushOKButton = ViewBindings.findChildViewById(rootView, id);
      if (notifyViaPushOKButton == null) {
        break missingId;
      }

      id = R.id.notifyViaPushTitle;
      TextView notifyViaPushTitle = ViewBindings.findChildViewById(rootView, id);
      if (notifyViaPushTitle == null) {
        break missingId;
      }

      id = R.id.notifyViaPushUpperPanel;
      RelativeLayout notifyViaPushUpperPanel = ViewBindings.findChildViewById(rootView, id);
      if (notifyViaPushUpperPanel == null) {
        break missingId;
      }

      id = R.id.notifyViaSMSPanel;
      LinearLayout notifyViaSMSPanel = ViewBindings.findChildViewById(rootView, id);
      if (notifyViaSMSPanel == null) {
        break missingId;
      }

      id = R.id.sendButton;
      Button sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      // Ids from here on use snake_case resource names, and the field names differ from them; the
      // error message shows the resource name, not the field name.
      id = R.id.wait_screen_busy_info;
      TextView waitScreenBusyInfo = ViewBindings.findChildViewById(rootView, id);
      if (waitScreenBusyInfo == null) {
        break missingId;
      }

      id = R.id.wait_screen_sms_confirmation_description;
      TextView waitScreenSmsConfirmationDescription = ViewBindings.findChildViewById(rootView, id);
      if (waitScreenSmsConfirmationDescription == null) {
        break missingId;
      }

      id = R.id.wait_screen_sms_confirmation_done;
      Button waitScreenSmsConfirmationDone = ViewBindings.findChildViewById(rootView, id);
      if (waitScreenSmsConfirmationDone == null) {
        break missingId;
      }

      id = R.id.wait_screen_sms_confirmation_title;
      TextView waitScreenSmsConfirmationTitle = ViewBindings.findChildViewById(rootView, id);
      if (waitScreenSmsConfirmationTitle == null) {
        break missingId;
      }

      id = R.id.wait_screen_sms_description;
      TextView waitScreenSmsDescription = ViewBindings.findChildViewById(rootView, id);
      if (waitScreenSmsDescription == null) {
        break missingId;
      }

      id = R.id.wait_screen_sms_edit_text;
      EditText waitScreenSmsEditText = ViewBindings.findChildViewById(rootView, id);
      if (waitScreenSmsEditText == null) {
        break missingId;
      }

      id = R.id.wait_screen_sms_notify_button;
      Button waitScreenSmsNotifyButton = ViewBindings.findChildViewById(rootView, id);
      if (waitScreenSmsNotifyButton == null) {
        break missingId;
      }

      id = R.id.wait_screen_sms_title;
      TextView waitScreenSmsTitle = ViewBindings.findChildViewById(rootView, id);
      if (waitScreenSmsTitle == null) {
        break missingId;
      }

      // Last lookup. If it succeeds, every local is non-null and control falls through to the
      // constructor.
      id = R.id.wait_screen_sms_wait_button;
      Button waitScreenSmsWaitButton = ViewBindings.findChildViewById(rootView, id);
      if (waitScreenSmsWaitButton == null) {
        break missingId;
      }

      // The cast is checked only here, after all the child lookups, so a wrongly typed root fails
      // with ClassCastException and not with the missing-view error.
      return new ViewLiveScreenPushNotificationBinding((AnimationAverseLinearLayout) rootView,
          confirmationPanel, notifyTextContainerLayout, notifyViaPushContent, notifyViaPushDetails,
          notifyViaPushLowerPanel, notifyViaPushLowerPanelTitle, notifyViaPushOKButton,
          notifyViaPushTitle, notifyViaPushUpperPanel, notifyViaSMSPanel, sendButton,
          waitScreenBusyInfo, waitScreenSmsConfirmationDescription, waitScreenSmsConfirmationDone,
          waitScreenSmsConfirmationTitle, waitScreenSmsDescription, waitScreenSmsEditText,
          waitScreenSmsNotifyButton, waitScreenSmsTitle, waitScreenSmsWaitButton);
    }
    // getResourceName turns the numeric id into its full name in the form package:type/entry,
    // which makes the message readable; it throws Resources.NotFoundException if the id is unknown
    // to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException so the failure matches the null lookup that caused it, with
    // the message naming the missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the view_wait_screen_sms layout under a FrameLayout root. Its children are
 * a busy animation, an info text, a title, a description, a clickable text, an EditText and two
 * buttons. The inflate overloads build the tree and pass it to bind, which checks the eight
 * children by id in a fixed order. bind throws naming the first one that is absent, and otherwise
 * builds the binding through the private constructor. The binding only stores references; it
 * neither reads nor changes the views.
 */
package de.valvidex.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import de.valvidex.sdk.R;
import de.valvidex.sdk.util.ClickableTextView;

public final class ViewWaitScreenSmsBinding implements ViewBinding {
  /**
   * Exposed as a FrameLayout through getRoot, matching the cast in bind.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView waitFragmentBusyAnimation;

  @NonNull
  public final TextView waitScreenBusyInfo;

  @NonNull
  public final ClickableTextView waitScreenSmsClickableText;

  @NonNull
  public final TextView waitScreenSmsDescription;

  @NonNull
  public final EditText waitScreenSmsEditText;

  @NonNull
  public final Button waitScreenSmsNotifyButton;

  @NonNull
  public final TextView waitScreenSmsTitle;

  @NonNull
  public final Button waitScreenSmsWaitButton;

  /**
   * Private; bind is the single place where all eight children are known to be non-null.
   */
  private ViewWaitScreenSmsBinding(@NonNull FrameLayout rootView,
      @NonNull LottieAnimationView waitFragmentBusyAnimation,
      @NonNull TextView waitScreenBusyInfo,
      @NonNull ClickableTextView waitScreenSmsClickableText,
      @NonNull TextView waitScreenSmsDescription, @NonNull EditText waitScreenSmsEditText,
      @NonNull Button waitScreenSmsNotifyButton, @NonNull TextView waitScreenSmsTitle,
      @NonNull Button waitScreenSmsWaitButton) {
    this.rootView = rootView;
    this.waitFragmentBusyAnimation = waitFragmentBusyAnimation;
    this.waitScreenBusyInfo = waitScreenBusyInfo;
    this.waitScreenSmsClickableText = waitScreenSmsClickableText;
    this.waitScreenSmsDescription = waitScreenSmsDescription;
    this.waitScreenSmsEditText = waitScreenSmsEditText;
    this.waitScreenSmsNotifyButton = waitScreenSmsNotifyButton;
    this.waitScreenSmsTitle = waitScreenSmsTitle;
    this.waitScreenSmsWaitButton = waitScreenSmsWaitButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWaitScreenSmsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are ignored, and the caller must add the
    // returned root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWaitScreenSmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate from attaching, so it returns the layout root; the manual addView below
    // then honors attachToParent.
    View root = inflater.inflate(R.layout.view_wait_screen_sms, parent, false);
    if (attachToParent) {
      // parent may be null only when attachToParent is false; otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWaitScreenSmsBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id set, for the error message below.
    int id;
    missingId: {
      id = R.id.wait_fragment_busy_animation;
      // findChildViewById looks among the descendants of rootView and returns null on no match,
      // which the check below turns into the error path.
      LottieAnimationView waitFragmentBusyAnimation = ViewBindings.findChildViewById(rootView, id);
      if (waitFragmentBusyAnimation == null) {
        break missingId;
      }

      id = R.id.wait_screen_busy_info;
      TextView waitScreenBusyInfo = ViewBindings.findChildViewById(rootView, id);
      if (waitScreenBusyInfo == null) {
        break missingId;
      }

      id = R.id.wait_screen_sms_clickable_text;
      // The result is cast to ClickableTextView at this assignment, so a view with this id of
      // another class throws ClassCastException instead of taking the null path.
      ClickableTextView waitScreenSmsClickableText = ViewBindings.findChildViewById(rootView, id);
      if (waitScreenSmsClickableText == null) {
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

      id = R.id.wait_screen_sms_wait_button;
      Button waitScreenSmsWaitButton = ViewBindings.findChildViewById(rootView, id);
      if (waitScreenSmsWaitButton == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top element is not a FrameLayout.
      return new ViewWaitScreenSmsBinding((FrameLayout) rootView, waitFragmentBusyAnimation,
          waitScreenBusyInfo, waitScreenSmsClickableText, waitScreenSmsDescription,
          waitScreenSmsEditText, waitScreenSmsNotifyButton, waitScreenSmsTitle,
          waitScreenSmsWaitButton);
    }
    // Reached only after a break, when id holds the last id assigned; for example,
    // wait_screen_sms_title when the title is the first child not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

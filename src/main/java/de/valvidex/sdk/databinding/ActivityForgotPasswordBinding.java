/*
 * Holds typed references to the four views of the activity_forgot_password layout, two buttons and
 * two text views under a LinearLayout root. Either inflate method builds the tree and hands its
 * root to bind, which checks each required child in order and throws, naming the first absent one,
 * before calling the private constructor.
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

import de.valvidex.sdk.R;

public final class ActivityForgotPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button abortForgotPassword;

  @NonNull
  public final Button confirmForgotPassword;

  @NonNull
  public final TextView headlineForgotPassword;

  @NonNull
  public final TextView instructionForgotPassword;

  /**
   * Only bind calls this, after checking each view for null, so all four fields are non-null and,
   * being final, stay so.
   */
  private ActivityForgotPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull Button abortForgotPassword, @NonNull Button confirmForgotPassword,
      @NonNull TextView headlineForgotPassword, @NonNull TextView instructionForgotPassword) {
    this.rootView = rootView;
    this.abortForgotPassword = abortForgotPassword;
    this.confirmForgotPassword = confirmForgotPassword;
    this.headlineForgotPassword = headlineForgotPassword;
    this.instructionForgotPassword = instructionForgotPassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null whenever attachToParent is true, because attaching calls
   * parent.addView. With a parent but no attach, the inflater still uses the parent to build the
   * root's layout params.
   */
  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout's root rather than parent, which is the
    // view bind must receive.
    View root = inflater.inflate(R.layout.activity_forgot_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order, so abortForgotPassword is reported first if several views are
   * absent. A view found under an id must match its declared type or the assignment throws
   * ClassCastException.
   */
  @NonNull
  public static ActivityForgotPasswordBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.abortForgotPassword;
      Button abortForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (abortForgotPassword == null) {
        break missingId;
      }

      id = R.id.confirmForgotPassword;
      Button confirmForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (confirmForgotPassword == null) {
        break missingId;
      }

      id = R.id.headlineForgotPassword;
      TextView headlineForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (headlineForgotPassword == null) {
        break missingId;
      }

      id = R.id.instructionForgotPassword;
      TextView instructionForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (instructionForgotPassword == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new ActivityForgotPasswordBinding((LinearLayout) rootView, abortForgotPassword,
          confirmForgotPassword, headlineForgotPassword, instructionForgotPassword);
    }
    // If only instructionForgotPassword is absent, id holds R.id.instructionForgotPassword and the
    // message ends in a name of the form package:id/instructionForgotPassword.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the activity_select_password layout: a LinearLayout root,
 * three Buttons, two EditTexts and three TextViews. inflate creates the tree from the layout and
 * passes it to bind, and bind may also be called directly on a tree inflated elsewhere. bind
 * checks the eight children in field order and throws with the resource name of the first one
 * absent. Otherwise it returns a binding whose final fields keep those view references for its
 * lifetime.
 */
package de.valvidex.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.valvidex.sdk.R;

public final class ActivitySelectPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button abortPassword;

  /**
   * A Button; the EditText confirmpassword below differs from this field only in letter case and
   * comes from a different id.
   */
  @NonNull
  public final Button confirmPassword;

  @NonNull
  public final EditText confirmpassword;

  @NonNull
  public final TextView headlinePassword;

  @NonNull
  public final TextView hintPassword;

  @NonNull
  public final TextView instructionPassword;

  /**
   * The entry EditText, bound from R.id.passowrd; pairing it with confirmpassword is left to
   * callers, as this class reads neither one's text.
   */
  @NonNull
  public final EditText passowrd;

  @NonNull
  public final Button showContractTextViewPassword;

  private ActivitySelectPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull Button abortPassword, @NonNull Button confirmPassword,
      @NonNull EditText confirmpassword, @NonNull TextView headlinePassword,
      @NonNull TextView hintPassword, @NonNull TextView instructionPassword,
      @NonNull EditText passowrd, @NonNull Button showContractTextViewPassword) {
    this.rootView = rootView;
    this.abortPassword = abortPassword;
    this.confirmPassword = confirmPassword;
    this.confirmpassword = confirmpassword;
    this.headlinePassword = headlinePassword;
    this.hintPassword = hintPassword;
    this.instructionPassword = instructionPassword;
    this.passowrd = passowrd;
    this.showContractTextViewPassword = showContractTextViewPassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself, which bind needs for its
    // LinearLayout cast; attaching afterwards keeps that result when a parent is wanted.
    View root = inflater.inflate(R.layout.activity_select_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectPasswordBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // Each block sets id, searches under rootView and breaks out on null, so the code after the
    // label always sees the id that failed. For a layout missing both hintPassword and passowrd,
    // only hintPassword is reported.
    missingId: {
      id = R.id.abortPassword;
      Button abortPassword = ViewBindings.findChildViewById(rootView, id);
      if (abortPassword == null) {
        break missingId;
      }

      id = R.id.confirmPassword;
      Button confirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (confirmPassword == null) {
        break missingId;
      }

      // The lower-case confirmpassword id is distinct from R.id.confirmPassword above; swapping
      // the two would hand a Button to an EditText variable and fail with ClassCastException at
      // runtime.
      id = R.id.confirmpassword;
      EditText confirmpassword = ViewBindings.findChildViewById(rootView, id);
      if (confirmpassword == null) {
        break missingId;
      }

      id = R.id.headlinePassword;
      TextView headlinePassword = ViewBindings.findChildViewById(rootView, id);
      if (headlinePassword == null) {
        break missingId;
      }

      id = R.id.hintPassword;
      TextView hintPassword = ViewBindings.findChildViewById(rootView, id);
      if (hintPassword == null) {
        break missingId;
      }

      id = R.id.instructionPassword;
      TextView instructionPassword = ViewBindings.findChildViewById(rootView, id);
      if (instructionPassword == null) {
        break missingId;
      }

      id = R.id.passowrd;
      EditText passowrd = ViewBindings.findChildViewById(rootView, id);
      if (passowrd == null) {
        break missingId;
      }

      id = R.id.showContractTextViewPassword;
      Button showContractTextViewPassword = ViewBindings.findChildViewById(rootView, id);
      if (showContractTextViewPassword == null) {
        break missingId;
      }

      return new ActivitySelectPasswordBinding((LinearLayout) rootView, abortPassword,
          confirmPassword, confirmpassword, headlinePassword, hintPassword, instructionPassword,
          passowrd, showContractTextViewPassword);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

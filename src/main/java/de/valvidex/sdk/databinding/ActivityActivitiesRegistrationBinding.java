/*
 * Inflates or wraps the registration layout and exposes its root LinearLayout and nine child views
 * as final fields. The inflate methods create the view tree and hand it to bind, which resolves
 * each child by id one after another and constructs the binding only after all of them resolve. A
 * missing child ends bind with a NullPointerException carrying the resource name of the first id
 * that was not found, so every returned instance holds non-null views.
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

public final class ActivityActivitiesRegistrationBinding implements ViewBinding {
  /**
   * The root view and base for this layout.
   */
  @NonNull private final LinearLayout rootView;

  /**
   * Abort button in the registration
   */
  @NonNull public final Button abortReg;

  /**
   * Confirm button in the registration
   */
  @NonNull public final Button confirmReg;

  /**
   * Email EditText in the registration
   */
  @NonNull public final EditText emailReg;

  /**
   * Headline of the registration
   */
  @NonNull public final TextView headlineReg;

  /**
   * Hint of the registration
   */
  @NonNull public final TextView hintReg;

  /**
   * Instruction of the registration
   */
  @NonNull public final TextView instructionReg;

  /**
   * Mobile phone EditText in the registration
   */
  @NonNull public final EditText mobilePhoneReg;

  /**
   * No Registration button in the registration
   */
  @NonNull public final TextView noRegistrationReg;

  /**
   * Looked up by the id of the same name; the layout must provide a Button at that id.
   */
  @NonNull public final Button showContractTextViewRegister;

  /**
   * Private so construction only happens in bind, after every one of the nine lookups has returned
   * a view.
   */
  private ActivityActivitiesRegistrationBinding(@NonNull LinearLayout rootView,
      @NonNull Button abortReg, @NonNull Button confirmReg, @NonNull EditText emailReg,
      @NonNull TextView headlineReg, @NonNull TextView hintReg, @NonNull TextView instructionReg,
      @NonNull EditText mobilePhoneReg, @NonNull TextView noRegistrationReg,
      @NonNull Button showContractTextViewRegister) {
    this.rootView = rootView;
    this.abortReg = abortReg;
    this.confirmReg = confirmReg;
    this.emailReg = emailReg;
    this.headlineReg = headlineReg;
    this.hintReg = hintReg;
    this.instructionReg = instructionReg;
    this.mobilePhoneReg = mobilePhoneReg;
    this.noRegistrationReg = noRegistrationReg;
    this.showContractTextViewRegister = showContractTextViewRegister;
  }

  /**
   * Returns the LinearLayout handed to bind, narrowing the View type that ViewBinding declares.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching, so the caller is responsible for placing the
   * returned root.
   */
  @NonNull
  public static ActivityActivitiesRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActivitiesRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets its layout params apply to the root, while the fixed false keeps the
    // inflater returning the layout root that bind expects.
    View root = inflater.inflate(R.layout.activity_activities_registration, parent, false);
    // With attachToParent true, parent must not be null, since it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActivitiesRegistrationBinding bind(@NonNull View rootView) {
    // Keeps the id of the lookup in progress so the failure path after the labeled block can
    // report it.
    int id;
    // Each lookup breaks out on its first null, so later ids are never checked; if emailReg and
    // mobilePhoneReg are both absent, id remains R.id.emailReg and only that name appears in the
    // message.
    missingId: {
      id = R.id.abortReg;
      Button abortReg = ViewBindings.findChildViewById(rootView, id);
      if (abortReg == null) {
        break missingId;
      }

      id = R.id.confirmReg;
      Button confirmReg = ViewBindings.findChildViewById(rootView, id);
      if (confirmReg == null) {
        break missingId;
      }

      id = R.id.emailReg;
      EditText emailReg = ViewBindings.findChildViewById(rootView, id);
      if (emailReg == null) {
        break missingId;
      }

      id = R.id.headlineReg;
      TextView headlineReg = ViewBindings.findChildViewById(rootView, id);
      if (headlineReg == null) {
        break missingId;
      }

      id = R.id.hintReg;
      TextView hintReg = ViewBindings.findChildViewById(rootView, id);
      if (hintReg == null) {
        break missingId;
      }

      id = R.id.instructionReg;
      TextView instructionReg = ViewBindings.findChildViewById(rootView, id);
      if (instructionReg == null) {
        break missingId;
      }

      id = R.id.mobilePhoneReg;
      EditText mobilePhoneReg = ViewBindings.findChildViewById(rootView, id);
      if (mobilePhoneReg == null) {
        break missingId;
      }

      id = R.id.noRegistrationReg;
      TextView noRegistrationReg = ViewBindings.findChildViewById(rootView, id);
      if (noRegistrationReg == null) {
        break missingId;
      }

      id = R.id.showContractTextViewRegister;
      Button showContractTextViewRegister = ViewBindings.findChildViewById(rootView, id);
      if (showContractTextViewRegister == null) {
        break missingId;
      }

      // Reached only once all nine views were found; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ActivityActivitiesRegistrationBinding((LinearLayout) rootView, abortReg,
          confirmReg, emailReg, headlineReg, hintReg, instructionReg, mobilePhoneReg,
          noRegistrationReg, showContractTextViewRegister);
    }
    // Turns the failing numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

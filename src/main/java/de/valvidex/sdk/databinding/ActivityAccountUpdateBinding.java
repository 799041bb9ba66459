/*
 * Inflates or wraps the account update layout and exposes its root LinearLayout and seven child
 * views as final fields. Both inflate methods end in bind, which looks up each child by id in a
 * fixed order and only constructs the binding once every one is present. The first id that cannot
 * be found is reported by resource name in a NullPointerException, so no partially bound instance
 * is ever returned.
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

public final class ActivityAccountUpdateBinding implements ViewBinding {
  /**
   * The root view and base for this layout.
   */
  @NonNull private final LinearLayout rootView;

  /**
   * Abort button in the update
   */
  @NonNull public final Button abortUpdate;

  /**
   * Confirm button in the update
   */
  @NonNull public final Button confirmUpdate;

  /**
   * Continue for registered IDnow-user button in the update
   */
  @NonNull public final TextView continueIDnowAccount;

  /**
   * Headline of the update
   */
  @NonNull public final TextView headlineUpdate;

  /**
   * Instruction of the update
   */
  @NonNull public final TextView instructionUpdate;

  /**
   * Phone EditText in the update
   */
  @NonNull public final EditText phoneUpdate;

  /**
   * Looked up by the id of the same name; the layout must supply a Button there.
   */
  @NonNull public final Button showContractTextViewUpdate;

  /**
   * Private, so the only way to obtain an instance is through bind once all seven views are found.
   */
  private ActivityAccountUpdateBinding(@NonNull LinearLayout rootView, @NonNull Button abortUpdate,
      @NonNull Button confirmUpdate, @NonNull TextView continueIDnowAccount,
      @NonNull TextView headlineUpdate, @NonNull TextView instructionUpdate,
      @NonNull EditText phoneUpdate, @NonNull Button showContractTextViewUpdate) {
    this.rootView = rootView;
    this.abortUpdate = abortUpdate;
    this.confirmUpdate = confirmUpdate;
    this.continueIDnowAccount = continueIDnowAccount;
    this.headlineUpdate = headlineUpdate;
    this.instructionUpdate = instructionUpdate;
    this.phoneUpdate = phoneUpdate;
    this.showContractTextViewUpdate = showContractTextViewUpdate;
  }

  /**
   * Returns the LinearLayout that was passed to bind, typed more narrowly than the ViewBinding
   * contract.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, leaving the root without container layout
   * params.
   */
  @NonNull
  public static ActivityAccountUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done separately below so the
    // returned view is the layout root and not the parent.
    View root = inflater.inflate(R.layout.activity_account_update, parent, false);
    // A true attachToParent with a null parent fails at this call, so callers must pair them.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountUpdateBinding bind(@NonNull View rootView) {
    // Tracks which id is being resolved so the failure path after the block can name it.
    int id;
    // The first null lookup breaks out of this block; for example, with both headlineUpdate and
    // phoneUpdate absent, id is left at R.id.headlineUpdate and that is the one reported.
    missingId: {
      id = R.id.abortUpdate;
      Button abortUpdate = ViewBindings.findChildViewById(rootView, id);
      if (abortUpdate == null) {
        break missingId;
      }

      id = R.id.confirmUpdate;
      Button confirmUpdate = ViewBindings.findChildViewById(rootView, id);
      if (confirmUpdate == null) {
        break missingId;
      }

      id = R.id.continueIDnowAccount;
      TextView continueIDnowAccount = ViewBindings.findChildViewById(rootView, id);
      if (continueIDnowAccount == null) {
        break missingId;
      }

      id = R.id.headlineUpdate;
      TextView headlineUpdate = ViewBindings.findChildViewById(rootView, id);
      if (headlineUpdate == null) {
        break missingId;
      }

      id = R.id.instructionUpdate;
      TextView instructionUpdate = ViewBindings.findChildViewById(rootView, id);
      if (instructionUpdate == null) {
        break missingId;
      }

      id = R.id.phoneUpdate;
      EditText phoneUpdate = ViewBindings.findChildViewById(rootView, id);
      if (phoneUpdate == null) {
        break missingId;
      }

      id = R.id.showContractTextViewUpdate;
      Button showContractTextViewUpdate = ViewBindings.findChildViewById(rootView, id);
      if (showContractTextViewUpdate == null) {
        break missingId;
      }

      // Only reached when all seven views were found; a root that is not a LinearLayout fails this
      // cast with ClassCastException.
      return new ActivityAccountUpdateBinding((LinearLayout) rootView, abortUpdate, confirmUpdate,
          continueIDnowAccount, headlineUpdate, instructionUpdate, phoneUpdate,
          showContractTextViewUpdate);
    }
    // Resolves the failing id to its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

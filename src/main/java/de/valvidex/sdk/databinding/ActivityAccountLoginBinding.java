/*
 * Inflates or wraps the account login layout and exposes its root LinearLayout and nine child
 * views as final fields. Instances come from either inflate method or from bind, and every path
 * ends in bind, which looks up each child by id and builds the object only when all of them are
 * found. A missing view stops construction with a NullPointerException naming the first absent id,
 * so an instance that exists always has non-null fields.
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

public final class ActivityAccountLoginBinding implements ViewBinding {
  /**
   * The root view and base for this layout.
   */
  @NonNull private final LinearLayout rootView;

  /**
   * Button to abort the login
   */
  @NonNull public final Button abortAccount;

  /**
   * Button to press if users can't remember their existing password
   */
  @NonNull public final TextView cantRemember;

  /**
   * Button to confirm the login
   */
  @NonNull public final Button confirmAccount;

  /**
   * Email EditText in the login
   */
  @NonNull public final EditText emailAccount;

  /**
   * Headline of the login
   */
  @NonNull public final TextView headlineAccount;

  /**
   * Hint of the login
   */
  @NonNull public final TextView hintAccount;

  /**
   * Instruction of the login
   */
  @NonNull public final TextView instructionAccount;

  /**
   * Password EditText in the login
   */
  @NonNull public final EditText passwordAccount;

  /**
   * Looked up by the id of the same name; the layout must supply a Button there for the lookup in
   * bind to succeed.
   */
  @NonNull public final Button showContractTextViewLogin;

  /**
   * Private so that instances only come from bind, after every lookup has succeeded; it only
   * stores the references it is given.
   */
  private ActivityAccountLoginBinding(@NonNull LinearLayout rootView, @NonNull Button abortAccount,
      @NonNull TextView cantRemember, @NonNull Button confirmAccount,
      @NonNull EditText emailAccount, @NonNull TextView headlineAccount,
      @NonNull TextView hintAccount, @NonNull TextView instructionAccount,
      @NonNull EditText passwordAccount, @NonNull Button showContractTextViewLogin) {
    this.rootView = rootView;
    this.abortAccount = abortAccount;
    this.cantRemember = cantRemember;
    this.confirmAccount = confirmAccount;
    this.emailAccount = emailAccount;
    this.headlineAccount = headlineAccount;
    this.hintAccount = hintAccount;
    this.instructionAccount = instructionAccount;
    this.passwordAccount = passwordAccount;
    this.showContractTextViewLogin = showContractTextViewLogin;
  }

  /**
   * Returns the same LinearLayout that bind received, narrowing the View type declared by
   * ViewBinding.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attaching, so the root gets no layout params from a container and the
   * caller must place it.
   */
  @NonNull
  public static ActivityAccountLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so its layout params apply to the root, but attachment is fixed to
    // false so the inflater returns the layout root itself, which bind needs.
    View root = inflater.inflate(R.layout.activity_account_login, parent, false);
    // When attachToParent is true the parent must be non-null, because it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountLoginBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so the code after the block knows which one was
    // missing.
    int id;
    // Lookups run in field order and break out of this labeled block on the first null; if
    // cantRemember and hintAccount are both absent, id still holds R.id.cantRemember when the
    // block ends and only that name is reported.
    missingId: {
      id = R.id.abortAccount;
      Button abortAccount = ViewBindings.findChildViewById(rootView, id);
      if (abortAccount == null) {
        break missingId;
      }

      id = R.id.cantRemember;
      TextView cantRemember = ViewBindings.findChildViewById(rootView, id);
      if (cantRemember == null) {
        break missingId;
      }

      id = R.id.confirmAccount;
      Button confirmAccount = ViewBindings.findChildViewById(rootView, id);
      if (confirmAccount == null) {
        break missingId;
      }

      id = R.id.emailAccount;
      EditText emailAccount = ViewBindings.findChildViewById(rootView, id);
      if (emailAccount == null) {
        break missingId;
      }

      id = R.id.headlineAccount;
      TextView headlineAccount = ViewBindings.findChildViewById(rootView, id);
      if (headlineAccount == null) {
        break missingId;
      }

      id = R.id.hintAccount;
      TextView hintAccount = ViewBindings.findChildViewById(rootView, id);
      if (hintAccount == null) {
        break missingId;
      }

      id = R.id.instructionAccount;
      TextView instructionAccount = ViewBindings.findChildViewById(rootView, id);
      if (instructionAccount == null) {
        break missingId;
      }

      id = R.id.passwordAccount;
      EditText passwordAccount = ViewBindings.findChildViewById(rootView, id);
      if (passwordAccount == null) {
        break missingId;
      }

      id = R.id.showContractTextViewLogin;
      Button showContractTextViewLogin = ViewBindings.findChildViewById(rootView, id);
      if (showContractTextViewLogin == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast requires the root to be a
      // LinearLayout and throws ClassCastException otherwise.
      return new ActivityAccountLoginBinding((LinearLayout) rootView, abortAccount, cantRemember,
          confirmAccount, emailAccount, headlineAccount, hintAccount, instructionAccount,
          passwordAccount, showContractTextViewLogin);
    }
    // Converts the numeric id into its full resource name so the error names the view rather than
    // a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

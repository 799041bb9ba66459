/*
 * Gives typed access to the widgets of the view_retrieve_tan layout, so callers reach them through
 * fields instead of repeated lookups. Both inflate methods build the view tree and pass its root
 * to bind. bind looks up every required child by ID and throws a NullPointerException naming the
 * first one it cannot find. Otherwise it hands the root and all twelve children to the private
 * constructor. The instance holds final references only, so it keeps pointing at the tree it was
 * bound to and never searches it again.
 */
package de.valvidex.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.valvidex.sdk.R;

public final class ViewRetrieveTanBinding implements ViewBinding {
  /**
   * Top element of the bound tree, kept private and reached through getRoot, which the ViewBinding
   * interface requires.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each child field is set once by the constructor and is never null, because bind throws before
   * construction if any lookup returns null.
   */
  @NonNull
  public final LinearLayout bottomButtonLayout;

  @NonNull
  public final Button buttonRetrieveTan;

  @NonNull
  public final EditText editTextInsertEmail;

  @NonNull
  public final EditText editTextInsertMobileNr;

  @NonNull
  public final ImageView emailCheckBox;

  @NonNull
  public final RelativeLayout identCodeByEmailContainer;

  @NonNull
  public final RelativeLayout identCodeBySMSContainer;

  @NonNull
  public final TextView mobileNumberTextview;

  @NonNull
  public final ImageView phoneCheckBox;

  @NonNull
  public final TextView retrieveTanContent;

  @NonNull
  public final TextView textRequestIdentCode;

  @NonNull
  public final TextView verifyInfoTextview;

  /**
   * Private, so bind is the only way to get an instance; it stores its arguments unchanged and
   * checks nothing itself, relying on bind to have rejected nulls.
   */
  private ViewRetrieveTanBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomButtonLayout, @NonNull Button buttonRetrieveTan,
      @NonNull EditText editTextInsertEmail, @NonNull EditText editTextInsertMobileNr,
      @NonNull ImageView emailCheckBox, @NonNull RelativeLayout identCodeByEmailContainer,
      @NonNull RelativeLayout identCodeBySMSContainer, @NonNull TextView mobileNumberTextview,
      @NonNull ImageView phoneCheckBox, @NonNull TextView retrieveTanContent,
      @NonNull TextView textRequestIdentCode, @NonNull TextView verifyInfoTextview) {
    this.rootView = rootView;
    this.bottomButtonLayout = bottomButtonLayout;
    this.buttonRetrieveTan = buttonRetrieveTan;
    this.editTextInsertEmail = editTextInsertEmail;
    this.editTextInsertMobileNr = editTextInsertMobileNr;
    this.emailCheckBox = emailCheckBox;
    this.identCodeByEmailContainer = identCodeByEmailContainer;
    this.identCodeBySMSContainer = identCodeBySMSContainer;
    this.mobileNumberTextview = mobileNumberTextview;
    this.phoneCheckBox = phoneCheckBox;
    this.retrieveTanContent = retrieveTanContent;
    this.textRequestIdentCode = textRequestIdentCode;
    this.verifyInfoTextview = verifyInfoTextview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same RelativeLayout passed to the constructor on every call.
    return rootView;
  }

  @NonNull
  public static ViewRetrieveTanBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is attached nowhere;
    // the caller must add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRetrieveTanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; passing parent only lets it build layout parameters
    // that suit that container, and attaching happens separately below.
    View root = inflater.inflate(R.layout.view_retrieve_tan, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if a child is missing the exception is thrown while the
    // root is already inside parent.
    return bind(root);
  }

  @NonNull
  public static ViewRetrieveTanBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A break from any failed lookup skips the constructor call and lands on the error path, with
    // id still holding the ID that failed. Example: bottomButtonLayout is found but
    // buttonRetrieveTan is not; id is R.id.buttonRetrieveTan when the break runs, so the message
    // names that view.
    missingId: {
      id = R.id.bottomButtonLayout;
      LinearLayout bottomButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonLayout == null) {
        break missingId;
      }

      id = R.id.buttonRetrieveTan;
      Button buttonRetrieveTan = ViewBindings.findChildViewById(rootView, id);
      if (buttonRetrieveTan == null) {
        break missingId;
      }

      id = R.id.editTextInsertEmail;
      EditText editTextInsertEmail = ViewBindings.findChildViewById(rootView, id);
      if (editTextInsertEmail == null) {
        break missingId;
      }

      id = R.id.editTextInsertMobileNr;
      EditText editTextInsertMobileNr = ViewBindings.findChildViewById(rootView, id);
      if (editTextInsertMobileNr == null) {
        break missingId;
      }

      id = R.id.emailCheckBox;
      ImageView emailCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (emailCheckBox == null) {
        break missingId;
      }

      id = R.id.identCodeByEmailContainer;
      RelativeLayout identCodeByEmailContainer = ViewBindings.findChildViewById(rootView, id);
      if (identCodeByEmailContainer == null) {
        break missingId;
      }

      id = R.id.identCodeBySMSContainer;
      RelativeLayout identCodeBySMSContainer = ViewBindings.findChildViewById(rootView, id);
      if (identCodeBySMSContainer == null) {
        break missingId;
      }

      id = R.id.mobile_number_textview;
      TextView mobileNumberTextview = ViewBindings.findChildViewById(rootView, id);
      if (mobileNumberTextview == null) {
        break missingId;
      }

      id = R.id.phoneCheckBox;
      ImageView phoneCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (phoneCheckBox == null) {
        break missingId;
      }

      id = R.id.retrieve_tan_content;
      TextView retrieveTanContent = ViewBindings.findChildViewById(rootView, id);
      if (retrieveTanContent == null) {
        break missingId;
      }

      id = R.id.textRequestIdentCode;
      TextView textRequestIdentCode = ViewBindings.findChildViewById(rootView, id);
      if (textRequestIdentCode == null) {
        break missingId;
      }

      id = R.id.verify_info_textview;
      TextView verifyInfoTextview = ViewBindings.findChildViewById(rootView, id);
      if (verifyInfoTextview == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a RelativeLayout; any other root type
      // throws ClassCastException here, after every child lookup has succeeded.
      return new ViewRetrieveTanBinding((RelativeLayout) rootView, bottomButtonLayout,
          buttonRetrieveTan, editTextInsertEmail, editTextInsertMobileNr, emailCheckBox,
          identCodeByEmailContainer, identCodeBySMSContainer, mobileNumberTextview, phoneCheckBox,
          retrieveTanContent, textRequestIdentCode, verifyInfoTextview);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its full package,
    // type and entry name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the view_insert_tan_half_size layout, a RelativeLayout root with ten required children:
 * two Buttons, a plain View, an EditText, a LinearLayout and five TextViews. It shares several
 * field names with the insert-TAN binding, but each id is resolved only below the root handed to
 * bind. Construction goes inflate, then bind, then the private constructor; bind throws a
 * NullPointerException naming the first absent id, so a returned binding has all ten views.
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

public final class ViewInsertTanHalfSizeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonAccept;

  @NonNull
  public final Button buttonForgotTan;

  /**
   * Declared as View, not a widget subclass, so any view type carrying this id satisfies the
   * lookup and no cast can fail.
   */
  @NonNull
  public final View buttonSeparator;

  @NonNull
  public final EditText editTextInsertTan;

  @NonNull
  public final LinearLayout insertTanBottomLayout;

  @NonNull
  public final TextView textEnterIdentCode;

  @NonNull
  public final TextView textViewForgotTan;

  @NonNull
  public final TextView textViewInsertTanHint;

  @NonNull
  public final TextView textViewInsertTanHintCode;

  /**
   * Looked up under the id textViewRetrieveTanInfoModal, which differs from the
   * textViewRetrieveTanInfo id the full-size insert-TAN binding uses.
   */
  @NonNull
  public final TextView textViewRetrieveTanInfoModal;

  private ViewInsertTanHalfSizeBinding(@NonNull RelativeLayout rootView,
      @NonNull Button buttonAccept, @NonNull Button buttonForgotTan, @NonNull View buttonSeparator,
      @NonNull EditText editTextInsertTan, @NonNull LinearLayout insertTanBottomLayout,
      @NonNull TextView textEnterIdentCode, @NonNull TextView textViewForgotTan,
      @NonNull TextView textViewInsertTanHint, @NonNull TextView textViewInsertTanHintCode,
      @NonNull TextView textViewRetrieveTanInfoModal) {
    this.rootView = rootView;
    this.buttonAccept = buttonAccept;
    this.buttonForgotTan = buttonForgotTan;
    this.buttonSeparator = buttonSeparator;
    this.editTextInsertTan = editTextInsertTan;
    this.insertTanBottomLayout = insertTanBottomLayout;
    this.textEnterIdentCode = textEnterIdentCode;
    this.textViewForgotTan = textViewForgotTan;
    this.textViewInsertTanHint = textViewInsertTanHint;
    this.textViewInsertTanHintCode = textViewInsertTanHintCode;
    this.textViewRetrieveTanInfoModal = textViewRetrieveTanInfoModal;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInsertTanHalfSizeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent; the result is detached and the caller must add
    // getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewInsertTanHalfSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater so that bind always receives the layout's
    // own root; with true, the inflater would return the parent instead and the cast to
    // RelativeLayout in bind could fail.
    View root = inflater.inflate(R.layout.view_insert_tan_half_size, parent, false);
    // Requires a non-null parent when true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInsertTanHalfSizeBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource id that was not found.
    int id;
    // Each failed lookup breaks here with id still set to the id just tried; for example, a layout
    // lacking only buttonSeparator passes the two Button checks and throws with buttonSeparator's
    // resource name, while editTextInsertTan and later ids are never looked up.
    missingId: {
      id = R.id.buttonAccept;
      Button buttonAccept = ViewBindings.findChildViewById(rootView, id);
      if (buttonAccept == null) {
        break missingId;
      }

      id = R.id.buttonForgotTan;
      Button buttonForgotTan = ViewBindings.findChildViewById(rootView, id);
      if (buttonForgotTan == null) {
        break missingId;
      }

      id = R.id.buttonSeparator;
      View buttonSeparator = ViewBindings.findChildViewById(rootView, id);
      if (buttonSeparator == null) {
        break missingId;
      }

      id = R.id.editTextInsertTan;
      EditText editTextInsertTan = ViewBindings.findChildViewById(rootView, id);
      if (editTextInsertTan == null) {
        break missingId;
      }

      id = R.id.insertTanBottomLayout;
      LinearLayout insertTanBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (insertTanBottomLayout == null) {
        break missingId;
      }

      id = R.id.textEnterIdentCode;
      TextView textEnterIdentCode = ViewBindings.findChildViewById(rootView, id);
      if (textEnterIdentCode == null) {
        break missingId;
      }

      id = R.id.textViewForgotTan;
      TextView textViewForgotTan = ViewBindings.findChildViewById(rootView, id);
      if (textViewForgotTan == null) {
        break missingId;
      }

      id = R.id.textViewInsertTanHint;
      TextView textViewInsertTanHint = ViewBindings.findChildViewById(rootView, id);
      if (textViewInsertTanHint == null) {
        break missingId;
      }

      id = R.id.textViewInsertTanHintCode;
      TextView textViewInsertTanHintCode = ViewBindings.findChildViewById(rootView, id);
      if (textViewInsertTanHintCode == null) {
        break missingId;
      }

      id = R.id.textViewRetrieveTanInfoModal;
      TextView textViewRetrieveTanInfoModal = ViewBindings.findChildViewById(rootView, id);
      if (textViewRetrieveTanInfoModal == null) {
        break missingId;
      }

      return new ViewInsertTanHalfSizeBinding((RelativeLayout) rootView, buttonAccept, buttonForgotTan, buttonSeparator,
          editTextInsertTan, insertTanBottomLayout, textEnterIdentCode, textViewForgotTan,
          textViewInsertTanHint, textViewInsertTanHintCode, textViewRetrieveTanInfoModal);
    }
    // Resolving the name needs rootView's Resources; an id not present in them makes
    // getResourceName throw Resources.NotFoundException instead of this NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

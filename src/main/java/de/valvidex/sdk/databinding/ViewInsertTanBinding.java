/*
 * Exposes the nine child views of the view_insert_tan layout under a RelativeLayout root: a
 * Button, an EditText, a LinearLayout and six TextViews. bind is the single place that resolves
 * them, checking each id in declaration order and throwing a NullPointerException that names the
 * first missing id; both inflate overloads only create the root view and then delegate to bind.
 * The fields are final and set once in the private constructor, so a returned binding holds all
 * nine views.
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

public final class ViewInsertTanBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which returns the RelativeLayout type so callers
   * need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonAccept;

  @NonNull
  public final EditText editTextInsertTan;

  /**
   * Typed as LinearLayout, so the view with this id must be a LinearLayout in the layout or the
   * assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final LinearLayout insertTanBottomLayout;

  @NonNull
  public final TextView textEnterIdentCode;

  @NonNull
  public final TextView textViewForgotTan;

  @NonNull
  public final TextView textViewInsertTan;

  @NonNull
  public final TextView textViewInsertTanHint;

  @NonNull
  public final TextView textViewInsertTanHintCode;

  @NonNull
  public final TextView textViewRetrieveTanInfo;

  private ViewInsertTanBinding(@NonNull RelativeLayout rootView, @NonNull Button buttonAccept,
      @NonNull EditText editTextInsertTan, @NonNull LinearLayout insertTanBottomLayout,
      @NonNull TextView textEnterIdentCode, @NonNull TextView textViewForgotTan,
      @NonNull TextView textViewInsertTan, @NonNull TextView textViewInsertTanHint,
      @NonNull TextView textViewInsertTanHintCode, @NonNull TextView textViewRetrieveTanInfo) {
    this.rootView = rootView;
    this.buttonAccept = buttonAccept;
    this.editTextInsertTan = editTextInsertTan;
    this.insertTanBottomLayout = insertTanBottomLayout;
    this.textEnterIdentCode = textEnterIdentCode;
    this.textViewForgotTan = textViewForgotTan;
    this.textViewInsertTan = textViewInsertTan;
    this.textViewInsertTanHint = textViewInsertTanHint;
    this.textViewInsertTanHintCode = textViewInsertTanHintCode;
    this.textViewRetrieveTanInfo = textViewRetrieveTanInfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInsertTanBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached root with no parent, so the root's layout_ attributes in the XML have no
    // container to be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewInsertTanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build matching layout params; the
    // add below is the only attachment, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.view_insert_tan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInsertTanBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource id that was not found.
    int id;
    // Nine lookups in a row; id is reassigned before each so that a break always leaves the
    // failing id behind. Example: if buttonAccept and editTextInsertTan resolve but
    // insertTanBottomLayout does not, the message names insertTanBottomLayout and the later six
    // ids are never checked.
    missingId: {
      id = R.id.buttonAccept;
      Button buttonAccept = ViewBindings.findChildViewById(rootView, id);
      if (buttonAccept == null) {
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

      id = R.id.textViewInsertTan;
      TextView textViewInsertTan = ViewBindings.findChildViewById(rootView, id);
      if (textViewInsertTan == null) {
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

      id = R.id.textViewRetrieveTanInfo;
      TextView textViewRetrieveTanInfo = ViewBindings.findChildViewById(rootView, id);
      if (textViewRetrieveTanInfo == null) {
        break missingId;
      }

      // Cast rather than lookup: rootView is the layout root itself, so it must be a
      // RelativeLayout for this to succeed.
      return new ViewInsertTanBinding((RelativeLayout) rootView, buttonAccept, editTextInsertTan,
          insertTanBottomLayout, textEnterIdentCode, textViewForgotTan, textViewInsertTan,
          textViewInsertTanHint, textViewInsertTanHintCode, textViewRetrieveTanInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the view_spinner_item layout to typed fields: a LinearLayout root holding a collapse icon,
 * title and hash text views and a details container. The inflate methods produce the root and hand
 * it to bind. bind looks up all five children in a fixed order and either builds the binding or
 * throws, naming the first id it could not find.
 */
package de.valvidex.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.valvidex.sdk.R;

public final class ViewSpinnerItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView collapseImageView;

  @NonNull
  public final TextView eSignatureHash;

  @NonNull
  public final LinearLayout linearLayoutDetails;

  @NonNull
  public final TextView textViewHash;

  @NonNull
  public final TextView textViewTitle;

  /**
   * Only bind calls this, after confirming all five views exist, so the stored fields are never
   * null.
   */
  private ViewSpinnerItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView collapseImageView, @NonNull TextView eSignatureHash,
      @NonNull LinearLayout linearLayoutDetails, @NonNull TextView textViewHash,
      @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.collapseImageView = collapseImageView;
    this.eSignatureHash = eSignatureHash;
    this.linearLayoutDetails = linearLayoutDetails;
    this.textViewHash = textViewHash;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches manually below; a true attachToParent with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.view_spinner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSpinnerItemBinding bind(@NonNull View rootView) {
    // Tracks the id of the current lookup so that a failure can be reported by name.
    int id;
    missingId: {
      id = R.id.collapseImageView;
      ImageView collapseImageView = ViewBindings.findChildViewById(rootView, id);
      if (collapseImageView == null) {
        break missingId;
      }

      id = R.id.e_signature_hash;
      TextView eSignatureHash = ViewBindings.findChildViewById(rootView, id);
      if (eSignatureHash == null) {
        break missingId;
      }

      id = R.id.linearLayoutDetails;
      LinearLayout linearLayoutDetails = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutDetails == null) {
        break missingId;
      }

      id = R.id.textViewHash;
      TextView textViewHash = ViewBindings.findChildViewById(rootView, id);
      if (textViewHash == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; passing bind a root of another view type fails with
      // ClassCastException after the lookups succeed.
      return new ViewSpinnerItemBinding((LinearLayout) rootView, collapseImageView, eSignatureHash,
          linearLayoutDetails, textViewHash, textViewTitle);
    }
    // Turns the failing numeric id into its resource name; if only the last lookup failed, the
    // message names textViewTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

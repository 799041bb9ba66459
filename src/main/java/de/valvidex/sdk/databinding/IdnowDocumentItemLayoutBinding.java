/*
 * Binds the idnow_document_item_layout layout, a LinearLayout root with a LottieAnimationView
 * under document_image and a TextView under document_item. inflate inflates the layout and calls
 * bind. bind resolves the two ids in that order and throws a NullPointerException naming the first
 * one missing, so a returned binding holds all three views.
 */
package de.valvidex.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import de.valvidex.sdk.R;

public final class IdnowDocumentItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView documentImage;

  @NonNull
  public final TextView documentItem;

  /**
   * Private: instances come only from bind, once both lookups have passed.
   */
  private IdnowDocumentItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView documentImage, @NonNull TextView documentItem) {
    this.rootView = rootView;
    this.documentImage = documentImage;
    this.documentItem = documentItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IdnowDocumentItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IdnowDocumentItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.idnow_document_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IdnowDocumentItemLayoutBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id to report it.
    int id;
    missingId: {
      id = R.id.document_image;
      // Assignment to LottieAnimationView casts the found view, so a plain ImageView under this id
      // would throw ClassCastException.
      LottieAnimationView documentImage = ViewBindings.findChildViewById(rootView, id);
      if (documentImage == null) {
        break missingId;
      }

      id = R.id.document_item;
      TextView documentItem = ViewBindings.findChildViewById(rootView, id);
      if (documentItem == null) {
        break missingId;
      }

      // The root must be a LinearLayout; this cast happens only after both children were found.
      return new IdnowDocumentItemLayoutBinding((LinearLayout) rootView, documentImage,
          documentItem);
    }
    // Reached only through a break, with id still set to the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

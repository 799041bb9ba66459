/*
 * Wraps the fragement_view_iddocuments_list layout, whose LinearLayout root holds one
 * RecyclerView, so callers get that list without an id lookup. Both inflate overloads lead to
 * bind, which returns a binding only if list_document_type is found and otherwise throws a
 * NullPointerException naming that id.
 */
package de.valvidex.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.valvidex.sdk.R;

public final class FragementViewIddocumentsListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView listDocumentType;

  private FragementViewIddocumentsListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView listDocumentType) {
    this.rootView = rootView;
    this.listDocumentType = listDocumentType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragementViewIddocumentsListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached until the
    // caller adds getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragementViewIddocumentsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragement_view_iddocuments_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragementViewIddocumentsListBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id to report it.
    int id;
    missingId: {
      id = R.id.list_document_type;
      RecyclerView listDocumentType = ViewBindings.findChildViewById(rootView, id);
      // A missing list is the only way to reach the throw below, so the exception from there
      // always names list_document_type.
      if (listDocumentType == null) {
        break missingId;
      }

      return new FragementViewIddocumentsListBinding((LinearLayout) rootView, listDocumentType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

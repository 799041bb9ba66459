/*
 * Wraps the inflated activity_help_data layout, whose root must be a ScrollView, and holds typed
 * references to that root and its one TextView. Callers either use one of the two inflate methods,
 * which both end in bind, or pass an already inflated view straight to bind, where every lookup
 * and type check happens.
 */
package de.valvidex.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.valvidex.sdk.R;

public final class ActivityHelpDataBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView idDataText;

  private ActivityHelpDataBinding(@NonNull ScrollView rootView, @NonNull TextView idDataText) {
    this.rootView = rootView;
    this.idDataText = idDataText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHelpDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHelpDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root rather than parent;
    // parent still supplies the layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_help_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHelpDataBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.id_data_text;
      TextView idDataText = ViewBindings.findChildViewById(rootView, id);
      if (idDataText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ScrollView, even though the child
      // was found.
      return new ActivityHelpDataBinding((ScrollView) rootView, idDataText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

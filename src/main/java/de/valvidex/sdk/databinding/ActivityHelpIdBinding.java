/*
 * Binds the activity_help_id layout to its ScrollView root and the single TextView inside it,
 * giving callers typed fields in place of findViewById calls. Both inflate overloads funnel into
 * bind, so a layout lacking the id_help_text view fails the same way whichever entry point is
 * used.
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

public final class ActivityHelpIdBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView idHelpText;

  private ActivityHelpIdBinding(@NonNull ScrollView rootView, @NonNull TextView idHelpText) {
    this.rootView = rootView;
    this.idHelpText = idHelpText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHelpIdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHelpIdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_help_id, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true; the one-argument inflate passes
      // null and false, so it never reaches this line.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHelpIdBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.id_help_text;
      TextView idHelpText = ViewBindings.findChildViewById(rootView, id);
      if (idHelpText == null) {
        break missingId;
      }

      return new ActivityHelpIdBinding((ScrollView) rootView, idHelpText);
    }
    // Only reached by a break, with id holding the view that was absent; getResourceName turns it
    // into a package:id/name string ending in id/id_help_text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the view_rerouting layout, a LinearLayout root with an ImageButton, a Button and three
 * TextViews, to typed fields. Callers use inflate, which inflates the layout and passes the root
 * to bind, or call bind on a root they already have. bind checks the five children in a fixed
 * order and either throws a NullPointerException naming the first missing ID or hands all of them
 * to the private constructor.
 */
package de.valvidex.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.valvidex.sdk.R;

public final class ViewReroutingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton cancelRerouting;

  /**
   * Typed TextView, so any TextView subclass under this ID, a Button included, passes the lookup.
   */
  @NonNull
  public final TextView continueRerouting;

  @NonNull
  public final TextView descRerouting;

  @NonNull
  public final TextView titleRerouting;

  @NonNull
  public final Button tryRerouting;

  private ViewReroutingBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton cancelRerouting, @NonNull TextView continueRerouting,
      @NonNull TextView descRerouting, @NonNull TextView titleRerouting,
      @NonNull Button tryRerouting) {
    this.rootView = rootView;
    this.cancelRerouting = cancelRerouting;
    this.continueRerouting = continueRerouting;
    this.descRerouting = descRerouting;
    this.titleRerouting = titleRerouting;
    this.tryRerouting = tryRerouting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReroutingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReroutingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here; attaching is left to the addView below, so the
    // returned view is the layout root that bind expects.
    View root = inflater.inflate(R.layout.view_rerouting, parent, false);
    // attachToParent true needs a non-null parent, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReroutingBinding bind(@NonNull View rootView) {
    // When a child is missing, id holds the resource that was not found.
    int id;
    missingId: {
      // Lookups stop at the first miss: with both cancelRerouting and tryRerouting absent, id
      // stays R.id.cancelRerouting and that name is the one reported.
      id = R.id.cancelRerouting;
      ImageButton cancelRerouting = ViewBindings.findChildViewById(rootView, id);
      if (cancelRerouting == null) {
        break missingId;
      }

      id = R.id.continueRerouting;
      TextView continueRerouting = ViewBindings.findChildViewById(rootView, id);
      if (continueRerouting == null) {
        break missingId;
      }

      id = R.id.descRerouting;
      TextView descRerouting = ViewBindings.findChildViewById(rootView, id);
      if (descRerouting == null) {
        break missingId;
      }

      id = R.id.titleRerouting;
      TextView titleRerouting = ViewBindings.findChildViewById(rootView, id);
      if (titleRerouting == null) {
        break missingId;
      }

      id = R.id.tryRerouting;
      Button tryRerouting = ViewBindings.findChildViewById(rootView, id);
      if (tryRerouting == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; a root that is not a LinearLayout still fails
      // here with ClassCastException.
      return new ViewReroutingBinding((LinearLayout) rootView, cancelRerouting, continueRerouting,
          descRerouting, titleRerouting, tryRerouting);
    }
    // The numeric ID is turned into its resource name so the message says which child the layout
    // lacked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

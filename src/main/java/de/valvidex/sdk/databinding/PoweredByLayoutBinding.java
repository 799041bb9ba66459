/*
 * Binds the powered_by_layout tree, a FrameLayout root holding an icon and a linear container, so
 * callers reach both children through final fields. inflate builds the tree and optionally adds it
 * to a parent, then calls bind, which checks the two children in order and throws, naming the
 * resource, if either is missing.
 */
package de.valvidex.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.valvidex.sdk.R;

public final class PoweredByLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView iconPoweredBy;

  @NonNull
  public final LinearLayout poweredByView;

  private PoweredByLayoutBinding(@NonNull FrameLayout rootView, @NonNull ImageView iconPoweredBy,
      @NonNull LinearLayout poweredByView) {
    this.rootView = rootView;
    this.iconPoweredBy = iconPoweredBy;
    this.poweredByView = poweredByView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PoweredByLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and the root's layout params come only from its
    // own XML.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PoweredByLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the real parent but false lets the root get that parent's layout params
    // without being added twice; the manual addView below then needs a non-null parent.
    View root = inflater.inflate(R.layout.powered_by_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PoweredByLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      // The icon is checked first, so when both children are missing the error names
      // icon_powered_by.
      id = R.id.icon_powered_by;
      ImageView iconPoweredBy = ViewBindings.findChildViewById(rootView, id);
      if (iconPoweredBy == null) {
        break missingId;
      }

      id = R.id.poweredByView;
      LinearLayout poweredByView = ViewBindings.findChildViewById(rootView, id);
      if (poweredByView == null) {
        break missingId;
      }

      // A root that is not a FrameLayout makes this cast throw even though both lookups succeeded.
      return new PoweredByLayoutBinding((FrameLayout) rootView, iconPoweredBy, poweredByView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name is read from the root's own resources, so the message shows the full name
    // of the ID that failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

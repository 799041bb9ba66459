/*
 * Binds the idnow_country_item_layout_vip layout, a LinearLayout root with one TextView under
 * country_item. inflate produces the view and bind resolves that single child. The result is
 * either a binding that holds both views or a NullPointerException with the id's resource name
 * when the child is absent.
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

import de.valvidex.sdk.R;

public final class IdnowCountryItemLayoutVipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView countryItem;

  private IdnowCountryItemLayoutVipBinding(@NonNull LinearLayout rootView,
      @NonNull TextView countryItem) {
    this.rootView = rootView;
    this.countryItem = countryItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IdnowCountryItemLayoutVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IdnowCountryItemLayoutVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but with attach set to false gives the item layout params sized for
    // that parent while still returning the item's own root; the view is added to parent only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.idnow_country_item_layout_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IdnowCountryItemLayoutVipBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id to report it.
    int id;
    missingId: {
      id = R.id.country_item;
      TextView countryItem = ViewBindings.findChildViewById(rootView, id);
      if (countryItem == null) {
        break missingId;
      }

      // The root cast assumes a LinearLayout root element.
      return new IdnowCountryItemLayoutVipBinding((LinearLayout) rootView, countryItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

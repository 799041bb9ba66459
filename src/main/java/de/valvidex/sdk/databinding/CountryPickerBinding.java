/*
 * Binds the country_picker layout, a LinearLayout holding a ListView and an EditText, into one
 * object with a field per view. inflate hands the inflated view to bind. bind resolves
 * country_code_picker_listview and then country_code_picker_search, and throws a
 * NullPointerException with the resource name of the first one it cannot find.
 */
package de.valvidex.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.valvidex.sdk.R;

public final class CountryPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView countryCodePickerListview;

  @NonNull
  public final EditText countryCodePickerSearch;

  private CountryPickerBinding(@NonNull LinearLayout rootView,
      @NonNull ListView countryCodePickerListview, @NonNull EditText countryCodePickerSearch) {
    this.rootView = rootView;
    this.countryCodePickerListview = countryCodePickerListview;
    this.countryCodePickerSearch = countryCodePickerSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CountryPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CountryPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the return value is this layout's root and not parent; a
    // true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.country_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CountryPickerBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id to report it.
    int id;
    missingId: {
      id = R.id.country_code_picker_listview;
      ListView countryCodePickerListview = ViewBindings.findChildViewById(rootView, id);
      if (countryCodePickerListview == null) {
        break missingId;
      }

      // The search field is only looked up after the list lookup succeeds, so when both are
      // missing the error names the list's id.
      id = R.id.country_code_picker_search;
      EditText countryCodePickerSearch = ViewBindings.findChildViewById(rootView, id);
      if (countryCodePickerSearch == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout root is not a LinearLayout.
      return new CountryPickerBinding((LinearLayout) rootView, countryCodePickerListview,
          countryCodePickerSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the view_select_document layout to typed fields, so callers reach its buttons, text views,
 * animation views, country list and search field without repeated lookups. Callers either inflate
 * the layout through one of the two inflate methods, which both end in bind, or pass an already
 * inflated root straight to bind. bind resolves all seventeen required children by id in a fixed
 * order and builds the instance only when every one is found. Otherwise it throws before any
 * object exists.
 */
package de.valvidex.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import de.valvidex.sdk.R;

public final class ViewSelectDocumentBinding implements ViewBinding {
  /**
   * Outermost view of the inflated layout, kept private and exposed only through getRoot; typed as
   * LinearLayout because bind casts the root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonErrorLayout;

  @NonNull
  public final ImageView countrySearch;

  @NonNull
  public final TextView descriptionErrorLayout;

  @NonNull
  public final LinearLayout documentNotSupportedLayout;

  @NonNull
  public final TextView idSelectionContinue;

  @NonNull
  public final TextView idSelectionDocumentTitle;

  @NonNull
  public final TextView idSelectionTitle;

  @NonNull
  public final TextView idSelectionUserFeedback;

  @NonNull
  public final LottieAnimationView imageErrorLayout;

  @NonNull
  public final LinearLayout layoutCountriesSearch;

  @NonNull
  public final RecyclerView listCountry;

  @NonNull
  public final FrameLayout listFragment;

  @NonNull
  public final LinearLayout searchBarCountry;

  @NonNull
  public final EditText searchText;

  @NonNull
  public final LinearLayout selectdocumentLayout;

  @NonNull
  public final TextView titleErrorLayout;

  @NonNull
  public final LottieAnimationView usedLogoCountryDocuments;

  /**
   * Private, so instances come only from bind, which has found every argument under the same root;
   * the constructor just stores references and checks nothing itself.
   */
  private ViewSelectDocumentBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonErrorLayout, @NonNull ImageView countrySearch,
      @NonNull TextView descriptionErrorLayout, @NonNull LinearLayout documentNotSupportedLayout,
      @NonNull TextView idSelectionContinue, @NonNull TextView idSelectionDocumentTitle,
      @NonNull TextView idSelectionTitle, @NonNull TextView idSelectionUserFeedback,
      @NonNull LottieAnimationView imageErrorLayout, @NonNull LinearLayout layoutCountriesSearch,
      @NonNull RecyclerView listCountry, @NonNull FrameLayout listFragment,
      @NonNull LinearLayout searchBarCountry, @NonNull EditText searchText,
      @NonNull LinearLayout selectdocumentLayout, @NonNull TextView titleErrorLayout,
      @NonNull LottieAnimationView usedLogoCountryDocuments) {
    this.rootView = rootView;
    this.buttonErrorLayout = buttonErrorLayout;
    this.countrySearch = countrySearch;
    this.descriptionErrorLayout = descriptionErrorLayout;
    this.documentNotSupportedLayout = documentNotSupportedLayout;
    this.idSelectionContinue = idSelectionContinue;
    this.idSelectionDocumentTitle = idSelectionDocumentTitle;
    this.idSelectionTitle = idSelectionTitle;
    this.idSelectionUserFeedback = idSelectionUserFeedback;
    this.imageErrorLayout = imageErrorLayout;
    this.layoutCountriesSearch = layoutCountriesSearch;
    this.listCountry = listCountry;
    this.listFragment = listFragment;
    this.searchBarCountry = searchBarCountry;
    this.searchText = searchText;
    this.selectdocumentLayout = selectdocumentLayout;
    this.titleErrorLayout = titleErrorLayout;
    this.usedLogoCountryDocuments = usedLogoCountryDocuments;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSelectDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root gets no layout parameters from a container and
    // stays detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSelectDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when the caller asked to attach, so the parent only
    // supplies fitting layout parameters; attaching is a separate step below.
    View root = inflater.inflate(R.layout.view_select_document, parent, false);
    if (attachToParent) {
      // Precondition: attachToParent true requires a non-null parent, since this call dereferences
      // it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSelectDocumentBinding bind(@NonNull View rootView) {
    // Holds the id being looked up; when a lookup fails the block is left with this id still set,
    // so the error below can name the exact view that was not found.
    int id;
    // Labelled block used as an early exit: every failed lookup breaks out to the error path,
    // while full success returns from inside it.
    missingId: {
      // Lookups run in this fixed order and stop at the first miss, so only one missing id is
      // reported; if both country_search and search_text were absent, the message would name
      // country_search because it is checked first.
      id = R.id.button_error_layout;
      Button buttonErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonErrorLayout == null) {
        break missingId;
      }

      id = R.id.country_search;
      ImageView countrySearch = ViewBindings.findChildViewById(rootView, id);
      if (countrySearch == null) {
        break missingId;
      }

      id = R.id.description_error_layout;
      TextView descriptionErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (descriptionErrorLayout == null) {
        break missingId;
      }

      id = R.id.document_not_supported_layout;
      LinearLayout documentNotSupportedLayout = ViewBindings.findChildViewById(rootView, id);
      if (documentNotSupportedLayout == null) {
        break missingId;
      }

      id = R.id.id_selection_continue;
      TextView idSelectionContinue = ViewBindings.findChildViewById(rootView, id);
      if (idSelectionContinue == null) {
        break missingId;
      }

      id = R.id.id_selection_document_title;
      TextView idSelectionDocumentTitle = ViewBindings.findChildViewById(rootView, id);
      if (idSelectionDocumentTitle == null) {
        break missingId;
      }

      id = R.id.id_selection_title;
      TextView idSelectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (idSelectionTitle == null) {
        break missingId;
      }

      id = R.id.id_selection_user_feedback;
      TextView idSelectionUserFeedback = ViewBindings.findChildViewById(rootView, id);
      if (idSelectionUserFeedback == null) {
        break missingId;
      }

      id = R.id.image_error_layout;
      LottieAnimationView imageErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageErrorLayout == null) {
        break missingId;
      }

      id = R.id.layout_countries_search;
      LinearLayout layoutCountriesSearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutCountriesSearch == null) {
        break missingId;
      }

      id = R.id.list_country;
      RecyclerView listCountry = ViewBindings.findChildViewById(rootView, id);
      if (listCountry == null) {
        break missingId;
      }

      id = R.id.listFragment;
      FrameLayout listFragment = ViewBindings.findChildViewById(rootView, id);
      if (listFragment == null) {
        break missingId;
      }

      id = R.id.search_bar_country;
      LinearLayout searchBarCountry = ViewBindings.findChildViewById(rootView, id);
      if (searchBarCountry == null) {
        break missingId;
      }

      id = R.id.search_text;
      EditText searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      id = R.id.selectdocumentLayout;
      LinearLayout selectdocumentLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectdocumentLayout == null) {
        break missingId;
      }

      id = R.id.title_error_layout;
      TextView titleErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleErrorLayout == null) {
        break missingId;
      }

      id = R.id.used_logo_country_documents;
      LottieAnimationView usedLogoCountryDocuments = ViewBindings.findChildViewById(rootView, id);
      if (usedLogoCountryDocuments == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type raises
      // ClassCastException here, after all child lookups have passed.
      return new ViewSelectDocumentBinding((LinearLayout) rootView, buttonErrorLayout,
          countrySearch, descriptionErrorLayout, documentNotSupportedLayout, idSelectionContinue,
          idSelectionDocumentTitle, idSelectionTitle, idSelectionUserFeedback, imageErrorLayout,
          layoutCountriesSearch, listCountry, listFragment, searchBarCountry, searchText,
          selectdocumentLayout, titleErrorLayout, usedLogoCountryDocuments);
    }
    // Reached only after a break; getResourceName turns the numeric id into its readable
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the resource name found above, so the failing view can be located in
    // the layout file.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

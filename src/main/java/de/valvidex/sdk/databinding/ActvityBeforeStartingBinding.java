/*
 * Holds typed references to the views of the actvity_before_starting layout, so callers can reach
 * them without repeated id lookups. A caller either inflates the layout through one of the inflate
 * overloads, which both end in bind, or passes an already inflated FrameLayout-rooted view to bind
 * directly. bind resolves each required child id in a fixed order. It stops at the first id it
 * cannot find and throws with that id's resource name. Only when every lookup succeeds does it
 * call the private constructor, so an instance never holds a null view.
 */
package de.valvidex.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import de.valvidex.sdk.R;

/**
 * Every view field is final and is assigned once by the constructor, and the type has no setters,
 * so an instance stays tied to the one view tree it was bound to.
 */
public final class ActvityBeforeStartingBinding implements ViewBinding {
  /**
   * bind casts the view it is given to FrameLayout, so the layout's root element must be a
   * FrameLayout or binding fails with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout beforeStartingLayout;

  @NonNull
  public final TextView beforeStartingTitle;

  @NonNull
  public final ScrollView checkScreenScrollView;

  @NonNull
  public final LottieAnimationView documentGif;

  @NonNull
  public final LinearLayout documentLayout;

  /**
   * Bound from R.id.document_layoutl, which is a different id from the one behind documentLayout;
   * bind requires both to be present.
   */
  @NonNull
  public final LinearLayout documentLayoutl;

  @NonNull
  public final LottieAnimationView idnowLogoRetriesScreen;

  @NonNull
  public final Button mainButton;

  /**
   * Not found by id: bind assigns the root itself, cast to FrameLayout, so this field and
   * getRoot() return the same object.
   */
  @NonNull
  public final FrameLayout parent;

  @NonNull
  public final LinearLayout readyButtonLayout;

  @NonNull
  public final LottieAnimationView readyGif;

  @NonNull
  public final TextView secondaryButton;

  @NonNull
  public final LinearLayout selfieLayout;

  @NonNull
  public final LottieAnimationView tokenRetriesAgentImage;

  @NonNull
  public final LinearLayout tokenRetriesButtonsLayout;

  @NonNull
  public final LinearLayout tokenRetriesLayout;

  @NonNull
  public final TextView tokenRetriesMessage;

  @NonNull
  public final TextView tokenRetriesTitle;

  @NonNull
  public final TextView vipDocumentText;

  @NonNull
  public final Button vipReadyButton;

  @NonNull
  public final TextView vipSelfieText;

  @NonNull
  public final ProgressBar vipStartingProgressBar;

  @NonNull
  public final TextView vipWellText;

  @NonNull
  public final LottieAnimationView wellGif;

  @NonNull
  public final LinearLayout wellLayout;

  /**
   * Private, so that only bind can create an instance, and only after all lookups pass. The
   * argument order must match the call in bind exactly, because many parameters share a type and a
   * swap would still compile.
   */
  private ActvityBeforeStartingBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout beforeStartingLayout, @NonNull TextView beforeStartingTitle,
      @NonNull ScrollView checkScreenScrollView, @NonNull LottieAnimationView documentGif,
      @NonNull LinearLayout documentLayout, @NonNull LinearLayout documentLayoutl,
      @NonNull LottieAnimationView idnowLogoRetriesScreen, @NonNull Button mainButton,
      @NonNull FrameLayout parent, @NonNull LinearLayout readyButtonLayout,
      @NonNull LottieAnimationView readyGif, @NonNull TextView secondaryButton,
      @NonNull LinearLayout selfieLayout, @NonNull LottieAnimationView tokenRetriesAgentImage,
      @NonNull LinearLayout tokenRetriesButtonsLayout, @NonNull LinearLayout tokenRetriesLayout,
      @NonNull TextView tokenRetriesMessage, @NonNull TextView tokenRetriesTitle,
      @NonNull TextView vipDocumentText, @NonNull Button vipReadyButton,
      @NonNull TextView vipSelfieText, @NonNull ProgressBar vipStartingProgressBar,
      @NonNull TextView vipWellText, @NonNull LottieAnimationView wellGif,
      @NonNull LinearLayout wellLayout) {
    this.rootView = rootView;
    this.beforeStartingLayout = beforeStartingLayout;
    this.beforeStartingTitle = beforeStartingTitle;
    this.checkScreenScrollView = checkScreenScrollView;
    this.documentGif = documentGif;
    this.documentLayout = documentLayout;
    this.documentLayoutl = documentLayoutl;
    this.idnowLogoRetriesScreen = idnowLogoRetriesScreen;
    this.mainButton = mainButton;
    this.parent = parent;
    this.readyButtonLayout = readyButtonLayout;
    this.readyGif = readyGif;
    this.secondaryButton = secondaryButton;
    this.selfieLayout = selfieLayout;
    this.tokenRetriesAgentImage = tokenRetriesAgentImage;
    this.tokenRetriesButtonsLayout = tokenRetriesButtonsLayout;
    this.tokenRetriesLayout = tokenRetriesLayout;
    this.tokenRetriesMessage = tokenRetriesMessage;
    this.tokenRetriesTitle = tokenRetriesTitle;
    this.vipDocumentText = vipDocumentText;
    this.vipReadyButton = vipReadyButton;
    this.vipSelfieText = vipSelfieText;
    this.vipStartingProgressBar = vipStartingProgressBar;
    this.vipWellText = vipWellText;
    this.wellGif = wellGif;
    this.wellLayout = wellLayout;
  }

  /**
   * Returns the root as FrameLayout rather than plain View, which the ViewBinding interface allows
   * through a covariant return type.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the inflater generates no layout params for the root and the view
   * is left unattached; the caller must attach getRoot() itself.
   */
  @NonNull
  public static ActvityBeforeStartingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent only so the inflater can generate layout params from it, but always passes false
   * and adds the view itself. This keeps the inflated layout root as the bound view instead of
   * parent. A true attachToParent needs a non-null parent, because addView is then called on it.
   */
  @NonNull
  public static ActvityBeforeStartingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.actvity_before_starting, parent, false);
    if (attachToParent) {
      // addView(root) keeps the layout params the inflater generated from parent, so the layout's
      // width and height attributes apply as they would with a direct attach.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView is the root of an inflated actvity_before_starting layout. Each id is
   * searched among rootView's descendants by ViewBindings.findChildViewById, and the result is
   * assigned to the declared widget type. A view with the right id but a different class therefore
   * fails with ClassCastException rather than with the missing-view exception.
   */
  @NonNull
  public static ActvityBeforeStartingBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id to report it.
    int id;
    // id is reassigned before every lookup, so when a break leaves this block it still holds the
    // id of the view that was not found. Example: if before_starting_layout and
    // before_starting_title resolve but checkScreenScrollView does not, the break happens with id
    // equal to R.id.checkScreenScrollView, and no later id is checked.
    missingId: {
      id = R.id.before_starting_layout;
      ConstraintLayout beforeStartingLayout = ViewBindings.findChildViewById(rootView, id);
      if (beforeStartingLayout == null) {
        break missingId;
      }

      id = R.id.before_starting_title;
      TextView beforeStartingTitle = ViewBindings.findChildViewById(rootView, id);
      if (beforeStartingTitle == null) {
        break missingId;
      }

      id = R.id.checkScreenScrollView;
      ScrollView checkScreenScrollView = ViewBindings.findChildViewById(rootView, id);
      if (checkScreenScrollView == null) {
        break missingId;
      }

      id = R.id.document_gif;
      LottieAnimationView documentGif = ViewBindings.findChildViewById(rootView, id);
      if (documentGif == null) {
        break missingId;
      }

      id = R.id.document_layout;
      LinearLayout documentLayout = ViewBindings.findChildViewById(rootView, id);
      if (documentLayout == null) {
        break missingId;
      }

      id = R.id.document_layoutl;
      LinearLayout documentLayoutl = ViewBindings.findChildViewById(rootView, id);
      if (documentLayoutl == null) {
        break missingId;
      }

      id = R.id.idnow_logo_retries_screen;
      LottieAnimationView idnowLogoRetriesScreen = ViewBindings.findChildViewById(rootView, id);
      if (idnowLogoRetriesScreen == null) {
        break missingId;
      }

      id = R.id.main_button;
      Button mainButton = ViewBindings.findChildViewById(rootView, id);
      if (mainButton == null) {
        break missingId;
      }

      // This is the root itself, not a child, so there is no lookup or null check here. The cast
      // still throws ClassCastException for a root that is not a FrameLayout, once the first eight
      // lookups have passed.
      FrameLayout parent = (FrameLayout) rootView;

      id = R.id.readyButtonLayout;
      LinearLayout readyButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (readyButtonLayout == null) {
        break missingId;
      }

      id = R.id.ready_gif;
      LottieAnimationView readyGif = ViewBindings.findChildViewById(rootView, id);
      if (readyGif == null) {
        break missingId;
      }

      id = R.id.secondary_button;
      TextView secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.selfie_layout;
      LinearLayout selfieLayout = ViewBindings.findChildViewById(rootView, id);
      if (selfieLayout == null) {
        break missingId;
      }

      id = R.id.token_retries_agent_image;
      LottieAnimationView tokenRetriesAgentImage = ViewBindings.findChildViewById(rootView, id);
      if (tokenRetriesAgentImage == null) {
        break missingId;
      }

      id = R.id.token_retries_buttons_layout;
      LinearLayout tokenRetriesButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (tokenRetriesButtonsLayout == null) {
        break missingId;
      }

      id = R.id.token_retries_layout;
      LinearLayout tokenRetriesLayout = ViewBindings.findChildViewById(rootView, id);
      if (tokenRetriesLayout == null) {
        break missingId;
      }

      id = R.id.token_retries_message;
      TextView tokenRetriesMessage = ViewBindings.findChildViewById(rootView, id);
      if (tokenRetriesMessage == null) {
        break missingId;
      }

      id = R.id.token_retries_title;
      TextView tokenRetriesTitle = ViewBindings.findChildViewById(rootView, id);
      if (tokenRetriesTitle == null) {
        break missingId;
      }

      id = R.id.vip_document_text;
      TextView vipDocumentText = ViewBindings.findChildViewById(rootView, id);
      if (vipDocumentText == null) {
        break missingId;
      }

      id = R.id.vip_ready_button;
      Button vipReadyButton = ViewBindings.findChildViewById(rootView, id);
      if (vipReadyButton == null) {
        break missingId;
      }

      id = R.id.vip_selfie_text;
      TextView vipSelfieText = ViewBindings.findChildViewById(rootView, id);
      if (vipSelfieText == null) {
        break missingId;
      }

      id = R.id.vip_starting_progressBar;
      ProgressBar vipStartingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (vipStartingProgressBar == null) {
        break missingId;
      }

      id = R.id.vip_well_text;
      TextView vipWellText = ViewBindings.findChildViewById(rootView, id);
      if (vipWellText == null) {
        break missingId;
      }

      id = R.id.well_gif;
      LottieAnimationView wellGif = ViewBindings.findChildViewById(rootView, id);
      if (wellGif == null) {
        break missingId;
      }

      id = R.id.well_layout;
      LinearLayout wellLayout = ViewBindings.findChildViewById(rootView, id);
      if (wellLayout == null) {
        break missingId;
      }

      // Reached only when all twenty-four lookups succeeded; parent is passed as well and is the
      // same object as the first argument.
      return new ActvityBeforeStartingBinding((FrameLayout) rootView, beforeStartingLayout,
          beforeStartingTitle, checkScreenScrollView, documentGif, documentLayout, documentLayoutl,
          idnowLogoRetriesScreen, mainButton, parent, readyButtonLayout, readyGif, secondaryButton,
          selfieLayout, tokenRetriesAgentImage, tokenRetriesButtonsLayout, tokenRetriesLayout,
          tokenRetriesMessage, tokenRetriesTitle, vipDocumentText, vipReadyButton, vipSelfieText,
          vipStartingProgressBar, vipWellText, wellGif, wellLayout);
    }
    // Reached only through a break. getResourceName turns the int id into its package:type/entry
    // form, so the message names the view instead of a raw number; it throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown even though nothing was dereferenced, to report a layout that lacks a required view;
    // the caller gets no partially filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

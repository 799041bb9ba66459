/*
 * Holds typed references to the views of the activity_agent_language layout, so callers reach them
 * without repeated lookups and casts. Either inflate method builds the view tree and hands its
 * root to bind, or a caller passes an already inflated tree to bind directly. bind looks up each
 * required child by id in a fixed order and stops at the first one that is absent, throwing an
 * exception that names it. Only when every view is found does it call the private constructor,
 * which stores them in final fields, and getRoot then returns the tree's root.
 */
package de.valvidex.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import de.valvidex.sdk.R;

public final class ActivityAgentLanguageBinding implements ViewBinding {
  /**
   * Root of the bound tree: the same object given to bind, cast to ConstraintLayout, and the value
   * getRoot returns.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView actionIcon;

  @NonNull
  public final LottieAnimationView agentAnimationList;

  @NonNull
  public final TextView agentLanguageTextList;

  /**
   * A ConstraintLayout Group: changing its visibility changes that of every view it references, so
   * one field can show or hide a whole set. The same holds for listGroup and selectedItemGroup.
   */
  @NonNull
  public final Group animationUnderListGroup;

  @NonNull
  public final TextView changeLanguage;

  @NonNull
  public final LinearLayout chooseLanguageLayout;

  @NonNull
  public final TextView choosePreferredLanguage;

  @NonNull
  public final Button continueButton;

  /**
   * Bound as a plain View, so only View methods are available on it without a cast; spacerView is
   * held the same way.
   */
  @NonNull
  public final View expandingView;

  @NonNull
  public final RecyclerView languageList;

  @NonNull
  public final Group listGroup;

  @NonNull
  public final LinearLayout listLinearLayout;

  @NonNull
  public final LottieAnimationView logo;

  @NonNull
  public final LottieAnimationView poweredByView;

  @NonNull
  public final Button quitButton;

  @NonNull
  public final Group selectedItemGroup;

  @NonNull
  public final TextView selectedLanguage;

  @NonNull
  public final View spacerView;

  /**
   * Private so that bind is the only way to build an instance. Since bind passes only views it has
   * checked for null and the fields are final, every field stays non-null for the binding's whole
   * life.
   */
  private ActivityAgentLanguageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView actionIcon, @NonNull LottieAnimationView agentAnimationList,
      @NonNull TextView agentLanguageTextList, @NonNull Group animationUnderListGroup,
      @NonNull TextView changeLanguage, @NonNull LinearLayout chooseLanguageLayout,
      @NonNull TextView choosePreferredLanguage, @NonNull Button continueButton,
      @NonNull View expandingView, @NonNull RecyclerView languageList, @NonNull Group listGroup,
      @NonNull LinearLayout listLinearLayout, @NonNull LottieAnimationView logo,
      @NonNull LottieAnimationView poweredByView, @NonNull Button quitButton,
      @NonNull Group selectedItemGroup, @NonNull TextView selectedLanguage,
      @NonNull View spacerView) {
    this.rootView = rootView;
    this.actionIcon = actionIcon;
    this.agentAnimationList = agentAnimationList;
    this.agentLanguageTextList = agentLanguageTextList;
    this.animationUnderListGroup = animationUnderListGroup;
    this.changeLanguage = changeLanguage;
    this.chooseLanguageLayout = chooseLanguageLayout;
    this.choosePreferredLanguage = choosePreferredLanguage;
    this.continueButton = continueButton;
    this.expandingView = expandingView;
    this.languageList = languageList;
    this.listGroup = listGroup;
    this.listLinearLayout = listLinearLayout;
    this.logo = logo;
    this.poweredByView = poweredByView;
    this.quitButton = quitButton;
    this.selectedItemGroup = selectedItemGroup;
    this.selectedLanguage = selectedLanguage;
    this.spacerView = spacerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and leaves the root unattached. Without a parent the inflater has no
   * container to make layout params from, so the root's layout_ attributes take effect only once
   * it is added to a container.
   */
  @NonNull
  public static ActivityAgentLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because attaching calls parent.addView.
   * A non-null parent with attachToParent false still lets the inflater build the root's layout
   * params from that parent.
   */
  @NonNull
  public static ActivityAgentLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, so the returned view is the layout's own root rather than
    // parent, which is what bind needs; the attach, if asked for, is done just below.
    View root = inflater.inflate(R.layout.activity_agent_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the views in the order of the fields, so when several are absent the one reported is
   * the first in that order, for example actionIcon before quitButton. Each lookup searches the
   * views beneath rootView, and a view found under an id must match the declared type or the
   * assignment throws ClassCastException.
   */
  @NonNull
  public static ActivityAgentLanguageBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Leaving this labeled block by break is the only way to reach the throw below; completing
    // every lookup returns from inside it.
    missingId: {
      id = R.id.actionIcon;
      ImageView actionIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionIcon == null) {
        break missingId;
      }

      id = R.id.agentAnimationList;
      LottieAnimationView agentAnimationList = ViewBindings.findChildViewById(rootView, id);
      if (agentAnimationList == null) {
        break missingId;
      }

      id = R.id.agentLanguageTextList;
      TextView agentLanguageTextList = ViewBindings.findChildViewById(rootView, id);
      if (agentLanguageTextList == null) {
        break missingId;
      }

      id = R.id.animationUnderListGroup;
      Group animationUnderListGroup = ViewBindings.findChildViewById(rootView, id);
      if (animationUnderListGroup == null) {
        break missingId;
      }

      id = R.id.changeLanguage;
      TextView changeLanguage = ViewBindings.findChildViewById(rootView, id);
      if (changeLanguage == null) {
        break missingId;
      }

      id = R.id.chooseLanguageLayout;
      LinearLayout chooseLanguageLayout = ViewBindings.findChildViewById(rootView, id);
      if (chooseLanguageLayout == null) {
        break missingId;
      }

      id = R.id.choosePreferredLanguage;
      TextView choosePreferredLanguage = ViewBindings.findChildViewById(rootView, id);
      if (choosePreferredLanguage == null) {
        break missingId;
      }

      id = R.id.continueButton;
      Button continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.expandingView;
      View expandingView = ViewBindings.findChildViewById(rootView, id);
      if (expandingView == null) {
        break missingId;
      }

      id = R.id.languageList;
      RecyclerView languageList = ViewBindings.findChildViewById(rootView, id);
      if (languageList == null) {
        break missingId;
      }

      id = R.id.listGroup;
      Group listGroup = ViewBindings.findChildViewById(rootView, id);
      if (listGroup == null) {
        break missingId;
      }

      id = R.id.listLinearLayout;
      LinearLayout listLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (listLinearLayout == null) {
        break missingId;
      }

      id = R.id.logo;
      LottieAnimationView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.poweredByView;
      LottieAnimationView poweredByView = ViewBindings.findChildViewById(rootView, id);
      if (poweredByView == null) {
        break missingId;
      }

      id = R.id.quitButton;
      Button quitButton = ViewBindings.findChildViewById(rootView, id);
      if (quitButton == null) {
        break missingId;
      }

      id = R.id.selectedItemGroup;
      Group selectedItemGroup = ViewBindings.findChildViewById(rootView, id);
      if (selectedItemGroup == null) {
        break missingId;
      }

      id = R.id.selectedLanguage;
      TextView selectedLanguage = ViewBindings.findChildViewById(rootView, id);
      if (selectedLanguage == null) {
        break missingId;
      }

      id = R.id.spacerView;
      View spacerView = ViewBindings.findChildViewById(rootView, id);
      if (spacerView == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded. The cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new ActivityAgentLanguageBinding((ConstraintLayout) rootView, actionIcon,
          agentAnimationList, agentLanguageTextList, animationUnderListGroup, changeLanguage,
          chooseLanguageLayout, choosePreferredLanguage, continueButton, expandingView,
          languageList, listGroup, listLinearLayout, logo, poweredByView, quitButton,
          selectedItemGroup, selectedLanguage, spacerView);
    }
    // Turns the id into its resource name, of the form package:id/entry, so the message names the
    // view. If only logo is absent, id holds R.id.logo and the message ends in id/logo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the activity_entry layout, whose RelativeLayout root
 * contains text views, linear layouts, Lottie animation views, a frame layout, a UI_AnimationView
 * and an included block bound by NameVerificationViewBinding. Either inflate method builds the
 * tree and hands its root to bind, or a caller passes an existing tree to bind. bind looks up each
 * required child in a fixed order, stops at the first absent one and throws with its resource
 * name; otherwise it wraps the included block in its own binding and passes everything to the
 * private constructor. The root is exposed twice, through getRoot and through the public parent
 * field.
 */
package de.valvidex.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import de.valvidex.sdk.R;
import de.valvidex.sdk.util.UI_AnimationView;

public final class ActivityEntryBinding implements ViewBinding {
  /**
   * The RelativeLayout given to bind; the public parent field refers to this same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LottieAnimationView arrowChooserEid;

  @NonNull
  public final LottieAnimationView arrowChooserVip;

  @NonNull
  public final LinearLayout chooserBackgroundEid;

  @NonNull
  public final LinearLayout chooserBackgroundVi;

  @NonNull
  public final TextView chooserPageEidDesc;

  @NonNull
  public final TextView chooserPageEidTime;

  @NonNull
  public final TextView chooserPageEidTitle;

  @NonNull
  public final TextView chooserPageTitle;

  @NonNull
  public final TextView chooserPageVidDesc;

  @NonNull
  public final TextView chooserPageVidTime;

  @NonNull
  public final TextView chooserPageVidTitle;

  @NonNull
  public final LottieAnimationView eidAnimation;

  @NonNull
  public final LinearLayout eidIdentLayout;

  /**
   * Typed as UI_AnimationView, so the view found under R.id.icon must be of that class or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final UI_AnimationView icon;

  @NonNull
  public final LinearLayout idmethodLayout;

  @NonNull
  public final FrameLayout idnowProgressBar;

  /**
   * A nested binding, not a view: the included block's child views are reached through its fields
   * and the block's own view through its getRoot.
   */
  @NonNull
  public final NameVerificationViewBinding nameVerificationLayout;

  /**
   * Not filled by an id lookup: bind sets it to rootView itself, so it always refers to the same
   * object getRoot returns.
   */
  @NonNull
  public final RelativeLayout parent;

  @NonNull
  public final LottieAnimationView poweredByIdnowProgress;

  @NonNull
  public final LottieAnimationView progressGif;

  @NonNull
  public final LottieAnimationView usedLogoEid;

  @NonNull
  public final LinearLayout videoIdentLayout;

  @NonNull
  public final LottieAnimationView videoidentAnimation;

  /**
   * Only bind calls this, passing views it has checked for null and the nested binding already
   * built, so construction itself cannot fail and every field is non-null.
   */
  private ActivityEntryBinding(@NonNull RelativeLayout rootView,
      @NonNull LottieAnimationView arrowChooserEid, @NonNull LottieAnimationView arrowChooserVip,
      @NonNull LinearLayout chooserBackgroundEid, @NonNull LinearLayout chooserBackgroundVi,
      @NonNull TextView chooserPageEidDesc, @NonNull TextView chooserPageEidTime,
      @NonNull TextView chooserPageEidTitle, @NonNull TextView chooserPageTitle,
      @NonNull TextView chooserPageVidDesc, @NonNull TextView chooserPageVidTime,
      @NonNull TextView chooserPageVidTitle, @NonNull LottieAnimationView eidAnimation,
      @NonNull LinearLayout eidIdentLayout, @NonNull UI_AnimationView icon,
      @NonNull LinearLayout idmethodLayout, @NonNull FrameLayout idnowProgressBar,
      @NonNull NameVerificationViewBinding nameVerificationLayout, @NonNull RelativeLayout parent,
      @NonNull LottieAnimationView poweredByIdnowProgress, @NonNull LottieAnimationView progressGif,
      @NonNull LottieAnimationView usedLogoEid, @NonNull LinearLayout videoIdentLayout,
      @NonNull LottieAnimationView videoidentAnimation) {
    this.rootView = rootView;
    this.arrowChooserEid = arrowChooserEid;
    this.arrowChooserVip = arrowChooserVip;
    this.chooserBackgroundEid = chooserBackgroundEid;
    this.chooserBackgroundVi = chooserBackgroundVi;
    this.chooserPageEidDesc = chooserPageEidDesc;
    this.chooserPageEidTime = chooserPageEidTime;
    this.chooserPageEidTitle = chooserPageEidTitle;
    this.chooserPageTitle = chooserPageTitle;
    this.chooserPageVidDesc = chooserPageVidDesc;
    this.chooserPageVidTime = chooserPageVidTime;
    this.chooserPageVidTitle = chooserPageVidTitle;
    this.eidAnimation = eidAnimation;
    this.eidIdentLayout = eidIdentLayout;
    this.icon = icon;
    this.idmethodLayout = idmethodLayout;
    this.idnowProgressBar = idnowProgressBar;
    this.nameVerificationLayout = nameVerificationLayout;
    this.parent = parent;
    this.poweredByIdnowProgress = poweredByIdnowProgress;
    this.progressGif = progressGif;
    this.usedLogoEid = usedLogoEid;
    this.videoIdentLayout = videoIdentLayout;
    this.videoidentAnimation = videoidentAnimation;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, since attaching calls parent.addView. A
   * non-null parent with attachToParent false still lets the inflater build the root's layout
   * params from it.
   */
  @NonNull
  public static ActivityEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when asked to attach, because attaching here would make the
    // call return parent instead of the layout root that bind needs.
    View root = inflater.inflate(R.layout.activity_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks twenty-two ids in field order; parent is the one field not taken from a lookup. When
   * several views are absent, the first in that order is reported, so a missing arrow_chooser_eid
   * hides any later gaps. Each found view must match its declared type or the assignment throws
   * ClassCastException.
   */
  @NonNull
  public static ActivityEntryBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.arrow_chooser_eid;
      LottieAnimationView arrowChooserEid = ViewBindings.findChildViewById(rootView, id);
      if (arrowChooserEid == null) {
        break missingId;
      }

      id = R.id.arrow_chooser_vip;
      LottieAnimationView arrowChooserVip = ViewBindings.findChildViewById(rootView, id);
      if (arrowChooserVip == null) {
        break missingId;
      }

      id = R.id.chooser_background_eid;
      LinearLayout chooserBackgroundEid = ViewBindings.findChildViewById(rootView, id);
      if (chooserBackgroundEid == null) {
        break missingId;
      }

      id = R.id.chooser_background_vi;
      LinearLayout chooserBackgroundVi = ViewBindings.findChildViewById(rootView, id);
      if (chooserBackgroundVi == null) {
        break missingId;
      }

      id = R.id.chooser_page_eid_desc;
      TextView chooserPageEidDesc = ViewBindings.findChildViewById(rootView, id);
      if (chooserPageEidDesc == null) {
        break missingId;
      }

      id = R.id.chooser_page_eid_time;
      TextView chooserPageEidTime = ViewBindings.findChildViewById(rootView, id);
      if (chooserPageEidTime == null) {
        break missingId;
      }

      id = R.id.chooser_page_eid_title;
      TextView chooserPageEidTitle = ViewBindings.findChildViewById(rootView, id);
      if (chooserPageEidTitle == null) {
        break missingId;
      }

      id = R.id.chooser_page_title;
      TextView chooserPageTitle = ViewBindings.findChildViewById(rootView, id);
      if (chooserPageTitle == null) {
        break missingId;
      }

      id = R.id.chooser_page_vid_desc;
      TextView chooserPageVidDesc = ViewBindings.findChildViewById(rootView, id);
      if (chooserPageVidDesc == null) {
        break missingId;
      }

      id = R.id.chooser_page_vid_time;
      TextView chooserPageVidTime = ViewBindings.findChildViewById(rootView, id);
      if (chooserPageVidTime == null) {
        break missingId;
      }

      id = R.id.chooser_page_vid_title;
      TextView chooserPageVidTitle = ViewBindings.findChildViewById(rootView, id);
      if (chooserPageVidTitle == null) {
        break missingId;
      }

      id = R.id.eidAnimation;
      LottieAnimationView eidAnimation = ViewBindings.findChildViewById(rootView, id);
      if (eidAnimation == null) {
        break missingId;
      }

      id = R.id.eidIdentLayout;
      LinearLayout eidIdentLayout = ViewBindings.findChildViewById(rootView, id);
      if (eidIdentLayout == null) {
        break missingId;
      }

      id = R.id.icon;
      UI_AnimationView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.idmethod_layout;
      LinearLayout idmethodLayout = ViewBindings.findChildViewById(rootView, id);
      if (idmethodLayout == null) {
        break missingId;
      }

      id = R.id.idnowProgressBar;
      FrameLayout idnowProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (idnowProgressBar == null) {
        break missingId;
      }

      // The included block is found as a plain View, because here only its id matters; resolving
      // its inner views is left to NameVerificationViewBinding.bind below.
      id = R.id.name_verification_layout;
      View nameVerificationLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameVerificationLayout == null) {
        break missingId;
      }
      // Built before the remaining lookups, so if this nested bind throws, the lookups after it
      // are never run. Nothing here catches an exception from it, so it reaches bind's caller as
      // is.
      NameVerificationViewBinding binding_nameVerificationLayout = NameVerificationViewBinding.bind(nameVerificationLayout);

      // No lookup is needed because parent is the root itself. id still holds
      // R.id.name_verification_layout at this point, which does no harm since every later break
      // comes after id is reassigned. This cast is the first one on rootView, so a root that is
      // not a RelativeLayout fails here with ClassCastException.
      RelativeLayout parent = (RelativeLayout) rootView;

      id = R.id.powered_by_idnow_progress;
      LottieAnimationView poweredByIdnowProgress = ViewBindings.findChildViewById(rootView, id);
      if (poweredByIdnowProgress == null) {
        break missingId;
      }

      id = R.id.progress_gif;
      LottieAnimationView progressGif = ViewBindings.findChildViewById(rootView, id);
      if (progressGif == null) {
        break missingId;
      }

      id = R.id.used_logo_eid;
      LottieAnimationView usedLogoEid = ViewBindings.findChildViewById(rootView, id);
      if (usedLogoEid == null) {
        break missingId;
      }

      id = R.id.videoIdentLayout;
      LinearLayout videoIdentLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoIdentLayout == null) {
        break missingId;
      }

      id = R.id.videoidentAnimation;
      LottieAnimationView videoidentAnimation = ViewBindings.findChildViewById(rootView, id);
      if (videoidentAnimation == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups succeeded. The first argument and parent are the
      // same rootView, and its cast to RelativeLayout has already succeeded once above.
      return new ActivityEntryBinding((RelativeLayout) rootView, arrowChooserEid, arrowChooserVip,
          chooserBackgroundEid, chooserBackgroundVi, chooserPageEidDesc, chooserPageEidTime,
          chooserPageEidTitle, chooserPageTitle, chooserPageVidDesc, chooserPageVidTime,
          chooserPageVidTitle, eidAnimation, eidIdentLayout, icon, idmethodLayout,
          idnowProgressBar, binding_nameVerificationLayout, parent, poweredByIdnowProgress,
          progressGif, usedLogoEid, videoIdentLayout, videoidentAnimation);
    }
    // For example, if used_logo_eid and videoIdentLayout are both absent, id holds
    // R.id.used_logo_eid when the block is left, so only that view is named in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

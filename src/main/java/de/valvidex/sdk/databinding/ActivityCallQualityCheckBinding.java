/*
 * Holds typed references to the views of the activity_call_quality_check layout so callers can
 * reach them without their own findViewById calls. A caller gets an instance in one of two ways:
 * through inflate, which inflates that layout and hands its root to bind, or by calling bind
 * directly on a tree already inflated from the same layout. bind looks up each required id under
 * the root in a fixed order and stops at the first one it cannot find, throwing a
 * NullPointerException that names that id. Only when every lookup succeeds does it call the
 * private constructor, which stores each view in a public final field. The instance keeps no other
 * state, so its fields describe exactly the tree that was passed to bind, and getRoot returns that
 * same FrameLayout root.
 */
package de.valvidex.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import de.valvidex.sdk.R;
import de.valvidex.sdk.views.CallQualityLightView;
import de.valvidex.sdk.views.LockableScrollView;

/**
 * Implements ViewBinding so generic code can fetch the root through getRoot. Instances come only
 * from bind, because the constructor is private, and every field is set once at construction and
 * never reassigned.
 */
public final class ActivityCallQualityCheckBinding implements ViewBinding {
  /**
   * Root of the bound tree exactly as passed to bind. It is the same object as
   * callQualityCheckMainLayout, because bind places the root itself into that field instead of
   * looking it up by id.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Declared as a plain View, so only View members are reachable without a cast. Whatever element
   * carries R.id.callQualityActiveView in the layout is accepted, because any View satisfies this
   * type.
   */
  @NonNull
  public final View callQualityActiveView;

  @NonNull
  public final TextView callQualityCheckAudioLabel;

  @NonNull
  public final LinearLayout callQualityCheckAudioLayout;

  @NonNull
  public final TextView callQualityCheckBandwidthLabel;

  @NonNull
  public final LinearLayout callQualityCheckBandwidthLayout;

  @NonNull
  public final LinearLayout callQualityCheckLabelLayout;

  /**
   * Not found by id: bind fills it from the root itself. It therefore always refers to the same
   * FrameLayout that getRoot returns, and changes made through it act on the root of the whole
   * layout.
   */
  @NonNull
  public final FrameLayout callQualityCheckMainLayout;

  @NonNull
  public final LinearLayout callQualityCheckResultLayout;

  @NonNull
  public final RelativeLayout callQualityCheckRunningLayout;

  /**
   * Typed as the SDK's own LockableScrollView, so the element with id callQualityCheckScollView
   * must be that class or a subclass. Otherwise the lookup in bind fails with a ClassCastException
   * instead of the missing-view error.
   */
  @NonNull
  public final LockableScrollView callQualityCheckScollView;

  @NonNull
  public final RelativeLayout callQualityCheckSubscriberView;

  @NonNull
  public final TextView callQualityCheckVideoLabel;

  @NonNull
  public final LinearLayout callQualityCheckVideoLayout;

  /**
   * Bound from R.id.call_quality_check_vip. The field name is the camel-case form of that
   * snake-case id, so searching the layout for the field name will not find the element.
   */
  @NonNull
  public final ScrollView callQualityCheckVip;

  /**
   * Paired with callQualityImageAudioVip. This one is a plain ImageView found by
   * R.id.callQualityImageAudio, while the other is a LottieAnimationView found by
   * R.id.callQualityImageAudio_vip. Both must exist in the layout for bind to succeed; the same
   * pairing holds for the Bandwidth and Video images below.
   */
  @NonNull
  public final ImageView callQualityImageAudio;

  @NonNull
  public final LottieAnimationView callQualityImageAudioVip;

  @NonNull
  public final ImageView callQualityImageBandwidth;

  @NonNull
  public final LottieAnimationView callQualityImageBandwidthVip;

  @NonNull
  public final ImageView callQualityImageVideo;

  @NonNull
  public final LottieAnimationView callQualityImageVideoVip;

  /**
   * The three CallQualityLightView fields are declared and looked up in alphabetical order (One,
   * Three, Two), not numeric order. Code that treats them by position should go by name rather
   * than by field order.
   */
  @NonNull
  public final CallQualityLightView callQualityLightOne;

  @NonNull
  public final CallQualityLightView callQualityLightThree;

  @NonNull
  public final CallQualityLightView callQualityLightTwo;

  @NonNull
  public final LinearLayout callQualityLights;

  /**
   * A ProgressBar, unlike loaderSpinner further down, which is a LottieAnimationView. The two are
   * separate required elements with different ids.
   */
  @NonNull
  public final ProgressBar callQualityLoadingSpinner;

  @NonNull
  public final TextView callQualityProgressText;

  @NonNull
  public final RelativeLayout callQualityPublisherView;

  @NonNull
  public final Button callQualityResultButton;

  @NonNull
  public final TextView callQualityResultText;

  @NonNull
  public final TextView callQualityRetryLink;

  @NonNull
  public final ProgressBar callQualitySubscriberBar;

  @NonNull
  public final TextView callQualitySuggestionBox1;

  /**
   * Suggestion boxes are numbered 1 to 10 but sorted as strings, so Box10 sits right after Box1
   * here, in the constructor parameters and in the lookups. New boxes or reordered ones must keep
   * all three lists in step.
   */
  @NonNull
  public final TextView callQualitySuggestionBox10;

  @NonNull
  public final TextView callQualitySuggestionBox2;

  @NonNull
  public final TextView callQualitySuggestionBox3;

  @NonNull
  public final TextView callQualitySuggestionBox4;

  @NonNull
  public final TextView callQualitySuggestionBox5;

  @NonNull
  public final TextView callQualitySuggestionBox6;

  @NonNull
  public final TextView callQualitySuggestionBox7;

  @NonNull
  public final TextView callQualitySuggestionBox8;

  @NonNull
  public final TextView callQualitySuggestionBox9;

  @NonNull
  public final LinearLayout callQualitySuggestionBoxContainer;

  @NonNull
  public final TextView callQualityTitleText;

  /**
   * Bound from R.id.checkScreenScrollView_plus; the underscore part of the id becomes the trailing
   * Plus in the field name.
   */
  @NonNull
  public final ScrollView checkScreenScrollViewPlus;

  @NonNull
  public final TextView connectionVipDesc;

  @NonNull
  public final TextView connectionVipGood1;

  @NonNull
  public final TextView connectionVipGood2;

  @NonNull
  public final TextView connectionVipGood3;

  @NonNull
  public final Button connectionVipOtherButton;

  @NonNull
  public final TextView connectionVipOtherDesc1;

  @NonNull
  public final TextView connectionVipOtherDesc2;

  @NonNull
  public final TextView connectionVipOtherDesc3;

  @NonNull
  public final TextView connectionVipOtherResult;

  @NonNull
  public final TextView connectionVipOtherTitle;

  @NonNull
  public final TextView connectionVipStatus;

  @NonNull
  public final TextView connectionVipTitle;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView description1;

  @NonNull
  public final TextView description2;

  @NonNull
  public final TextView description3;

  @NonNull
  public final LinearLayout documentLayout;

  @NonNull
  public final LinearLayout goodInternetConnection;

  @NonNull
  public final LottieAnimationView idnowLogoRetriesScreen;

  @NonNull
  public final LinearLayout linearlayoutAfterCQC;

  /**
   * Declared as a plain View like callQualityActiveView, so any element type carrying
   * R.id.linedivider binds here.
   */
  @NonNull
  public final View linedivider;

  @NonNull
  public final LottieAnimationView loaderSpinner;

  @NonNull
  public final Button mainButton;

  /**
   * newCqc and oldCqc are both required RelativeLayouts. A layout that drops either of them cannot
   * be bound, even if only one is ever shown.
   */
  @NonNull
  public final RelativeLayout newCqc;

  @NonNull
  public final RelativeLayout oldCqc;

  @NonNull
  public final RelativeLayout otherInternetConnection;

  @NonNull
  public final TextView point1;

  @NonNull
  public final TextView point2;

  @NonNull
  public final TextView point3;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final Button retrycqc;

  /**
   * Typed as TextView although the name ends in Button. A Button in the layout still binds, since
   * Button extends TextView, but only TextView members are reachable through this field.
   */
  @NonNull
  public final TextView secondaryButton;

  @NonNull
  public final Button startident;

  @NonNull
  public final LottieAnimationView statusImage;

  @NonNull
  public final LottieAnimationView statusImageGood;

  @NonNull
  public final TableLayout tableLayout;

  @NonNull
  public final TextView title;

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
  public final LottieAnimationView usedLogoCqc;

  @NonNull
  public final LottieAnimationView usedLogoCqcOther;

  private ActivityCallQualityCheckBinding(@NonNull FrameLayout rootView,
      @NonNull View callQualityActiveView, @NonNull TextView callQualityCheckAudioLabel,
      @NonNull LinearLayout callQualityCheckAudioLayout,
      @NonNull TextView callQualityCheckBandwidthLabel,
      @NonNull LinearLayout callQualityCheckBandwidthLayout,
      @NonNull LinearLayout callQualityCheckLabelLayout,
      @NonNull FrameLayout callQualityCheckMainLayout,
      @NonNull LinearLayout callQualityCheckResultLayout,
      @NonNull RelativeLayout callQualityCheckRunningLayout,
      @NonNull LockableScrollView callQualityCheckScollView,
      @NonNull RelativeLayout callQualityCheckSubscriberView,
      @NonNull TextView callQualityCheckVideoLabel,
      @NonNull LinearLayout callQualityCheckVideoLayout, @NonNull ScrollView callQualityCheckVip,
      @NonNull ImageView callQualityImageAudio,
      @NonNull LottieAnimationView callQualityImageAudioVip,
      @NonNull ImageView callQualityImageBandwidth,
      @NonNull LottieAnimationView callQualityImageBandwidthVip,
      @NonNull ImageView callQualityImageVideo,
      @NonNull LottieAnimationView callQualityImageVideoVip,
      @NonNull CallQualityLightView callQualityLightOne,
      @NonNull CallQualityLightView callQualityLightThree,
      @NonNull CallQualityLightView callQualityLightTwo,
      @NonNull LinearLayout callQualityLights, @NonNull ProgressBar callQualityLoadingSpinner,
      @NonNull TextView callQualityProgressText,
      @NonNull RelativeLayout callQualityPublisherView, @NonNull Button callQualityResultButton,
      @NonNull TextView callQualityResultText, @NonNull TextView callQualityRetryLink,
      @NonNull ProgressBar callQualitySubscriberBar,
      @NonNull TextView callQualitySuggestionBox1, @NonNull TextView callQualitySuggestionBox10,
      @NonNull TextView callQualitySuggestionBox2, @NonNull TextView callQualitySuggestionBox3,
      @NonNull TextView callQualitySuggestionBox4, @NonNull TextView callQualitySuggestionBox5,
      @NonNull TextView callQualitySuggestionBox6, @NonNull TextView callQualitySuggestionBox7,
      @NonNull TextView callQualitySuggestionBox8, @NonNull TextView callQualitySuggestionBox9,
      @NonNull LinearLayout callQualitySuggestionBoxContainer,
      @NonNull TextView callQualityTitleText,
      @NonNull ScrollView checkScreenScrollViewPlus, @NonNull TextView connectionVipDesc,
      @NonNull TextView connectionVipGood1, @NonNull TextView connectionVipGood2,
      @NonNull TextView connectionVipGood3, @NonNull Button connectionVipOtherButton,
      @NonNull TextView connectionVipOtherDesc1, @NonNull TextView connectionVipOtherDesc2,
      @NonNull TextView connectionVipOtherDesc3, @NonNull TextView connectionVipOtherResult,
      @NonNull TextView connectionVipOtherTitle, @NonNull TextView connectionVipStatus,
      @NonNull TextView connectionVipTitle, @NonNull TextView description,
      @NonNull TextView description1, @NonNull TextView description2,
      @NonNull TextView description3, @NonNull LinearLayout documentLayout,
      @NonNull LinearLayout goodInternetConnection,
      @NonNull LottieAnimationView idnowLogoRetriesScreen,
      @NonNull LinearLayout linearlayoutAfterCQC, @NonNull View linedivider,
      @NonNull LottieAnimationView loaderSpinner, @NonNull Button mainButton,
      @NonNull RelativeLayout newCqc, @NonNull RelativeLayout oldCqc,
      @NonNull RelativeLayout otherInternetConnection, @NonNull TextView point1,
      @NonNull TextView point2, @NonNull TextView point3, @NonNull ProgressBar progress,
      @NonNull Button retrycqc, @NonNull TextView secondaryButton, @NonNull Button startident,
      @NonNull LottieAnimationView statusImage, @NonNull LottieAnimationView statusImageGood,
      @NonNull TableLayout tableLayout, @NonNull TextView title,
      @NonNull LottieAnimationView tokenRetriesAgentImage,
      @NonNull LinearLayout tokenRetriesButtonsLayout, @NonNull LinearLayout tokenRetriesLayout,
      @NonNull TextView tokenRetriesMessage, @NonNull TextView tokenRetriesTitle,
      @NonNull LottieAnimationView usedLogoCqc, @NonNull LottieAnimationView usedLogoCqcOther) {
    // Each field receives its matching parameter directly; the references are stored as given and
    // nothing is wrapped.
    this.rootView = rootView;
    this.callQualityActiveView = callQualityActiveView;
    this.callQualityCheckAudioLabel = callQualityCheckAudioLabel;
    this.callQualityCheckAudioLayout = callQualityCheckAudioLayout;
    this.callQualityCheckBandwidthLabel = callQualityCheckBandwidthLabel;
    this.callQualityCheckBandwidthLayout = callQualityCheckBandwidthLayout;
    this.callQualityCheckLabelLayout = callQualityCheckLabelLayout;
    this.callQualityCheckMainLayout = callQualityCheckMainLayout;
    this.callQualityCheckResultLayout = callQualityCheckResultLayout;
    this.callQualityCheckRunningLayout = callQualityCheckRunningLayout;
    this.callQualityCheckScollView = callQualityCheckScollView;
    this.callQualityCheckSubscriberView = callQualityCheckSubscriberView;
    this.callQualityCheckVideoLabel = callQualityCheckVideoLabel;
    this.callQualityCheckVideoLayout = callQualityCheckVideoLayout;
    this.callQualityCheckVip = callQualityCheckVip;
    this.callQualityImageAudio = callQualityImageAudio;
    this.callQualityImageAudioVip = callQualityImageAudioVip;
    this.callQualityImageBandwidth = callQualityImageBandwidth;
    this.callQualityImageBandwidthVip = callQualityImageBandwidthVip;
    this.callQualityImageVideo = callQualityImageVideo;
    this.callQualityImageVideoVip = callQualityImageVideoVip;
    this.callQualityLightOne = callQualityLightOne;
    this.callQualityLightThree = callQualityLightThree;
    this.callQualityLightTwo = callQualityLightTwo;
    this.callQualityLights = callQualityLights;
    this.callQualityLoadingSpinner = callQualityLoadingSpinner;
    this.callQualityProgressText = callQualityProgressText;
    this.callQualityPublisherView = callQualityPublisherView;
    this.callQualityResultButton = callQualityResultButton;
    this.callQualityResultText = callQualityResultText;
    this.callQualityRetryLink = callQualityRetryLink;
    this.callQualitySubscriberBar = callQualitySubscriberBar;
    this.callQualitySuggestionBox1 = callQualitySuggestionBox1;
    this.callQualitySuggestionBox10 = callQualitySuggestionBox10;
    this.callQualitySuggestionBox2 = callQualitySuggestionBox2;
    this.callQualitySuggestionBox3 = callQualitySuggestionBox3;
    this.callQualitySuggestionBox4 = callQualitySuggestionBox4;
    this.callQualitySuggestionBox5 = callQualitySuggestionBox5;
    this.callQualitySuggestionBox6 = callQualitySuggestionBox6;
    this.callQualitySuggestionBox7 = callQualitySuggestionBox7;
    this.callQualitySuggestionBox8 = callQualitySuggestionBox8;
    this.callQualitySuggestionBox9 = callQualitySuggestionBox9;
    this.callQualitySuggestionBoxContainer = callQualitySuggestionBoxContainer;
    this.callQualityTitleText = callQualityTitleText;
    this.checkScreenScrollViewPlus = checkScreenScrollViewPlus;
    this.connectionVipDesc = connectionVipDesc;
    this.connectionVipGood1 = connectionVipGood1;
    this.connectionVipGood2 = connectionVipGood2;
    this.connectionVipGood3 = connectionVipGood3;
    this.connectionVipOtherButton = connectionVipOtherButton;
    this.connectionVipOtherDesc1 = connectionVipOtherDesc1;
    this.connectionVipOtherDesc2 = connectionVipOtherDesc2;
    this.connectionVipOtherDesc3 = connectionVipOtherDesc3;
    this.connectionVipOtherResult = connectionVipOtherResult;
    this.connectionVipOtherTitle = connectionVipOtherTitle;
    this.connectionVipStatus = connectionVipStatus;
    this.connectionVipTitle = connectionVipTitle;
    this.description = description;
    this.description1 = description1;
    this.description2 = description2;
    this.description3 = description3;
    this.documentLayout = documentLayout;
    this.goodInternetConnection = goodInternetConnection;
    this.idnowLogoRetriesScreen = idnowLogoRetriesScreen;
    this.linearlayoutAfterCQC = linearlayoutAfterCQC;
    this.linedivider = linedivider;
    this.loaderSpinner = loaderSpinner;
    this.mainButton = mainButton;
    this.newCqc = newCqc;
    this.oldCqc = oldCqc;
    this.otherInternetConnection = otherInternetConnection;
    this.point1 = point1;
    this.point2 = point2;
    this.point3 = point3;
    this.progress = progress;
    this.retrycqc = retrycqc;
    this.secondaryButton = secondaryButton;
    this.startident = startident;
    this.statusImage = statusImage;
    this.statusImageGood = statusImageGood;
    this.tableLayout = tableLayout;
    this.title = title;
    this.tokenRetriesAgentImage = tokenRetriesAgentImage;
    this.tokenRetriesButtonsLayout = tokenRetriesButtonsLayout;
    this.tokenRetriesLayout = tokenRetriesLayout;
    this.tokenRetriesMessage = tokenRetriesMessage;
    this.tokenRetriesTitle = tokenRetriesTitle;
    this.usedLogoCqc = usedLogoCqc;
    this.usedLogoCqcOther = usedLogoCqcOther;
  }

  /**
   * Satisfies ViewBinding by exposing the root under its concrete FrameLayout type rather than
   * plain View.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the very view handed to bind, so changes made through it appear in the live layout.
    return rootView;
  }

  /**
   * Inflates with no parent. Without a parent the inflater cannot build LayoutParams for the root,
   * so layout_ attributes on the root element take effect only once the view is added to a
   * container.
   */
  @NonNull
  public static ActivityCallQualityCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates R.layout.activity_call_quality_check and binds the result. parent may be null only
   * when attachToParent is false: the attach step calls parent.addView without a check, so a null
   * parent with attachToParent true throws a NullPointerException after inflation.
   */
  @NonNull
  public static ActivityCallQualityCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching, even when the caller asked to attach. This keeps root as
    // the inflated layout's own root; with true, LayoutInflater would return parent instead, and
    // bind would search and cast the wrong view. parent is still supplied so the inflater can
    // create LayoutParams of the parent's type for the root.
    View root = inflater.inflate(R.layout.activity_call_quality_check, parent, false);
    if (attachToParent) {
      // Attaching happens before bind runs. If bind then throws for a missing id, the inflated
      // view is already a child of parent.
      parent.addView(root);
    }
    // bind performs every id check; inflate contributes only the root it produced.
    return bind(root);
  }

  /**
   * Binds an already inflated tree. rootView must be the root of a hierarchy from
   * activity_call_quality_check, or one with the same ids and compatible view classes, and must
   * itself be a FrameLayout because it is cast twice below. An absent id raises
   * NullPointerException. An id that is present but attached to an incompatible class raises
   * ClassCastException at its lookup.
   */
  @NonNull
  public static ActivityCallQualityCheckBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the resource id
    // whose lookup just failed. Each step below overwrites it before searching.
    int id;
    // Labeled block used as the single exit for all missing views: any null lookup breaks to the
    // error path after the block, and only the final return leaves it normally. Example: if the
    // layout lacks R.id.point2, every earlier lookup succeeds, id becomes R.id.point2, the lookup
    // returns null, and control jumps past the return to build the message for that id.
    missingId: {
      id = R.id.callQualityActiveView;
      // ViewBindings.findChildViewById searches the children of rootView and their descendants,
      // not rootView itself, and returns null when nothing matches. The result is cast to the
      // declared variable type at this assignment.
      View callQualityActiveView = ViewBindings.findChildViewById(rootView, id);
      if (callQualityActiveView == null) {
        break missingId;
      }

      id = R.id.callQualityCheckAudioLabel;
      TextView callQualityCheckAudioLabel = ViewBindings.findChildViewById(rootView, id);
      if (callQualityCheckAudioLabel == null) {
        break missingId;
      }

      id = R.id.callQualityCheckAudioLayout;
      LinearLayout callQualityCheckAudioLayout = ViewBindings.findChildViewById(rootView, id);
      if (callQualityCheckAudioLayout == null) {
        break missingId;
      }

      id = R.id.callQualityCheckBandwidthLabel;
      TextView callQualityCheckBandwidthLabel = ViewBindings.findChildViewById(rootView, id);
      if (callQualityCheckBandwidthLabel == null) {
        break missingId;
      }

      id = R.id.callQualityCheckBandwidthLayout;
      LinearLayout callQualityCheckBandwidthLayout = ViewBindings.findChildViewById(rootView, id);
      if (callQualityCheckBandwidthLayout == null) {
        break missingId;
      }

      id = R.id.callQualityCheckLabelLayout;
      LinearLayout callQualityCheckLabelLayout = ViewBindings.findChildViewById(rootView, id);
      if (callQualityCheckLabelLayout == null) {
        break missingId;
      }

      // No lookup is needed because the main layout is the root itself. This cast, like the one at
      // the return, throws ClassCastException if rootView is not a FrameLayout. It runs only after
      // the six lookups above have succeeded, so a wrong root that also lacks one of those ids
      // reports the missing id instead.
      FrameLayout callQualityCheckMainLayout = (FrameLayout) rootView;

      id = R.id.callQualityCheckResultLayout;
      LinearLayout callQualityCheckResultLayout = ViewBindings.findChildViewById(rootView, id);
      if (callQualityCheckResultLayout == null) {
        break missingId;
      }

      id = R.id.callQualityCheckRunningLayout;
      RelativeLayout callQualityCheckRunningLayout = ViewBindings.findChildViewById(rootView, id);
      if (callQualityCheckRunningLayout == null) {
        break missingId;
      }

      id = R.id.callQualityCheckScollView;
      LockableScrollView callQualityCheckScollView = ViewBindings.findChildViewById(rootView, id);
      if (callQualityCheckScollView == null) {
        break missingId;
      }

      id = R.id.callQualityCheckSubscriberView;
      RelativeLayout callQualityCheckSubscriberView = ViewBindings.findChildViewById(rootView, id);
      if (callQualityCheckSubscriberView == null) {
        break missingId;
      }

      id = R.id.callQualityCheckVideoLabel;
      TextView callQualityCheckVideoLabel = ViewBindings.findChildViewById(rootView, id);
      if (callQualityCheckVideoLabel == null) {
        break missingId;
      }

      id = R.id.callQualityCheckVideoLayout;
      LinearLayout callQualityCheckVideoLayout = ViewBindings.findChildViewById(rootView, id);
      if (callQualityCheckVideoLayout == null) {
        break missingId;
      }

      // Snake-case ids such as this one are looked up as written, while the local variable and
      // field use the camel-case form.
      id = R.id.call_quality_check_vip;
      ScrollView callQualityCheckVip = ViewBindings.findChildViewById(rootView, id);
      if (callQualityCheckVip == null) {
        break missingId;
      }

      id = R.id.callQualityImageAudio;
      ImageView callQualityImageAudio = ViewBindings.findChildViewById(rootView, id);
      if (callQualityImageAudio == null) {
        break missingId;
      }

      id = R.id.callQualityImageAudio_vip;
      LottieAnimationView callQualityImageAudioVip = ViewBindings.findChildViewById(rootView, id);
      if (callQualityImageAudioVip == null) {
        break missingId;
      }

      id = R.id.callQualityImageBandwidth;
      ImageView callQualityImageBandwidth = ViewBindings.findChildViewById(rootView, id);
      if (callQualityImageBandwidth == null) {
        break missingId;
      }

      id = R.id.callQualityImageBandwidth_vip;
      LottieAnimationView callQualityImageBandwidthVip = ViewBindings.findChildViewById(rootView, id);
      if (callQualityImageBandwidthVip == null) {
        break missingId;
      }

      id = R.id.callQualityImageVideo;
      ImageView callQualityImageVideo = ViewBindings.findChildViewById(rootView, id);
      if (callQualityImageVideo == null) {
        break missingId;
      }

      id = R.id.callQualityImageVideo_vip;
      LottieAnimationView callQualityImageVideoVip = ViewBindings.findChildViewById(rootView, id);
      if (callQualityImageVideoVip == null) {
        break missingId;
      }

      id = R.id.callQualityLightOne;
      CallQualityLightView callQualityLightOne = ViewBindings.findChildViewById(rootView, id);
      if (callQualityLightOne == null) {
        break missingId;
      }

      id = R.id.callQualityLightThree;
      CallQualityLightView callQualityLightThree = ViewBindings.findChildViewById(rootView, id);
      if (callQualityLightThree == null) {
        break missingId;
      }

      id = R.id.callQualityLightTwo;
      CallQualityLightView callQualityLightTwo = ViewBindings.findChildViewById(rootView, id);
      if (callQualityLightTwo == null) {
        break missingId;
      }

      id = R.id.callQualityLights;
      LinearLayout callQualityLights = ViewBindings.findChildViewById(rootView, id);
      if (callQualityLights == null) {
        break missingId;
      }

      id = R.id.callQualityLoadingSpinner;
      ProgressBar callQualityLoadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (callQualityLoadingSpinner == null) {
        break missingId;
      }

      id = R.id.callQualityProgressText;
      TextView callQualityProgressText = ViewBindings.findChildViewById(rootView, id);
      if (callQualityProgressText == null) {
        break missingId;
      }

      id = R.id.callQualityPublisherView;
      RelativeLayout callQualityPublisherView = ViewBindings.findChildViewById(rootView, id);
      if (callQualityPublisherView == null) {
        break missingId;
      }

      id = R.id.callQualityResultButton;
      Button callQualityResultButton = ViewBindings.findChildViewById(rootView, id);
      if (callQualityResultButton == null) {
        break missingId;
      }

      id = R.id.callQualityResultText;
      TextView callQualityResultText = ViewBindings.findChildViewById(rootView, id);
      if (callQualityResultText == null) {
        break missingId;
      }

      id = R.id.callQualityRetryLink;
      TextView callQualityRetryLink = ViewBindings.findChildViewById(rootView, id);
      if (callQualityRetryLink == null) {
        break missingId;
      }

      id = R.id.callQualitySubscriberBar;
      ProgressBar callQualitySubscriberBar = ViewBindings.findChildViewById(rootView, id);
      if (callQualitySubscriberBar == null) {
        break missingId;
      }

      id = R.id.callQualitySuggestionBox1;
      TextView callQualitySuggestionBox1 = ViewBindings.findChildViewById(rootView, id);
      if (callQualitySuggestionBox1 == null) {
        break missingId;
      }

      // Lookups follow the same string order as the fields. When several ids are missing, the
      // error names the first one in this order: with both Box10 and Box2 absent, the message
      // names Box10.
      id = R.id.callQualitySuggestionBox10;
      TextView callQualitySuggestionBox10 = ViewBindings.findChildViewById(rootView, id);
      if (callQualitySuggestionBox10 == null) {
        break missingId;
      }

      id = R.id.callQualitySuggestionBox2;
      TextView callQualitySuggestionBox2 = ViewBindings.findChildViewById(rootView, id);
      if (callQualitySuggestionBox2 == null) {
        break missingId;
      }

      id = R.id.callQualitySuggestionBox3;
      TextView callQualitySuggestionBox3 = ViewBindings.findChildViewById(rootView, id);
      if (callQualitySuggestionBox3 == null) {
        break missingId;
      }

      id = R.id.callQualitySuggestionBox4;
      TextView callQualitySuggestionBox4 = ViewBindings.findChildViewById(rootView, id);
      if (callQualitySuggestionBox4 == null) {
        break missingId;
      }

      id = R.id.callQualitySuggestionBox5;
      TextView callQualitySuggestionBox5 = ViewBindings.findChildViewById(rootView, id);
      if (callQualitySuggestionBox5 == null) {
        break missingId;
      }

      id = R.id.callQualitySuggestionBox6;
      TextView callQualitySuggestionBox6 = ViewBindings.findChildViewById(rootView, id);
      if (callQualitySuggestionBox6 == null) {
        break missingId;
      }

      id = R.id.callQualitySuggestionBox7;
      TextView callQualitySuggestionBox7 = ViewBindings.findChildViewById(rootView, id);
      if (callQualitySuggestionBox7 == null) {
        break missingId;
      }

      id = R.id.callQualitySuggestionBox8;
      TextView callQualitySuggestionBox8 = ViewBindings.findChildViewById(rootView, id);
      if (callQualitySuggestionBox8 == null) {
        break missingId;
      }

      id = R.id.callQualitySuggestionBox9;
      TextView callQualitySuggestionBox9 = ViewBindings.findChildViewById(rootView, id);
      if (callQualitySuggestionBox9 == null) {
        break missingId;
      }

      id = R.id.callQualitySuggestionBoxContainer;
      LinearLayout callQualitySuggestionBoxContainer = ViewBindings.findChildViewById(rootView, id);
      if (callQualitySuggestionBoxContainer == null) {
        break missingId;
      }

      id = R.id.callQualityTitleText;
      TextView callQualityTitleText = ViewBindings.findChildViewById(rootView, id);
      if (callQualityTitleText == null) {
        break missingId;
      }

      id = R.id.checkScreenScrollView_plus;
      ScrollView checkScreenScrollViewPlus = ViewBindings.findChildViewById(rootView, id);
      if (checkScreenScrollViewPlus == null) {
        break missingId;
      }

      id = R.id.connection_vip_desc;
      TextView connectionVipDesc = ViewBindings.findChildViewById(rootView, id);
      if (connectionVipDesc == null) {
        break missingId;
      }

      id = R.id.connection_vip_good_1;
      TextView connectionVipGood1 = ViewBindings.findChildViewById(rootView, id);
      if (connectionVipGood1 == null) {
        break missingId;
      }

      id = R.id.connection_vip_good_2;
      TextView connectionVipGood2 = ViewBindings.findChildViewById(rootView, id);
      if (connectionVipGood2 == null) {
        break missingId;
      }

      id = R.id.connection_vip_good_3;
      TextView connectionVipGood3 = ViewBindings.findChildViewById(rootView, id);
      if (connectionVipGood3 == null) {
        break missingId;
      }

      id = R.id.connection_vip_other_button;
      Button connectionVipOtherButton = ViewBindings.findChildViewById(rootView, id);
      if (connectionVipOtherButton == null) {
        break missingId;
      }

      id = R.id.connection_vip_other_desc_1;
      TextView connectionVipOtherDesc1 = ViewBindings.findChildViewById(rootView, id);
      if (connectionVipOtherDesc1 == null) {
        break missingId;
      }

      id = R.id.connection_vip_other_desc_2;
      TextView connectionVipOtherDesc2 = ViewBindings.findChildViewById(rootView, id);
      if (connectionVipOtherDesc2 == null) {
        break missingId;
      }

      id = R.id.connection_vip_other_desc_3;
      TextView connectionVipOtherDesc3 = ViewBindings.findChildViewById(rootView, id);
      if (connectionVipOtherDesc3 == null) {
        break missingId;
      }

      id = R.id.connection_vip_other_result;
      TextView connectionVipOtherResult = ViewBindings.findChildViewById(rootView, id);
      if (connectionVipOtherResult == null) {
        break missingId;
      }

      id = R.id.connection_vip_other_title;
      TextView connectionVipOtherTitle = ViewBindings.findChildViewById(rootView, id);
      if (connectionVipOtherTitle == null) {
        break missingId;
      }

      id = R.id.connection_vip_status;
      TextView connectionVipStatus = ViewBindings.findChildViewById(rootView, id);
      if (connectionVipStatus == null) {
        break missingId;
      }

      id = R.id.connection_vip_title;
      TextView connectionVipTitle = ViewBindings.findChildViewById(rootView, id);
      if (connectionVipTitle == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.description1;
      TextView description1 = ViewBindings.findChildViewById(rootView, id);
      if (description1 == null) {
        break missingId;
      }

      id = R.id.description2;
      TextView description2 = ViewBindings.findChildViewById(rootView, id);
      if (description2 == null) {
        break missingId;
      }

      id = R.id.description3;
      TextView description3 = ViewBindings.findChildViewById(rootView, id);
      if (description3 == null) {
        break missingId;
      }

      id = R.id.document_layout;
      LinearLayout documentLayout = ViewBindings.findChildViewById(rootView, id);
      if (documentLayout == null) {
        break missingId;
      }

      id = R.id.good_internet_connection;
      LinearLayout goodInternetConnection = ViewBindings.findChildViewById(rootView, id);
      if (goodInternetConnection == null) {
        break missingId;
      }

      id = R.id.idnow_logo_retries_screen;
      LottieAnimationView idnowLogoRetriesScreen = ViewBindings.findChildViewById(rootView, id);
      if (idnowLogoRetriesScreen == null) {
        break missingId;
      }

      id = R.id.linearlayoutAfterCQC;
      LinearLayout linearlayoutAfterCQC = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutAfterCQC == null) {
        break missingId;
      }

      id = R.id.linedivider;
      View linedivider = ViewBindings.findChildViewById(rootView, id);
      if (linedivider == null) {
        break missingId;
      }

      id = R.id.loaderSpinner;
      LottieAnimationView loaderSpinner = ViewBindings.findChildViewById(rootView, id);
      if (loaderSpinner == null) {
        break missingId;
      }

      id = R.id.main_button;
      Button mainButton = ViewBindings.findChildViewById(rootView, id);
      if (mainButton == null) {
        break missingId;
      }

      // Both old_cqc and new_cqc are checked as required, in that alphabetical order, just like
      // every other id in this block.
      id = R.id.new_cqc;
      RelativeLayout newCqc = ViewBindings.findChildViewById(rootView, id);
      if (newCqc == null) {
        break missingId;
      }

      id = R.id.old_cqc;
      RelativeLayout oldCqc = ViewBindings.findChildViewById(rootView, id);
      if (oldCqc == null) {
        break missingId;
      }

      id = R.id.other_internet_connection;
      RelativeLayout otherInternetConnection = ViewBindings.findChildViewById(rootView, id);
      if (otherInternetConnection == null) {
        break missingId;
      }

      id = R.id.point1;
      TextView point1 = ViewBindings.findChildViewById(rootView, id);
      if (point1 == null) {
        break missingId;
      }

      id = R.id.point2;
      TextView point2 = ViewBindings.findChildViewById(rootView, id);
      if (point2 == null) {
        break missingId;
      }

      id = R.id.point3;
      TextView point3 = ViewBindings.findChildViewById(rootView, id);
      if (point3 == null) {
        break missingId;
      }

      // Framework id rather than a package id. If the layout gives this element a custom id
      // instead, the lookup returns null and bind reports android's progress id as missing.
      id = android.R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.retrycqc;
      Button retrycqc = ViewBindings.findChildViewById(rootView, id);
      if (retrycqc == null) {
        break missingId;
      }

      // The element is read as a TextView. An element of any TextView subclass, Button included,
      // passes this lookup.
      id = R.id.secondary_button;
      TextView secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.startident;
      Button startident = ViewBindings.findChildViewById(rootView, id);
      if (startident == null) {
        break missingId;
      }

      id = R.id.status_image;
      LottieAnimationView statusImage = ViewBindings.findChildViewById(rootView, id);
      if (statusImage == null) {
        break missingId;
      }

      id = R.id.status_image_good;
      LottieAnimationView statusImageGood = ViewBindings.findChildViewById(rootView, id);
      if (statusImageGood == null) {
        break missingId;
      }

      id = R.id.tableLayout;
      TableLayout tableLayout = ViewBindings.findChildViewById(rootView, id);
      if (tableLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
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

      id = R.id.used_logo_cqc;
      LottieAnimationView usedLogoCqc = ViewBindings.findChildViewById(rootView, id);
      if (usedLogoCqc == null) {
        break missingId;
      }

      id = R.id.used_logo_cqc_other;
      LottieAnimationView usedLogoCqcOther = ViewBindings.findChildViewById(rootView, id);
      if (usedLogoCqcOther == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. The arguments mirror the constructor's
      // parameter list one for one. callQualityCheckMainLayout sits in eighth place and holds the
      // same object as the first argument, the cast root.
      return new ActivityCallQualityCheckBinding((FrameLayout) rootView, callQualityActiveView,
          callQualityCheckAudioLabel, callQualityCheckAudioLayout, callQualityCheckBandwidthLabel,
          callQualityCheckBandwidthLayout, callQualityCheckLabelLayout, callQualityCheckMainLayout,
          callQualityCheckResultLayout, callQualityCheckRunningLayout, callQualityCheckScollView,
          callQualityCheckSubscriberView, callQualityCheckVideoLabel, callQualityCheckVideoLayout,
          callQualityCheckVip, callQualityImageAudio, callQualityImageAudioVip,
          callQualityImageBandwidth, callQualityImageBandwidthVip, callQualityImageVideo,
          callQualityImageVideoVip, callQualityLightOne, callQualityLightThree, callQualityLightTwo,
          callQualityLights, callQualityLoadingSpinner, callQualityProgressText,
          callQualityPublisherView, callQualityResultButton, callQualityResultText,
          callQualityRetryLink, callQualitySubscriberBar, callQualitySuggestionBox1,
          callQualitySuggestionBox10, callQualitySuggestionBox2, callQualitySuggestionBox3,
          callQualitySuggestionBox4, callQualitySuggestionBox5, callQualitySuggestionBox6,
          callQualitySuggestionBox7, callQualitySuggestionBox8, callQualitySuggestionBox9,
          callQualitySuggestionBoxContainer, callQualityTitleText, checkScreenScrollViewPlus,
          connectionVipDesc, connectionVipGood1, connectionVipGood2, connectionVipGood3,
          connectionVipOtherButton, connectionVipOtherDesc1, connectionVipOtherDesc2,
          connectionVipOtherDesc3, connectionVipOtherResult, connectionVipOtherTitle,
          connectionVipStatus, connectionVipTitle, description, description1, description2,
          description3, documentLayout, goodInternetConnection, idnowLogoRetriesScreen,
          linearlayoutAfterCQC, linedivider, loaderSpinner, mainButton, newCqc, oldCqc,
          otherInternetConnection, point1, point2, point3, progress, retrycqc, secondaryButton,
          startident, statusImage, statusImageGood, tableLayout, title, tokenRetriesAgentImage,
          tokenRetriesButtonsLayout, tokenRetriesLayout, tokenRetriesMessage, tokenRetriesTitle,
          usedLogoCqc, usedLogoCqcOther);
    }
    // Turns the failing numeric id back into its resource name, in the package:type/entry form
    // that Resources.getResourceName produces. The message therefore points at a layout id rather
    // than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException, so callers are not forced to catch it. A layout
    // that has drifted out of sync with these ids fails here at bind time, rather than later when
    // a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the activity_overview_check layout, so callers can reach
 * them without looking each one up. An instance is made by inflate, which inflates the layout and
 * hands the new root to bind, or by calling bind directly on a root that was already inflated.
 * bind resolves every child id in a fixed sequence and builds the object only after all of them
 * are found. The first id that cannot be found aborts with a NullPointerException naming that
 * resource. The root must be a FrameLayout; getRoot returns it, and the parent field refers to the
 * same object.
 */
package de.valvidex.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import de.valvidex.sdk.R;
import de.valvidex.sdk.util.ClickableTextView;

public final class ActivityOverviewCheckBinding implements ViewBinding {
  /**
   * The inflated layout root that getRoot returns. bind stores this same object in parent as well,
   * so the two fields always refer to one view.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Matched against R.id.buttonNext. It is a different view from mainButton, which bind resolves
   * through R.id.main_button.
   */
  @NonNull
  public final Button buttonNext;

  @NonNull
  public final TextView checkScreenConsentHeader;

  /**
   * Bound to R.id.checkScreenConsentHeader_vip. The field name drops the underscore and
   * capitalizes the suffix, so search the layout for the id spelling, not this name.
   */
  @NonNull
  public final TextView checkScreenConsentHeaderVip;

  /**
   * First of the document-date group. Like every field here it is required, so the layout must
   * contain it even if the screen never shows it.
   */
  @NonNull
  public final TextView checkScreenDocumentDateHeader;

  @NonNull
  public final LinearLayout checkScreenDocumentDateLayout;

  @NonNull
  public final TextView checkScreenDocumentDateNotPresentTextView;

  /**
   * Typed as EditText, unlike checkScreenDocumentDateTextView below, which only has to be a
   * TextView.
   */
  @NonNull
  public final EditText checkScreenDocumentDateText;

  @NonNull
  public final TextView checkScreenDocumentDateTextView;

  @NonNull
  public final TextView checkScreenDocumentHeader;

  @NonNull
  public final LinearLayout checkScreenDocumentLayout;

  @NonNull
  public final TextView checkScreenDocumentText;

  @NonNull
  public final TextView checkScreenEMailHeader;

  /**
   * Bound to R.id.checkScreenEMailHeader_vip. The same underscore-to-capital rule as the other
   * _vip ids applies.
   */
  @NonNull
  public final TextView checkScreenEMailHeaderVip;

  @NonNull
  public final TextView checkScreenIdentToken;

  @NonNull
  public final TextView checkScreenMobileNumberHeader;

  /**
   * Bound to R.id.checkScreenMobileNumberHeader_vip.
   */
  @NonNull
  public final TextView checkScreenMobileNumberHeaderVip;

  @NonNull
  public final ScrollView checkScreenScrollView;

  /**
   * Bound to R.id.checkScreenScrollView_plus. It is a second ScrollView next to
   * checkScreenScrollView, and each holds its own view.
   */
  @NonNull
  public final ScrollView checkScreenScrollViewPlus;

  /**
   * Bound to R.id.checkbox_consent_vip and typed as AppCompatCheckBox, so the layout must declare
   * that class or a subclass under this id.
   */
  @NonNull
  public final AppCompatCheckBox checkboxConsentVip;

  /**
   * Bound to R.id.checkbox_email_vip but typed only as the platform CheckBox. A plain or an
   * AppCompat check box both satisfy it, because AppCompatCheckBox extends CheckBox.
   */
  @NonNull
  public final CheckBox checkboxEmailVip;

  /**
   * Bound to R.id.checkbox_phone_vip, with the same AppCompatCheckBox requirement as
   * checkboxConsentVip.
   */
  @NonNull
  public final AppCompatCheckBox checkboxPhoneVip;

  /**
   * Bound to R.id.description_consent_vip; snake-case ids like this become camel-case field names.
   */
  @NonNull
  public final TextView descriptionConsentVip;

  @NonNull
  public final TextView descriptionEmailVip;

  /**
   * Bound to R.id.description_phoneNR_vip. The uppercase NR is kept exactly as written in the id.
   */
  @NonNull
  public final TextView descriptionPhoneNRVip;

  /**
   * Bound to R.id.document_layout. It is a different container from checkScreenDocumentLayout.
   */
  @NonNull
  public final LinearLayout documentLayout;

  @NonNull
  public final EditText editTextEmail;

  @NonNull
  public final EditText editTextPhoneNr;

  /**
   * Bound to R.id.editTextPhoneNr_vip, separate from editTextPhoneNr above.
   */
  @NonNull
  public final EditText editTextPhoneNrVip;

  /**
   * Bound to R.id.editTextemail_vip. The lowercase e in email is kept in both the id and the field
   * name, unlike editTextEmail.
   */
  @NonNull
  public final EditText editTextemailVip;

  @NonNull
  public final LinearLayout emailContainer;

  /**
   * Bound to R.id.emailContainer_vip.
   */
  @NonNull
  public final LinearLayout emailContainerVip;

  /**
   * Animation view from the Lottie library. The layout must declare a LottieAnimationView or a
   * subclass under this id, or bind fails on the cast.
   */
  @NonNull
  public final LottieAnimationView idnowLogoRetriesScreen;

  /**
   * First of five ImageView fields whose ids match their names exactly, imageViewApproval through
   * imageViewRecording.
   */
  @NonNull
  public final ImageView imageViewApproval;

  @NonNull
  public final ImageView imageViewEmail;

  @NonNull
  public final ImageView imageViewId;

  @NonNull
  public final ImageView imageViewMobileNr;

  @NonNull
  public final ImageView imageViewRecording;

  /**
   * Bound to R.id.layout_overview_video_ident and typed as RelativeLayout.
   */
  @NonNull
  public final RelativeLayout layoutOverviewVideoIdent;

  /**
   * Bound to R.id.layout_overview_video_ident_plus, the second RelativeLayout of the pair.
   */
  @NonNull
  public final RelativeLayout layoutOverviewVideoIdentPlus;

  /**
   * First of three LinearLayout fields whose ids match their names: the approval, id and
   * recording-agreement containers.
   */
  @NonNull
  public final LinearLayout linLayoutApprovalExplanation;

  @NonNull
  public final LinearLayout linLayoutIdExplanation;

  @NonNull
  public final LinearLayout linLayoutRecordingAgreement;

  /**
   * Bound to R.id.main_button.
   */
  @NonNull
  public final Button mainButton;

  /**
   * Typed as ClickableTextView from this library's util package, so the layout must declare that
   * class (or a subclass) for R.id.oneLineAGB.
   */
  @NonNull
  public final ClickableTextView oneLineAGB;

  /**
   * Bound to R.id.overview_title_vip.
   */
  @NonNull
  public final TextView overviewTitleVip;

  /**
   * Not looked up by id. bind assigns the root itself here, so parent and rootView are the same
   * FrameLayout, and a change made through one is seen through the other.
   */
  @NonNull
  public final FrameLayout parent;

  /**
   * The five partialWidthLine fields and the four wholeWidthLine fields are typed only as View, so
   * any view class under those ids binds without a cast failure.
   */
  @NonNull
  public final View partialWidthLineFour;

  @NonNull
  public final View partialWidthLineOne;

  @NonNull
  public final View partialWidthLineThreeDocument;

  @NonNull
  public final View partialWidthLineThreeDocumentDate;

  @NonNull
  public final View partialWidthLineTwo;

  /**
   * Bound to R.id.phoneContainer_vip.
   */
  @NonNull
  public final LinearLayout phoneContainerVip;

  /**
   * The ids for phoneNrCheckBoxContainer and phoneNrContainer match their names. Both are required
   * LinearLayouts.
   */
  @NonNull
  public final LinearLayout phoneNrCheckBoxContainer;

  @NonNull
  public final LinearLayout phoneNrContainer;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final Spinner sCountry;

  /**
   * A second Spinner bound to R.id.sCountry1. It is its own view, not another name for sCountry.
   */
  @NonNull
  public final Spinner sCountry1;

  /**
   * Bound to R.id.second_step_recording_title.
   */
  @NonNull
  public final TextView secondStepRecordingTitle;

  /**
   * Typed as TextView, not Button, though bound to R.id.secondary_button. A Button in the layout
   * still matches, because Button extends TextView.
   */
  @NonNull
  public final TextView secondaryButton;

  @NonNull
  public final ImageView skipExpiryDateImageView;

  @NonNull
  public final LinearLayout skipExpiryDateLayout;

  /**
   * Bound to R.id.startident_vip and typed as Button.
   */
  @NonNull
  public final Button startidentVip;

  /**
   * Bound to R.id.step_intro_text. The two fields after it come from text_mobile_nr and
   * text_step_email.
   */
  @NonNull
  public final TextView stepIntroText;

  @NonNull
  public final TextView textMobileNr;

  @NonNull
  public final TextView textStepEmail;

  @NonNull
  public final TextView textViewApprovalHelp;

  @NonNull
  public final TextView textViewIdHelp;

  @NonNull
  public final TextView textViewPrivacyPolicy;

  /**
   * Bound to R.id.textViewPrivacyPolicy_vip.
   */
  @NonNull
  public final TextView textViewPrivacyPolicyVip;

  /**
   * textViewTerms and textViewTermsOfUse come from two distinct ids, and both are required.
   */
  @NonNull
  public final TextView textViewTerms;

  @NonNull
  public final TextView textViewTermsOfUse;

  /**
   * Bound to R.id.textViewTermsOfUse_vip.
   */
  @NonNull
  public final TextView textViewTermsOfUseVip;

  /**
   * Bound to R.id.title_consent_vip. Despite the name it is typed as a LinearLayout, so a plain
   * TextView under this id fails the cast.
   */
  @NonNull
  public final LinearLayout titleConsentVip;

  /**
   * Bound to R.id.token_retries_agent_image and typed as a Lottie animation view.
   */
  @NonNull
  public final LottieAnimationView tokenRetriesAgentImage;

  /**
   * First of five fields from the token_retries_ ids: the buttons layout, the layout, the message
   * and the title.
   */
  @NonNull
  public final LinearLayout tokenRetriesButtonsLayout;

  @NonNull
  public final LinearLayout tokenRetriesLayout;

  @NonNull
  public final TextView tokenRetriesMessage;

  @NonNull
  public final TextView tokenRetriesTitle;

  /**
   * Bound to R.id.used_logo and typed as a Lottie animation view.
   */
  @NonNull
  public final LottieAnimationView usedLogo;

  /**
   * Bound to R.id.vip_starting_progressBar from this library's R class. It is separate from
   * progress, which uses the platform id.
   */
  @NonNull
  public final ProgressBar vipStartingProgressBar;

  @NonNull
  public final View wholeWidthLineFour;

  @NonNull
  public final View wholeWidthLineOne;

  @NonNull
  public final View wholeWidthLineThree;

  @NonNull
  public final View wholeWidthLineTwo;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null. Many parameters share a type, so the single call in bind must list its arguments in
   * exactly this order; a swapped pair would still compile but point fields at the wrong views.
   */
  private ActivityOverviewCheckBinding(@NonNull FrameLayout rootView, @NonNull Button buttonNext,
      @NonNull TextView checkScreenConsentHeader, @NonNull TextView checkScreenConsentHeaderVip,
      @NonNull TextView checkScreenDocumentDateHeader,
      @NonNull LinearLayout checkScreenDocumentDateLayout,
      @NonNull TextView checkScreenDocumentDateNotPresentTextView,
      @NonNull EditText checkScreenDocumentDateText,
      @NonNull TextView checkScreenDocumentDateTextView,
      @NonNull TextView checkScreenDocumentHeader, @NonNull LinearLayout checkScreenDocumentLayout,
      @NonNull TextView checkScreenDocumentText, @NonNull TextView checkScreenEMailHeader,
      @NonNull TextView checkScreenEMailHeaderVip, @NonNull TextView checkScreenIdentToken,
      @NonNull TextView checkScreenMobileNumberHeader,
      @NonNull TextView checkScreenMobileNumberHeaderVip,
      @NonNull ScrollView checkScreenScrollView, @NonNull ScrollView checkScreenScrollViewPlus,
      @NonNull AppCompatCheckBox checkboxConsentVip, @NonNull CheckBox checkboxEmailVip,
      @NonNull AppCompatCheckBox checkboxPhoneVip, @NonNull TextView descriptionConsentVip,
      @NonNull TextView descriptionEmailVip, @NonNull TextView descriptionPhoneNRVip,
      @NonNull LinearLayout documentLayout, @NonNull EditText editTextEmail,
      @NonNull EditText editTextPhoneNr, @NonNull EditText editTextPhoneNrVip,
      @NonNull EditText editTextemailVip, @NonNull LinearLayout emailContainer,
      @NonNull LinearLayout emailContainerVip,
      @NonNull LottieAnimationView idnowLogoRetriesScreen, @NonNull ImageView imageViewApproval,
      @NonNull ImageView imageViewEmail, @NonNull ImageView imageViewId,
      @NonNull ImageView imageViewMobileNr, @NonNull ImageView imageViewRecording,
      @NonNull RelativeLayout layoutOverviewVideoIdent,
      @NonNull RelativeLayout layoutOverviewVideoIdentPlus,
      @NonNull LinearLayout linLayoutApprovalExplanation,
      @NonNull LinearLayout linLayoutIdExplanation,
      @NonNull LinearLayout linLayoutRecordingAgreement, @NonNull Button mainButton,
      @NonNull ClickableTextView oneLineAGB, @NonNull TextView overviewTitleVip,
      @NonNull FrameLayout parent, @NonNull View partialWidthLineFour,
      @NonNull View partialWidthLineOne, @NonNull View partialWidthLineThreeDocument,
      @NonNull View partialWidthLineThreeDocumentDate, @NonNull View partialWidthLineTwo,
      @NonNull LinearLayout phoneContainerVip,
      @NonNull LinearLayout phoneNrCheckBoxContainer, @NonNull LinearLayout phoneNrContainer,
      @NonNull ProgressBar progress, @NonNull Spinner sCountry, @NonNull Spinner sCountry1,
      @NonNull TextView secondStepRecordingTitle, @NonNull TextView secondaryButton,
      @NonNull ImageView skipExpiryDateImageView, @NonNull LinearLayout skipExpiryDateLayout,
      @NonNull Button startidentVip, @NonNull TextView stepIntroText,
      @NonNull TextView textMobileNr, @NonNull TextView textStepEmail,
      @NonNull TextView textViewApprovalHelp, @NonNull TextView textViewIdHelp,
      @NonNull TextView textViewPrivacyPolicy, @NonNull TextView textViewPrivacyPolicyVip,
      @NonNull TextView textViewTerms, @NonNull TextView textViewTermsOfUse,
      @NonNull TextView textViewTermsOfUseVip, @NonNull LinearLayout titleConsentVip,
      @NonNull LottieAnimationView tokenRetriesAgentImage,
      @NonNull LinearLayout tokenRetriesButtonsLayout,
      @NonNull LinearLayout tokenRetriesLayout, @NonNull TextView tokenRetriesMessage,
      @NonNull TextView tokenRetriesTitle, @NonNull LottieAnimationView usedLogo,
      @NonNull ProgressBar vipStartingProgressBar, @NonNull View wholeWidthLineFour,
      @NonNull View wholeWidthLineOne, @NonNull View wholeWidthLineThree,
      @NonNull View wholeWidthLineTwo) {
    // Plain one-to-one assignments. Nothing is checked here; the non-null promise rests entirely
    // on the lookups in bind.
    this.rootView = rootView;
    this.buttonNext = buttonNext;
    this.checkScreenConsentHeader = checkScreenConsentHeader;
    this.checkScreenConsentHeaderVip = checkScreenConsentHeaderVip;
    this.checkScreenDocumentDateHeader = checkScreenDocumentDateHeader;
    this.checkScreenDocumentDateLayout = checkScreenDocumentDateLayout;
    this.checkScreenDocumentDateNotPresentTextView = checkScreenDocumentDateNotPresentTextView;
    this.checkScreenDocumentDateText = checkScreenDocumentDateText;
    this.checkScreenDocumentDateTextView = checkScreenDocumentDateTextView;
    this.checkScreenDocumentHeader = checkScreenDocumentHeader;
    this.checkScreenDocumentLayout = checkScreenDocumentLayout;
    this.checkScreenDocumentText = checkScreenDocumentText;
    this.checkScreenEMailHeader = checkScreenEMailHeader;
    this.checkScreenEMailHeaderVip = checkScreenEMailHeaderVip;
    this.checkScreenIdentToken = checkScreenIdentToken;
    this.checkScreenMobileNumberHeader = checkScreenMobileNumberHeader;
    this.checkScreenMobileNumberHeaderVip = checkScreenMobileNumberHeaderVip;
    this.checkScreenScrollView = checkScreenScrollView;
    this.checkScreenScrollViewPlus = checkScreenScrollViewPlus;
    this.checkboxConsentVip = checkboxConsentVip;
    this.checkboxEmailVip = checkboxEmailVip;
    this.checkboxPhoneVip = checkboxPhoneVip;
    this.descriptionConsentVip = descriptionConsentVip;
    this.descriptionEmailVip = descriptionEmailVip;
    this.descriptionPhoneNRVip = descriptionPhoneNRVip;
    this.documentLayout = documentLayout;
    this.editTextEmail = editTextEmail;
    this.editTextPhoneNr = editTextPhoneNr;
    this.editTextPhoneNrVip = editTextPhoneNrVip;
    this.editTextemailVip = editTextemailVip;
    this.emailContainer = emailContainer;
    this.emailContainerVip = emailContainerVip;
    this.idnowLogoRetriesScreen = idnowLogoRetriesScreen;
    this.imageViewApproval = imageViewApproval;
    this.imageViewEmail = imageViewEmail;
    this.imageViewId = imageViewId;
    this.imageViewMobileNr = imageViewMobileNr;
    this.imageViewRecording = imageViewRecording;
    this.layoutOverviewVideoIdent = layoutOverviewVideoIdent;
    this.layoutOverviewVideoIdentPlus = layoutOverviewVideoIdentPlus;
    this.linLayoutApprovalExplanation = linLayoutApprovalExplanation;
    this.linLayoutIdExplanation = linLayoutIdExplanation;
    this.linLayoutRecordingAgreement = linLayoutRecordingAgreement;
    this.mainButton = mainButton;
    this.oneLineAGB = oneLineAGB;
    this.overviewTitleVip = overviewTitleVip;
    this.parent = parent;
    this.partialWidthLineFour = partialWidthLineFour;
    this.partialWidthLineOne = partialWidthLineOne;
    this.partialWidthLineThreeDocument = partialWidthLineThreeDocument;
    this.partialWidthLineThreeDocumentDate = partialWidthLineThreeDocumentDate;
    this.partialWidthLineTwo = partialWidthLineTwo;
    this.phoneContainerVip = phoneContainerVip;
    this.phoneNrCheckBoxContainer = phoneNrCheckBoxContainer;
    this.phoneNrContainer = phoneNrContainer;
    this.progress = progress;
    this.sCountry = sCountry;
    this.sCountry1 = sCountry1;
    this.secondStepRecordingTitle = secondStepRecordingTitle;
    this.secondaryButton = secondaryButton;
    this.skipExpiryDateImageView = skipExpiryDateImageView;
    this.skipExpiryDateLayout = skipExpiryDateLayout;
    this.startidentVip = startidentVip;
    this.stepIntroText = stepIntroText;
    this.textMobileNr = textMobileNr;
    this.textStepEmail = textStepEmail;
    this.textViewApprovalHelp = textViewApprovalHelp;
    this.textViewIdHelp = textViewIdHelp;
    this.textViewPrivacyPolicy = textViewPrivacyPolicy;
    this.textViewPrivacyPolicyVip = textViewPrivacyPolicyVip;
    this.textViewTerms = textViewTerms;
    this.textViewTermsOfUse = textViewTermsOfUse;
    this.textViewTermsOfUseVip = textViewTermsOfUseVip;
    this.titleConsentVip = titleConsentVip;
    this.tokenRetriesAgentImage = tokenRetriesAgentImage;
    this.tokenRetriesButtonsLayout = tokenRetriesButtonsLayout;
    this.tokenRetriesLayout = tokenRetriesLayout;
    this.tokenRetriesMessage = tokenRetriesMessage;
    this.tokenRetriesTitle = tokenRetriesTitle;
    this.usedLogo = usedLogo;
    this.vipStartingProgressBar = vipStartingProgressBar;
    this.wholeWidthLineFour = wholeWidthLineFour;
    this.wholeWidthLineOne = wholeWidthLineOne;
    this.wholeWidthLineThree = wholeWidthLineThree;
    this.wholeWidthLineTwo = wholeWidthLineTwo;
  }

  /**
   * Satisfies ViewBinding by returning the stored root. The narrower FrameLayout return type gives
   * callers the root without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form that passes a null parent and no attaching. With no parent, LayoutInflater
   * ignores the layout parameters declared on the layout's root element.
   */
  @NonNull
  public static ActivityOverviewCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. When it is true, parent.addView runs on
   * the argument, and a null parent throws a NullPointerException there.
   */
  @NonNull
  public static ActivityOverviewCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false. LayoutInflater returns the parent instead of the
    // new view when it attaches, and bind needs the layout's own root. parent is still passed so
    // that it builds the root's layout parameters.
    View root = inflater.inflate(R.layout.activity_overview_check, parent, false);
    // Attaching is done by hand after inflation. This gives the same tree an attaching inflate
    // would give, while root still points at the inflated view.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any addView, so a missing id throws while the view is already attached
    // to parent.
    return bind(root);
  }

  /**
   * Works on any inflated tree whose root is a FrameLayout, including one inflated elsewhere.
   * findChildViewById returns views that already exist, so binding the same tree twice gives two
   * objects that point at the same views.
   */
  @NonNull
  public static ActivityOverviewCheckBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup just failed. It is reassigned before each lookup.
    int id;
    // Labeled block used as a forward jump. break missingId skips every remaining lookup and the
    // return, and lands on the error code after the block. Because lookups run in this fixed
    // order, only the first missing id is reported. For example, if both checkScreenDocumentHeader
    // and main_button are absent, the message names checkScreenDocumentHeader.
    missingId: {
      id = R.id.buttonNext;
      // findChildViewById is generic, so its result is cast to Button at this assignment. A view
      // of an unrelated class under this id throws ClassCastException here, not the missing-id
      // message.
      Button buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      // Each block repeats the same three steps: set id, look up the view, break on null. Adding a
      // view means adding one such block and passing the result to the constructor in parameter
      // order.
      id = R.id.checkScreenConsentHeader;
      TextView checkScreenConsentHeader = ViewBindings.findChildViewById(rootView, id);
      if (checkScreenConsentHeader == null) {
        break missingId;
      }

      id = R.id.checkScreenConsentHeader_vip;
      TextView checkScreenConsentHeaderVip = ViewBindings.findChildViewById(rootView, id);
      if (checkScreenConsentHeaderVip == null) {
        break missingId;
      }

      id = R.id.checkScreenDocumentDateHeader;
      TextView checkScreenDocumentDateHeader = ViewBindings.findChildViewById(rootView, id);
      if (checkScreenDocumentDateHeader == null) {
        break missingId;
      }

      id = R.id.checkScreenDocumentDateLayout;
      LinearLayout checkScreenDocumentDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkScreenDocumentDateLayout == null) {
        break missingId;
      }

      id = R.id.checkScreenDocumentDateNotPresentTextView;
      TextView checkScreenDocumentDateNotPresentTextView = ViewBindings.findChildViewById(rootView, id);
      if (checkScreenDocumentDateNotPresentTextView == null) {
        break missingId;
      }

      id = R.id.checkScreenDocumentDateText;
      EditText checkScreenDocumentDateText = ViewBindings.findChildViewById(rootView, id);
      if (checkScreenDocumentDateText == null) {
        break missingId;
      }

      id = R.id.checkScreenDocumentDateTextView;
      TextView checkScreenDocumentDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (checkScreenDocumentDateTextView == null) {
        break missingId;
      }

      id = R.id.checkScreenDocumentHeader;
      TextView checkScreenDocumentHeader = ViewBindings.findChildViewById(rootView, id);
      if (checkScreenDocumentHeader == null) {
        break missingId;
      }

      id = R.id.checkScreenDocumentLayout;
      LinearLayout checkScreenDocumentLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkScreenDocumentLayout == null) {
        break missingId;
      }

      id = R.id.checkScreenDocumentText;
      TextView checkScreenDocumentText = ViewBindings.findChildViewById(rootView, id);
      if (checkScreenDocumentText == null) {
        break missingId;
      }

      id = R.id.checkScreenEMailHeader;
      TextView checkScreenEMailHeader = ViewBindings.findChildViewById(rootView, id);
      if (checkScreenEMailHeader == null) {
        break missingId;
      }

      id = R.id.checkScreenEMailHeader_vip;
      TextView checkScreenEMailHeaderVip = ViewBindings.findChildViewById(rootView, id);
      if (checkScreenEMailHeaderVip == null) {
        break missingId;
      }

      id = R.id.checkScreenIdentToken;
      TextView checkScreenIdentToken = ViewBindings.findChildViewById(rootView, id);
      if (checkScreenIdentToken == null) {
        break missingId;
      }

      id = R.id.checkScreenMobileNumberHeader;
      TextView checkScreenMobileNumberHeader = ViewBindings.findChildViewById(rootView, id);
      if (checkScreenMobileNumberHeader == null) {
        break missingId;
      }

      id = R.id.checkScreenMobileNumberHeader_vip;
      TextView checkScreenMobileNumberHeaderVip = ViewBindings.findChildViewById(rootView, id);
      if (checkScreenMobileNumberHeaderVip == null) {
        break missingId;
      }

      id = R.id.checkScreenScrollView;
      ScrollView checkScreenScrollView = ViewBindings.findChildViewById(rootView, id);
      if (checkScreenScrollView == null) {
        break missingId;
      }

      // If the inflated tree lacks checkScreenScrollView_plus, binding stops here and the message
      // names that id, even though checkScreenScrollView was found.
      id = R.id.checkScreenScrollView_plus;
      ScrollView checkScreenScrollViewPlus = ViewBindings.findChildViewById(rootView, id);
      if (checkScreenScrollViewPlus == null) {
        break missingId;
      }

      id = R.id.checkbox_consent_vip;
      // The cast requires an AppCompatCheckBox. A plain CheckBox under this id fails the cast
      // rather than the null check.
      AppCompatCheckBox checkboxConsentVip = ViewBindings.findChildViewById(rootView, id);
      if (checkboxConsentVip == null) {
        break missingId;
      }

      id = R.id.checkbox_email_vip;
      // Only a CheckBox is required here, so both check box classes pass this cast.
      CheckBox checkboxEmailVip = ViewBindings.findChildViewById(rootView, id);
      if (checkboxEmailVip == null) {
        break missingId;
      }

      id = R.id.checkbox_phone_vip;
      AppCompatCheckBox checkboxPhoneVip = ViewBindings.findChildViewById(rootView, id);
      if (checkboxPhoneVip == null) {
        break missingId;
      }

      id = R.id.description_consent_vip;
      TextView descriptionConsentVip = ViewBindings.findChildViewById(rootView, id);
      if (descriptionConsentVip == null) {
        break missingId;
      }

      id = R.id.description_email_vip;
      TextView descriptionEmailVip = ViewBindings.findChildViewById(rootView, id);
      if (descriptionEmailVip == null) {
        break missingId;
      }

      id = R.id.description_phoneNR_vip;
      TextView descriptionPhoneNRVip = ViewBindings.findChildViewById(rootView, id);
      if (descriptionPhoneNRVip == null) {
        break missingId;
      }

      id = R.id.document_layout;
      LinearLayout documentLayout = ViewBindings.findChildViewById(rootView, id);
      if (documentLayout == null) {
        break missingId;
      }

      // The email and phone edit fields are looked up one after another. If both are missing, the
      // error names editTextEmail, because it comes first.
      id = R.id.editTextEmail;
      EditText editTextEmail = ViewBindings.findChildViewById(rootView, id);
      if (editTextEmail == null) {
        break missingId;
      }

      id = R.id.editTextPhoneNr;
      EditText editTextPhoneNr = ViewBindings.findChildViewById(rootView, id);
      if (editTextPhoneNr == null) {
        break missingId;
      }

      id = R.id.editTextPhoneNr_vip;
      EditText editTextPhoneNrVip = ViewBindings.findChildViewById(rootView, id);
      if (editTextPhoneNrVip == null) {
        break missingId;
      }

      id = R.id.editTextemail_vip;
      EditText editTextemailVip = ViewBindings.findChildViewById(rootView, id);
      if (editTextemailVip == null) {
        break missingId;
      }

      id = R.id.emailContainer;
      LinearLayout emailContainer = ViewBindings.findChildViewById(rootView, id);
      if (emailContainer == null) {
        break missingId;
      }

      id = R.id.emailContainer_vip;
      LinearLayout emailContainerVip = ViewBindings.findChildViewById(rootView, id);
      if (emailContainerVip == null) {
        break missingId;
      }

      id = R.id.idnow_logo_retries_screen;
      // The cast to LottieAnimationView means the Lottie library must be on the classpath for this
      // binding to load.
      LottieAnimationView idnowLogoRetriesScreen = ViewBindings.findChildViewById(rootView, id);
      if (idnowLogoRetriesScreen == null) {
        break missingId;
      }

      id = R.id.imageViewApproval;
      ImageView imageViewApproval = ViewBindings.findChildViewById(rootView, id);
      if (imageViewApproval == null) {
        break missingId;
      }

      id = R.id.imageViewEmail;
      ImageView imageViewEmail = ViewBindings.findChildViewById(rootView, id);
      if (imageViewEmail == null) {
        break missingId;
      }

      id = R.id.imageViewId;
      ImageView imageViewId = ViewBindings.findChildViewById(rootView, id);
      if (imageViewId == null) {
        break missingId;
      }

      id = R.id.imageViewMobileNr;
      ImageView imageViewMobileNr = ViewBindings.findChildViewById(rootView, id);
      if (imageViewMobileNr == null) {
        break missingId;
      }

      id = R.id.imageViewRecording;
      ImageView imageViewRecording = ViewBindings.findChildViewById(rootView, id);
      if (imageViewRecording == null) {
        break missingId;
      }

      id = R.id.layout_overview_video_ident;
      RelativeLayout layoutOverviewVideoIdent = ViewBindings.findChildViewById(rootView, id);
      if (layoutOverviewVideoIdent == null) {
        break missingId;
      }

      id = R.id.layout_overview_video_ident_plus;
      RelativeLayout layoutOverviewVideoIdentPlus = ViewBindings.findChildViewById(rootView, id);
      if (layoutOverviewVideoIdentPlus == null) {
        break missingId;
      }

      id = R.id.linLayoutApprovalExplanation;
      LinearLayout linLayoutApprovalExplanation = ViewBindings.findChildViewById(rootView, id);
      if (linLayoutApprovalExplanation == null) {
        break missingId;
      }

      id = R.id.linLayoutIdExplanation;
      LinearLayout linLayoutIdExplanation = ViewBindings.findChildViewById(rootView, id);
      if (linLayoutIdExplanation == null) {
        break missingId;
      }

      id = R.id.linLayoutRecordingAgreement;
      LinearLayout linLayoutRecordingAgreement = ViewBindings.findChildViewById(rootView, id);
      if (linLayoutRecordingAgreement == null) {
        break missingId;
      }

      id = R.id.main_button;
      Button mainButton = ViewBindings.findChildViewById(rootView, id);
      if (mainButton == null) {
        break missingId;
      }

      id = R.id.oneLineAGB;
      // Cast to ClickableTextView. A plain TextView under R.id.oneLineAGB throws
      // ClassCastException here.
      ClickableTextView oneLineAGB = ViewBindings.findChildViewById(rootView, id);
      if (oneLineAGB == null) {
        break missingId;
      }

      id = R.id.overview_title_vip;
      TextView overviewTitleVip = ViewBindings.findChildViewById(rootView, id);
      if (overviewTitleVip == null) {
        break missingId;
      }

      // No lookup for parent; the root itself is cast. If rootView is not a FrameLayout, this
      // throws ClassCastException, but only after every lookup above has succeeded, since a
      // missing id breaks out first.
      FrameLayout parent = (FrameLayout) rootView;

      id = R.id.partialWidthLineFour;
      // Typed as View, so this lookup can fail only on null, never on the cast.
      View partialWidthLineFour = ViewBindings.findChildViewById(rootView, id);
      if (partialWidthLineFour == null) {
        break missingId;
      }

      id = R.id.partialWidthLineOne;
      View partialWidthLineOne = ViewBindings.findChildViewById(rootView, id);
      if (partialWidthLineOne == null) {
        break missingId;
      }

      id = R.id.partialWidthLineThreeDocument;
      View partialWidthLineThreeDocument = ViewBindings.findChildViewById(rootView, id);
      if (partialWidthLineThreeDocument == null) {
        break missingId;
      }

      id = R.id.partialWidthLineThreeDocumentDate;
      View partialWidthLineThreeDocumentDate = ViewBindings.findChildViewById(rootView, id);
      if (partialWidthLineThreeDocumentDate == null) {
        break missingId;
      }

      id = R.id.partialWidthLineTwo;
      View partialWidthLineTwo = ViewBindings.findChildViewById(rootView, id);
      if (partialWidthLineTwo == null) {
        break missingId;
      }

      id = R.id.phoneContainer_vip;
      LinearLayout phoneContainerVip = ViewBindings.findChildViewById(rootView, id);
      if (phoneContainerVip == null) {
        break missingId;
      }

      id = R.id.phoneNrCheckBoxContainer;
      LinearLayout phoneNrCheckBoxContainer = ViewBindings.findChildViewById(rootView, id);
      if (phoneNrCheckBoxContainer == null) {
        break missingId;
      }

      id = R.id.phoneNrContainer;
      LinearLayout phoneNrContainer = ViewBindings.findChildViewById(rootView, id);
      if (phoneNrContainer == null) {
        break missingId;
      }

      // Uses the framework's id, so a layout that declares a library id named progress instead
      // does not satisfy this lookup.
      id = android.R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.sCountry;
      Spinner sCountry = ViewBindings.findChildViewById(rootView, id);
      if (sCountry == null) {
        break missingId;
      }

      id = R.id.sCountry1;
      Spinner sCountry1 = ViewBindings.findChildViewById(rootView, id);
      if (sCountry1 == null) {
        break missingId;
      }

      id = R.id.second_step_recording_title;
      TextView secondStepRecordingTitle = ViewBindings.findChildViewById(rootView, id);
      if (secondStepRecordingTitle == null) {
        break missingId;
      }

      id = R.id.secondary_button;
      // Cast only to TextView, so a Button or any other TextView subclass under secondary_button
      // passes.
      TextView secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.skipExpiryDateImageView;
      ImageView skipExpiryDateImageView = ViewBindings.findChildViewById(rootView, id);
      if (skipExpiryDateImageView == null) {
        break missingId;
      }

      id = R.id.skipExpiryDateLayout;
      LinearLayout skipExpiryDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (skipExpiryDateLayout == null) {
        break missingId;
      }

      id = R.id.startident_vip;
      Button startidentVip = ViewBindings.findChildViewById(rootView, id);
      if (startidentVip == null) {
        break missingId;
      }

      id = R.id.step_intro_text;
      TextView stepIntroText = ViewBindings.findChildViewById(rootView, id);
      if (stepIntroText == null) {
        break missingId;
      }

      id = R.id.text_mobile_nr;
      TextView textMobileNr = ViewBindings.findChildViewById(rootView, id);
      if (textMobileNr == null) {
        break missingId;
      }

      id = R.id.text_step_email;
      TextView textStepEmail = ViewBindings.findChildViewById(rootView, id);
      if (textStepEmail == null) {
        break missingId;
      }

      id = R.id.textViewApprovalHelp;
      TextView textViewApprovalHelp = ViewBindings.findChildViewById(rootView, id);
      if (textViewApprovalHelp == null) {
        break missingId;
      }

      id = R.id.textViewIdHelp;
      TextView textViewIdHelp = ViewBindings.findChildViewById(rootView, id);
      if (textViewIdHelp == null) {
        break missingId;
      }

      id = R.id.textViewPrivacyPolicy;
      TextView textViewPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (textViewPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.textViewPrivacyPolicy_vip;
      TextView textViewPrivacyPolicyVip = ViewBindings.findChildViewById(rootView, id);
      if (textViewPrivacyPolicyVip == null) {
        break missingId;
      }

      id = R.id.textViewTerms;
      TextView textViewTerms = ViewBindings.findChildViewById(rootView, id);
      if (textViewTerms == null) {
        break missingId;
      }

      id = R.id.textViewTermsOfUse;
      TextView textViewTermsOfUse = ViewBindings.findChildViewById(rootView, id);
      if (textViewTermsOfUse == null) {
        break missingId;
      }

      id = R.id.textViewTermsOfUse_vip;
      TextView textViewTermsOfUseVip = ViewBindings.findChildViewById(rootView, id);
      if (textViewTermsOfUseVip == null) {
        break missingId;
      }

      // Cast to LinearLayout despite the title in the id. A text view declared under
      // title_consent_vip throws ClassCastException here.
      id = R.id.title_consent_vip;
      LinearLayout titleConsentVip = ViewBindings.findChildViewById(rootView, id);
      if (titleConsentVip == null) {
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

      id = R.id.used_logo;
      LottieAnimationView usedLogo = ViewBindings.findChildViewById(rootView, id);
      if (usedLogo == null) {
        break missingId;
      }

      id = R.id.vip_starting_progressBar;
      ProgressBar vipStartingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (vipStartingProgressBar == null) {
        break missingId;
      }

      id = R.id.wholeWidthLineFour;
      View wholeWidthLineFour = ViewBindings.findChildViewById(rootView, id);
      if (wholeWidthLineFour == null) {
        break missingId;
      }

      id = R.id.wholeWidthLineOne;
      View wholeWidthLineOne = ViewBindings.findChildViewById(rootView, id);
      if (wholeWidthLineOne == null) {
        break missingId;
      }

      id = R.id.wholeWidthLineThree;
      View wholeWidthLineThree = ViewBindings.findChildViewById(rootView, id);
      if (wholeWidthLineThree == null) {
        break missingId;
      }

      id = R.id.wholeWidthLineTwo;
      // Last lookup. If it succeeds, every required view has been found and the block falls
      // through to the return.
      View wholeWidthLineTwo = ViewBindings.findChildViewById(rootView, id);
      if (wholeWidthLineTwo == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. rootView is cast to FrameLayout a second
      // time, so the root argument and parent are the same object.
      return new ActivityOverviewCheckBinding((FrameLayout) rootView, buttonNext,
          checkScreenConsentHeader, checkScreenConsentHeaderVip, checkScreenDocumentDateHeader,
          checkScreenDocumentDateLayout, checkScreenDocumentDateNotPresentTextView,
          checkScreenDocumentDateText, checkScreenDocumentDateTextView, checkScreenDocumentHeader,
          checkScreenDocumentLayout, checkScreenDocumentText, checkScreenEMailHeader,
          checkScreenEMailHeaderVip, checkScreenIdentToken, checkScreenMobileNumberHeader,
          checkScreenMobileNumberHeaderVip, checkScreenScrollView, checkScreenScrollViewPlus,
          checkboxConsentVip, checkboxEmailVip, checkboxPhoneVip, descriptionConsentVip,
          descriptionEmailVip, descriptionPhoneNRVip, documentLayout, editTextEmail, editTextPhoneNr,
          editTextPhoneNrVip, editTextemailVip, emailContainer, emailContainerVip,
          idnowLogoRetriesScreen, imageViewApproval, imageViewEmail, imageViewId, imageViewMobileNr,
          imageViewRecording, layoutOverviewVideoIdent, layoutOverviewVideoIdentPlus,
          linLayoutApprovalExplanation, linLayoutIdExplanation, linLayoutRecordingAgreement,
          mainButton, oneLineAGB, overviewTitleVip, parent, partialWidthLineFour,
          partialWidthLineOne, partialWidthLineThreeDocument, partialWidthLineThreeDocumentDate,
          partialWidthLineTwo, phoneContainerVip, phoneNrCheckBoxContainer, phoneNrContainer,
          progress, sCountry, sCountry1, secondStepRecordingTitle, secondaryButton,
          skipExpiryDateImageView, skipExpiryDateLayout, startidentVip, stepIntroText, textMobileNr,
          textStepEmail, textViewApprovalHelp, textViewIdHelp, textViewPrivacyPolicy,
          textViewPrivacyPolicyVip, textViewTerms, textViewTermsOfUse, textViewTermsOfUseVip,
          titleConsentVip, tokenRetriesAgentImage, tokenRetriesButtonsLayout, tokenRetriesLayout,
          tokenRetriesMessage, tokenRetriesTitle, usedLogo, vipStartingProgressBar,
          wholeWidthLineFour, wholeWidthLineOne, wholeWidthLineThree, wholeWidthLineTwo);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full name in
    // package:type/entry form, so the message ends in something like id/buttonNext rather than a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned, because construction happens only on the success path.
    // Callers see a NullPointerException whose message names the first missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the children of the activity_overview_check_right layout to typed, final fields, so
 * callers can reach each view without their own lookups. Both inflate methods end in bind, and
 * bind can also take a root view that was inflated elsewhere. bind looks up every required child
 * under the root in a fixed order and passes them all to the private constructor. The first lookup
 * that finds nothing stops the process with a NullPointerException naming that id, so an instance
 * exists only when every child was found. The root must be a FrameLayout, and it is exposed both
 * through getRoot and through the parent field.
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
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import de.valvidex.sdk.R;

/**
 * Holds one reference per bound view. Instances come only from bind, because the constructor is
 * private, so callers cannot build one with missing views.
 */
public final class ActivityOverviewCheckRightBinding implements ViewBinding {
  /**
   * The layout's top view, as passed to bind; getRoot returns it. It is the same object as parent.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button buttonNext;

  @NonNull
  public final TextView checkScreenConsentHeader;

  @NonNull
  public final TextView checkScreenDocumentDateHeader;

  @NonNull
  public final LinearLayout checkScreenDocumentDateLayout;

  @NonNull
  public final TextView checkScreenDocumentDateNotPresentTextView;

  /**
   * Declared as EditText, so the element with this id in the layout must be an EditText or a
   * subclass of it, or bind fails with a ClassCastException. The same holds for editTextEmail and
   * editTextPhoneNr.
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

  @NonNull
  public final TextView checkScreenIdentToken;

  @NonNull
  public final TextView checkScreenIdentTokenLabel;

  @NonNull
  public final TextView checkScreenMobileNumberHeader;

  /**
   * The layout element with this id must be a ScrollView or a subclass; a different scrolling
   * container would make the cast in bind fail.
   */
  @NonNull
  public final ScrollView checkScreenScrollView;

  @NonNull
  public final LinearLayout documentLayout;

  @NonNull
  public final EditText editTextEmail;

  @NonNull
  public final EditText editTextPhoneNr;

  @NonNull
  public final LinearLayout emailCheckBlock;

  @NonNull
  public final LinearLayout emailContainer;

  /**
   * Typed as the Lottie animation view, so the layout element with the id
   * idnow_logo_retries_screen must be that class or a subclass of it.
   */
  @NonNull
  public final LottieAnimationView idnowLogoRetriesScreen;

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

  @NonNull
  public final LinearLayout linLayoutApprovalExplanation;

  @NonNull
  public final LinearLayout linLayoutIdExplanation;

  @NonNull
  public final LinearLayout linLayoutRecordingAgreement;

  @NonNull
  public final LinearLayout linearLayoutCheckScreenIdentToken;

  /**
   * Mapped from the id main_button; the field name is the camel-case form of the layout id, as it
   * is for the other ids that contain underscores.
   */
  @NonNull
  public final Button mainButton;

  /**
   * Not a separate child: bind fills it with the root view itself, so it and getRoot refer to the
   * same FrameLayout.
   */
  @NonNull
  public final FrameLayout parent;

  /**
   * The divider fields are typed as plain View, so any view class in the layout satisfies them and
   * only View methods are available through them.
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

  @NonNull
  public final LinearLayout phoneNrCheckBoxContainer;

  @NonNull
  public final LinearLayout phoneNrContainer;

  /**
   * Bound through the platform id android.R.id.progress rather than this package's R, so the
   * layout element must use the framework progress id.
   */
  @NonNull
  public final ProgressBar progress;

  /**
   * Typed as TextView although its id is secondary_button; a Button in the layout still binds,
   * since Button extends TextView, but only TextView methods are reachable through this field.
   */
  @NonNull
  public final TextView secondaryButton;

  @NonNull
  public final ImageView skipExpiryDateImageView;

  @NonNull
  public final LinearLayout skipExpiryDateLayout;

  @NonNull
  public final TextView textViewApprovalHelp;

  @NonNull
  public final TextView textViewIdHelp;

  @NonNull
  public final TextView textViewPrivacyPolicy;

  @NonNull
  public final TextView textViewTerms;

  @NonNull
  public final TextView textViewTermsOfUse;

  /**
   * Also a Lottie animation view, bound from the id token_retries_agent_image.
   */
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

  /**
   * Bound from the id vip_starting_progressBar, whose mixed spelling still becomes camel case in
   * the field name.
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
   * Only bind calls this constructor, and only after every lookup returned a non-null view, so
   * every field set here is non-null for the life of the object.
   */
  private ActivityOverviewCheckRightBinding(@NonNull FrameLayout rootView,
      @NonNull Button buttonNext, @NonNull TextView checkScreenConsentHeader,
      @NonNull TextView checkScreenDocumentDateHeader,
      @NonNull LinearLayout checkScreenDocumentDateLayout,
      @NonNull TextView checkScreenDocumentDateNotPresentTextView,
      @NonNull EditText checkScreenDocumentDateText,
      @NonNull TextView checkScreenDocumentDateTextView,
      @NonNull TextView checkScreenDocumentHeader, @NonNull LinearLayout checkScreenDocumentLayout,
      @NonNull TextView checkScreenDocumentText, @NonNull TextView checkScreenEMailHeader,
      @NonNull TextView checkScreenIdentToken, @NonNull TextView checkScreenIdentTokenLabel,
      @NonNull TextView checkScreenMobileNumberHeader, @NonNull ScrollView checkScreenScrollView,
      @NonNull LinearLayout documentLayout, @NonNull EditText editTextEmail,
      @NonNull EditText editTextPhoneNr, @NonNull LinearLayout emailCheckBlock,
      @NonNull LinearLayout emailContainer, @NonNull LottieAnimationView idnowLogoRetriesScreen,
      @NonNull ImageView imageViewApproval, @NonNull ImageView imageViewEmail,
      @NonNull ImageView imageViewId, @NonNull ImageView imageViewMobileNr,
      @NonNull ImageView imageViewRecording, @NonNull LinearLayout linLayoutApprovalExplanation,
      @NonNull LinearLayout linLayoutIdExplanation,
      @NonNull LinearLayout linLayoutRecordingAgreement,
      @NonNull LinearLayout linearLayoutCheckScreenIdentToken, @NonNull Button mainButton,
      @NonNull FrameLayout parent, @NonNull View partialWidthLineFour,
      @NonNull View partialWidthLineOne, @NonNull View partialWidthLineThreeDocument,
      @NonNull View partialWidthLineThreeDocumentDate, @NonNull View partialWidthLineTwo,
      @NonNull LinearLayout phoneNrCheckBoxContainer, @NonNull LinearLayout phoneNrContainer,
      @NonNull ProgressBar progress, @NonNull TextView secondaryButton,
      @NonNull ImageView skipExpiryDateImageView, @NonNull LinearLayout skipExpiryDateLayout,
      @NonNull TextView textViewApprovalHelp, @NonNull TextView textViewIdHelp,
      @NonNull TextView textViewPrivacyPolicy, @NonNull TextView textViewTerms,
      @NonNull TextView textViewTermsOfUse, @NonNull LottieAnimationView tokenRetriesAgentImage,
      @NonNull LinearLayout tokenRetriesButtonsLayout, @NonNull LinearLayout tokenRetriesLayout,
      @NonNull TextView tokenRetriesMessage, @NonNull TextView tokenRetriesTitle,
      @NonNull ProgressBar vipStartingProgressBar, @NonNull View wholeWidthLineFour,
      @NonNull View wholeWidthLineOne, @NonNull View wholeWidthLineThree,
      @NonNull View wholeWidthLineTwo) {
    // Each argument goes to its matching final field, and nothing is copied or checked again,
    // because bind has already done the lookups and null checks.
    this.rootView = rootView;
    this.buttonNext = buttonNext;
    this.checkScreenConsentHeader = checkScreenConsentHeader;
    this.checkScreenDocumentDateHeader = checkScreenDocumentDateHeader;
    this.checkScreenDocumentDateLayout = checkScreenDocumentDateLayout;
    this.checkScreenDocumentDateNotPresentTextView = checkScreenDocumentDateNotPresentTextView;
    this.checkScreenDocumentDateText = checkScreenDocumentDateText;
    this.checkScreenDocumentDateTextView = checkScreenDocumentDateTextView;
    this.checkScreenDocumentHeader = checkScreenDocumentHeader;
    this.checkScreenDocumentLayout = checkScreenDocumentLayout;
    this.checkScreenDocumentText = checkScreenDocumentText;
    this.checkScreenEMailHeader = checkScreenEMailHeader;
    this.checkScreenIdentToken = checkScreenIdentToken;
    this.checkScreenIdentTokenLabel = checkScreenIdentTokenLabel;
    this.checkScreenMobileNumberHeader = checkScreenMobileNumberHeader;
    this.checkScreenScrollView = checkScreenScrollView;
    this.documentLayout = documentLayout;
    this.editTextEmail = editTextEmail;
    this.editTextPhoneNr = editTextPhoneNr;
    this.emailCheckBlock = emailCheckBlock;
    this.emailContainer = emailContainer;
    this.idnowLogoRetriesScreen = idnowLogoRetriesScreen;
    this.imageViewApproval = imageViewApproval;
    this.imageViewEmail = imageViewEmail;
    this.imageViewId = imageViewId;
    this.imageViewMobileNr = imageViewMobileNr;
    this.imageViewRecording = imageViewRecording;
    this.linLayoutApprovalExplanation = linLayoutApprovalExplanation;
    this.linLayoutIdExplanation = linLayoutIdExplanation;
    this.linLayoutRecordingAgreement = linLayoutRecordingAgreement;
    this.linearLayoutCheckScreenIdentToken = linearLayoutCheckScreenIdentToken;
    this.mainButton = mainButton;
    // The parent argument is the root cast to FrameLayout, so this stores a second reference to
    // the same object as rootView.
    this.parent = parent;
    this.partialWidthLineFour = partialWidthLineFour;
    this.partialWidthLineOne = partialWidthLineOne;
    this.partialWidthLineThreeDocument = partialWidthLineThreeDocument;
    this.partialWidthLineThreeDocumentDate = partialWidthLineThreeDocumentDate;
    this.partialWidthLineTwo = partialWidthLineTwo;
    this.phoneNrCheckBoxContainer = phoneNrCheckBoxContainer;
    this.phoneNrContainer = phoneNrContainer;
    this.progress = progress;
    this.secondaryButton = secondaryButton;
    this.skipExpiryDateImageView = skipExpiryDateImageView;
    this.skipExpiryDateLayout = skipExpiryDateLayout;
    this.textViewApprovalHelp = textViewApprovalHelp;
    this.textViewIdHelp = textViewIdHelp;
    this.textViewPrivacyPolicy = textViewPrivacyPolicy;
    this.textViewTerms = textViewTerms;
    this.textViewTermsOfUse = textViewTermsOfUse;
    this.tokenRetriesAgentImage = tokenRetriesAgentImage;
    this.tokenRetriesButtonsLayout = tokenRetriesButtonsLayout;
    this.tokenRetriesLayout = tokenRetriesLayout;
    this.tokenRetriesMessage = tokenRetriesMessage;
    this.tokenRetriesTitle = tokenRetriesTitle;
    this.vipStartingProgressBar = vipStartingProgressBar;
    this.wholeWidthLineFour = wholeWidthLineFour;
    this.wholeWidthLineOne = wholeWidthLineOne;
    this.wholeWidthLineThree = wholeWidthLineThree;
    this.wholeWidthLineTwo = wholeWidthLineTwo;
  }

  /**
   * Returns the root handed to bind. After either inflate method, this is the freshly inflated
   * view, never the container it was added to.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    // The type is narrowed to FrameLayout, which the interface allows because FrameLayout is a
    // View.
    return rootView;
  }

  /**
   * Inflates the layout without a container, for callers that will attach the root themselves, for
   * example with setContentView.
   */
  @NonNull
  public static ActivityOverviewCheckRightBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no container to build layout parameters from, so the
    // root's layout attributes are not applied at this point; with attachToParent false, no
    // container is needed.
    return inflate(inflater, null, false);
  }

  /**
   * When parent is given, it supplies the layout parameters for the root, and attachToParent
   * decides whether the root is added to it here. Passing true with a null parent throws a
   * NullPointerException at the addView call.
   */
  @NonNull
  public static ActivityOverviewCheckRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, because inflate with true returns the
    // container instead of the inflated view. Adding the view by hand below keeps root pointing at
    // the layout's own top view, which bind needs.
    View root = inflater.inflate(R.layout.activity_overview_check_right, parent, false);
    // Done before bind, so if a child is missing, the view has already been added to parent when
    // the exception is thrown.
    if (attachToParent) {
      parent.addView(root);
    }
    // All child lookups and the FrameLayout cast happen in bind, so a layout that does not match
    // fails here rather than at a later field access.
    return bind(root);
  }

  /**
   * Works on any root, inflated here or elsewhere. The root must be a FrameLayout that contains
   * every required child id, otherwise this method throws: a NullPointerException for a missing
   * id, or a ClassCastException for a view of the wrong class.
   */
  @NonNull
  public static ActivityOverviewCheckRightBinding bind(@NonNull View rootView) {
    // The last id looked up is reported when a required child view is missing.
    int id;
    // Each failed check breaks out of this labelled block and skips the return, so control reaches
    // the exception code only when a view is missing. On success the method returns from inside
    // the block.
    missingId: {
      // Each step stores the id before the search, so that after a break, id still holds the id
      // that was not found, and the error message can name it.
      id = R.id.buttonNext;
      // The lookup searches the root's children and their descendants but not the root itself. Its
      // result takes the type of the variable it is assigned to, so a view of the wrong class
      // fails with a ClassCastException here, not with the missing-view exception.
      Button buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.checkScreenConsentHeader;
      TextView checkScreenConsentHeader = ViewBindings.findChildViewById(rootView, id);
      if (checkScreenConsentHeader == null) {
        break missingId;
      }

      id = R.id.checkScreenDocumentDateHeader;
      TextView checkScreenDocumentDateHeader = ViewBindings.findChildViewById(rootView, id);
      if (checkScreenDocumentDateHeader == null) {
        break missingId;
      }

      // Lookups run in field order, so when several views are missing, only the first one in this
      // sequence is reported.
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

      id = R.id.checkScreenIdentToken;
      TextView checkScreenIdentToken = ViewBindings.findChildViewById(rootView, id);
      if (checkScreenIdentToken == null) {
        break missingId;
      }

      id = R.id.checkScreenIdentTokenLabel;
      TextView checkScreenIdentTokenLabel = ViewBindings.findChildViewById(rootView, id);
      if (checkScreenIdentTokenLabel == null) {
        break missingId;
      }

      id = R.id.checkScreenMobileNumberHeader;
      TextView checkScreenMobileNumberHeader = ViewBindings.findChildViewById(rootView, id);
      if (checkScreenMobileNumberHeader == null) {
        break missingId;
      }

      id = R.id.checkScreenScrollView;
      ScrollView checkScreenScrollView = ViewBindings.findChildViewById(rootView, id);
      if (checkScreenScrollView == null) {
        break missingId;
      }

      // The id here is document_layout, while the field is documentLayout; renaming the id in the
      // layout must be matched in this lookup.
      id = R.id.document_layout;
      LinearLayout documentLayout = ViewBindings.findChildViewById(rootView, id);
      if (documentLayout == null) {
        break missingId;
      }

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

      id = R.id.emailCheckBlock;
      LinearLayout emailCheckBlock = ViewBindings.findChildViewById(rootView, id);
      if (emailCheckBlock == null) {
        break missingId;
      }

      id = R.id.emailContainer;
      LinearLayout emailContainer = ViewBindings.findChildViewById(rootView, id);
      if (emailContainer == null) {
        break missingId;
      }

      // Needs the Lottie library's view class at runtime, because the result is cast to
      // LottieAnimationView.
      id = R.id.idnow_logo_retries_screen;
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

      id = R.id.linearLayoutCheckScreenIdentToken;
      LinearLayout linearLayoutCheckScreenIdentToken = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutCheckScreenIdentToken == null) {
        break missingId;
      }

      // The last lookup before the root cast. If all views up to here exist but the root is not a
      // FrameLayout, the next step throws a ClassCastException.
      id = R.id.main_button;
      Button mainButton = ViewBindings.findChildViewById(rootView, id);
      if (mainButton == null) {
        break missingId;
      }

      // The root itself fills the parent field, so it is not searched for and cannot be reported
      // as missing. The cast is repeated when the constructor is called.
      FrameLayout parent = (FrameLayout) rootView;

      id = R.id.partialWidthLineFour;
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

      // Uses the platform resource class, so a layout that gives its progress bar an id from this
      // package's R does not match, and bind fails here.
      id = android.R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // Assigned to a TextView, so the element with the id secondary_button may be any TextView
      // subclass, including Button.
      id = R.id.secondary_button;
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

      // Like idnow_logo_retries_screen, this element must be a Lottie animation view or a
      // subclass, or the assignment throws a ClassCastException.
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

      // The id vip_starting_progressBar must exist under the root as a ProgressBar; it is separate
      // from the framework-id progress bar above.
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

      // The final check. If only this view is missing, the message names wholeWidthLineTwo after
      // every earlier lookup has succeeded.
      id = R.id.wholeWidthLineTwo;
      View wholeWidthLineTwo = ViewBindings.findChildViewById(rootView, id);
      if (wholeWidthLineTwo == null) {
        break missingId;
      }

      // Reached only when no break happened, so every argument passed here is non-null and of the
      // declared class.
      return new ActivityOverviewCheckRightBinding((FrameLayout) rootView, buttonNext,
          checkScreenConsentHeader, checkScreenDocumentDateHeader, checkScreenDocumentDateLayout,
          checkScreenDocumentDateNotPresentTextView, checkScreenDocumentDateText,
          checkScreenDocumentDateTextView, checkScreenDocumentHeader, checkScreenDocumentLayout,
          checkScreenDocumentText, checkScreenEMailHeader, checkScreenIdentToken,
          checkScreenIdentTokenLabel, checkScreenMobileNumberHeader, checkScreenScrollView,
          documentLayout, editTextEmail, editTextPhoneNr, emailCheckBlock, emailContainer,
          idnowLogoRetriesScreen, imageViewApproval, imageViewEmail, imageViewId, imageViewMobileNr,
          imageViewRecording, linLayoutApprovalExplanation, linLayoutIdExplanation,
          linLayoutRecordingAgreement, linearLayoutCheckScreenIdentToken, mainButton, parent,
          partialWidthLineFour, partialWidthLineOne, partialWidthLineThreeDocument,
          partialWidthLineThreeDocumentDate, partialWidthLineTwo, phoneNrCheckBoxContainer,
          phoneNrContainer, progress, secondaryButton, skipExpiryDateImageView, skipExpiryDateLayout,
          textViewApprovalHelp, textViewIdHelp, textViewPrivacyPolicy, textViewTerms,
          textViewTermsOfUse, tokenRetriesAgentImage, tokenRetriesButtonsLayout, tokenRetriesLayout,
          tokenRetriesMessage, tokenRetriesTitle, vipStartingProgressBar, wholeWidthLineFour,
          wholeWidthLineOne, wholeWidthLineThree, wholeWidthLineTwo);
    }
    // Turns the failing numeric id into its full resource name, in the form package:id/entry. For
    // example, a missing checkScreenConsentHeader yields a name ending in
    // id/checkScreenConsentHeader.
    String resourceName = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException whose message names the id that was not found. No binding
    // object is returned, and nothing is rolled back in the view tree.
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}

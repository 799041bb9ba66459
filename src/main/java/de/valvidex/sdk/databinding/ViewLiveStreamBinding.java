/*
 * Binds the views of the live-stream layout to typed final fields, so callers reach each one
 * without repeated lookups. Callers either inflate the layout through one of the inflate methods
 * or pass an already inflated root to bind. Both paths end in bind, which looks up every required
 * child by resource id and only then calls the private constructor. Included sub-layouts are
 * exposed as their own binding objects, each built by that binding's bind method on the found
 * child. Binding stops at the first missing child and throws a NullPointerException that names its
 * id, so an instance is only ever built once every lookup has succeeded.
 */
package de.valvidex.sdk.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import de.valvidex.sdk.R;
import de.valvidex.sdk.views.CompleteEsignView;
import de.valvidex.sdk.views.CompleteIdentificationView;
import de.valvidex.sdk.views.ESignatureOverlayView;
import de.valvidex.sdk.views.ExplanationView;

/**
 * Holds one reference per required view of the layout, fixed at construction. Instances come only
 * from bind, because the constructor is private, so a caller never sees a partly bound object. The
 * fields are final but the views they point to are not, so visibility, text and similar state are
 * changed through these references after binding.
 */
public final class ViewLiveStreamBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is the same object that takePhotoLayoutScreen
   * points to, because bind casts the root for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout aboveExplanationContainer;

  @NonNull
  public final RelativeLayout audioOnlyView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final RelativeLayout buttonHolderBottom;

  @NonNull
  public final RelativeLayout buttonHolderTop;

  /**
   * Included layouts are held as their own binding objects rather than raw views. Their inner
   * views are reached through those bindings, for example chatButtonHolder followed by a field of
   * that binding, and are not looked up again here.
   */
  @NonNull
  public final ViewChatOverlayButtonBinding chatButtonHolder;

  @NonNull
  public final ViewChatOverlayBinding chatLayout;

  @NonNull
  public final CompleteEsignView completeESignView;

  @NonNull
  public final CompleteIdentificationView completeIdentificationView;

  @NonNull
  public final TextView connectingWithAgentText;

  @NonNull
  public final View dividerView;

  @NonNull
  public final ESignatureOverlayView eSignatureOverlayView;

  @NonNull
  public final RelativeLayout explanationContainer;

  @NonNull
  public final ExplanationView explanationView;

  @NonNull
  public final FrameLayout frameLayoutDescription;

  @NonNull
  public final LinearLayout helperImageContainer;

  @NonNull
  public final LottieAnimationView iconPoweredBy;

  @NonNull
  public final ImageView imageViewPhoto;

  @NonNull
  public final ProgressBar loadingSpinner;

  @NonNull
  public final FrameLayout mainlayoutFrame;

  @NonNull
  public final ImageView noVideo;

  @NonNull
  public final Button notifyViaPushSuccessBackButton;

  @NonNull
  public final RelativeLayout notifyViaPushSuccessLayout;

  @NonNull
  public final TextView notifyViaPushSuccessText;

  @NonNull
  public final LinearLayout poweredByView;

  @NonNull
  public final ProgressBar progressBarLoading;

  @NonNull
  public final RelativeLayout publisherView;

  @NonNull
  public final LottieAnimationView spinnerWA;

  @NonNull
  public final RelativeLayout subscriberContainer;

  @NonNull
  public final FrameLayout subscriberLayout;

  @NonNull
  public final RelativeLayout subscriberView;

  @NonNull
  public final SurfaceView surfaceviewTakePhoto;

  /**
   * Refers to the root view itself, not to a child. getRoot and this field return the same
   * instance, so changing one changes the other.
   */
  @NonNull
  public final RelativeLayout takePhotoLayoutScreen;

  /**
   * Like the other nested bindings below, it was built by that binding's own bind on the child
   * found under this root. Any required view missing inside it made binding fail before this
   * object existed.
   */
  @NonNull
  public final ViewAgentFeedbackBinding userAbortFeedbackView;

  @NonNull
  public final ViewVideoIdentPlusBinding videoIdentPlusLayout;

  @NonNull
  public final ViewRetryFlowBinding videoIdentPlusLayoutRetryFlow;

  @NonNull
  public final ViewWaitingListBinding videoIdentPlusLayoutWaitingList;

  @NonNull
  public final ViewVideoIdentPlusStepsBinding videoIdentStepsLayout;

  @NonNull
  public final ViewSelectDocumentBinding videoSelectDocumentLayout;

  @NonNull
  public final ImageView videoSigningMask;

  @NonNull
  public final ViewInsertTanBinding viewInsertTan;

  @NonNull
  public final ViewInsertTanHalfSizeBinding viewInsertTanHalfSize;

  @NonNull
  public final ViewRetrieveTanBinding viewRetrieveTan;

  @NonNull
  public final ViewRetrieveTanHalfSizeBinding viewRetrieveTanHalfSize;

  /**
   * Only stores the arguments. Every null check happens earlier in bind, and the argument order
   * must match the order used in the call at the end of bind. Several neighbours share a type,
   * such as the many RelativeLayout and FrameLayout parameters, so a swap would still compile but
   * would point fields at the wrong views.
   */
  private ViewLiveStreamBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout aboveExplanationContainer, @NonNull RelativeLayout audioOnlyView,
      @NonNull ImageView avatar, @NonNull RelativeLayout buttonHolderBottom,
      @NonNull RelativeLayout buttonHolderTop,
      @NonNull ViewChatOverlayButtonBinding chatButtonHolder,
      @NonNull ViewChatOverlayBinding chatLayout, @NonNull CompleteEsignView completeESignView,
      @NonNull CompleteIdentificationView completeIdentificationView,
      @NonNull TextView connectingWithAgentText, @NonNull View dividerView,
      @NonNull ESignatureOverlayView eSignatureOverlayView,
      @NonNull RelativeLayout explanationContainer, @NonNull ExplanationView explanationView,
      @NonNull FrameLayout frameLayoutDescription, @NonNull LinearLayout helperImageContainer,
      @NonNull LottieAnimationView iconPoweredBy, @NonNull ImageView imageViewPhoto,
      @NonNull ProgressBar loadingSpinner, @NonNull FrameLayout mainlayoutFrame,
      @NonNull ImageView noVideo, @NonNull Button notifyViaPushSuccessBackButton,
      @NonNull RelativeLayout notifyViaPushSuccessLayout,
      @NonNull TextView notifyViaPushSuccessText, @NonNull LinearLayout poweredByView,
      @NonNull ProgressBar progressBarLoading, @NonNull RelativeLayout publisherView,
      @NonNull LottieAnimationView spinnerWA, @NonNull RelativeLayout subscriberContainer,
      @NonNull FrameLayout subscriberLayout, @NonNull RelativeLayout subscriberView,
      @NonNull SurfaceView surfaceviewTakePhoto, @NonNull RelativeLayout takePhotoLayoutScreen,
      @NonNull ViewAgentFeedbackBinding userAbortFeedbackView,
      @NonNull ViewVideoIdentPlusBinding videoIdentPlusLayout,
      @NonNull ViewRetryFlowBinding videoIdentPlusLayoutRetryFlow,
      @NonNull ViewWaitingListBinding videoIdentPlusLayoutWaitingList,
      @NonNull ViewVideoIdentPlusStepsBinding videoIdentStepsLayout,
      @NonNull ViewSelectDocumentBinding videoSelectDocumentLayout,
      @NonNull ImageView videoSigningMask, @NonNull ViewInsertTanBinding viewInsertTan,
      @NonNull ViewInsertTanHalfSizeBinding viewInsertTanHalfSize,
      @NonNull ViewRetrieveTanBinding viewRetrieveTan,
      @NonNull ViewRetrieveTanHalfSizeBinding viewRetrieveTanHalfSize) {
    this.rootView = rootView;
    this.aboveExplanationContainer = aboveExplanationContainer;
    this.audioOnlyView = audioOnlyView;
    this.avatar = avatar;
    this.buttonHolderBottom = buttonHolderBottom;
    this.buttonHolderTop = buttonHolderTop;
    this.chatButtonHolder = chatButtonHolder;
    this.chatLayout = chatLayout;
    this.completeESignView = completeESignView;
    this.completeIdentificationView = completeIdentificationView;
    this.connectingWithAgentText = connectingWithAgentText;
    this.dividerView = dividerView;
    this.eSignatureOverlayView = eSignatureOverlayView;
    this.explanationContainer = explanationContainer;
    this.explanationView = explanationView;
    this.frameLayoutDescription = frameLayoutDescription;
    this.helperImageContainer = helperImageContainer;
    this.iconPoweredBy = iconPoweredBy;
    this.imageViewPhoto = imageViewPhoto;
    this.loadingSpinner = loadingSpinner;
    this.mainlayoutFrame = mainlayoutFrame;
    this.noVideo = noVideo;
    this.notifyViaPushSuccessBackButton = notifyViaPushSuccessBackButton;
    this.notifyViaPushSuccessLayout = notifyViaPushSuccessLayout;
    this.notifyViaPushSuccessText = notifyViaPushSuccessText;
    this.poweredByView = poweredByView;
    this.progressBarLoading = progressBarLoading;
    this.publisherView = publisherView;
    this.spinnerWA = spinnerWA;
    this.subscriberContainer = subscriberContainer;
    this.subscriberLayout = subscriberLayout;
    this.subscriberView = subscriberView;
    this.surfaceviewTakePhoto = surfaceviewTakePhoto;
    this.takePhotoLayoutScreen = takePhotoLayoutScreen;
    this.userAbortFeedbackView = userAbortFeedbackView;
    this.videoIdentPlusLayout = videoIdentPlusLayout;
    this.videoIdentPlusLayoutRetryFlow = videoIdentPlusLayoutRetryFlow;
    this.videoIdentPlusLayoutWaitingList = videoIdentPlusLayoutWaitingList;
    this.videoIdentStepsLayout = videoIdentStepsLayout;
    this.videoSelectDocumentLayout = videoSelectDocumentLayout;
    this.videoSigningMask = videoSigningMask;
    this.viewInsertTan = viewInsertTan;
    this.viewInsertTanHalfSize = viewInsertTanHalfSize;
    this.viewRetrieveTan = viewRetrieveTan;
    this.viewRetrieveTanHalfSize = viewRetrieveTanHalfSize;
  }

  /**
   * Returns the inflated or supplied root, typed as RelativeLayout because bind casts the root to
   * that type.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching. The resulting root gets no layout parameters
   * from a parent until the caller adds it to one.
   */
  @NonNull
  public static ViewLiveStreamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, optionally adds the root to parent, then binds it. When attachToParent is
   * true, parent must not be null, because addView is called on it directly.
   */
  @NonNull
  public static ViewLiveStreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false for attachment, so it returns the layout's own root rather
    // than the parent. A non-null parent still supplies layout parameters to that root. Attaching
    // is then done by hand below, which keeps the value handed to bind the layout root in both
    // cases.
    View root = inflater.inflate(R.layout.view_live_stream, parent, false);
    // Adding happens before bind, so a NullPointerException from bind for a missing view leaves
    // the root already attached to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each required view in a fixed order and stops at the first that cannot be found. The
   * lookups below search under rootView, and the generic return type is inferred from each local's
   * declared type. A view whose id matches but whose class differs therefore fails with a
   * ClassCastException at the assignment, not with the missing-view error. Throws
   * NullPointerException when a view is absent, for example when the root passed in was inflated
   * from another layout.
   */
  @NonNull
  public static ViewLiveStreamBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; its id is then reported.
    int id;
    // Each step assigns id before its lookup, so after a break the variable still holds the id
    // that failed. If a new lookup is added without first updating id, the error would name the
    // previous view instead.
    missingId: {
      id = R.id.aboveExplanationContainer;
      // Checks run top to bottom, so only the first missing view is reported. A layout that lacks
      // both aboveExplanationContainer and avatar reports only aboveExplanationContainer.
      RelativeLayout aboveExplanationContainer = ViewBindings.findChildViewById(rootView, id);
      if (aboveExplanationContainer == null) {
        break missingId;
      }

      id = R.id.audioOnlyView;
      RelativeLayout audioOnlyView = ViewBindings.findChildViewById(rootView, id);
      if (audioOnlyView == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.buttonHolderBottom;
      RelativeLayout buttonHolderBottom = ViewBindings.findChildViewById(rootView, id);
      if (buttonHolderBottom == null) {
        break missingId;
      }

      id = R.id.buttonHolderTop;
      RelativeLayout buttonHolderTop = ViewBindings.findChildViewById(rootView, id);
      if (buttonHolderTop == null) {
        break missingId;
      }

      id = R.id.chatButtonHolder;
      // Looked up as a plain View because it is the root of an included layout. Its typed access
      // comes from the nested binding built on the next line.
      View chatButtonHolder = ViewBindings.findChildViewById(rootView, id);
      if (chatButtonHolder == null) {
        break missingId;
      }
      // The nested bind runs only after the null check above, so it always gets a real view. It
      // may still throw for a view missing inside the included layout, and that exception leaves
      // this method at once.
      ViewChatOverlayButtonBinding binding_chatButtonHolder = ViewChatOverlayButtonBinding.bind(chatButtonHolder);

      id = R.id.chatLayout;
      View chatLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatLayout == null) {
        break missingId;
      }
      ViewChatOverlayBinding binding_chatLayout = ViewChatOverlayBinding.bind(chatLayout);

      id = R.id.completeESignView;
      CompleteEsignView completeESignView = ViewBindings.findChildViewById(rootView, id);
      if (completeESignView == null) {
        break missingId;
      }

      id = R.id.completeIdentificationView;
      CompleteIdentificationView completeIdentificationView = ViewBindings.findChildViewById(rootView, id);
      if (completeIdentificationView == null) {
        break missingId;
      }

      // The resource id uses underscores while the field is camelCase. The failure message shows
      // the resource name, so search for connecting_with_agent_text, not for the field name, when
      // tracing an error.
      id = R.id.connecting_with_agent_text;
      TextView connectingWithAgentText = ViewBindings.findChildViewById(rootView, id);
      if (connectingWithAgentText == null) {
        break missingId;
      }

      id = R.id.dividerView;
      // Typed as plain View, so any view class with this id satisfies the lookup and no cast can
      // fail here.
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.eSignatureOverlayView;
      ESignatureOverlayView eSignatureOverlayView = ViewBindings.findChildViewById(rootView, id);
      if (eSignatureOverlayView == null) {
        break missingId;
      }

      id = R.id.explanationContainer;
      RelativeLayout explanationContainer = ViewBindings.findChildViewById(rootView, id);
      if (explanationContainer == null) {
        break missingId;
      }

      id = R.id.explanationView;
      ExplanationView explanationView = ViewBindings.findChildViewById(rootView, id);
      if (explanationView == null) {
        break missingId;
      }

      id = R.id.frameLayoutDescription;
      FrameLayout frameLayoutDescription = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutDescription == null) {
        break missingId;
      }

      id = R.id.helperImageContainer;
      LinearLayout helperImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (helperImageContainer == null) {
        break missingId;
      }

      id = R.id.icon_powered_by;
      LottieAnimationView iconPoweredBy = ViewBindings.findChildViewById(rootView, id);
      if (iconPoweredBy == null) {
        break missingId;
      }

      id = R.id.imageViewPhoto;
      ImageView imageViewPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPhoto == null) {
        break missingId;
      }

      id = R.id.loadingSpinner;
      ProgressBar loadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (loadingSpinner == null) {
        break missingId;
      }

      id = R.id.mainlayoutFrame;
      FrameLayout mainlayoutFrame = ViewBindings.findChildViewById(rootView, id);
      if (mainlayoutFrame == null) {
        break missingId;
      }

      id = R.id.noVideo;
      ImageView noVideo = ViewBindings.findChildViewById(rootView, id);
      if (noVideo == null) {
        break missingId;
      }

      id = R.id.notifyViaPushSuccessBackButton;
      Button notifyViaPushSuccessBackButton = ViewBindings.findChildViewById(rootView, id);
      if (notifyViaPushSuccessBackButton == null) {
        break missingId;
      }

      id = R.id.notifyViaPushSuccessLayout;
      RelativeLayout notifyViaPushSuccessLayout = ViewBindings.findChildViewById(rootView, id);
      if (notifyViaPushSuccessLayout == null) {
        break missingId;
      }

      id = R.id.notifyViaPushSuccessText;
      TextView notifyViaPushSuccessText = ViewBindings.findChildViewById(rootView, id);
      if (notifyViaPushSuccessText == null) {
        break missingId;
      }

      id = R.id.poweredByView;
      LinearLayout poweredByView = ViewBindings.findChildViewById(rootView, id);
      if (poweredByView == null) {
        break missingId;
      }

      id = R.id.progressBarLoading;
      ProgressBar progressBarLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLoading == null) {
        break missingId;
      }

      id = R.id.publisherView;
      RelativeLayout publisherView = ViewBindings.findChildViewById(rootView, id);
      if (publisherView == null) {
        break missingId;
      }

      id = R.id.spinnerWA;
      LottieAnimationView spinnerWA = ViewBindings.findChildViewById(rootView, id);
      if (spinnerWA == null) {
        break missingId;
      }

      id = R.id.subscriberContainer;
      RelativeLayout subscriberContainer = ViewBindings.findChildViewById(rootView, id);
      if (subscriberContainer == null) {
        break missingId;
      }

      id = R.id.subscriberLayout;
      FrameLayout subscriberLayout = ViewBindings.findChildViewById(rootView, id);
      if (subscriberLayout == null) {
        break missingId;
      }

      id = R.id.subscriberView;
      RelativeLayout subscriberView = ViewBindings.findChildViewById(rootView, id);
      if (subscriberView == null) {
        break missingId;
      }

      // Resource names such as surfaceview_takePhoto are matched exactly as written. Renaming the
      // id in the layout requires the same change to the reference here.
      id = R.id.surfaceview_takePhoto;
      SurfaceView surfaceviewTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (surfaceviewTakePhoto == null) {
        break missingId;
      }

      // Needs no lookup or null check because it is the root itself, which the child search does
      // not cover. The cast throws ClassCastException if the root is not a RelativeLayout, which
      // also protects the cast in the constructor call below.
      RelativeLayout takePhotoLayoutScreen = (RelativeLayout) rootView;

      id = R.id.user_abort_feedback_view;
      View userAbortFeedbackView = ViewBindings.findChildViewById(rootView, id);
      if (userAbortFeedbackView == null) {
        break missingId;
      }
      // Same pattern as the other included layouts. Look up the child, check it, then wrap it in
      // its binding. Each nested bind throws on a missing inner view before the next outer id is
      // set.
      ViewAgentFeedbackBinding binding_userAbortFeedbackView = ViewAgentFeedbackBinding.bind(userAbortFeedbackView);

      id = R.id.video_ident_plus_layout;
      View videoIdentPlusLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoIdentPlusLayout == null) {
        break missingId;
      }
      ViewVideoIdentPlusBinding binding_videoIdentPlusLayout = ViewVideoIdentPlusBinding.bind(videoIdentPlusLayout);

      id = R.id.video_ident_plus_layout_retry_flow;
      View videoIdentPlusLayoutRetryFlow = ViewBindings.findChildViewById(rootView, id);
      if (videoIdentPlusLayoutRetryFlow == null) {
        break missingId;
      }
      ViewRetryFlowBinding binding_videoIdentPlusLayoutRetryFlow = ViewRetryFlowBinding.bind(videoIdentPlusLayoutRetryFlow);

      id = R.id.video_ident_plus_layout_waiting_list;
      View videoIdentPlusLayoutWaitingList = ViewBindings.findChildViewById(rootView, id);
      if (videoIdentPlusLayoutWaitingList == null) {
        break missingId;
      }
      ViewWaitingListBinding binding_videoIdentPlusLayoutWaitingList = ViewWaitingListBinding.bind(videoIdentPlusLayoutWaitingList);

      id = R.id.video_ident_steps_layout;
      View videoIdentStepsLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoIdentStepsLayout == null) {
        break missingId;
      }
      ViewVideoIdentPlusStepsBinding binding_videoIdentStepsLayout = ViewVideoIdentPlusStepsBinding.bind(videoIdentStepsLayout);

      id = R.id.video_select_document_layout;
      View videoSelectDocumentLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoSelectDocumentLayout == null) {
        break missingId;
      }
      ViewSelectDocumentBinding binding_videoSelectDocumentLayout = ViewSelectDocumentBinding.bind(videoSelectDocumentLayout);

      id = R.id.video_signing_mask;
      ImageView videoSigningMask = ViewBindings.findChildViewById(rootView, id);
      if (videoSigningMask == null) {
        break missingId;
      }

      id = R.id.view_insert_tan;
      View viewInsertTan = ViewBindings.findChildViewById(rootView, id);
      if (viewInsertTan == null) {
        break missingId;
      }
      ViewInsertTanBinding binding_viewInsertTan = ViewInsertTanBinding.bind(viewInsertTan);

      id = R.id.view_insert_tan_half_size;
      View viewInsertTanHalfSize = ViewBindings.findChildViewById(rootView, id);
      if (viewInsertTanHalfSize == null) {
        break missingId;
      }
      ViewInsertTanHalfSizeBinding binding_viewInsertTanHalfSize = ViewInsertTanHalfSizeBinding.bind(viewInsertTanHalfSize);

      id = R.id.view_retrieve_tan;
      View viewRetrieveTan = ViewBindings.findChildViewById(rootView, id);
      if (viewRetrieveTan == null) {
        break missingId;
      }
      ViewRetrieveTanBinding binding_viewRetrieveTan = ViewRetrieveTanBinding.bind(viewRetrieveTan);

      id = R.id.view_retrieve_tan_half_size;
      View viewRetrieveTanHalfSize = ViewBindings.findChildViewById(rootView, id);
      if (viewRetrieveTanHalfSize == null) {
        break missingId;
      }
      ViewRetrieveTanHalfSizeBinding binding_viewRetrieveTanHalfSize = ViewRetrieveTanHalfSizeBinding.bind(viewRetrieveTanHalfSize);

      // Reached only when every check above has passed, so each argument is a found view or a
      // nested binding built on one. The root is cast again here because getRoot and the root
      // field are typed as RelativeLayout.
      return new ViewLiveStreamBinding((RelativeLayout) rootView, aboveExplanationContainer,
          audioOnlyView, avatar, buttonHolderBottom, buttonHolderTop, binding_chatButtonHolder,
          binding_chatLayout, completeESignView, completeIdentificationView, connectingWithAgentText,
          dividerView, eSignatureOverlayView, explanationContainer, explanationView,
          frameLayoutDescription, helperImageContainer, iconPoweredBy, imageViewPhoto, loadingSpinner,
          mainlayoutFrame, noVideo, notifyViaPushSuccessBackButton, notifyViaPushSuccessLayout,
          notifyViaPushSuccessText, poweredByView, progressBarLoading, publisherView, spinnerWA,
          subscriberContainer, subscriberLayout, subscriberView, surfaceviewTakePhoto,
          takePhotoLayoutScreen, binding_userAbortFeedbackView, binding_videoIdentPlusLayout,
          binding_videoIdentPlusLayoutRetryFlow, binding_videoIdentPlusLayoutWaitingList,
          binding_videoIdentStepsLayout, binding_videoSelectDocumentLayout, videoSigningMask,
          binding_viewInsertTan, binding_viewInsertTanHalfSize, binding_viewRetrieveTan,
          binding_viewRetrieveTanHalfSize);
    }
    // Converts the numeric id that failed into its resource name, in package:type/entry form, so
    // the message points to the missing view in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is raised on purpose here to signal a layout that does not match this
    // binding. It stands for a missing view, not a null argument.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

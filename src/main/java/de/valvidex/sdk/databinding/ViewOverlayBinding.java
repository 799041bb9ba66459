/*
 * Binds the children of the view_overlay layout to typed final fields, so callers reach each view
 * without their own lookups. A caller gets an instance from an inflate overload, which inflates
 * the layout and hands the root to bind, or calls bind directly on a root it already has. bind
 * looks up thirty-six children by resource ID in a fixed order, stops at the first one absent and
 * throws a NullPointerException naming it. Only when every lookup succeeds does it call the
 * private constructor, so a finished instance never holds a null view.
 */
package de.valvidex.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.valvidex.sdk.R;
import de.valvidex.sdk.views.ESignConsentView;
import de.valvidex.sdk.views.PDFWebView;
import de.valvidex.sdk.views.SignContractView;

/**
 * Implements ViewBinding, so code that handles bindings generically can reach the layout root
 * through getRoot.
 */
public final class ViewOverlayBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to RelativeLayout, rather than a looked-up child; it is private
   * and read only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, so a view of any class carrying this ID satisfies the lookup.
   */
  @NonNull
  public final View bufferView;

  @NonNull
  public final Button buttonNext;

  @NonNull
  public final LinearLayout buttonView;

  @NonNull
  public final ImageView contentView;

  @NonNull
  public final TextView declineContractTextView;

  /**
   * The layout must put a view of this class, or a subclass, under this ID, or bind fails with
   * ClassCastException before the instance is built.
   */
  @NonNull
  public final ESignConsentView eSignConsentView;

  /**
   * Plain View like bufferView, so the lookup accepts any view class under this ID.
   */
  @NonNull
  public final View eSignSeparator;

  @NonNull
  public final LinearLayout eSignatureCheckBoxButtonContainer;

  @NonNull
  public final LinearLayout eSignatureCheckBoxContainer;

  @NonNull
  public final Button eSigningButtonCancel;

  @NonNull
  public final ImageView eSigningButtonCheckDocument;

  @NonNull
  public final ImageView eSigningButtonHideDocument;

  @NonNull
  public final Button eSigningButtonNext;

  @NonNull
  public final RelativeLayout eSigningExpandViewContainer;

  @NonNull
  public final RelativeLayout eSigningNativeContainer;

  @NonNull
  public final RelativeLayout eSigningNativeContent;

  @NonNull
  public final RelativeLayout eSigningProgressContainer;

  @NonNull
  public final TextView eSigningProgressTextView;

  @NonNull
  public final LinearLayout eSigningSuccessContainer;

  @NonNull
  public final TextView eSigningTextViewHeader;

  @NonNull
  public final RelativeLayout eSigningWebViewContainer;

  /**
   * Typed RelativeLayout, so the view under this ID must be a RelativeLayout or a subclass for
   * bind to succeed.
   */
  @NonNull
  public final RelativeLayout linearLayoutSignatureButtons;

  @NonNull
  public final WebView openTrustWebView;

  @NonNull
  public final WebView openTrustWebViewTC;

  @NonNull
  public final PDFWebView pdfWebView;

  @NonNull
  public final RelativeLayout preapreeSigningViewContainer;

  @NonNull
  public final TextView prepareDesc;

  @NonNull
  public final TextView prepareTitle;

  @NonNull
  public final TextView progressBarDescription;

  @NonNull
  public final TextView progressBarHeadline;

  @NonNull
  public final ProgressBar progressBarLoadingContract;

  @NonNull
  public final ProgressBar progressBarPrepareSigningLoading;

  /**
   * Typed Button, so a plain TextView under this ID would fail with ClassCastException even though
   * Button is itself a TextView.
   */
  @NonNull
  public final Button showContractTextView;

  @NonNull
  public final SignContractView signContractView;

  /**
   * Bound to the resource ID verfy_loading; the field name is its camel-case form.
   */
  @NonNull
  public final LinearLayout verfyLoading;

  /**
   * Bound to the resource ID view_background_progress.
   */
  @NonNull
  public final LinearLayout viewBackgroundProgress;

  /**
   * Private, so bind is the only way to build an instance; it stores the references without
   * checking them, because bind has already rejected every null.
   */
  private ViewOverlayBinding(@NonNull RelativeLayout rootView, @NonNull View bufferView,
      @NonNull Button buttonNext, @NonNull LinearLayout buttonView, @NonNull ImageView contentView,
      @NonNull TextView declineContractTextView, @NonNull ESignConsentView eSignConsentView,
      @NonNull View eSignSeparator, @NonNull LinearLayout eSignatureCheckBoxButtonContainer,
      @NonNull LinearLayout eSignatureCheckBoxContainer, @NonNull Button eSigningButtonCancel,
      @NonNull ImageView eSigningButtonCheckDocument,
      @NonNull ImageView eSigningButtonHideDocument, @NonNull Button eSigningButtonNext,
      @NonNull RelativeLayout eSigningExpandViewContainer,
      @NonNull RelativeLayout eSigningNativeContainer, @NonNull RelativeLayout eSigningNativeContent,
      @NonNull RelativeLayout eSigningProgressContainer,
      @NonNull TextView eSigningProgressTextView,
      @NonNull LinearLayout eSigningSuccessContainer,
      @NonNull TextView eSigningTextViewHeader,
      @NonNull RelativeLayout eSigningWebViewContainer,
      @NonNull RelativeLayout linearLayoutSignatureButtons, @NonNull WebView openTrustWebView,
      @NonNull WebView openTrustWebViewTC, @NonNull PDFWebView pdfWebView,
      @NonNull RelativeLayout preapreeSigningViewContainer, @NonNull TextView prepareDesc,
      @NonNull TextView prepareTitle, @NonNull TextView progressBarDescription,
      @NonNull TextView progressBarHeadline, @NonNull ProgressBar progressBarLoadingContract,
      @NonNull ProgressBar progressBarPrepareSigningLoading, @NonNull Button showContractTextView,
      @NonNull SignContractView signContractView, @NonNull LinearLayout verfyLoading,
      @NonNull LinearLayout viewBackgroundProgress) {
    this.rootView = rootView;
    this.bufferView = bufferView;
    this.buttonNext = buttonNext;
    this.buttonView = buttonView;
    this.contentView = contentView;
    this.declineContractTextView = declineContractTextView;
    this.eSignConsentView = eSignConsentView;
    this.eSignSeparator = eSignSeparator;
    this.eSignatureCheckBoxButtonContainer = eSignatureCheckBoxButtonContainer;
    this.eSignatureCheckBoxContainer = eSignatureCheckBoxContainer;
    this.eSigningButtonCancel = eSigningButtonCancel;
    this.eSigningButtonCheckDocument = eSigningButtonCheckDocument;
    this.eSigningButtonHideDocument = eSigningButtonHideDocument;
    this.eSigningButtonNext = eSigningButtonNext;
    this.eSigningExpandViewContainer = eSigningExpandViewContainer;
    this.eSigningNativeContainer = eSigningNativeContainer;
    this.eSigningNativeContent = eSigningNativeContent;
    this.eSigningProgressContainer = eSigningProgressContainer;
    this.eSigningProgressTextView = eSigningProgressTextView;
    this.eSigningSuccessContainer = eSigningSuccessContainer;
    this.eSigningTextViewHeader = eSigningTextViewHeader;
    this.eSigningWebViewContainer = eSigningWebViewContainer;
    this.linearLayoutSignatureButtons = linearLayoutSignatureButtons;
    this.openTrustWebView = openTrustWebView;
    this.openTrustWebViewTC = openTrustWebViewTC;
    this.pdfWebView = pdfWebView;
    this.preapreeSigningViewContainer = preapreeSigningViewContainer;
    this.prepareDesc = prepareDesc;
    this.prepareTitle = prepareTitle;
    this.progressBarDescription = progressBarDescription;
    this.progressBarHeadline = progressBarHeadline;
    this.progressBarLoadingContract = progressBarLoadingContract;
    this.progressBarPrepareSigningLoading = progressBarPrepareSigningLoading;
    this.showContractTextView = showContractTextView;
    this.signContractView = signContractView;
    this.verfyLoading = verfyLoading;
    this.viewBackgroundProgress = viewBackgroundProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // The same object bind received; after inflate it is the freshly inflated root, whether or not
    // it was added to a parent.
    return rootView;
  }

  @NonNull
  public static ViewOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is inflated detached, and its layout_ attributes get no parent
    // to build LayoutParams from, so the caller supplies them when adding it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build LayoutParams from the
    // root's layout_ attributes, yet still return the layout root itself; with true it would
    // return the parent, and bind would cast and search the wrong view.
    View root = inflater.inflate(R.layout.view_overlay, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups search only below root, so the attach step above does not change what bind finds.
    return bind(root);
  }

  @NonNull
  public static ViewOverlayBinding bind(@NonNull View rootView) {
    // When a child is missing, id holds the resource that was not found.
    int id;
    // Every path through this block ends in either a break or the return, so the code after the
    // block runs only when a child is missing.
    missingId: {
      // Lookups run in a fixed order and stop at the first miss: if both buttonNext and pdfWebView
      // are absent, the block breaks with id equal to R.id.buttonNext, and pdfWebView is never
      // looked up.
      id = R.id.bufferView;
      // findChildViewById searches the children of rootView and their descendants, never rootView
      // itself, and returns null when rootView is not a ViewGroup; in that case this first lookup
      // already fails and bufferView's ID is the one reported.
      View bufferView = ViewBindings.findChildViewById(rootView, id);
      if (bufferView == null) {
        break missingId;
      }

      id = R.id.buttonNext;
      Button buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.buttonView;
      LinearLayout buttonView = ViewBindings.findChildViewById(rootView, id);
      if (buttonView == null) {
        break missingId;
      }

      id = R.id.contentView;
      ImageView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.declineContractTextView;
      TextView declineContractTextView = ViewBindings.findChildViewById(rootView, id);
      if (declineContractTextView == null) {
        break missingId;
      }

      id = R.id.eSignConsentView;
      // The return type is inferred from this local, so a child with the right ID but a different
      // class throws ClassCastException here, not the NullPointerException below.
      ESignConsentView eSignConsentView = ViewBindings.findChildViewById(rootView, id);
      if (eSignConsentView == null) {
        break missingId;
      }

      id = R.id.eSignSeparator;
      View eSignSeparator = ViewBindings.findChildViewById(rootView, id);
      if (eSignSeparator == null) {
        break missingId;
      }

      id = R.id.eSignatureCheckBoxButtonContainer;
      LinearLayout eSignatureCheckBoxButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (eSignatureCheckBoxButtonContainer == null) {
        break missingId;
      }

      id = R.id.eSignatureCheckBoxContainer;
      LinearLayout eSignatureCheckBoxContainer = ViewBindings.findChildViewById(rootView, id);
      if (eSignatureCheckBoxContainer == null) {
        break missingId;
      }

      id = R.id.eSigningButtonCancel;
      Button eSigningButtonCancel = ViewBindings.findChildViewById(rootView, id);
      if (eSigningButtonCancel == null) {
        break missingId;
      }

      id = R.id.eSigningButtonCheckDocument;
      ImageView eSigningButtonCheckDocument = ViewBindings.findChildViewById(rootView, id);
      if (eSigningButtonCheckDocument == null) {
        break missingId;
      }

      id = R.id.eSigningButtonHideDocument;
      ImageView eSigningButtonHideDocument = ViewBindings.findChildViewById(rootView, id);
      if (eSigningButtonHideDocument == null) {
        break missingId;
      }

      id = R.id.eSigningButtonNext;
      Button eSigningButtonNext = ViewBindings.findChildViewById(rootView, id);
      if (eSigningButtonNext == null) {
        break missingId;
      }

      id = R.id.eSigningExpandViewContainer;
      RelativeLayout eSigningExpandViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (eSigningExpandViewContainer == null) {
        break missingId;
      }

      id = R.id.eSigningNativeContainer;
      RelativeLayout eSigningNativeContainer = ViewBindings.findChildViewById(rootView, id);
      if (eSigningNativeContainer == null) {
        break missingId;
      }

      id = R.id.eSigningNativeContent;
      RelativeLayout eSigningNativeContent = ViewBindings.findChildViewById(rootView, id);
      if (eSigningNativeContent == null) {
        break missingId;
      }

      id = R.id.eSigningProgressContainer;
      RelativeLayout eSigningProgressContainer = ViewBindings.findChildViewById(rootView, id);
      if (eSigningProgressContainer == null) {
        break missingId;
      }

      id = R.id.eSigningProgressTextView;
      TextView eSigningProgressTextView = ViewBindings.findChildViewById(rootView, id);
      if (eSigningProgressTextView == null) {
        break missingId;
      }

      id = R.id.eSigningSuccessContainer;
      LinearLayout eSigningSuccessContainer = ViewBindings.findChildViewById(rootView, id);
      if (eSigningSuccessContainer == null) {
        break missingId;
      }

      id = R.id.eSigningTextViewHeader;
      TextView eSigningTextViewHeader = ViewBindings.findChildViewById(rootView, id);
      if (eSigningTextViewHeader == null) {
        break missingId;
      }

      id = R.id.eSigningWebViewContainer;
      RelativeLayout eSigningWebViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (eSigningWebViewContainer == null) {
        break missingId;
      }

      id = R.id.linearLayoutSignatureButtons;
      RelativeLayout linearLayoutSignatureButtons = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutSignatureButtons == null) {
        break missingId;
      }

      id = R.id.openTrustWebView;
      WebView openTrustWebView = ViewBindings.findChildViewById(rootView, id);
      if (openTrustWebView == null) {
        break missingId;
      }

      id = R.id.openTrustWebViewTC;
      WebView openTrustWebViewTC = ViewBindings.findChildViewById(rootView, id);
      if (openTrustWebViewTC == null) {
        break missingId;
      }

      id = R.id.pdfWebView;
      PDFWebView pdfWebView = ViewBindings.findChildViewById(rootView, id);
      if (pdfWebView == null) {
        break missingId;
      }

      id = R.id.preapreeSigningViewContainer;
      RelativeLayout preapreeSigningViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (preapreeSigningViewContainer == null) {
        break missingId;
      }

      id = R.id.prepareDesc;
      TextView prepareDesc = ViewBindings.findChildViewById(rootView, id);
      if (prepareDesc == null) {
        break missingId;
      }

      id = R.id.prepareTitle;
      TextView prepareTitle = ViewBindings.findChildViewById(rootView, id);
      if (prepareTitle == null) {
        break missingId;
      }

      id = R.id.progressBarDescription;
      TextView progressBarDescription = ViewBindings.findChildViewById(rootView, id);
      if (progressBarDescription == null) {
        break missingId;
      }

      id = R.id.progressBarHeadline;
      TextView progressBarHeadline = ViewBindings.findChildViewById(rootView, id);
      if (progressBarHeadline == null) {
        break missingId;
      }

      id = R.id.progressBarLoadingContract;
      ProgressBar progressBarLoadingContract = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLoadingContract == null) {
        break missingId;
      }

      id = R.id.progressBarPrepareSigningLoading;
      ProgressBar progressBarPrepareSigningLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressBarPrepareSigningLoading == null) {
        break missingId;
      }

      id = R.id.showContractTextView;
      Button showContractTextView = ViewBindings.findChildViewById(rootView, id);
      if (showContractTextView == null) {
        break missingId;
      }

      id = R.id.signContractView;
      SignContractView signContractView = ViewBindings.findChildViewById(rootView, id);
      if (signContractView == null) {
        break missingId;
      }

      // The ID resource uses the name verfy_loading, not the field name.
      id = R.id.verfy_loading;
      LinearLayout verfyLoading = ViewBindings.findChildViewById(rootView, id);
      if (verfyLoading == null) {
        break missingId;
      }

      // The last lookup; reaching past it means all thirty-six children were found.
      id = R.id.view_background_progress;
      LinearLayout viewBackgroundProgress = ViewBindings.findChildViewById(rootView, id);
      if (viewBackgroundProgress == null) {
        break missingId;
      }

      // The cast runs only after every child is found, so a ViewGroup root of another class passes
      // all the lookups and still fails here with ClassCastException.
      return new ViewOverlayBinding((RelativeLayout) rootView, bufferView, buttonNext, buttonView,
          contentView, declineContractTextView, eSignConsentView, eSignSeparator,
          eSignatureCheckBoxButtonContainer, eSignatureCheckBoxContainer, eSigningButtonCancel,
          eSigningButtonCheckDocument, eSigningButtonHideDocument, eSigningButtonNext,
          eSigningExpandViewContainer, eSigningNativeContainer, eSigningNativeContent,
          eSigningProgressContainer, eSigningProgressTextView, eSigningSuccessContainer,
          eSigningTextViewHeader, eSigningWebViewContainer, linearLayoutSignatureButtons,
          openTrustWebView, openTrustWebViewTC, pdfWebView, preapreeSigningViewContainer,
          prepareDesc, prepareTitle, progressBarDescription, progressBarHeadline,
          progressBarLoadingContract, progressBarPrepareSigningLoading, showContractTextView,
          signContractView, verfyLoading, viewBackgroundProgress);
    }
    // getResourceName turns the numeric ID into a package:type/entry name, so a missing buttonNext
    // yields a name ending in id/buttonNext.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resolved name, so the exception shows which child the inflated
    // layout lacked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

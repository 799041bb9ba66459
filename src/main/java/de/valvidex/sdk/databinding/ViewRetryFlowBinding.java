/*
 * Gives typed access to the widgets of the view_retry_flow layout, whose root is a LinearLayout
 * holding several Lottie animation views, text views, a scroll view and a button. The inflate
 * methods build the tree and pass its root to bind. bind looks up nineteen children by ID and
 * throws a NullPointerException naming the first one it cannot find. It fills the twentieth field,
 * parent, from the root itself instead of a lookup. The private constructor then stores everything
 * in final fields, so parent and getRoot return the same object.
 */
package de.valvidex.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import de.valvidex.sdk.R;

public final class ViewRetryFlowBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot and also stored in the public parent field.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names are the layout IDs in camel case, such as check_1 to check1 and retakePhoto_retry
   * to retakePhotoRetry; renaming an ID in the layout means renaming both the field and its lookup
   * in bind.
   */
  @NonNull
  public final LottieAnimationView check1;

  @NonNull
  public final LottieAnimationView check2;

  @NonNull
  public final LottieAnimationView check3;

  @NonNull
  public final ScrollView checkScreenScrollView;

  @NonNull
  public final LottieAnimationView documentBack;

  @NonNull
  public final LottieAnimationView documentFront;

  @NonNull
  public final LinearLayout documentLayout;

  @NonNull
  public final LottieAnimationView documentSelfie;

  @NonNull
  public final LottieAnimationView logoRetryFlow;

  /**
   * Not a separate child: bind fills it with the root view, so it is the same object as rootView.
   */
  @NonNull
  public final LinearLayout parent;

  @NonNull
  public final TextView retakePhotoRetry;

  @NonNull
  public final TextView reuseDesc;

  @NonNull
  public final TextView reuseTitle;

  @NonNull
  public final TextView vipDocumentBack;

  @NonNull
  public final TextView vipDocumentFront;

  @NonNull
  public final TextView vipDocumentSelfie;

  @NonNull
  public final TextView vipDocumentText1;

  @NonNull
  public final TextView vipDocumentText2;

  @NonNull
  public final TextView vipDocumentText3;

  @NonNull
  public final Button vipSaveButton;

  /**
   * Only bind calls this private constructor; it stores all twenty-one arguments as given, with
   * rootView and parent receiving the same instance.
   */
  private ViewRetryFlowBinding(@NonNull LinearLayout rootView, @NonNull LottieAnimationView check1,
      @NonNull LottieAnimationView check2, @NonNull LottieAnimationView check3,
      @NonNull ScrollView checkScreenScrollView, @NonNull LottieAnimationView documentBack,
      @NonNull LottieAnimationView documentFront, @NonNull LinearLayout documentLayout,
      @NonNull LottieAnimationView documentSelfie, @NonNull LottieAnimationView logoRetryFlow,
      @NonNull LinearLayout parent, @NonNull TextView retakePhotoRetry,
      @NonNull TextView reuseDesc, @NonNull TextView reuseTitle, @NonNull TextView vipDocumentBack,
      @NonNull TextView vipDocumentFront, @NonNull TextView vipDocumentSelfie,
      @NonNull TextView vipDocumentText1, @NonNull TextView vipDocumentText2,
      @NonNull TextView vipDocumentText3, @NonNull Button vipSaveButton) {
    this.rootView = rootView;
    this.check1 = check1;
    this.check2 = check2;
    this.check3 = check3;
    this.checkScreenScrollView = checkScreenScrollView;
    this.documentBack = documentBack;
    this.documentFront = documentFront;
    this.documentLayout = documentLayout;
    this.documentSelfie = documentSelfie;
    this.logoRetryFlow = logoRetryFlow;
    this.parent = parent;
    this.retakePhotoRetry = retakePhotoRetry;
    this.reuseDesc = reuseDesc;
    this.reuseTitle = reuseTitle;
    this.vipDocumentBack = vipDocumentBack;
    this.vipDocumentFront = vipDocumentFront;
    this.vipDocumentSelfie = vipDocumentSelfie;
    this.vipDocumentText1 = vipDocumentText1;
    this.vipDocumentText2 = vipDocumentText2;
    this.vipDocumentText3 = vipDocumentText3;
    this.vipSaveButton = vipSaveButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout on every call, identical to the parent field.
    return rootView;
  }

  @NonNull
  public static ViewRetryFlowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so no parent layout parameters are applied and the root stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRetryFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent only shapes the layout parameters, and attaching is done
    // explicitly below.
    View root = inflater.inflate(R.layout.view_retry_flow, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind comes after addView, so a missing child throws while the root is already attached to
    // parent.
    return bind(root);
  }

  @NonNull
  public static ViewRetryFlowBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A failed lookup breaks out with id still set to the ID just searched, so the error path
    // names exactly that view. Example: if check_1 and check_2 are found but check_3 is not, id
    // equals R.id.check_3 and the message reports it.
    missingId: {
      id = R.id.check_1;
      LottieAnimationView check1 = ViewBindings.findChildViewById(rootView, id);
      if (check1 == null) {
        break missingId;
      }

      id = R.id.check_2;
      LottieAnimationView check2 = ViewBindings.findChildViewById(rootView, id);
      if (check2 == null) {
        break missingId;
      }

      id = R.id.check_3;
      LottieAnimationView check3 = ViewBindings.findChildViewById(rootView, id);
      if (check3 == null) {
        break missingId;
      }

      id = R.id.checkScreenScrollView;
      ScrollView checkScreenScrollView = ViewBindings.findChildViewById(rootView, id);
      if (checkScreenScrollView == null) {
        break missingId;
      }

      id = R.id.document_back;
      LottieAnimationView documentBack = ViewBindings.findChildViewById(rootView, id);
      if (documentBack == null) {
        break missingId;
      }

      id = R.id.document_front;
      LottieAnimationView documentFront = ViewBindings.findChildViewById(rootView, id);
      if (documentFront == null) {
        break missingId;
      }

      id = R.id.document_layout;
      LinearLayout documentLayout = ViewBindings.findChildViewById(rootView, id);
      if (documentLayout == null) {
        break missingId;
      }

      id = R.id.document_selfie;
      LottieAnimationView documentSelfie = ViewBindings.findChildViewById(rootView, id);
      if (documentSelfie == null) {
        break missingId;
      }

      id = R.id.logo_retry_flow;
      LottieAnimationView logoRetryFlow = ViewBindings.findChildViewById(rootView, id);
      if (logoRetryFlow == null) {
        break missingId;
      }

      // The root serves as parent without any lookup, so this step never breaks out and leaves id
      // unchanged. The cast throws ClassCastException if the root is not a LinearLayout, before
      // the remaining ten lookups run, so a wrong root type hides any later missing child.
      LinearLayout parent = (LinearLayout) rootView;

      id = R.id.retakePhoto_retry;
      TextView retakePhotoRetry = ViewBindings.findChildViewById(rootView, id);
      if (retakePhotoRetry == null) {
        break missingId;
      }

      id = R.id.reuse_desc;
      TextView reuseDesc = ViewBindings.findChildViewById(rootView, id);
      if (reuseDesc == null) {
        break missingId;
      }

      id = R.id.reuse_title;
      TextView reuseTitle = ViewBindings.findChildViewById(rootView, id);
      if (reuseTitle == null) {
        break missingId;
      }

      id = R.id.vip_document_back;
      TextView vipDocumentBack = ViewBindings.findChildViewById(rootView, id);
      if (vipDocumentBack == null) {
        break missingId;
      }

      id = R.id.vip_document_front;
      TextView vipDocumentFront = ViewBindings.findChildViewById(rootView, id);
      if (vipDocumentFront == null) {
        break missingId;
      }

      id = R.id.vip_document_selfie;
      TextView vipDocumentSelfie = ViewBindings.findChildViewById(rootView, id);
      if (vipDocumentSelfie == null) {
        break missingId;
      }

      id = R.id.vip_document_text_1;
      TextView vipDocumentText1 = ViewBindings.findChildViewById(rootView, id);
      if (vipDocumentText1 == null) {
        break missingId;
      }

      id = R.id.vip_document_text_2;
      TextView vipDocumentText2 = ViewBindings.findChildViewById(rootView, id);
      if (vipDocumentText2 == null) {
        break missingId;
      }

      id = R.id.vip_document_text_3;
      TextView vipDocumentText3 = ViewBindings.findChildViewById(rootView, id);
      if (vipDocumentText3 == null) {
        break missingId;
      }

      id = R.id.vip_save_button;
      Button vipSaveButton = ViewBindings.findChildViewById(rootView, id);
      if (vipSaveButton == null) {
        break missingId;
      }

      // The cast of rootView repeats the one made for parent, so by this point it cannot fail.
      return new ViewRetryFlowBinding((LinearLayout) rootView, check1, check2, check3,
          checkScreenScrollView, documentBack, documentFront, documentLayout, documentSelfie,
          logoRetryFlow, parent, retakePhotoRetry, reuseDesc, reuseTitle, vipDocumentBack,
          vipDocumentFront, vipDocumentSelfie, vipDocumentText1, vipDocumentText2, vipDocumentText3,
          vipSaveButton);
    }
    // Reached only through a break; getResourceName converts the numeric ID into its package, type
    // and entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

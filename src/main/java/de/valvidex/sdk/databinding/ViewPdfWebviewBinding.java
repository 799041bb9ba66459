/*
 * Binds the view_pdf_webview layout, a LinearLayout root holding a Spinner, a ProgressBar and a
 * Util_CustomWebView, to typed fields. inflate inflates the layout and passes its root to bind,
 * which looks up the children in order, throws a NullPointerException naming the first absent ID,
 * and otherwise builds the instance through the private constructor.
 */
package de.valvidex.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.valvidex.sdk.R;
import de.valvidex.sdk.util.Util_CustomWebView;

public final class ViewPdfWebviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Spinner documentSpinner;

  @NonNull
  public final ProgressBar loadingSpinner;

  /**
   * Holds the same object as rootView, so this field and getRoot return one view.
   */
  @NonNull
  public final LinearLayout webViewPDFViewContainer;

  @NonNull
  public final Util_CustomWebView webViewPdf;

  private ViewPdfWebviewBinding(@NonNull LinearLayout rootView, @NonNull Spinner documentSpinner,
      @NonNull ProgressBar loadingSpinner, @NonNull LinearLayout webViewPDFViewContainer,
      @NonNull Util_CustomWebView webViewPdf) {
    this.rootView = rootView;
    this.documentSpinner = documentSpinner;
    this.loadingSpinner = loadingSpinner;
    this.webViewPDFViewContainer = webViewPDFViewContainer;
    this.webViewPdf = webViewPdf;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPdfWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPdfWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_pdf_webview, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPdfWebviewBinding bind(@NonNull View rootView) {
    // When a child is missing, id holds the resource that was not found.
    int id;
    missingId: {
      id = R.id.documentSpinner;
      Spinner documentSpinner = ViewBindings.findChildViewById(rootView, id);
      if (documentSpinner == null) {
        break missingId;
      }

      id = R.id.loadingSpinner;
      ProgressBar loadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (loadingSpinner == null) {
        break missingId;
      }

      // The container is the root itself rather than a looked-up child, because findChildViewById
      // searches only below the root and would never match the root's own ID; no null check is
      // needed, but a root that is not a LinearLayout throws ClassCastException here.
      LinearLayout webViewPDFViewContainer = (LinearLayout) rootView;

      id = R.id.webViewPdf;
      Util_CustomWebView webViewPdf = ViewBindings.findChildViewById(rootView, id);
      if (webViewPdf == null) {
        break missingId;
      }

      return new ViewPdfWebviewBinding((LinearLayout) rootView, documentSpinner, loadingSpinner,
          webViewPDFViewContainer, webViewPdf);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

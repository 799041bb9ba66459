/*
 * Binds the appointment-success layout: inflate builds R.layout.webid_vi_appoint_success and
 * passes the root to bind. bind finds one button and three text views by ID and builds the binding
 * only if all four are present. A missing view aborts the whole bind with a NullPointerException
 * that carries its resource name.
 */
package de.quavibex.video_ident.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.quavibex.video_ident.R;

public final class WebidViAppointSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonPositive;

  @NonNull
  public final TextView header;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView message2;

  private WebidViAppointSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonPositive, @NonNull TextView header, @NonNull TextView message,
      @NonNull TextView message2) {
    this.rootView = rootView;
    this.buttonPositive = buttonPositive;
    this.header = header;
    this.message = message;
    this.message2 = message2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebidViAppointSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached from any parent; the caller attaches getRoot() where it is to be shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebidViAppointSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params during inflation, while attaching is left to the explicit
    // addView. That call requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.webid_vi_appoint_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebidViAppointSuccessBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step records its ID before the lookup, so when the block is left early, id identifies
    // the missing view. If only message2 is absent, the first three lookups succeed and the error
    // names message2's ID.
    missingId: {
      id = R.id.buttonPositive;
      Button buttonPositive = ViewBindings.findChildViewById(rootView, id);
      if (buttonPositive == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.message2;
      TextView message2 = ViewBindings.findChildViewById(rootView, id);
      if (message2 == null) {
        break missingId;
      }

      // Reached only when all four views were found; the cast requires the inflated root to be a
      // ConstraintLayout.
      return new WebidViAppointSuccessBinding((ConstraintLayout) rootView, buttonPositive, header,
          message, message2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

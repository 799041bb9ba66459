/*
 * Binds the chat overlay button layout: a RelativeLayout root with an image button, a frame around
 * the icon, and an indicator container that holds a text view. inflate creates the tree and
 * optionally attaches it, then bind resolves the four required children in order. A failed lookup
 * stops the process with an exception that names the missing id, so an instance exists only when
 * all four views were found.
 */
package de.valvidex.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.valvidex.sdk.R;

public final class ViewChatOverlayButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView chatButton;

  @NonNull
  public final FrameLayout chatIconLayout;

  @NonNull
  public final RelativeLayout chatIndicatorLayout;

  @NonNull
  public final TextView indicatorTextView;

  private ViewChatOverlayButtonBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView chatButton, @NonNull FrameLayout chatIconLayout,
      @NonNull RelativeLayout chatIndicatorLayout, @NonNull TextView indicatorTextView) {
    this.rootView = rootView;
    this.chatButton = chatButton;
    this.chatIconLayout = chatIconLayout;
    this.chatIndicatorLayout = chatIndicatorLayout;
    this.indicatorTextView = indicatorTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChatOverlayButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChatOverlayButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the button's own root. Attaching, when
    // requested, is done by addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.view_chat_overlay_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChatOverlayButtonBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step records its id before the search, so a break leaves id naming the first absent
    // child. For example, without indicatorTextView the first three lookups succeed and that id is
    // reported.
    missingId: {
      id = R.id.chatButton;
      ImageView chatButton = ViewBindings.findChildViewById(rootView, id);
      if (chatButton == null) {
        break missingId;
      }

      id = R.id.chatIconLayout;
      FrameLayout chatIconLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatIconLayout == null) {
        break missingId;
      }

      id = R.id.chatIndicatorLayout;
      RelativeLayout chatIndicatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatIndicatorLayout == null) {
        break missingId;
      }

      id = R.id.indicatorTextView;
      TextView indicatorTextView = ViewBindings.findChildViewById(rootView, id);
      if (indicatorTextView == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. The root cast needs a RelativeLayout, or it
      // throws a ClassCastException.
      return new ViewChatOverlayButtonBinding((RelativeLayout) rootView, chatButton, chatIconLayout,
          chatIndicatorLayout, indicatorTextView);
    }
    // The resource name gives the package-qualified id of the absent child, so the exception
    // points to the exact view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the chat overlay layout: a RelativeLayout root holding a message list, a bottom bar with
 * an input field and a send image, and a close image nested in its own containers. Callers use
 * inflate to create the tree or bind to wrap one that is already inflated; both paths end in bind.
 * bind resolves eight required ids in a fixed order and only then calls the private constructor.
 * Every public field is therefore non-null, and getRoot returns the RelativeLayout that the caller
 * gave or the inflater produced.
 */
package de.valvidex.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.valvidex.sdk.R;

public final class ViewChatOverlayBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the view passed to bind, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final EditText chatEditText;

  @NonNull
  public final ListView chatListView;

  /**
   * The close control has three separate references, for its container, its frame and its image.
   * Each is found by its own id even though they are nested, so a layout missing any one of them
   * fails bind.
   */
  @NonNull
  public final RelativeLayout closeButtonContainer;

  @NonNull
  public final FrameLayout closeButtonFrameLayout;

  @NonNull
  public final ImageView closeChatButton;

  @NonNull
  public final ImageView sendMessageImageView;

  @NonNull
  public final LinearLayout sendTextContainer;

  private ViewChatOverlayBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomLayout, @NonNull EditText chatEditText,
      @NonNull ListView chatListView, @NonNull RelativeLayout closeButtonContainer,
      @NonNull FrameLayout closeButtonFrameLayout, @NonNull ImageView closeChatButton,
      @NonNull ImageView sendMessageImageView, @NonNull LinearLayout sendTextContainer) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.chatEditText = chatEditText;
    this.chatListView = chatListView;
    this.closeButtonContainer = closeButtonContainer;
    this.closeButtonFrameLayout = closeButtonFrameLayout;
    this.closeChatButton = closeChatButton;
    this.sendMessageImageView = sendMessageImageView;
    this.sendTextContainer = sendTextContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Gives a detached root with no parent-derived layout parameters. The caller must add it to a
   * hierarchy.
   */
  @NonNull
  public static ViewChatOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChatOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets parent supply layout parameters while the
    // returned root stays the overlay itself. A null parent combined with attachToParent true
    // throws at addView.
    View root = inflater.inflate(R.layout.view_chat_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChatOverlayBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order and stop at the first null. id then holds that view's id, which
    // is turned into the exception message below.
    missingId: {
      id = R.id.bottomLayout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.chatEditText;
      EditText chatEditText = ViewBindings.findChildViewById(rootView, id);
      if (chatEditText == null) {
        break missingId;
      }

      id = R.id.chatListView;
      ListView chatListView = ViewBindings.findChildViewById(rootView, id);
      if (chatListView == null) {
        break missingId;
      }

      id = R.id.closeButtonContainer;
      RelativeLayout closeButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (closeButtonContainer == null) {
        break missingId;
      }

      id = R.id.closeButtonFrameLayout;
      FrameLayout closeButtonFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (closeButtonFrameLayout == null) {
        break missingId;
      }

      id = R.id.closeChatButton;
      ImageView closeChatButton = ViewBindings.findChildViewById(rootView, id);
      if (closeChatButton == null) {
        break missingId;
      }

      id = R.id.sendMessageImageView;
      ImageView sendMessageImageView = ViewBindings.findChildViewById(rootView, id);
      if (sendMessageImageView == null) {
        break missingId;
      }

      id = R.id.sendTextContainer;
      LinearLayout sendTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (sendTextContainer == null) {
        break missingId;
      }

      return new ViewChatOverlayBinding((RelativeLayout) rootView, bottomLayout, chatEditText,
          chatListView, closeButtonContainer, closeButtonFrameLayout, closeChatButton,
          sendMessageImageView, sendTextContainer);
    }
    // Example: if sendTextContainer is missing, the seven earlier lookups succeed and the message
    // ends with the resource name for sendTextContainer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

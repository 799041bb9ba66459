/*
 * Wraps the layout R.layout.view_layout_take_picture, which must have a LinearLayout root, and
 * gives typed, final references to 28 of its child views. Callers either let inflate build the
 * view tree or hand an existing root to bind. The inflate methods always end in bind. bind looks
 * up every child by id in a fixed order and builds the instance only once all of them are found.
 * If any is missing, no instance is created and a NullPointerException names the first missing id.
 */
package de.valvidex.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import de.valvidex.sdk.R;

public final class ViewLayoutTakePictureBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot, so callers get the root only through the ViewBinding
   * interface. It is the same object that was passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * None of the public view fields can hold null. The constructor is reached only from bind, after
   * each lookup has returned a view.
   */
  @NonNull
  public final LinearLayout agentCardNormal;

  @NonNull
  public final LinearLayout cardVip;

  @NonNull
  public final LinearLayout circle1;

  @NonNull
  public final LinearLayout circle2;

  @NonNull
  public final LinearLayout circle3;

  @NonNull
  public final LinearLayout circle4;

  @NonNull
  public final LottieAnimationView circleCheck1;

  @NonNull
  public final LottieAnimationView circleCheck2;

  @NonNull
  public final LottieAnimationView circleCheck3;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final TextView idcardText;

  @NonNull
  public final TextView idcardTextNormal;

  @NonNull
  public final LinearLayout layoutAction1;

  @NonNull
  public final LinearLayout layoutAction2;

  @NonNull
  public final TextView mainTextDescription;

  @NonNull
  public final TextView numText;

  @NonNull
  public final Button requestIdentCodeButton;

  @NonNull
  public final TextView retakeAction;

  @NonNull
  public final LinearLayout retakeButton;

  @NonNull
  public final LottieAnimationView retakeImage;

  @NonNull
  public final LinearLayout statusLayout;

  @NonNull
  public final LottieAnimationView takePictureButton;

  @NonNull
  public final TextView textDescription;

  @NonNull
  public final EditText textSMSCode;

  @NonNull
  public final TextView textViewStepCounter1;

  @NonNull
  public final TextView textViewStepCounter2;

  @NonNull
  public final TextView textViewStepCounter3;

  @NonNull
  public final TextView textViewStepCounter4;

  /**
   * Private, so bind is the only way to create an instance. Arguments are stored one-to-one, and
   * their order must match the long argument list in bind.
   */
  private ViewLayoutTakePictureBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout agentCardNormal, @NonNull LinearLayout cardVip,
      @NonNull LinearLayout circle1, @NonNull LinearLayout circle2, @NonNull LinearLayout circle3,
      @NonNull LinearLayout circle4, @NonNull LottieAnimationView circleCheck1,
      @NonNull LottieAnimationView circleCheck2, @NonNull LottieAnimationView circleCheck3,
      @NonNull Button continueButton, @NonNull TextView idcardText,
      @NonNull TextView idcardTextNormal, @NonNull LinearLayout layoutAction1,
      @NonNull LinearLayout layoutAction2, @NonNull TextView mainTextDescription,
      @NonNull TextView numText, @NonNull Button requestIdentCodeButton,
      @NonNull TextView retakeAction, @NonNull LinearLayout retakeButton,
      @NonNull LottieAnimationView retakeImage, @NonNull LinearLayout statusLayout,
      @NonNull LottieAnimationView takePictureButton, @NonNull TextView textDescription,
      @NonNull EditText textSMSCode, @NonNull TextView textViewStepCounter1,
      @NonNull TextView textViewStepCounter2, @NonNull TextView textViewStepCounter3,
      @NonNull TextView textViewStepCounter4) {
    this.rootView = rootView;
    this.agentCardNormal = agentCardNormal;
    this.cardVip = cardVip;
    this.circle1 = circle1;
    this.circle2 = circle2;
    this.circle3 = circle3;
    this.circle4 = circle4;
    this.circleCheck1 = circleCheck1;
    this.circleCheck2 = circleCheck2;
    this.circleCheck3 = circleCheck3;
    this.continueButton = continueButton;
    this.idcardText = idcardText;
    this.idcardTextNormal = idcardTextNormal;
    this.layoutAction1 = layoutAction1;
    this.layoutAction2 = layoutAction2;
    this.mainTextDescription = mainTextDescription;
    this.numText = numText;
    this.requestIdentCodeButton = requestIdentCodeButton;
    this.retakeAction = retakeAction;
    this.retakeButton = retakeButton;
    this.retakeImage = retakeImage;
    this.statusLayout = statusLayout;
    this.takePictureButton = takePictureButton;
    this.textDescription = textDescription;
    this.textSMSCode = textSMSCode;
    this.textViewStepCounter1 = textViewStepCounter1;
    this.textViewStepCounter2 = textViewStepCounter2;
    this.textViewStepCounter3 = textViewStepCounter3;
    this.textViewStepCounter4 = textViewStepCounter4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLayoutTakePictureBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout's root element gets no LayoutParams from a parent, so its layout_
    // attributes have no effect until it is added somewhere that supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLayoutTakePictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching is wanted, because inflating with attach set to true
    // returns the parent rather than the new root, and bind needs the new root. The parent is
    // still passed so that the root's LayoutParams are generated from it.
    View root = inflater.inflate(R.layout.view_layout_take_picture, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException. The view is attached before bind runs, so a missing child still leaves
    // it attached to the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a view that has already been inflated, for example one inflated by a caller or by the
   * inflate methods. The view must be a LinearLayout, or the cast in the final construction step
   * fails. ViewBindings.findChildViewById searches below rootView, not rootView itself.
   */
  @NonNull
  public static ViewLayoutTakePictureBinding bind(@NonNull View rootView) {
    // The first missing child view leaves the block with its id still in 'id'.
    int id;
    // A labeled block acts as a goto. Each failed lookup breaks out, skipping the constructor, and
    // lands on the error path below with id still set to the view that was not found.
    missingId: {
      // Lookups run in this order and stop at the first miss. If both circle1 and circle3 are
      // absent, id is left at R.id.circle1 and only circle1 is reported.
      id = R.id.agent_card_normal;
      LinearLayout agentCardNormal = ViewBindings.findChildViewById(rootView, id);
      if (agentCardNormal == null) {
        break missingId;
      }

      id = R.id.card_vip;
      LinearLayout cardVip = ViewBindings.findChildViewById(rootView, id);
      if (cardVip == null) {
        break missingId;
      }

      id = R.id.circle1;
      LinearLayout circle1 = ViewBindings.findChildViewById(rootView, id);
      if (circle1 == null) {
        break missingId;
      }

      id = R.id.circle2;
      LinearLayout circle2 = ViewBindings.findChildViewById(rootView, id);
      if (circle2 == null) {
        break missingId;
      }

      id = R.id.circle3;
      LinearLayout circle3 = ViewBindings.findChildViewById(rootView, id);
      if (circle3 == null) {
        break missingId;
      }

      id = R.id.circle4;
      LinearLayout circle4 = ViewBindings.findChildViewById(rootView, id);
      if (circle4 == null) {
        break missingId;
      }

      id = R.id.circleCheck1;
      LottieAnimationView circleCheck1 = ViewBindings.findChildViewById(rootView, id);
      if (circleCheck1 == null) {
        break missingId;
      }

      id = R.id.circleCheck2;
      LottieAnimationView circleCheck2 = ViewBindings.findChildViewById(rootView, id);
      if (circleCheck2 == null) {
        break missingId;
      }

      id = R.id.circleCheck3;
      LottieAnimationView circleCheck3 = ViewBindings.findChildViewById(rootView, id);
      if (circleCheck3 == null) {
        break missingId;
      }

      id = R.id.continueButton;
      Button continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.idcard_text;
      TextView idcardText = ViewBindings.findChildViewById(rootView, id);
      if (idcardText == null) {
        break missingId;
      }

      id = R.id.idcard_text_normal;
      TextView idcardTextNormal = ViewBindings.findChildViewById(rootView, id);
      if (idcardTextNormal == null) {
        break missingId;
      }

      id = R.id.layoutAction_1;
      LinearLayout layoutAction1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutAction1 == null) {
        break missingId;
      }

      id = R.id.layoutAction_2;
      LinearLayout layoutAction2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutAction2 == null) {
        break missingId;
      }

      id = R.id.mainTextDescription;
      TextView mainTextDescription = ViewBindings.findChildViewById(rootView, id);
      if (mainTextDescription == null) {
        break missingId;
      }

      id = R.id.num_text;
      TextView numText = ViewBindings.findChildViewById(rootView, id);
      if (numText == null) {
        break missingId;
      }

      id = R.id.requestIdentCodeButton;
      Button requestIdentCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (requestIdentCodeButton == null) {
        break missingId;
      }

      id = R.id.retakeAction;
      TextView retakeAction = ViewBindings.findChildViewById(rootView, id);
      if (retakeAction == null) {
        break missingId;
      }

      id = R.id.retakeButton;
      LinearLayout retakeButton = ViewBindings.findChildViewById(rootView, id);
      if (retakeButton == null) {
        break missingId;
      }

      id = R.id.retakeImage;
      LottieAnimationView retakeImage = ViewBindings.findChildViewById(rootView, id);
      if (retakeImage == null) {
        break missingId;
      }

      id = R.id.status_layout;
      LinearLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.takePictureButton;
      LottieAnimationView takePictureButton = ViewBindings.findChildViewById(rootView, id);
      if (takePictureButton == null) {
        break missingId;
      }

      id = R.id.textDescription;
      TextView textDescription = ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
        break missingId;
      }

      id = R.id.textSMSCode;
      EditText textSMSCode = ViewBindings.findChildViewById(rootView, id);
      if (textSMSCode == null) {
        break missingId;
      }

      id = R.id.textViewStepCounter1;
      TextView textViewStepCounter1 = ViewBindings.findChildViewById(rootView, id);
      if (textViewStepCounter1 == null) {
        break missingId;
      }

      id = R.id.textViewStepCounter2;
      TextView textViewStepCounter2 = ViewBindings.findChildViewById(rootView, id);
      if (textViewStepCounter2 == null) {
        break missingId;
      }

      id = R.id.textViewStepCounter3;
      TextView textViewStepCounter3 = ViewBindings.findChildViewById(rootView, id);
      if (textViewStepCounter3 == null) {
        break missingId;
      }

      id = R.id.textViewStepCounter4;
      TextView textViewStepCounter4 = ViewBindings.findChildViewById(rootView, id);
      if (textViewStepCounter4 == null) {
        break missingId;
      }

      // Reached only when all 28 lookups succeeded. The cast throws a ClassCastException if the
      // root passed to bind is not a LinearLayout.
      return new ViewLayoutTakePictureBinding((LinearLayout) rootView, agentCardNormal, cardVip,
          circle1, circle2, circle3, circle4, circleCheck1, circleCheck2, circleCheck3,
          continueButton, idcardText, idcardTextNormal, layoutAction1, layoutAction2,
          mainTextDescription, numText, requestIdentCodeButton, retakeAction, retakeButton,
          retakeImage, statusLayout, takePictureButton, textDescription, textSMSCode,
          textViewStepCounter1, textViewStepCounter2, textViewStepCounter3, textViewStepCounter4);
    }
    // Turns the numeric id into its full resource name, of the form package:id/entry. In the
    // circle1 example, the message would end in :id/circle1.
    String missingId = rootView.getResources().getResourceName(id);
    // Uses concat on a non-null literal. A missing view is reported as a NullPointerException
    // rather than a checked exception, so callers are not forced to catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

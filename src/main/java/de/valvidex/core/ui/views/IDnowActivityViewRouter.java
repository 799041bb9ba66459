/*
 * Shows and hides two loading overlays, a plain one and a "complex" one with a title and
 * description, using views that are passed in once at construction. It also sends user feedback to
 * one of two feedback fragments, chosen by the identifier. The class keeps no state beyond those
 * view references. Each method changes view visibility, text or animation directly.
 * showWhiteBackgroundLoading only sets a background color and then hands off to showLoading.
 */
package de.valvidex.core.ui.views;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import de.valvidex.ai.websocket.SessionState;
import de.valvidex.core.ui.IDnowStyle;
import de.valvidex.core.ui.main.IDnowActivity;
import de.valvidex.core.ui.main.automatic_capture.IDnowLNFragment;
import de.valvidex.core.ui.main.feedback.IDnowUserFeedbackWithInstructionImageFragment;
import de.valvidex.core.ui.main.feedback.IDnowUserFeedbackWithPreviewImageFragment;
import de.valvidex.core.ui.main.manual_capture.IDnowManualCaptureDocumentFragment;
import de.valvidex.core.util.NameMapper;
import de.valvidex.core.util.LottieAnimationHelper;
import de.valvidex.render.R;

public class IDnowActivityViewRouter{
    private LottieAnimationView idnowImageLoading;
    private LottieAnimationView complexLoadingImage;

    private TextView complexLoadingTitle;
    private TextView complexLoadingDescription;
    private ConstraintLayout idnowLoadingLayout;
    private ConstraintLayout complexLoadingLayout;

    /**
     * Stores the six views without checking them; every later method dereferences them, so all six
     * must be non-null.
     */
    public IDnowActivityViewRouter(
            ConstraintLayout idnowLoadingLayout,
            LottieAnimationView idnowImageLoading,
            ConstraintLayout complexLoadingLayout,
            LottieAnimationView complexLoadingImage,
            TextView complexLoadingTitle,
            TextView complexLoadingDescription
    ) {
        this.idnowLoadingLayout = idnowLoadingLayout;
        this.idnowImageLoading = idnowImageLoading;
        this.complexLoadingImage = complexLoadingImage;
        this.complexLoadingLayout = complexLoadingLayout;
        this.complexLoadingTitle = complexLoadingTitle;
        this.complexLoadingDescription = complexLoadingDescription;
    }

    /**
     * Hides both the layout and its animation, because showComplexLoading makes both visible.
     */
    public void hideComplexLoading(){
        complexLoadingLayout.setVisibility(View.GONE);
        complexLoadingImage.setVisibility(View.GONE);
    }

    /**
     * Asks both capture fragments to hide through their static hideMe calls, whichever of them is
     * actually showing.
     */
    public void hideCurrentOCRFragment(IDnowActivity activity){
        IDnowManualCaptureDocumentFragment.hideMe(activity);
        IDnowLNFragment.hideMe(activity);
    }

    public void hideLoading(){
        idnowLoadingLayout.setVisibility(View.GONE);
        idnowImageLoading.setVisibility(View.GONE);
    }

    public void showComplexLoading(
            String title_string_identifier,
            String title_fallback,
            String description_string_identifier,
            String description_fallback
    ) {
        // The text, colors and animation are set only when the layout is not yet visible. A second
        // call while it is visible keeps the first title and description, so call
        // hideComplexLoading first to change them.
        if (complexLoadingLayout.getVisibility() != View.VISIBLE) {
            complexLoadingLayout.setVisibility(View.VISIBLE);
            complexLoadingImage.setVisibility(View.VISIBLE);

            // Both texts come from NameMapper.resolveNameOr with their identifier and fallback,
            // and their color is reset to the style's white on each show.
            complexLoadingTitle.setText(NameMapper.resolveNameOr(
                    title_string_identifier,
                    title_fallback
            ));
            complexLoadingTitle.setTextColor(IDnowStyle.getColor(IDnowStyle.IDnowColor.WHITE));
            complexLoadingDescription.setText(NameMapper.resolveNameOr(
                    description_string_identifier,
                    description_fallback
            ));
            complexLoadingDescription.setTextColor(IDnowStyle.getColor(IDnowStyle.IDnowColor.WHITE));

            // Uses the same asset name and raw resource pair as showLoading.
            LottieAnimationHelper.loadAnimation(
                    complexLoadingImage,
                    "animation_loading.json",
                    R.raw.idnow_animation_loading
            );
        }
    }

    /**
     * Shows loading animation
     */
    public void showLoading(){
        // Unlike showComplexLoading there is no visibility guard here, so every call sets
        // visibility again and reloads the animation.
        idnowLoadingLayout.setVisibility(View.VISIBLE);
        idnowImageLoading.setVisibility(View.VISIBLE);
        LottieAnimationHelper.loadAnimation(
                idnowImageLoading,
                "animation_loading.json",
                R.raw.idnow_animation_loading
        );
    }

    public void showUserFeedback(
            IDnowActivity activity,
            SessionState sessionState,
            String identifier,
            String skbName
    ){
        // This is a substring match. Any identifier containing "document.not.allowed" goes to the
        // instruction-image fragment, with both strings resolved through NameMapper plus an empty
        // string and false. All other identifiers go unresolved, together with the session state,
        // to the preview-image fragment.
        if(identifier.contains("document.not.allowed")){
            IDnowUserFeedbackWithInstructionImageFragment.showMe(
                    activity,
                    NameMapper.resolveName(identifier),
                    NameMapper.resolveName(skbName),
                    "",
                    false);
        }
        else{
            IDnowUserFeedbackWithPreviewImageFragment.showMe(
                    activity,
                    sessionState,
                    identifier,
                    skbName);
        }
    }

    /**
     * Shows loading animation on the loading background color
     */
    public void showWhiteBackgroundLoading(Context context){
        // The background color stays on the layout after hideLoading, because nothing in this
        // class resets it.
        idnowLoadingLayout.setBackgroundColor(context.getResources().getColor(R.color.idnow_loading_background));
        showLoading();
    }
}

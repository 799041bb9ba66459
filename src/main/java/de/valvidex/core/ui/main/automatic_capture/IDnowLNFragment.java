/*
 * Builds the automatic-capture overlay in code and exposes small setters that the capture flow
 * calls to change it while the camera runs underneath. The views are stacked in one FrameLayout
 * and held in fields only between onCreateView and onDestroyView. Every public method null-checks
 * them, so a call before the view exists or after it is gone changes nothing on screen. The
 * document type is the one piece of state kept across that gap: setRatio stores it at once, and
 * onCreateView applies it when the overlay is built. The session state in the arguments picks the
 * front or back instruction.
 */
package de.valvidex.core.ui.main.automatic_capture;

import android.content.res.Resources;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import de.valvidex.ai.websocket.DocumentType;
import de.valvidex.ai.websocket.SessionState;
import de.valvidex.core.ui.IDnowStyle;
import de.valvidex.core.ui.base.IDnowBaseActivity;
import de.valvidex.core.ui.base.IDnowFragmentManager;
import de.valvidex.core.ui.views.IDnowIDCardBorder;
import de.valvidex.core.ui.views.IDnowLNIDcardOverlay;
import de.valvidex.core.util.IDnowCommonUtils;
import de.valvidex.core.util.NameMapper;

/**
 * Automatic document capture screen: the card overlay the tracker aligns the document with, its
 * corner border, an instruction line, a progress bar and a loading indicator. The camera preview
 * lies underneath, in the activity.
 */
public class IDnowLNFragment extends Fragment {

    private static final String ARG_SESSION_STATE = "session_state";

    private IDnowLNIDcardOverlay idCardOverlay;
    private IDnowIDCardBorder borderCorner;
    private TextView instructionText;
    private ProgressBar progressBar;
    private ProgressBar loading;
    private DocumentType documentType;
    /**
     * Bound to the main looper; onDestroyView drops all its pending callbacks and messages.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The state travels in the arguments bundle, so it is still there when the fragment is
     * recreated from saved state.
     */
    public static void showMe(IDnowBaseActivity activity, SessionState sessionState) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_SESSION_STATE, sessionState);
        IDnowFragmentManager.showFragment(activity, IDnowLNFragment.class, bundle, true);
    }

    public static IDnowLNFragment findMe(IDnowBaseActivity activity) {
        return (IDnowLNFragment) IDnowFragmentManager.findFragment(activity, IDnowLNFragment.class);
    }

    public static void hideMe(IDnowBaseActivity activity) {
        IDnowFragmentManager.hideFragment(activity, IDnowLNFragment.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Views are added in drawing order: the overlay first, the border over it, the instruction
        // text at the top, the progress bar at the bottom and the loading spinner centred on top
        // of all.
        FrameLayout root = new FrameLayout(inflater.getContext());
        idCardOverlay = new IDnowLNIDcardOverlay(inflater.getContext());
        root.addView(idCardOverlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        borderCorner = new IDnowIDCardBorder(inflater.getContext());
        root.addView(borderCorner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        instructionText = new TextView(inflater.getContext());
        instructionText.setTextColor(IDnowStyle.getColor(IDnowStyle.IDnowColor.WHITE));
        instructionText.setGravity(Gravity.CENTER);
        IDnowCommonUtils.applyCustomFont(inflater.getContext(), instructionText, "regular");
        root.addView(instructionText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        // Uses the horizontal style because initProgressBarSecurityFeature treats it as a
        // determinate bar from 0 to 100.
        progressBar = new ProgressBar(inflater.getContext(), null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setVisibility(View.GONE);
        root.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        loading = new ProgressBar(inflater.getContext());
        loading.setVisibility(View.GONE);
        root.addView(loading, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Missing arguments or no stored state give null, which getInstruction treats as the front
        // side.
        SessionState state = getArguments() == null ? null : (SessionState) getArguments().getSerializable(ARG_SESSION_STATE);
        instructionText.setText(getInstruction(state));
        // setRatio may have run before this view existed, when it could only store the type; the
        // stored type is applied to the new overlay here.
        if (documentType != null) {
            setRatio(documentType);
        }
        return root;
    }

    @Override
    public void onDestroyView() {
        handler.removeCallbacksAndMessages(null);
        // Clearing the fields is what turns the public setters into no-ops once the views are
        // gone.
        idCardOverlay = null;
        borderCorner = null;
        instructionText = null;
        progressBar = null;
        loading = null;
        super.onDestroyView();
    }

    private String getInstruction(SessionState state) {
        // Goes by the enum constant's name: any state whose name starts with BACK gets the
        // back-side text, and every other state, or null, gets the front-side text.
        if (state != null && state.name().startsWith("BACK")) {
            return NameMapper.resolveName("idnow.platform.ocr.instruction.backside.message");
        }
        return NameMapper.resolveName("idnow.platform.ocr.instruction.frontside.message");
    }

    /**
     * The card area on the full display, as the tracker sees the frame; null once the view is gone.
     */
    public RectF getBorderAreaRect() {
        if (idCardOverlay == null) {
            return null;
        }
        // Width and height come from the system display metrics, not from this view's measured
        // size.
        return idCardOverlay.getBorderRect(Resources.getSystem().getDisplayMetrics().widthPixels,
                Resources.getSystem().getDisplayMetrics().heightPixels);
    }

    /**
     * Driver's licenses are narrower than ID cards and passports.
     */
    public void setRatio(DocumentType documentType) {
        // Stored even when the overlay does not exist yet, so onCreateView can apply it later.
        this.documentType = documentType;
        if (idCardOverlay == null) {
            return;
        }
        // Both driver's license types pass 0.92 and 0.65, while every other type, and null, passes
        // 0.92 and 1.0, so only the second value differs.
        if (documentType == DocumentType.DRIVERS_LICENSE || documentType == DocumentType.DRIVERS_LICENSE_PAPER) {
            idCardOverlay.setRatio(0.92f, 0.65f);
        } else {
            idCardOverlay.setRatio(0.92f, 1.0f);
        }
    }

    public void drawBorder() {
        RectF rect = getBorderAreaRect();
        if (rect == null || borderCorner == null) {
            return;
        }
        int color = IDnowStyle.getColor(IDnowStyle.IDnowColor.IDCARD_BORDER_NORMAL);
        // The four corners are built from the rect in the order left-top, right-top, left-bottom,
        // right-bottom, each in the normal border colour.
        borderCorner.setTrackingCoordinates(rect.left, rect.top, rect.right, rect.top, rect.left, rect.bottom,
                rect.right, rect.bottom, color, color, color, color);
        borderCorner.setColor(color);
    }

    public void showInstructionMessage(boolean show) {
        if (instructionText != null) {
            instructionText.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void showProgressbar(boolean show) {
        if (progressBar != null) {
            progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void initProgressBarSecurityFeature() {
        if (progressBar != null) {
            // Resets the bar to 0 out of 100 and shows it in one call.
            progressBar.setMax(100);
            progressBar.setProgress(0);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    public void showLoading(boolean show) {
        if (loading != null) {
            loading.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Shows or hides the card border; the tracker flips it while it follows the document.
     */
    public void showIDCardBorder(boolean show) {
        if (borderCorner != null) {
            // Hidden as INVISIBLE, unlike the other views' GONE, so the border keeps its laid-out
            // size while it is toggled.
            borderCorner.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * The document side was captured: the border turns to the success colour and the loading
     * indicator runs until the server's next state replaces this screen.
     */
    public void showSuccessInAFewSeconds(SessionState document) {
        // The colour, the text and the spinner change independently, each only if its view still
        // exists.
        if (borderCorner != null) {
            borderCorner.setColor(IDnowStyle.getColor(IDnowStyle.IDnowColor.SUCCESS_COLOR));
        }
        if (instructionText != null) {
            instructionText.setText(NameMapper.resolveName("idnow.platform.ocr.success"));
        }
        showLoading(true);
    }

    /**
     * Shown on the screen only; the torch itself is the camera's (CameraController).
     */
    public void updateFlashLight(boolean enable) {
        // After onDestroyView, getView returns null and the flag is dropped; otherwise it is kept
        // as the root view's tag.
        if (getView() != null) {
            getView().setTag(enable);
        }
    }
}

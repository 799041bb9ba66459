/*
 * Forwards face-check UI calls from an activity to one of two face fragments, looking each
 * fragment up with findMe on every call. When the fragment it needs is absent, the success call
 * falls back to advancing the activity's state, and the other calls do nothing. The activity is
 * stored at construction and cast to IDnowActivity only on that fallback path.
 */
package de.valvidex.core.ui.views;

import de.valvidex.ai.websocket.SessionState;
import de.valvidex.core.ui.base.IDnowBaseActivity;
import de.valvidex.core.ui.main.IDnowActivity;
import de.valvidex.core.ui.main.dermalog.IDnowFaceInstructionFragment;
import de.valvidex.core.ui.main.dermalog.IDnowManualSelfieFragment;
import de.valvidex.core.util.AppConfig;

public class IDnowFaceInstructionViewRouter {

    /**
     * Package-private; it is set once by the constructor and used for every fragment lookup.
     */
    IDnowBaseActivity activity;

    public IDnowFaceInstructionViewRouter(IDnowBaseActivity activity) {
        this.activity = activity;
    }

    public void displayFaceCheckSuccessInAFewSeconds(
            SessionState userStateDetector,
            String lastInstruction_identifier,
            boolean cancelActivityOnFinished,
            boolean isLiveness
    ) {
        // isLiveness picks the manual selfie fragment, which receives only the state; the
        // instruction identifier and cancel flag are used only on the other branch.
        if (isLiveness) {
            final IDnowManualSelfieFragment fragment =
                    IDnowManualSelfieFragment.findMe(activity);
            // With no fragment attached the flow still moves on, through a cast to IDnowActivity.
            // The stored activity must be that type, or the cast throws ClassCastException.
            if (fragment != null) {
                fragment.displayFaceCheckSuccessInAFewSeconds(userStateDetector);
            }
            else {
                ((IDnowActivity) activity).handleNextState(userStateDetector);
            }
        } else {
            final IDnowFaceInstructionFragment fragment =
                    IDnowFaceInstructionFragment.findMe(activity);
            if (fragment != null) {
                fragment.displayFaceCheckSuccessInAFewSeconds(
                        userStateDetector,
                        lastInstruction_identifier,
                        cancelActivityOnFinished);
            }
            else {
                ((IDnowActivity) activity).handleNextState(userStateDetector);
            }
        }
    }

    /**
     * The two checks are independent, so if both fragments are visible, both are hidden.
     */
    public void hideCurrentVisibleFragment() {
        final IDnowManualSelfieFragment fragmentManualSelfie =
                IDnowManualSelfieFragment.findMe(activity);
        final IDnowFaceInstructionFragment fragment =
                IDnowFaceInstructionFragment.findMe(activity);
        if (fragmentManualSelfie != null && fragmentManualSelfie.isVisible()) {
            IDnowManualSelfieFragment.hideMe(activity);
        }
        if (fragment != null && fragment.isVisible()) {
            IDnowFaceInstructionFragment.hideMe(activity);
        }
    }

    /**
     * Does nothing when the manual selfie fragment is not attached.
     */
    public void hideLivenessLoading() {
        final IDnowManualSelfieFragment fragmentManualSelfie =
                IDnowManualSelfieFragment.findMe(activity);
        if (fragmentManualSelfie != null) {
            fragmentManualSelfie.hideLoading();
        }
    }

    /**
     * Hides the message by calling showMessageInstruction(false) on the instruction fragment, if
     * it is attached.
     */
    public void hideMessageInstruction() {
        final IDnowFaceInstructionFragment fragment =
                IDnowFaceInstructionFragment.findMe(activity);
        if (fragment != null) {
            fragment.showMessageInstruction(false);
        }
    }

    public void showMessageFaceLiveness(boolean show) {
        final IDnowManualSelfieFragment fragment =
                IDnowManualSelfieFragment.findMe(activity);
        if (fragment != null) {
            fragment.showInstructionMessage(show);
        }
    }

    public void updateInstruction(SessionState fStep, SessionState lStep) {
        IDnowFaceInstructionFragment fragment =
                IDnowFaceInstructionFragment.findMe(activity);
        if (fragment != null){
            // The steps are compared with ==. If they are the same, the instruction is shown with
            // 0. If they differ, the configured instructionShowTime is used, or 3000 when it is
            // null. For example, steps A and B with no configured value give updateInstruction(A,
            // 3000).
            if (fStep == lStep) {
                fragment.updateInstruction(fStep, 0);
            } else {
                Integer instructionChangedAutoHideInterval =
                        AppConfig.getInstance().instructionShowTime;
                fragment.updateInstruction(
                        fStep,
                        instructionChangedAutoHideInterval == null ?
                                3000 : instructionChangedAutoHideInterval);
            }
        }
    }
}

/*
 * Builds, in code, a full-size overlay with the white selfie instruction at the top and an
 * indeterminate spinner in the centre. The activity adds, finds and removes it through the static
 * showMe, findMe and hideMe helpers. The activity calls hideLoading and showInstructionMessage as
 * the check goes on. displayFaceCheckSuccessInAFewSeconds removes the spinner and, one second
 * later on the main looper, passes the next state to the host. onDestroyView empties the Handler,
 * so a pending hand-off is dropped once the view is gone.
 */
package de.valvidex.core.ui.main.dermalog;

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

import de.valvidex.ai.websocket.SessionState;
import de.valvidex.core.ui.IDnowStyle;
import de.valvidex.core.ui.base.IDnowBaseActivity;
import de.valvidex.core.ui.base.IDnowFragmentManager;
import de.valvidex.core.ui.main.IDnowActivityCallback;
import de.valvidex.core.util.NameMapper;

/**
 * Liveness selfie screen: the instruction over the camera preview and a loading indicator while
 * the frames are checked; after the check the next state goes to the activity.
 */
public class IDnowManualSelfieFragment extends Fragment {

    /**
     * Delay in milliseconds between hiding the spinner and calling handleNextState.
     */
    private static final long SUCCESS_DELAY_MILLIS = 1000;

    /**
     * Main-looper Handler for the delayed hand-off; its queue is cleared in onDestroyView.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView instruction;
    private ProgressBar loading;

    public static void showMe(IDnowBaseActivity activity) {
        // No arguments are passed, because the instruction text is fixed and resolved in
        // onCreateView.
        IDnowFragmentManager.showFragment(activity, IDnowManualSelfieFragment.class, null, true);
    }

    public static IDnowManualSelfieFragment findMe(IDnowBaseActivity activity) {
        return (IDnowManualSelfieFragment) IDnowFragmentManager.findFragment(activity, IDnowManualSelfieFragment.class);
    }

    public static void hideMe(IDnowBaseActivity activity) {
        IDnowFragmentManager.hideFragment(activity, IDnowManualSelfieFragment.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        instruction = new TextView(inflater.getContext());
        instruction.setGravity(Gravity.CENTER);
        instruction.setTextColor(IDnowStyle.getColor(IDnowStyle.IDnowColor.WHITE));
        instruction.setText(NameMapper.resolveName("idnow.platform.liveness.instruction.selfie"));
        root.addView(instruction, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        loading = new ProgressBar(inflater.getContext());
        root.addView(loading, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return root;
    }

    @Override
    public void onDestroyView() {
        // Without clearing, a queued hand-off would still run after teardown. The nulled views
        // make later hideLoading and showInstructionMessage calls no-ops.
        handler.removeCallbacksAndMessages(null);
        instruction = null;
        loading = null;
        super.onDestroyView();
    }

    public void hideLoading() {
        if (loading != null) {
            loading.setVisibility(View.GONE);
        }
    }

    public void showInstructionMessage(boolean show) {
        if (instruction != null) {
            instruction.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Unlike the face fragment, this method never hides the fragment; removing the screen is left
     * to the host.
     */
    public void displayFaceCheckSuccessInAFewSeconds(final SessionState nextState) {
        hideLoading();
        handler.postDelayed(() -> {
            // A detached fragment has a null activity, so the instanceof check also skips the call
            // after detachment.
            if (getActivity() instanceof IDnowActivityCallback) {
                ((IDnowActivityCallback) getActivity()).handleNextState(nextState);
            }
        }, SUCCESS_DELAY_MILLIS);
    }
}

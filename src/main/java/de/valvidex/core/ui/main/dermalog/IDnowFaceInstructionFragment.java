/*
 * Builds, in code, a full-size overlay for the face steps, with a white instruction line at the
 * top and a white message line at the bottom, and keeps it in step with the face step the activity
 * reports. The step arrives as a serialized SessionState argument through showMe, and the activity
 * can call updateInstruction again later through findMe. All delayed work runs on one main-looper
 * Handler, and onDestroyView empties it, so a pending auto-hide or success hand-off is dropped
 * once the view is gone. On success the activity gets the next state one second later, optionally
 * after this fragment has been hidden.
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
 * Face steps (frontal, look left, look right): the instruction for the current step over the
 * camera preview; after a successful check the next state goes to the activity.
 */
public class IDnowFaceInstructionFragment extends Fragment {

    /**
     * Delay in milliseconds between showing the success text and handing nextState to the
     * activity.
     */
    private static final long SUCCESS_DELAY_MILLIS = 1000;
    private static final String ARG_SESSION_STATE = "session_state";

    /**
     * Main-looper Handler, so delayed callbacks touch the views on the UI thread. The auto-hide
     * and success callbacks share it, and it is cleared in onDestroyView.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView instruction;
    private TextView message;

    public static void showMe(IDnowBaseActivity activity, SessionState sessionState) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_SESSION_STATE, sessionState);
        IDnowFragmentManager.showFragment(activity, IDnowFaceInstructionFragment.class, bundle, true);
    }

    public static IDnowFaceInstructionFragment findMe(IDnowBaseActivity activity) {
        return (IDnowFaceInstructionFragment) IDnowFragmentManager.findFragment(activity, IDnowFaceInstructionFragment.class);
    }

    public static void hideMe(IDnowBaseActivity activity) {
        IDnowFragmentManager.hideFragment(activity, IDnowFaceInstructionFragment.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        instruction = new TextView(inflater.getContext());
        instruction.setGravity(Gravity.CENTER);
        instruction.setTextColor(IDnowStyle.getColor(IDnowStyle.IDnowColor.WHITE));
        root.addView(instruction, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        message = new TextView(inflater.getContext());
        message.setGravity(Gravity.CENTER);
        message.setTextColor(IDnowStyle.getColor(IDnowStyle.IDnowColor.WHITE));
        root.addView(message, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // With no arguments or no stored state the step is null, which instructionKey maps to the
        // frontal instruction. A delay of 0 leaves the message line visible.
        SessionState state = getArguments() == null ? null : (SessionState) getArguments().getSerializable(ARG_SESSION_STATE);
        updateInstruction(state, 0);
        return root;
    }

    @Override
    public void onDestroyView() {
        // Cancels any pending auto-hide or success callback so none runs after teardown. Nulling
        // the views turns later calls through findMe into no-ops via the null checks.
        handler.removeCallbacksAndMessages(null);
        instruction = null;
        message = null;
        super.onDestroyView();
    }

    /**
     * Look-left and look-right have their own keys. Every other state, and also null, falls back
     * to the frontal key; == compares without dereferencing, so null is safe to pass.
     */
    static String instructionKey(SessionState step) {
        if (step == SessionState.FACE_LOOKLEFT_IMAGE_VERIFICATION) {
            return "idnow.platform.liveness.instruction.lookleft";
        }
        if (step == SessionState.FACE_LOOKRIGHT_IMAGE_VERIFICATION) {
            return "idnow.platform.liveness.instruction.lookright";
        }
        return "idnow.platform.liveness.instruction.frontal";
    }

    /**
     * Shows the step's instruction; with a delay the message line hides itself after that time.
     */
    public void updateInstruction(SessionState step, int autoHideMillis) {
        // Before onCreateView or after onDestroyView the views are null and the call is ignored.
        if (instruction == null) {
            return;
        }
        instruction.setText(NameMapper.resolveName(instructionKey(step)));
        showMessageInstruction(true);
        if (autoHideMillis > 0) {
            // Auto-hide callbacks posted earlier are not removed here, so each one that was posted
            // still fires. For example, a call with 3000 followed by a call with 0 still hides the
            // message 3 s after the first call.
            handler.postDelayed(() -> showMessageInstruction(false), autoHideMillis);
        }
    }

    public void showMessageInstruction(boolean show) {
        if (message != null) {
            message.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void showInstructionMessage(boolean show) {
        if (instruction != null) {
            instruction.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Shows the last instruction's success text, then hands the next state to the activity; with
     * cancelActivityOnFinished the screen closes first.
     */
    public void displayFaceCheckSuccessInAFewSeconds(final SessionState nextState, String lastInstructionIdentifier,
                                                     final boolean cancelActivityOnFinished) {
        // When the view is gone the success text is skipped, but the hand-off below is still
        // posted.
        if (message != null) {
            message.setText(NameMapper.resolveName(lastInstructionIdentifier));
            showMessageInstruction(true);
        }
        handler.postDelayed(() -> {
            // This runs one second later. If the fragment is detached by then, getActivity() is
            // null, instanceof is false, and nothing is handed on.
            if (!(getActivity() instanceof IDnowActivityCallback)) {
                return;
            }
            IDnowActivityCallback callback = (IDnowActivityCallback) getActivity();
            // Hiding first means this overlay is already removed when the activity handles
            // nextState. The hide needs an IDnowBaseActivity, while the hand-off only needs the
            // callback.
            if (cancelActivityOnFinished && getActivity() instanceof IDnowBaseActivity) {
                hideMe((IDnowBaseActivity) getActivity());
            }
            callback.handleNextState(nextState);
        }, SUCCESS_DELAY_MILLIS);
    }
}

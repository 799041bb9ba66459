/*
 * Builds, in code, a white full-screen column with three text lines, taken from the title, message
 * and hint arguments, and one button whose label and action depend on abort_only. The host is
 * captured in onAttach and released in onDetach. The button reaches the host through that field,
 * calling showAbortConfirmation when abort_only is set and handleUserFeedbackWithImage otherwise.
 * showMe and hideMe add and remove the screen through IDnowFragmentManager.
 */
package de.valvidex.core.ui.main.feedback;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import de.valvidex.core.ui.IDnowStyle;
import de.valvidex.core.ui.base.IDnowBaseActivity;
import de.valvidex.core.ui.base.IDnowFragmentManager;
import de.valvidex.core.ui.main.IDnowActivityCallback;
import de.valvidex.core.util.NameMapper;

/**
 * Feedback for a document the session does not accept: title, message and a button to try again
 * (or, without retry, to cancel).
 */
public class IDnowUserFeedbackWithInstructionImageFragment extends Fragment {

    /**
     * Set in onAttach only if the host implements the callback. It is null otherwise, and again
     * after onDetach, in which case the button does nothing.
     */
    private IDnowActivityCallback activityCallback;

    public static void showMe(@NonNull IDnowBaseActivity activity, String title, String message, String hint,
                              boolean abortOnly) {
        // These keys must match the ones read in onCreateView. A null title, message or hint is
        // stored as null and read back as the empty default.
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        args.putString("hint", hint);
        args.putBoolean("abort_only", abortOnly);
        IDnowFragmentManager.showFragment(activity, IDnowUserFeedbackWithInstructionImageFragment.class, args, true);
    }

    public static void hideMe(@NonNull IDnowBaseActivity activity) {
        IDnowFragmentManager.hideFragment(activity, IDnowUserFeedbackWithInstructionImageFragment.class);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof IDnowActivityCallback) {
            activityCallback = (IDnowActivityCallback) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Without arguments an empty Bundle is read, giving three empty lines and abort_only
        // false, which selects the retry button.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(IDnowStyle.getColor(IDnowStyle.IDnowColor.WHITE));
        // A clickable root consumes touches, so taps do not reach views beneath this full-screen
        // overlay.
        root.setClickable(true);
        for (String key : new String[]{"title", "message", "hint"}) {
            TextView text = new TextView(inflater.getContext());
            text.setTextColor(IDnowStyle.getColor(IDnowStyle.IDnowColor.TEXT));
            text.setText(args.getString(key, ""));
            root.addView(text);
        }
        final boolean abortOnly = args.getBoolean("abort_only");
        Button button = new Button(inflater.getContext());
        // The fallback labels apply when NameMapper has no text for the chosen key.
        button.setText(NameMapper.resolveNameOr(abortOnly ? "idnow.platform.userfeedback.cancel" : "idnow.platform.userfeedback.retry",
                abortOnly ? "Cancel" : "Try again"));
        button.setOnClickListener(v -> {
            if (activityCallback == null) {
                return;
            }
            if (abortOnly) {
                activityCallback.showAbortConfirmation();
            } else {
                activityCallback.handleUserFeedbackWithImage();
            }
        });
        root.addView(button);
        return root;
    }

    @Override
    public void onDetach() {
        activityCallback = null;
        super.onDetach();
    }
}

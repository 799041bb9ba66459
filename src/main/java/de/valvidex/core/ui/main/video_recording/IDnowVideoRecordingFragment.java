/*
 * Builds, in code, a vertical column with a fixed message and a Close button. Tapping Close sends
 * an ERROR result carrying ERROR_RECORDING_NOT_POSSIBLE to IDnowOrchestrator, together with the
 * current activity. showMe places the screen in the container the caller names.
 */
package de.valvidex.core.ui.main.video_recording;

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

import de.valvidex.core.IDnowOrchestrator;
import de.valvidex.core.IDnowResult;
import de.valvidex.core.ui.IDnowStyle;
import de.valvidex.core.ui.base.IDnowBaseActivity;
import de.valvidex.core.ui.base.IDnowFragmentManager;
import de.valvidex.core.util.NameMapper;

/**
 * Shown when the session asks for a video recording that this device cannot make: the message and
 * a button that ends the ident with an error.
 */
public class IDnowVideoRecordingFragment extends Fragment {

    /** Error code of an ident whose required video recording is not possible. */
    public static final String ERROR_RECORDING_NOT_POSSIBLE = "E160";

    /**
     * Unlike the other screens' showMe helpers, this one takes an explicit container id from the
     * caller.
     */
    public static void showMe(IDnowBaseActivity activity, int containerId, int reason) {
        Bundle args = new Bundle();
        args.putInt("reason", reason);
        IDnowFragmentManager.showFragment(activity, containerId, IDnowVideoRecordingFragment.class, args, false, 0, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TextView message = new TextView(inflater.getContext());
        message.setTextColor(IDnowStyle.getColor(IDnowStyle.IDnowColor.TEXT));
        // The fallback text applies only when NameMapper has no entry for the key.
        message.setText(NameMapper.resolveNameOr("idnow.platform.videorecording.notpossible",
                "Video recording is not possible on this device."));
        root.addView(message);
        Button close = new Button(inflater.getContext());
        close.setText(NameMapper.resolveNameOr("idnow.platform.close", "Close"));
        // This screen uses no activity callback. The error result, with its fixed code, goes
        // straight to the orchestrator along with getActivity().
        close.setOnClickListener(v -> IDnowOrchestrator.getInstance().dispatchResult(
                new IDnowResult(IDnowResult.ResultType.ERROR, ERROR_RECORDING_NOT_POSSIBLE), getActivity()));
        root.addView(close);
        return root;
    }
}

/*
 * Shows a yes/no confirmation before an identification is cancelled, for one reason code passed in
 * the fragment arguments. showMe stores the code under "reason_code", and onViewCreated reads it
 * back before building the view, so the code is set when setUpView looks it up in the shared
 * CancelReasonRepository.reasons list to pick the message. Each button records an analytics event
 * and reports the choice, with the reason code, to the host activity through the callback
 * interface if the activity implements it. A timed analytics event runs from onViewCreated until
 * onDestroy.
 */
package de.valvidex.core.ui.main.abort;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import de.valvidex.core.data.CaptureSession;
import de.valvidex.core.data.rest.IDnowCancelReason;
import de.valvidex.core.ui.base.IDnowBaseActivity;
import de.valvidex.core.ui.base.IDnowFragmentManager;
import de.valvidex.core.util.CancelReasonRepository;
import de.valvidex.core.util.IDnowCommonUtils;
import de.valvidex.core.util.InsightsTracker;
import de.valvidex.core.util.NameMapper;
import de.valvidex.render.R;

public class IDnowAbortPopupFragment extends Fragment {

    /**
     * Set from the arguments in onViewCreated; it stays null if no arguments were given, or if
     * they have no "reason_code" entry.
     */
    private String reasonCode;
    /**
     * Host activity, set in onAttach only when it implements the interface and cleared in
     * onDestroy; while it is null, button taps are tracked but reported to nobody.
     */
    private IDnowAbortConfirmationFragmentCallback callback;

    public static IDnowAbortPopupFragment findMe(IDnowBaseActivity activity) {
        return (IDnowAbortPopupFragment) IDnowFragmentManager.findFragment(activity, IDnowAbortPopupFragment.class);
    }

    public static void hideMe(IDnowBaseActivity activity) {
        IDnowFragmentManager.hideFragment(activity, IDnowAbortPopupFragment.class);
    }

    private void setUpView(final View view) {

        final TextView titleText = view.findViewById(R.id.confirmation_title);
        IDnowCommonUtils.applyCustomFont(getContext(), titleText, "medium");
        titleText.setText(NameMapper.resolveName("idnow.platform.abort.dialog.title"));

        final TextView contentText = view.findViewById(R.id.confirmation_content);
        IDnowCommonUtils.applyCustomFont(getContext(), contentText, "regular");
        // Looks the code up in the shared reasons list, which the feedback fragment's getReasons
        // assigns; if findReason gives null, or the reason has no confirmation message key,
        // messageCode is empty and the else branch shows the generic dialog text.
        final IDnowCancelReason reason = CancelReasonRepository.findReason(CancelReasonRepository.reasons, reasonCode);
        final String messageCode = reason != null ? reason.getConfirmationMessage() : "";
        if (!TextUtils.isEmpty(messageCode)) {
            String resolvedValue = NameMapper.resolveName(messageCode);
            // The phone-number placeholder is filled only for this reason code, and only when the
            // resolved text is not null. The value put in is CaptureSession's mobileNumber.
            if ("USER_CANCELLATION_INCORRECT_PHONE_NUMBER".equals(this.reasonCode) && resolvedValue != null) {
                resolvedValue = resolvedValue.replace("{phoneNumber}", CaptureSession.getInstance().mobileNumber);
            }
            contentText.setText(resolvedValue);
        } else {
            contentText.setText(NameMapper.resolveName("idnow.platform.abort.dialog.content"));
        }

        final TextView noButton = view.findViewById(R.id.no_button);
        noButton.setText(NameMapper.resolveName("idnow.platform.abort.dialog.dismiss"));
        // No only reports FALSE to the host; unlike Yes, it does not hide this fragment itself, so
        // closing the popup is left to the callback.
        noButton.setOnClickListener(view1 -> {
            InsightsTracker.recordEvent("Abort_popup no");
            if (null != this.callback) {
                this.callback.abortPopupCancelAbortProcess(Boolean.FALSE, this.reasonCode);
            }
        });

        final TextView yesButton = view.findViewById(R.id.yes_button);
        yesButton.setText(NameMapper.resolveName("idnow.platform.abort.dialog.cancelIdent"));
        yesButton.setOnClickListener(view1 -> {
            InsightsTracker.recordEvent("Abort_popup yes cancel");
            // Hides itself before reporting TRUE, so the popup is already gone when the host
            // handles the abort.
            IDnowAbortPopupFragment.hideMe((IDnowBaseActivity) getActivity());

            if (null != this.callback) {
                this.callback.abortPopupCancelAbortProcess(Boolean.TRUE, this.reasonCode);
            }
        });

        // setPadding takes left, top, right, bottom, so both buttons get 5dp horizontal and 4dp
        // vertical padding, converted to pixels by dpToPx.
        noButton.setPadding(IDnowCommonUtils.dpToPx(this.requireContext(), 5), IDnowCommonUtils.dpToPx(this.requireContext(), 4), IDnowCommonUtils.dpToPx(this.requireContext(), 5), IDnowCommonUtils.dpToPx(this.requireContext(), 4));
        yesButton.setPadding(IDnowCommonUtils.dpToPx(this.requireContext(), 5), IDnowCommonUtils.dpToPx(this.requireContext(), 4), IDnowCommonUtils.dpToPx(this.requireContext(), 5), IDnowCommonUtils.dpToPx(this.requireContext(), 4));

    }

    /**
     * Both overloads store the code under the same "reason_code" key that onViewCreated reads;
     * this one names no container, the other passes one explicitly.
     */
    public static void showMe(IDnowBaseActivity activity, String reasonCode) {
        Bundle b = new Bundle();
        b.putString("reason_code", reasonCode);
        IDnowFragmentManager.showFragment(activity, IDnowAbortPopupFragment.class, b);
    }

    public static void showMe(IDnowBaseActivity activity, int fragmentContainerId, String reasonCode) {
        Bundle b = new Bundle();
        b.putString("reason_code", reasonCode);
        IDnowFragmentManager.showFragment(activity, fragmentContainerId, IDnowAbortPopupFragment.class, b, true, 0, 0);
    }

    @Override
    public void onAttach(Context ctx) {
        super.onAttach(ctx);
        if (ctx instanceof IDnowAbortConfirmationFragmentCallback) {
            this.callback = (IDnowAbortConfirmationFragmentCallback) ctx;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.idnow_fragment_abort_popup, container, false);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the timed event started in onViewCreated.
        InsightsTracker.endEvent("TS_Abort_popup");
        this.callback = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must run before setUpView, which uses reasonCode both to choose the message and in the
        // button callbacks.
        if (null != this.getArguments()) {
            this.reasonCode = this.getArguments().getString("reason_code");
        }
        InsightsTracker.recordEvent("Abort_popup shown");
        InsightsTracker.startEvent("TS_Abort_popup");

        this.setUpView(view);
    }

    public interface IDnowAbortConfirmationFragmentCallback {
        /**
         * shouldAbort is TRUE from the Yes button and FALSE from No; reasonCode is the code the
         * popup was shown with, possibly null.
         */
        void abortPopupCancelAbortProcess(Boolean shouldAbort, String reasonCode);
    }

}

/*
 * Lets the user pick why the identification is being cancelled, and then either confirm the
 * cancellation or go back. getReasons picks the reason group for the session step that comes next.
 * It rebuilds the shared CancelReasonRepository.reasons list from that group plus the generic
 * reasons, and hands the list to the reason adapter. A tap in the list comes back through
 * onReasonItemClicked, which records the code and label and enables the finish button when
 * AppConfig requires a reason. Finish and back both hide this fragment and then report to the host
 * activity through the callback interface; finish also passes the chosen code.
 */
package de.valvidex.core.ui.main.abort;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.valvidex.ai.websocket.SessionState;
import de.valvidex.core.data.rest.IDnowCancelReason;
import de.valvidex.core.ui.IDnowStyle;
import de.valvidex.core.ui.base.IDnowBaseActivity;
import de.valvidex.core.ui.base.IDnowFragmentManager;
import de.valvidex.core.ui.component.IDnowPrimaryButton;
import de.valvidex.core.ui.main.IDnowActivityCallback;
import de.valvidex.core.ui.qes.IDnowQesNameConfirmingActivity;
import de.valvidex.core.util.AppConfig;
import de.valvidex.core.util.CancelReasonRepository;
import de.valvidex.core.util.IDnowCommonUtils;
import de.valvidex.core.util.InsightsTracker;
import de.valvidex.core.util.NameMapper;
import de.valvidex.render.R;

import java.util.ArrayList;

public class IDnowCancelFeedbackFragment extends Fragment implements IDnowCancelReasonAdapter.ReasonClickListener {

    /**
     * False after setUpView until the first tap on a reason; when a reason is required, it gates
     * the finish button.
     */
    private boolean isOneReasonSelected;
    /**
     * Stays empty when the user finishes without picking a reason, and that empty code is what
     * cancelFeedbackConfirmAbort receives.
     */
    private String userReasonCode = "";
    private String userReasonLabel = "";
    private IDnowCancelFeedbackFragmentCallback callback;
    /**
     * Source of the next session step for getReasons; when it is null and the host is not the
     * name-confirming activity, getReasons falls back to the generic reasons.
     */
    private IDnowActivityCallback activityCallback;

    public static IDnowCancelFeedbackFragment findMe(IDnowBaseActivity activity) {
        return (IDnowCancelFeedbackFragment) IDnowFragmentManager.findFragment(activity, IDnowCancelFeedbackFragment.class);
    }

    // Reasons for the upcoming session step, followed by the common ones
    private ArrayList<IDnowCancelReason> getReasons() {
        SessionState nextState = null;

        // The name-confirming screen is treated as the first e-signing step, so it gets the
        // e-signing reasons whatever activityCallback would report.
        if (requireActivity() instanceof IDnowQesNameConfirmingActivity) {
            nextState = SessionState.ESIGNING_INPUT_MOBILE_NUMBER;
        } else if (null != this.activityCallback) {
            nextState = this.activityCallback.getNextState();
        }

        // Without a step, the generic list itself is returned, and the shared reasons list is left
        // as it was.
        if (null == nextState) {
            return CancelReasonRepository.genericCancelReasons;
        }

        // Starts as a fresh empty list, so a state with no group (the default branch) or with a
        // null group ends up with only the generic reasons.
        CancelReasonRepository.reasons = new ArrayList<>();

        switch (nextState) {
            case FRONT_OCR:
            case FRONT_MANUAL_CLASSIFICATION:
            case BACK_OCR:
            case FRONT_DOCUMENT_IMAGE_CAPTURE:
            case BACK_DOCUMENT_IMAGE_CAPTURE:
            case SHOW_FRONT_OCR_INSTRUCTION:
            case SHOW_BACK_OCR_INSTRUCTION:
            case OCR_CONFIRMATION:
            case FRONT_CLASSIFICATION:
            case FRONT_SUB_CLASSIFICATION:
            case BACK_CLASSIFICATION:
            case BACK_SUB_CLASSIFICATION:
            case FRONT_SEGMENTATION:
            case BACK_SEGMENTATION:
            case FRONT_TRACKING_CONFIRMATION:
            case BACK_TRACKING_CONFIRMATION:
                // Each group is copied with clone, a shallow copy of the list, because addAll
                // below appends to the result; appending to the group list itself would add the
                // generic reasons to it again every time this screen opens.
                if (null != CancelReasonRepository.ocrCancelReasons) {
                    CancelReasonRepository.reasons = (ArrayList<IDnowCancelReason>) CancelReasonRepository.ocrCancelReasons.clone();
                }
                break;
            case ESIGNING_INPUT_MOBILE_NUMBER:
            case ESIGNING_CONSENT_SCREEN_AND_SEND_OTP_SMS:
            case ESIGNING_ENTER_OTP:
            case ESIGNING_SIGNING_SUBMITTED:
            case ESIGNING_GET_APPROVAL_PHRASES:
                if (null != CancelReasonRepository.eSigningCancelReasons) {
                    CancelReasonRepository.reasons = (ArrayList<IDnowCancelReason>) CancelReasonRepository.eSigningCancelReasons.clone();
                }
                break;
            case ADDITIONAL_DOCUMENT_IMAGE_CAPTURE:
            case START_DOCUMENT_COMPONENT:
            case SHOW_DOCUMENT_INSTRUCTION:
            case SHOW_DOCUMENT_DATA_INPUT:
            case SUBMIT_DOCUMENT_DATA_INPUT:
            case DOCUMENT_IMAGE_CONFIRMATION:
            case FINISH_DOCUMENT_COMPONENT:
                if (null != CancelReasonRepository.utilityBillCancelReasons) {
                    CancelReasonRepository.reasons = (ArrayList<IDnowCancelReason>) CancelReasonRepository.utilityBillCancelReasons.clone();
                }
                break;
            case BACK_SECURITY_FEATURE:
            case FRONT_SECURITY_FEATURE:
            case SHOW_FRONT_SECURITY_INSTRUCTION:
                if (null != CancelReasonRepository.securityCancelReasons) {
                    CancelReasonRepository.reasons = (ArrayList<IDnowCancelReason>) CancelReasonRepository.securityCancelReasons.clone();
                }
                break;
            case START_NFC_COMPONENT:
            case NFC_MRZ_SCANNING:
            case DOCUMENT_SUPPORTS_NFC:
            case GENERATE_OAUTH_TOKEN:
            case NFC_DATA_VERIFICATION:
                if (null != CancelReasonRepository.nfcCancelReasons) {
                    CancelReasonRepository.reasons = (ArrayList<IDnowCancelReason>) CancelReasonRepository.nfcCancelReasons.clone();
                }
                break;
            case BANKTRANSFER_START:
            case BANKTRANSFER_END:
                if (null != CancelReasonRepository.bankTransferCancelReasons) {
                    CancelReasonRepository.reasons = (ArrayList<IDnowCancelReason>) CancelReasonRepository.bankTransferCancelReasons.clone();
                }
                break;
            case ENTER_OTP:
                if (null != CancelReasonRepository.otpAuthCancelReasons) {
                    CancelReasonRepository.reasons = (ArrayList<IDnowCancelReason>) CancelReasonRepository.otpAuthCancelReasons.clone();
                }
                break;
            case SHOW_LIVENESS_INSTRUCTION:
            case SHOW_FACE_COMPARISON_INSTRUCTION:
            case FACE_FRONTAL_IMAGE_VERIFICATION:
            case FACE_LOOKLEFT_IMAGE_VERIFICATION:
            case FACE_LOOKRIGHT_IMAGE_VERIFICATION:
            case FACE_LIVENESS:
            case FACE_COMPARISON:
            case SHOW_JALVOLIA_INSTRUCTION:
            case JALVOLIA_LIVENESS:
                if (null != CancelReasonRepository.livenessCancelReasons) {
                    CancelReasonRepository.reasons = (ArrayList<IDnowCancelReason>) CancelReasonRepository.livenessCancelReasons.clone();
                }
                break;
            default:
                break;
        }

        // Example: for ENTER_OTP with otp reasons [A, B] and generic [G], reasons becomes [A, B,
        // G]; this same list object is what the adapter shows and what the abort popup's lookup
        // reads.
        CancelReasonRepository.reasons.addAll(CancelReasonRepository.genericCancelReasons);
        return CancelReasonRepository.reasons;

    }

    public static void hideMe(IDnowBaseActivity activity) {
        IDnowFragmentManager.hideFragment(activity, IDnowCancelFeedbackFragment.class);
    }

    private void setFinishBtnStatus() {
        // Without a required reason, the button is always enabled; with one, it follows
        // isOneReasonSelected. If getView is null, nothing changes.
        if (!AppConfig.getInstance().isCancelReasonRequired()) {
            if (getView() != null) {
                getView().findViewById(R.id.finish_button).setEnabled(true);
            }
        } else {
            if (getView() != null) {
                getView().findViewById(R.id.finish_button).setEnabled(isOneReasonSelected);
            }
        }

    }

    private void setUpView(final View view) {

        final TextView titleText = view.findViewById(R.id.title_text);
        titleText.setText(NameMapper.resolveName("idnow.platform.abortScreen.title"));
        IDnowCommonUtils.applyCustomFont(getContext(), titleText, "medium");

        final TextView subtitleText = view.findViewById(R.id.subtitle_text);
        subtitleText.setText(NameMapper.resolveName("idnow.platform.abortScreen.subtitle"));
        IDnowCommonUtils.applyCustomFont(getContext(), subtitleText, "medium");

        final TextView messageText = view.findViewById(R.id.message_text);
        messageText.setText(NameMapper.resolveName("idnow.platform.abortScreen.message"));
        IDnowCommonUtils.applyCustomFont(getContext(), messageText, "regular");

        final RecyclerView list = view.findViewById(R.id.list_reasons);

        FragmentActivity context = this.getActivity();
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setItemAnimator(new DefaultItemAnimator());
        list.addItemDecoration(new DividerItemDecoration(this.requireContext(), DividerItemDecoration.VERTICAL));

        IDnowCancelReasonAdapter adapter = new IDnowCancelReasonAdapter(getContext());
        adapter.setReasonClickListener(this);

        // getReasons runs every time the view is built, so the shared list is replaced again each
        // time.
        adapter.setData(this.getReasons());
        list.setAdapter(adapter);
        // Reset together with the new adapter, whose selection starts empty, so the flag matches
        // what the list shows.
        isOneReasonSelected = false;

        final IDnowPrimaryButton btnFinish = view.findViewById(R.id.finish_button);
        btnFinish.setText(NameMapper.resolveName("idnow.platform.abortScreen.buttonFinish"));
        btnFinish.setOnClickListener(view1 -> {
            // Only the analytics differ. With an optional reason, the event tells finishing with a
            // choice apart from finishing without one; with a required reason, the button is
            // enabled only after a choice, so the label is always sent.
            if (!AppConfig.getInstance().isCancelReasonRequired()) {
                if (isOneReasonSelected) {
                    InsightsTracker.recordEventWithMessage("Abort_Reason Cancel identification button", userReasonLabel);
                } else {
                    InsightsTracker.recordEvent("Abort_Reason: Cancel without reason");
                }
            } else {
                InsightsTracker.recordEventWithMessage("Abort_Reason Cancel identification button", userReasonLabel);
            }

            // Hides before calling back, as the back button does, so this screen is already gone
            // when the host handles the result.
            IDnowCancelFeedbackFragment.hideMe((IDnowBaseActivity) getActivity());

            if (null != this.callback) {
                this.callback.cancelFeedbackConfirmAbort(this.userReasonCode);
            }
        });
        // Applies the same rule as setFinishBtnStatus to the state before any selection.
        btnFinish.setEnabled(!AppConfig.getInstance().isCancelReasonRequired());

        TextView backBtn = view.findViewById(R.id.back_button);
        backBtn.setText(NameMapper.resolveName("idnow.platform.abortScreen.buttonRetry"));

        // ColorStateList uses the first spec that matches, so the pressed state must come first;
        // the empty spec matches any state and acts as the default color.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_pressed},
                new int[]{}
        };

        int[] colors = new int[]{
                IDnowStyle.getColor(IDnowStyle.IDnowColor.GRAY_2),
                IDnowStyle.getColor(IDnowStyle.IDnowColor.PRIMARY_BUTTON)
        };

        ColorStateList colorStateList = new ColorStateList(states, colors);
        backBtn.setTextColor(colorStateList);

        backBtn.setOnClickListener(view1 -> {
            InsightsTracker.recordEvent("Abort_Reason_Cancel button");
            IDnowCancelFeedbackFragment.hideMe((IDnowBaseActivity) getActivity());

            if (null != this.callback) {
                this.callback.cancelFeebackCancelAbort();
            }
        });

    }

    public static void showMe(IDnowBaseActivity activity, int fragmentContainerId) {
        IDnowFragmentManager.showFragment(activity, fragmentContainerId, IDnowCancelFeedbackFragment.class, null, true, 0, 0);
    }

    public static void showMe(IDnowBaseActivity activity) {
        IDnowFragmentManager.showFragment(activity, IDnowCancelFeedbackFragment.class);
    }

    @Override
    public void onAttach(Context ctx) {
        super.onAttach(ctx);
        // The two interfaces are checked separately, so the host may implement either, both or
        // neither.
        if (ctx instanceof IDnowCancelFeedbackFragmentCallback) {
            this.callback = (IDnowCancelFeedbackFragmentCallback) ctx;
        }

        if (ctx instanceof IDnowActivityCallback) {
            this.activityCallback = (IDnowActivityCallback) ctx;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.idnow_fragment_cancel_feedback, container, false);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the timed event started in onViewCreated and drops both activity references.
        InsightsTracker.endEvent("TS_Abort_Reason Screen");
        this.callback = null;
        this.activityCallback = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        InsightsTracker.recordEvent("Abort_Reason screen shown");
        InsightsTracker.startEvent("TS_Abort_Reason Screen");
        this.setUpView(view);
    }

    @Override
    public void onReasonItemClicked(IDnowCancelReason cancelReason) {
        cancelReason.getCode();
        // Any tap counts as a selection; picking another reason just overwrites the code and
        // label.
        this.userReasonCode = cancelReason.getCode();
        this.isOneReasonSelected = true;
        this.userReasonLabel = cancelReason.getLabel();
        setFinishBtnStatus();
    }

    public interface IDnowCancelFeedbackFragmentCallback {
        /**
         * Called by finish with the chosen code, or with an empty string when none was picked;
         * cancelFeebackCancelAbort is called by the back button.
         */
        void cancelFeedbackConfirmAbort(String reasonCode);

        void cancelFeebackCancelAbort();
    }

}

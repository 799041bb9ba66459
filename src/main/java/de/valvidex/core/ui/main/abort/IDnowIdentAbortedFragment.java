/*
 * Shows the screen that follows an aborted identification. The reason code passed to showMe is
 * looked up in the cancel-reason lists to pick a message key, and the title, message, buttons and
 * ident id are filled with NameMapper text that has hard-coded fallbacks. showMe stores a static
 * callback and bumps a static generation counter before the fragment manager creates the instance.
 * onCreate copies that counter, so onDestroy clears the callback only when no later showMe has
 * replaced it. When the finish button is configured hidden, a CountDownTimer calls
 * abortIdentification after a delay; retry swaps the content for a loading overlay, cancels that
 * timer and calls startIdentification.
 */
package de.valvidex.core.ui.main.abort;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;

import de.valvidex.core.AbortFragmentCallback;
import de.valvidex.core.IDnowConfig;
import de.valvidex.core.IDnowOrchestrator;
import de.valvidex.core.IDnowSDK;
import de.valvidex.core.data.rest.IDnowCancelReason;
import de.valvidex.core.ui.IDnowStyle;
import de.valvidex.core.ui.IDnowStyle.IDnowColor;
import de.valvidex.core.ui.base.IDnowBaseActivity;
import de.valvidex.core.ui.base.IDnowFragmentManager;
import de.valvidex.core.ui.component.IDnowPrimaryButton;
import de.valvidex.core.util.AppConfig;
import de.valvidex.core.util.CancelReasonRepository;
import de.valvidex.core.util.InsightsTracker;
import de.valvidex.core.util.IDnowCommonUtils;
import de.valvidex.core.util.LottieAnimationHelper;
import de.valvidex.core.util.NameMapper;
import de.valvidex.render.R;

public class IDnowIdentAbortedFragment extends Fragment {

    /**
     * The callback is static, so it is shared by every instance; showMe sets it and onDestroy
     * clears it only for the instance created after the latest showMe.
     */
    private static FragmentCallback fragmentCallback;
    /**
     * Counts showMe calls, and each instance copies the count into ownGeneration in onCreate.
     * Example: fragment A is created at count 1, and a second showMe raises it to 2 before
     * fragment B's onCreate. When A is destroyed, 1 differs from 2, so B's callback is kept.
     */
    private static int showGeneration;
    private int ownGeneration;
    private TextView identId, identLabel;
    private TextView title, message;
    private IDnowPrimaryButton btnFinished;
    private TextView btnRetry;
    private String reasonCode;
    private CountDownTimer autoDismissTimer;
    private boolean isShowFinishButton;

    // Complex Loading
    private ConstraintLayout complexLoadingLayout;
    private TextView complexLoadingTitle;
    private TextView complexLoadingDescription;
    private LottieAnimationView complexLoadingImage;

    /**
     * The counter and callback are set before showFragment, so the new instance's onCreate sees
     * the new count. The reason code travels in the arguments Bundle under "reason_code", which
     * onViewCreated reads back.
     */
    public static void showMe(
            IDnowBaseActivity iDnowBaseActivity,
            int containerId,
            String reasonCode,
            FragmentCallback fc) {
        showGeneration++;
        fragmentCallback = fc;
        Bundle args = new Bundle();
        args.putString("reason_code", reasonCode);
        IDnowFragmentManager.showFragment(iDnowBaseActivity, containerId, IDnowIdentAbortedFragment.class, args, false, 0,
                0);

    }

    @Nullable
    public static IDnowIdentAbortedFragment findMe(@NonNull IDnowBaseActivity activity) {
        // Returns null when the fragment manager finds no fragment of this class; otherwise the
        // cast matches the class that was looked up.
        Fragment frag = IDnowFragmentManager.findFragment(activity, IDnowIdentAbortedFragment.class);
        return frag == null ? null : (IDnowIdentAbortedFragment) frag;
    }


    /**
     * Returns a NameMapper key for the message text. Ten reason lists are searched in a fixed
     * order, starting with generic and ending with contextual, and the first match wins, so a code
     * found in several lists takes the entry from the earliest one. The default failure key is
     * used for an empty or null code, an unknown code, or a match whose ack message is empty.
     */
    private String getReasonKey() {
        if (TextUtils.isEmpty(this.reasonCode)) {
            return "idnow.platform.failureScreen.message";
        }
        String code = reasonCode;
        IDnowCancelReason reason = CancelReasonRepository.findReason(CancelReasonRepository.genericCancelReasons, code);
        if (reason == null) {
            reason = CancelReasonRepository.findReason(CancelReasonRepository.ocrCancelReasons, code);
            if (reason == null) {
                reason = CancelReasonRepository.findReason(CancelReasonRepository.securityCancelReasons, code);
                if (reason == null) {
                    reason = CancelReasonRepository.findReason(CancelReasonRepository.livenessCancelReasons, code);
                    if (reason == null) {
                        reason = CancelReasonRepository.findReason(CancelReasonRepository.utilityBillCancelReasons, code);
                        if (reason == null) {
                            reason = CancelReasonRepository.findReason(CancelReasonRepository.nfcCancelReasons, code);
                            if (reason == null) {
                                reason = CancelReasonRepository.findReason(CancelReasonRepository.eSigningCancelReasons, code);
                                if (reason == null) {
                                    reason = CancelReasonRepository.findReason(CancelReasonRepository.bankTransferCancelReasons, code);
                                    if (reason == null) {
                                        reason = CancelReasonRepository.findReason(CancelReasonRepository.otpAuthCancelReasons, code);
                                        if (reason == null) {
                                            reason = CancelReasonRepository.findReason(CancelReasonRepository.contextualCancelReasons, code);
                                        }
                                    }
                                }
                            }

                        }
                    }
                }

            }
        }

        if (reason == null) {
            return "idnow.platform.failureScreen.message";
        } else {
            String message = reason.getAckMessage();
            if (!TextUtils.isEmpty(message)) {
                return message;
            } else {
                return "idnow.platform.failureScreen.message";
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captures the generation current at creation; this is the only place ownGeneration is
        // set.
        ownGeneration = showGeneration;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.idnow_fragment_ident_aborted, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels this instance's timer and clears the shared callback, unless a newer showMe
        // has set it, so a pending timer or click does nothing after this fragment is gone.
        clearTimerIfRunning();
        if (ownGeneration == showGeneration) {
            fragmentCallback = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides the overlay before the view references are dropped. The null fields then make
        // showComplexLoading and hideComplexLoading do nothing until bindViews runs again.
        hideComplexLoading();

        message = null;
        title = null;
        identLabel = null;
        identId = null;
        btnFinished = null;
        btnRetry = null;

        complexLoadingLayout = null;
        complexLoadingTitle = null;
        complexLoadingDescription = null;
        complexLoadingImage = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without arguments reasonCode stays null, and getReasonKey then falls back to the default
        // message key.
        if (getArguments() != null) {
            reasonCode = getArguments().getString("reason_code");
        }

        InsightsTracker.recordEvent("Ident Aborted shown");

        // finishScreenButtonVisible is a nullable Boolean, and null counts as false. In that case
        // the button is hidden and the timer below runs instead.
        isShowFinishButton =
                AppConfig.getInstance().finishScreenButtonVisible != null && AppConfig.getInstance().finishScreenButtonVisible;
        if (!isShowFinishButton) {
            // Cancels any timer this instance already holds, so a recreated view never leaves two
            // timers counting.
            clearTimerIfRunning();
            // The delay is in milliseconds and defaults to 3000. Only onFinish acts, because
            // onTick is empty. Example: a configured 5000 calls abortIdentification about five
            // seconds after the view is created.
            int timer = AppConfig.getInstance().delayBeforeUrlAutoRedirect != null
                    ? AppConfig.getInstance().delayBeforeUrlAutoRedirect : 3000;
            autoDismissTimer = new CountDownTimer(timer, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    // Reads the static field when the timer fires, so a callback cleared in
                    // onDestroy is skipped. The cast requires the callback passed to showMe to
                    // also implement AbortFragmentCallback.
                    if (fragmentCallback != null) {
                        ((AbortFragmentCallback) fragmentCallback).abortIdentification();
                    }
                }
            }.start();
        }

        // Runs after isShowFinishButton is set, because bindViews uses it for the finish button's
        // visibility.
        this.bindViews(view);
    }

    private void clearTimerIfRunning() {
        if (autoDismissTimer != null) {
            autoDismissTimer.cancel();
            autoDismissTimer = null;
        }
    }

    /**
     * Looks up every view, then applies the text, colours and fonts, the two click handlers and
     * the ident id. It assumes the layout contains each listed id.
     */
    private void bindViews(View v) {
        this.title = v.findViewById(R.id.finish_title);
        this.message = v.findViewById(R.id.finish_message);
        this.btnFinished = v.findViewById(R.id.finish_btn_close);
        this.btnRetry = v.findViewById(R.id.btn_try_again);
        this.identId = v.findViewById(R.id.ident_id);
        this.identLabel = v.findViewById(R.id.ident_label);
        //prevent users of unified ident from retry an aborted ident
        if(IDnowSDK.isUnifiedIdent()){
            this.btnRetry.setVisibility(View.GONE);
        }

        this.complexLoadingLayout = v.findViewById(R.id.idnow_complex_loading_layout);
        this.complexLoadingTitle = v.findViewById(R.id.complex_loading_title);
        this.complexLoadingDescription = v.findViewById(R.id.complex_loading_description);
        this.complexLoadingImage = v.findViewById(R.id.complex_loading_image);
        LottieAnimationView imageView = v.findViewById(R.id.finish_imageView);
        LottieAnimationHelper.loadAnimationWithFallback(imageView, "animation_error.json", "static_error.json", R.raw.idnow_static_icon_cancel);

        IDnowCommonUtils.applyCustomFont(
                requireActivity(),
                complexLoadingTitle,
                "bold");

        IDnowCommonUtils.applyCustomFont(
                requireActivity(),
                complexLoadingDescription,
                "regular");

        this.title.setText(NameMapper
                .resolveNameOr("idnow.platform.failureScreen.title", "Identification Not Submitted Successfully"));
        // The key comes from getReasonKey. If NameMapper cannot resolve it, the generic apology
        // text is shown.
        this.message.setText(
                NameMapper.resolveNameOr(getReasonKey(), "Sorry, we were unable to verify your Identification."));
        this.btnFinished.setText(NameMapper.resolveNameOr("idnow.platform.failureScreen.buttonFinish", "OK"));
        this.btnRetry.setText(NameMapper.resolveNameOr("idnow.platform.failureScreen.buttonRetry", "Try again"));
        this.identLabel.setText(NameMapper.resolveNameOr("idnow.platform.failureScreen.identID", "Ident-ID"));

        this.title.setTextColor(IDnowStyle.getColor(IDnowColor.TEXT));
        this.message.setTextColor(IDnowStyle.getColor(IDnowColor.TEXT));
        this.identLabel.setTextColor(IDnowStyle.getColor(IDnowColor.TEXT));
        this.identId.setTextColor(IDnowStyle.getColor(IDnowColor.TEXT));

        IDnowCommonUtils.applyCustomFont(getContext(), this.title, "bold");
        IDnowCommonUtils.applyCustomFont(getContext(), this.message, "regular");
        IDnowCommonUtils.applyCustomFont(getContext(), this.identLabel, "regular");
        IDnowCommonUtils.applyCustomFont(getContext(), this.identId, "bold");

        // The pressed state maps to GRAY_2. The empty state array matches every state and must
        // stay last, so all other states use PRIMARY_BUTTON.
        btnRetry.setTextColor(
                new ColorStateList(
                        new int[][]{
                                new int[]{android.R.attr.state_pressed},
                                new int[]{}
                        },
                        new int[]{
                                IDnowStyle.getColor(IDnowColor.GRAY_2),
                                IDnowStyle.getColor(IDnowColor.PRIMARY_BUTTON)
                        }
                )
        );

        btnFinished.setVisibility(
                isShowFinishButton ? View.VISIBLE : View.GONE
        );

        // Handles the manual path that replaces the auto-dismiss timer; it calls the same
        // abortIdentification.
        btnFinished.setOnClickListener(v1 -> {
            InsightsTracker.recordEvent("Ident Aborted dismissed");
            if (fragmentCallback != null) {
                ((AbortFragmentCallback) fragmentCallback).abortIdentification();
            }
        });

        // The overlay is shown first and the timer is cancelled next, so the auto-abort cannot
        // fire while the restart is in progress.
        btnRetry.setOnClickListener(v1 -> {
            InsightsTracker.recordEvent("Ident Aborted retry identification");

            showComplexLoading();

            clearTimerIfRunning();
            if (fragmentCallback != null) {
                ((AbortFragmentCallback) fragmentCallback).startIdentification();
            }
        });

        String identID;
        IDnowOrchestrator.getInstance();
        // Unified ident shows the unified token as it is. Otherwise the orchestrator's transaction
        // number is used, and "-" is shown when the config or the number is null.
        if (IDnowSDK.isUnifiedIdent()) {
            identID = IDnowSDK.getUnifiedToken();
        } else {
            IDnowConfig config = IDnowOrchestrator.config;
            identID = config != null ? config.transactionNumber : null;
            if (identID == null) {
                identID = "-";
            }
        }
        this.identId.setText(identID);
    }

    /**
     * Acts only when the views are bound and the overlay is not already visible, so repeated retry
     * taps do not reload the text or the animation. It hides the six content views and then shows
     * the overlay with white text and the loading animation.
     */
    public void showComplexLoading() {
        if (this.complexLoadingLayout != null && this.complexLoadingLayout.getVisibility() != View.VISIBLE) {
            // remove old layouts
            this.title.setVisibility(View.GONE);
            this.message.setVisibility(View.GONE);
            this.btnFinished.setVisibility(View.GONE);
            this.btnRetry.setVisibility(View.GONE);
            this.identLabel.setVisibility(View.GONE);
            this.identId.setVisibility(View.GONE);

            // set new layout
            this.complexLoadingLayout.setVisibility(View.VISIBLE);
            this.complexLoadingImage.setVisibility(View.VISIBLE);

            complexLoadingTitle.setText(
                    NameMapper.resolveNameOr("idnow.platform.restartScreen.title", "Restarting identification")
            );
            complexLoadingDescription.setText(
                    NameMapper.resolveNameOr("idnow.platform.restartScreen.message", "Please wait while we setup your identification process!")
            );

            this.complexLoadingTitle.setTextColor(IDnowStyle.getColor(IDnowColor.WHITE));
            this.complexLoadingDescription.setTextColor(IDnowStyle.getColor(IDnowColor.WHITE));

            LottieAnimationHelper.loadAnimation(this.complexLoadingImage, "animation_loading.json", R.raw.idnow_animation_loading);
        }
    }

    /**
     * Hides only the overlay; the content views hidden by showComplexLoading stay hidden.
     */
    public void hideComplexLoading() {
        if (this.complexLoadingLayout != null && this.complexLoadingImage != null) {
            this.complexLoadingLayout.setVisibility(View.GONE);
            this.complexLoadingImage.setVisibility(View.GONE);
        }
    }

    /**
     * The implementation passed to showMe must also be an AbortFragmentCallback, because both call
     * sites cast to that type.
     */
    public interface FragmentCallback {
        void abortIdentification();

        void startIdentification();
    }
}

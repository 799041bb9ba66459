/*
 * Shows the final screen once verification data is submitted, then ends the ident by passing
 * successUrl to ScreenHelper.openUrl and dispatching a FINISHED result to IDnowOrchestrator.
 * onCreateView reads the button flag and success URL from AppConfig and binds the views.
 * onViewCreated styles them and starts the Lottie animation, whose start callback fills in the
 * texts and ident id. If the host activity reports that no rating popup is shown, finishing begins
 * at once; otherwise it waits for onRatingHandled. With the finish button hidden, finishing runs
 * through a countdown timer, and with it visible only a click finishes; onDestroyView cancels any
 * pending timer.
 */
package de.valvidex.core.ui.main.finish;

import android.animation.Animator;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;

import de.valvidex.core.IDnowConfig;
import de.valvidex.core.IDnowOrchestrator;
import de.valvidex.core.IDnowResult;
import de.valvidex.core.IDnowSDK;
import de.valvidex.core.ui.IDnowStyle;
import de.valvidex.core.ui.base.IDnowBaseActivity;
import de.valvidex.core.ui.base.IDnowFragmentManager;
import de.valvidex.core.ui.component.IDnowPrimaryButton;
import de.valvidex.core.ui.main.IDnowActivityCallback;
import de.valvidex.core.util.AppConfig;
import de.valvidex.core.util.IDnowCommonUtils;
import de.valvidex.core.util.InsightsTracker;
import de.valvidex.core.util.LottieAnimationHelper;
import de.valvidex.core.util.NameMapper;
import de.valvidex.core.util.ScreenHelper;
import de.valvidex.render.R;

/**
 * Final success screen of the ident process.
 */
public class IDnowFinishProcessFragment extends Fragment {
    /**
     * Set in onAttach only when the host implements IDnowActivityCallback and cleared in
     * onDestroy; while null, onViewCreated never starts finishing on its own.
     */
    private IDnowActivityCallback activityCallback;
    private TextView message;
    private TextView title;

    private IDnowPrimaryButton btnFinished;
    private LottieAnimationView animationFinished;

    private TextView identLabel;
    private TextView identId;

    /**
     * Chooses between manual finishing (a visible button whose click finishes at once) and
     * automatic finishing (a hidden button plus the delayed timer in handleFinish).
     */
    private boolean isShowFinishButton;
    private String successUrl;
    /**
     * Kept so onDestroyView can cancel a countdown that is still running.
     */
    private CountDownTimer finishTimer;

    /**
     * Returns null when IDnowFragmentManager finds no instance; the ternary only performs the
     * cast.
     */
    public static IDnowFinishProcessFragment findMe(final IDnowBaseActivity activity) {
        Fragment fragment = IDnowFragmentManager.findFragment(activity, IDnowFinishProcessFragment.class);
        return fragment != null ? (IDnowFinishProcessFragment) fragment : null;
    }

    /**
     * Acts only when the button is hidden; with a visible button, these calls from onViewCreated
     * and onRatingHandled do nothing and the click handles finishing.
     */
    private void handleFinish() {
        if (!isShowFinishButton) {
            redirectToSuccessOrFinish(true);
        }
    }

    /**
     * successUrl is passed on as it is, with no check in this method, and the FINISHED result with
     * an empty message is dispatched right after.
     */
    private void launchActionViewIfSuccessUrlAvailable() {
        ScreenHelper.openUrl(requireActivity(), successUrl);
        IDnowOrchestrator.getInstance()
                .dispatchResult(
                        new IDnowResult(IDnowResult.ResultType.FINISHED, ""), requireActivity()
                );
    }

    /**
     * handleFinish passes true to wait before finishing, and the button click passes false to
     * finish immediately.
     */
    private void redirectToSuccessOrFinish(final boolean delay) {
        if (delay) {
            // When delayBeforeUrlAutoRedirect is null the timer runs 3000 ms; a configured value
            // of 5000 means 5000 ms.
            final Integer finishDelayMillis = AppConfig.getInstance().delayBeforeUrlAutoRedirect;
            // The 1000 ms tick interval only drives the empty onTick; just the total duration
            // matters. The timer is cancelled when the view is destroyed, so onFinish does not
            // fire after the fragment is gone.
            CountDownTimer timer = new CountDownTimer(finishDelayMillis != null ? finishDelayMillis : 3000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    launchActionViewIfSuccessUrlAvailable();
                }
            };
            finishTimer = timer;
            timer.start();
        } else {
            launchActionViewIfSuccessUrlAvailable();
        }
    }

    private void setupView() {
        // Only the button text is set here; the title, message and ident texts are filled when the
        // animation starts.
        btnFinished.setText(NameMapper.resolveNameOr("idnow.platform.finished.v3.finishButton", "Finish"));
        title.setTextColor(IDnowStyle.getColor(IDnowStyle.IDnowColor.TEXT));
        message.setTextColor(IDnowStyle.getColor(IDnowStyle.IDnowColor.TEXT));
        identLabel.setTextColor(IDnowStyle.getColor(IDnowStyle.IDnowColor.TEXT));
        identId.setTextColor(IDnowStyle.getColor(IDnowStyle.IDnowColor.TEXT));
        IDnowCommonUtils.applyCustomFont(this.getContext(), title, "bold");
        IDnowCommonUtils.applyCustomFont(this.getContext(), message, "regular");
        IDnowCommonUtils.applyCustomFont(this.getContext(), identLabel, "regular");
        IDnowCommonUtils.applyCustomFont(this.getContext(), identId, "bold");
        // GONE rather than INVISIBLE, so the hidden button also takes up no layout space.
        btnFinished.setVisibility(isShowFinishButton ? View.VISIBLE : View.GONE);

        // The click bypasses the countdown and finishes immediately.
        btnFinished.setOnClickListener(view -> {
            redirectToSuccessOrFinish(false);
            InsightsTracker.recordEvent("Finish Button Click");
        });
        showFinishAnimation();
        IDnowCommonUtils.hideSoftKeyboard(requireActivity(), btnFinished);
    }

    private void showFinishAnimation() {
        // LottieAnimationHelper receives both an asset name and a bundled raw resource for this
        // animation.
        LottieAnimationHelper.loadAnimation(animationFinished, "animation_finished.json", R.raw.idnow_passport_id);
        // The texts are written only in onAnimationStart, so until playback begins the text views
        // show whatever the layout defines.
        animationFinished.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(final Animator animation) {
                // Guards against the animation starting after onDestroyView has nulled the text
                // view fields.
                if (getView() != null) {
                    message.setText(
                            NameMapper.resolveNameOr("idnow.platform.finished.v3.message", "Thank you for using our online identity verification service!"));
                    title.setText(
                            NameMapper.resolveNameOr("idnow.platform.finished.v3.title", "Verification data submitted successfully"));
                    identLabel.setText(
                            NameMapper.resolveNameOr("idnow.platform.finished.v3.identID", "Ident-ID"));

                    // Unified token when available, otherwise the session id of the current config or "-"
                    String identIdText;
                    // Example: in a unified ident the SDK token is shown; otherwise a config with
                    // transactionNumber set shows that value, and a null config or null number
                    // shows "-".
                    if (IDnowSDK.isUnifiedIdent()) {
                        identIdText = IDnowSDK.getUnifiedToken();
                    } else {
                        final IDnowConfig config = IDnowOrchestrator.config;
                        if (config != null && config.transactionNumber != null) {
                            identIdText = config.transactionNumber;
                        } else {
                            identIdText = "-";
                        }
                    }
                    identId.setText(identIdText);
                }
            }

            // The end, cancel and repeat events are not needed; only the start event fills in the
            // texts.
            @Override
            public void onAnimationEnd(final Animator animation) {

            }

            @Override
            public void onAnimationCancel(final Animator animation) {

            }

            @Override
            public void onAnimationRepeat(final Animator animation) {

            }
        });
    }

    /**
     * Passes null as the third argument to IDnowFragmentManager.showFragment.
     */
    public static void showMe(final IDnowBaseActivity activity) {
        IDnowFragmentManager.showFragment(activity, IDnowFinishProcessFragment.class, null);
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        if (context instanceof IDnowActivityCallback) {
            activityCallback = (IDnowActivityCallback) context;
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.idnow_fragment_finish, container, false);

        // A missing (null) setting counts as false, which means the button stays hidden and
        // finishing is automatic.
        final Boolean showFinishButton = AppConfig.getInstance().finishScreenButtonVisible;
        isShowFinishButton = showFinishButton != null && showFinishButton;
        // Any transaction number placeholder in the configured URL is replaced once, when the view
        // is created.
        successUrl = AppConfig.replaceTransactionNumber(AppConfig.getInstance().successUrl);
        title = v.findViewById(R.id.finish_title);
        message = v.findViewById(R.id.finish_message);
        btnFinished = v.findViewById(R.id.finish_btn_close);
        animationFinished = v.findViewById(R.id.finish_imageView);
        identId = v.findViewById(R.id.ident_id);
        identLabel = v.findViewById(R.id.ident_label);
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Recorded when the fragment itself is destroyed, which comes after its view has already
        // been torn down.
        InsightsTracker.recordEvent("Finish screen dismissed");
        activityCallback = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling here stops onFinish from opening the URL and dispatching a result after the
        // view is gone.
        if (finishTimer != null) {
            finishTimer.cancel();
            finishTimer = null;
        }
        message = null;
        title = null;

        identLabel = null;
        identId = null;

        btnFinished = null;
        animationFinished = null;
    }

    /**
     * Called by the host once the rating popup is done; it has an effect only when the finish
     * button is hidden.
     */
    public void onRatingHandled() {
        handleFinish();
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        InsightsTracker.recordEvent("Finish screen shown");
        setupView();

        // A local copy is read, so the check and the call below both use the same reference.
        final IDnowActivityCallback activityCallback = this.activityCallback;
        // When showRatingPopup returns true, finishing is left to onRatingHandled; when it returns
        // false, finishing starts now.
        if (activityCallback != null && !activityCallback.showRatingPopup()) {
            handleFinish();
        }
    }
}

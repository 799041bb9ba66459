/*
 * Runs the screen where the user types the six-character SMS verification code and sends confirm
 * and resend commands to the controller through the host activity's callback. Results come back
 * into onOtpResponse, which updates the screen for each outcome. The is…Handled flags are reset
 * when a request is sent, so each outcome's message or toast appears once per request. A
 * successful resend starts a 26-second cooldown after a 5-second pause, and resend taps are
 * ignored while it runs. Network loss disables both actions, and OTP_DONE shows a checkmark for 3
 * seconds before the fragment hides itself and passes the next state to the activity.
 */
package de.valvidex.core.ui.main.otp;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;

import de.valvidex.ai.websocket.SessionState;
import de.valvidex.ai.websocket.otpauth.EnterOtpResponse;
import de.valvidex.ai.websocket.otpauth.OtpAuthOperation;
import de.valvidex.core.data.CaptureSession;
import de.valvidex.core.dto.IDnowEnterOtpData;
import de.valvidex.core.network.NetworkStateListener;
import de.valvidex.core.ui.IDnowStyle;
import de.valvidex.core.ui.base.IDnowBaseActivity;
import de.valvidex.core.ui.base.IDnowFragmentManager;
import de.valvidex.core.ui.component.IDnowPrimaryButton;
import de.valvidex.core.ui.main.IDnowActivityCallback;
import de.valvidex.core.ui.main.abort.IDnowAbortPopupFragment;
import de.valvidex.core.ui.views.IDnowCustomToastPopup;
import de.valvidex.core.util.AppConfig;
import de.valvidex.core.util.IDnowCommonUtils;
import de.valvidex.core.util.LottieAnimationHelper;
import de.valvidex.core.util.NameMapper;
import de.valvidex.render.R;

/**
 * View references are set in initView and cleared in onDestroyView, so callbacks that can arrive
 * after the view is gone check them for null first.
 */
public class IDnowEnterOtpFragment extends Fragment implements View.OnClickListener, NetworkStateListener {
    private TextView headerText;
    private TextView mainText;
    private EditText code;
    private TextView counterText;
    private TextView resendText;
    private IDnowPrimaryButton submitButton;
    private LinearLayoutCompat resendHolder;
    private TextView resendDoneText;
    private TextView btnNumberNotCorrect;
    private CountDownTimer countDownTimer;
    private IDnowActivityCallback activityCallback;
    private LottieAnimationView imageSuccess;
    private LottieAnimationView imageLoading;
    /**
     * True only while the resend cooldown runs; onClick drops resend taps while it is set.
     */
    private boolean isCounterActive = false;
    /**
     * These four flags start false, are reset when the matching request is sent, and are set by
     * the first matching response, so repeats of that response skip their message or toast.
     */
    private boolean isResendDoneHandled = false;
    private boolean isResendFailedHandled = false;
    private boolean isOtpFailedHandled = false;
    private boolean isSuccessHandled = false;

    /**
     * Each failure type keeps its own popup so cleanup can destroy both, whichever one was shown.
     */
    private final IDnowCustomToastPopup otpFailedCustomToastPopup = new IDnowCustomToastPopup();
    private final IDnowCustomToastPopup resendFailedCustomToastPopup = new IDnowCustomToastPopup();

    public static IDnowEnterOtpFragment findMe(IDnowBaseActivity activity) {
        return (IDnowEnterOtpFragment) IDnowFragmentManager.findFragment(activity, IDnowEnterOtpFragment.class);
    }

    public static void hideMe(IDnowBaseActivity activity) {
        IDnowFragmentManager.hideFragment(activity, IDnowEnterOtpFragment.class);
    }

    public static void showMe(IDnowBaseActivity activity) {
        IDnowFragmentManager.showFragment(activity, IDnowEnterOtpFragment.class);
    }

    /**
     * The order matters: cleanup stops the timer and popups, then the fragment is hidden, then the
     * activity moves on. requireActivity throws once the fragment is detached, which is why the
     * delayed caller checks getView first.
     */
    private void dismissWithSuccess(SessionState nextState) {
        cleanup();
        hideMe((IDnowBaseActivity) requireActivity());
        if (activityCallback != null) {
            activityCallback.handleNextState(nextState);
        }
    }

    /**
     * Nulling the timer lets a later startCounter or a second cleanup skip the cancel. It is
     * called on success and on OTP_MAX_TRIES.
     */
    private void cleanup() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        otpFailedCustomToastPopup.destroy();
        resendFailedCustomToastPopup.destroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.idnow_fragment_enter_otp, container, false);
    }

    /**
     * If the host does not implement the callback interface, activityCallback stays null and every
     * command and navigation call below is skipped.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof IDnowActivityCallback) {
            activityCallback = (IDnowActivityCallback) context;
        }
    }

    /**
     * initView must run before updateData, because updateData writes text into the views that
     * initView looks up. The fragment registers itself for network events here and unregisters in
     * onDestroyView.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView(view);

        // ADJUST_NOTHING keeps the window from resizing or panning when the keyboard opens over
        // this screen.
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        updateData();

        if (activityCallback != null) {
            activityCallback.setOnNetworkChangedCallback(this);
        }
    }

    private void initView(View view) {
        headerText = view.findViewById(R.id.header_text);
        IDnowCommonUtils.applyCustomFont(getContext(), headerText, "medium");

        mainText = view.findViewById(R.id.main_text);
        IDnowCommonUtils.applyCustomFont(getContext(), mainText, "regular");
        mainText.setTextColor(IDnowStyle.getColor(IDnowStyle.IDnowColor.TEXT));

        code = view.findViewById(R.id.code);
        Context appContext = requireContext();
        Drawable background = code.getBackground();
        // Only a GradientDrawable background is restyled. Any other drawable keeps the look from
        // the layout.
        if (background instanceof GradientDrawable) {
            GradientDrawable useCase = (GradientDrawable) background;
            useCase.setCornerRadius(IDnowCommonUtils.dpToPx(appContext, AppConfig.getInstance().getCaptureTimeout()));
            useCase.setColor(ContextCompat.getColor(appContext, R.color.idnow_seach_field_bg));
            useCase.setStroke(1, ContextCompat.getColor(appContext, R.color.idnow_dark_gray));
        }
        IDnowCommonUtils.applyCustomFont(getContext(), code, "regular");
        code.setTextColor(IDnowStyle.getColor(IDnowStyle.IDnowColor.GRAY_1));
        // Submit is enabled only when the trimmed text is exactly six characters. For example,
        // "12345 " trims to 5 and "1234567" is 7, so both leave it disabled.
        code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString().trim();
                submitButton.setEnabled(str.length() == 6);
            }
        });
        // The Done key submits only when there are six characters. Returning false leaves the
        // event unconsumed, so the editor's default Done handling still runs.
        code.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE && code.getText().length() == 6) {
                submitOtpCode();
            }
            return false;
        });

        resendText = view.findViewById(R.id.resend_text);
        IDnowCommonUtils.applyCustomFont(getContext(), resendText, "medium");
        resendText.setOnClickListener(this);

        counterText = view.findViewById(R.id.counter_text);
        IDnowCommonUtils.applyCustomFont(getContext(), counterText, "regular");

        submitButton = view.findViewById(R.id.button_submit);
        // The initial state is set here because the watcher only reacts to later edits.
        submitButton.setEnabled(code.getText().length() == 6);
        submitButton.setOnClickListener(this);

        resendHolder = view.findViewById(R.id.resend_holder);

        resendDoneText = view.findViewById(R.id.resend_done_text);
        resendDoneText.setTextColor(IDnowStyle.getColor(IDnowStyle.IDnowColor.TEXT));
        IDnowCommonUtils.applyCustomFont(getContext(), resendDoneText, "regular");

        btnNumberNotCorrect = view.findViewById(R.id.btn_number_not_correct);
        IDnowCommonUtils.applyCustomFont(getContext(), btnNumberNotCorrect, "medium");
        // ColorStateList uses the first state set that matches, and the empty set matches every
        // state, so the pressed entry must come first.
        ColorStateList linkColorState = new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_pressed}, new int[]{}},
                new int[]{IDnowStyle.getColor(IDnowStyle.IDnowColor.GRAY_2), IDnowStyle.getColor(IDnowStyle.IDnowColor.PRIMARY_BUTTON),}
        );
        btnNumberNotCorrect.setTextColor(linkColorState);
        btnNumberNotCorrect.setOnClickListener(this);

        LottieAnimationView toolbarCloseButton = view.findViewById(R.id.idnow_close_button);
        LottieAnimationHelper.loadAnimation(toolbarCloseButton, "animation_close.json", R.raw.idnow_animation_close_button);
        LottieAnimationHelper.applyColorFilter(toolbarCloseButton, "disabledState", IDnowStyle.getColor(IDnowStyle.IDnowColor.BUTTON_GREY));
        toolbarCloseButton.setContentDescription(NameMapper.resolveName("idnow.platform.label.close"));
        toolbarCloseButton.setOnClickListener(this);

        imageLoading = view.findViewById(R.id.image_loading);
        imageSuccess = view.findViewById(R.id.image_success);

        // Resend is available right away when the screen opens: the counter is hidden and the
        // cooldown flag is false.
        enableResend();
    }

    /**
     * Each text falls back to the built-in English string when the name mapper has no entry for
     * the key.
     */
    private void updateData() {
        headerText.setText(NameMapper.resolveNameOr("idnow.platform.numberVerification.title", "Let’s start by verifying your number"));
        String originalStr = NameMapper.resolveNameOr("idnow.platform.numberVerification.subtitle", "Please enter the verification code you received via SMS to the number {phoneNumber}.");
        // Fills the {phoneNumber} placeholder with CaptureSession's mobileNumber.
        String replacedStr = originalStr.replace("{phoneNumber}", CaptureSession.getInstance().mobileNumber);
        mainText.setText(replacedStr);

        resendText.setText(NameMapper.resolveNameOr("idnow.platform.numberVerification.resend", "Resend code"));
        submitButton.setText(NameMapper.resolveNameOr("idnow.platform.numberVerification.submit", "Submit"));
        btnNumberNotCorrect.setText(NameMapper.resolveNameOr("idnow.platform.numberVerification.abort", "My phone number is not correct"));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button_submit) {
            submitOtpCode();
        } else if (v.getId() == R.id.resend_text) {
            // The resend holder is hidden and the loader shown until a RESEND_ response arrives.
            // Both resend flags are reset so that response is handled.
            if (!isCounterActive) {
                IDnowCommonUtils.hideSoftKeyboard(requireActivity(), code);
                resendHolder.setVisibility(View.GONE);
                onLoadingChange(true);
                isResendDoneHandled = false;
                isResendFailedHandled = false;
                if (activityCallback != null) {
                    // A resend carries an empty code; only the operation type matters.
                    activityCallback.sendCommandFromUiToController(new IDnowEnterOtpData(SessionState.ENTER_OTP, OtpAuthOperation.OTP_RESEND, ""));
                }
            }
        } else if (v.getId() == R.id.idnow_close_button) {
            IDnowCommonUtils.hideSoftKeyboard(requireActivity(), code);
            if (activityCallback != null) {
                activityCallback.showAbortConfirmation();
            }
        } else if (v.getId() == R.id.btn_number_not_correct) {
            // The abort popup receives the cancellation reason string for an incorrect phone
            // number.
            IDnowAbortPopupFragment.showMe((IDnowBaseActivity) requireActivity(), "USER_CANCELLATION_INCORRECT_PHONE_NUMBER");
        }
    }

    /**
     * Returns without changing anything when either view is null, for example after onDestroyView
     * has cleared them.
     */
    private void enableResend() {
        if (counterText == null || resendText == null) {
            return;
        }

        counterText.setVisibility(View.GONE);
        isCounterActive = false;
        // Puts back the pressed/normal color list that startCounter replaced with flat grey.
        resendText.setTextColor(new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_pressed}, new int[]{}},
                new int[]{IDnowStyle.getColor(IDnowStyle.IDnowColor.GRAY_2), IDnowStyle.getColor(IDnowStyle.IDnowColor.PRIMARY_BUTTON),}
        ));
    }

    /**
     * Cancelling any earlier timer first ensures only one cooldown counts down and updates the
     * counter text.
     */
    private void startCounter() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        resendDoneText.setVisibility(View.GONE);
        resendHolder.setVisibility(View.VISIBLE);
        counterText.setVisibility(View.VISIBLE);
        isCounterActive = true;

        resendText.setTextColor(IDnowStyle.getColor(IDnowStyle.IDnowColor.GRAY_2));

        // The cooldown runs 26000 ms with a tick every 1000 ms. Each tick shows
        // millisUntilFinished / 1000 truncated, so 25400 ms shows 25 and 800 ms shows 0.
        countDownTimer = new CountDownTimer(26000, 1000) {
            public void onTick(long millisUntilFinished) {
                int counter = (int) (millisUntilFinished / 1000);
                if (counterText != null) {
                    counterText.setText(requireContext().getString(R.string.idnow_timer_display, counter));
                }
                // Resend is unlocked from onTick when the shown value reaches 0, and from
                // onFinish when the countdown ends.
                if (counter == 0) {
                    enableResend();
                }
            }

            public void onFinish() {
                enableResend();
            }
        };
        countDownTimer.start();
    }

    /**
     * The length check is repeated because the Done key also reaches this method. Disabling submit
     * blocks a second confirm until OTP_FAILED enables it again or OTP_DONE moves on.
     */
    private void submitOtpCode() {
        if (code.getText().length() == 6) {
            isOtpFailedHandled = false;
            isSuccessHandled = false;
            submitButton.setEnabled(false);
            onLoadingChange(true);
            IDnowCommonUtils.hideSoftKeyboard(requireActivity(), code);

            if (activityCallback != null) {
                activityCallback.sendCommandFromUiToController(new IDnowEnterOtpData(SessionState.ENTER_OTP, OtpAuthOperation.OTP_CONFIRM, code.getText().toString()));
            }
        }
    }

    /**
     * The animation is loaded only when the loader becomes visible, so repeated true calls do not
     * restart it. onNetworkAvailable reads this visibility to tell whether a request is still
     * pending.
     */
    private void onLoadingChange(boolean willLoad) {
        if (willLoad) {
            if (imageLoading != null && imageLoading.getVisibility() != View.VISIBLE) {
                imageLoading.setVisibility(View.VISIBLE);
                LottieAnimationHelper.loadAnimation(imageLoading, "animation_loading.json", R.raw.idnow_animation_loading);
            }
        } else {
            if (imageLoading != null) {
                imageLoading.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Resend is greyed out so nothing can start during the 3000 ms checkmark display.
     */
    private void showSuccess(final SessionState nextState) {
        resendText.setEnabled(false);
        resendText.setTextColor(IDnowStyle.getColor(IDnowStyle.IDnowColor.GRAY_2));

        final int SHOWING_TIME = 3000;

        if (imageLoading != null && imageLoading.getVisibility() == View.VISIBLE) {
            imageLoading.setVisibility(View.GONE);
        }

        if (imageSuccess != null) {

            if (imageSuccess.getVisibility() != View.VISIBLE) {
                imageSuccess.setVisibility(View.VISIBLE);
            }

            LottieAnimationHelper.loadAnimation(imageSuccess, "animation_checkmark.json", R.raw.idnow_animation_checkmark);

            // The dismissal is posted on the checkmark view. It does nothing if the fragment's
            // view was destroyed in the meantime, because dismissWithSuccess needs an attached
            // activity.
            imageSuccess.postDelayed(() -> {
                if (getView() == null) {
                    return;
                }
                dismissWithSuccess(nextState);
            }, SHOWING_TIME);

        } else {
            // Without a checkmark view, the screen moves to the next state immediately.
            dismissWithSuccess(nextState);
        }
    }

    /**
     * Dispatches one server result. Any result not listed here is ignored, and nextState is used
     * only by OTP_DONE.
     */
    public void onOtpResponse(EnterOtpResponse.Data data, SessionState nextState) {
        switch (data.getOtpAuthResult()) {
            // This case has no handled flag, so every repeat rewrites the message. The resend
            // holder stays hidden from the click and no cooldown starts.
            case RESEND_MAX_TRIES:
                onLoadingChange(false);

                resendDoneText.setVisibility(View.VISIBLE);
                resendDoneText.setTextColor(IDnowStyle.getColor(IDnowStyle.IDnowColor.ERROR));
                resendDoneText.setText(NameMapper.resolveNameOr("idnow.platform.numberVerification.maximumOTPRequestsReached", "You have exceeded the maximum number of verification code requests."));
                break;
            case RESEND_DONE:
                onLoadingChange(false);
                if (!isResendDoneHandled) {
                    isResendDoneHandled = true;
                    resendDoneText.setVisibility(View.VISIBLE);
                    resendDoneText.setText(NameMapper.resolveNameOr("idnow.platform.numberVerification.OTPwasResent", "A new verification code was sent to your number."));

                    // Waits 5000 ms so the "code was resent" text stays readable before
                    // startCounter hides it and starts the cooldown. The posted runnable is not
                    // cancelled by cleanup(), so it can run after the fragment is hidden; it skips
                    // startCounter if the view is gone.
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        if (getView() != null) {
                            startCounter();
                        }
                    }, 5000);
                }
                break;
            // The holder becomes visible again and resend is unlocked so the user can retry at
            // once. The toast shows only once per resend request.
            case RESEND_FAILED:
                onLoadingChange(false);
                if (!isResendFailedHandled) {
                    isResendFailedHandled = true;
                    resendHolder.setVisibility(View.VISIBLE);
                    resendFailedCustomToastPopup.show(
                            requireActivity(),
                            requireView(),
                            NameMapper.resolveNameOr("idnow.platform.numberVerification.failureSendOTP", "We were not able to send a code. Please try again."),
                            "animation_exclamation_error.json",
                            "static_exclamation_error.json");
                }
                enableResend();
                break;
            // Submit is enabled again based on the current text, so a user who edited the code
            // while waiting can resubmit only with six characters.
            case OTP_FAILED:
                onLoadingChange(false);
                submitButton.setEnabled(code.getText().length() == 6);
                if (!isOtpFailedHandled) {
                    isOtpFailedHandled = true;
                    otpFailedCustomToastPopup.show(
                            requireActivity(),
                            requireView(),
                            NameMapper.resolveNameOr("idnow.platform.numberVerification.wrongOTP", "Verification code does not match."),
                            "animation_exclamation_error.json",
                            "static_exclamation_error.json");
                }
                break;
            case OTP_DONE:
                if (!isSuccessHandled) {
                    isSuccessHandled = true;
                    resendText.setEnabled(false);
                    showSuccess(nextState);
                }
                break;
            // Stops the timer and popups, then asks the activity to abort with the match-limit
            // reason. The loader is left as it is.
            case OTP_MAX_TRIES:
                cleanup();
                if (activityCallback != null) {
                    activityCallback.initiateAbort("APP_CANCELLATION_OTP_MATCH_LIMIT_REACHED");
                }
                break;
        }
    }

    /**
     * Only disables the actions; enabling them again is left to onNetworkAvailable.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!IDnowCommonUtils.isNetworkAvailable(getContext())) {
            submitButton.setEnabled(false);
            resendText.setEnabled(false);
        }
    }

    /**
     * Clearing the references keeps the fragment from holding the old view hierarchy.
     * Unregistering stops network events from reaching a fragment without views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        headerText = null;
        mainText = null;
        code = null;
        counterText = null;
        resendText = null;
        submitButton = null;
        resendHolder = null;
        resendDoneText = null;
        btnNumberNotCorrect = null;
        imageLoading = null;
        imageSuccess = null;
        if (activityCallback != null) {
            activityCallback.setOnNetworkChangedCallback(null);
        }
    }

    /**
     * The callback survives view recreation and is cleared only when the fragment itself is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        activityCallback = null;
    }

    /**
     * Does nothing, including the alert, when the views are already gone.
     */
    @Override
    public void onNetworkLost() {
        if (submitButton != null && resendText != null) {
            submitButton.setEnabled(false);
            resendText.setEnabled(false);
            if (activityCallback != null) {
                activityCallback.showAlertMessage(getResources().getString(R.string.idnow_platform_error_noConnection));
            }
        }
    }

    @Override
    public void onNetworkAvailable() {
        // Submit comes back only with six characters and no visible loader, so a confirm still in
        // flight keeps it disabled. Resend is enabled even during the cooldown, where onClick's
        // isCounterActive check still blocks it.
        if (submitButton != null && code != null && imageLoading != null && resendText != null) {
            submitButton.setEnabled(code.getText().length() == 6 && imageLoading.getVisibility() != View.VISIBLE);
            resendText.setEnabled(true);
        }
    }
}

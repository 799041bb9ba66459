/*
 * Shows the consent screen that must be passed before identification starts. The start button is
 * enabled only when privacy consent and video-recording consent are both checked and a network is
 * available; the checkbox listeners, the network callback and state restore all recompute this
 * through updateStartIdentButtonStatus. When recording is off for the session, the video checkbox
 * is hidden and pre-checked, so only privacy consent gates the button. If recording is on but
 * RecordingSession yields no recorder, the layout is replaced by the video-recording fragment and
 * no other setup runs. Abort paths from the popup fragments end in abortIdent, which cancels in
 * the orchestrator and hands it a CANCELLED result.
 */
package de.valvidex.core.ui.consent;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;

import de.valvidex.core.IDnowOrchestrator;
import de.valvidex.core.IDnowResult;
import de.valvidex.core.capture.video.RecordingSession;
import de.valvidex.core.data.CaptureSession;
import de.valvidex.core.ui.IDnowStyle;
import de.valvidex.core.ui.base.IDnowBaseActivity;
import de.valvidex.core.ui.component.IDnowLottieCheckBox;
import de.valvidex.core.ui.component.IDnowPrimaryButton;
import de.valvidex.core.ui.main.IDnowActivity;
import de.valvidex.core.ui.main.abort.IDnowAbortPopupFragment;
import de.valvidex.core.ui.main.abort.IDnowCancelFeedbackFragment;
import de.valvidex.core.ui.main.abort.IDnowIdentAbortedFragment;
import de.valvidex.core.ui.main.dialog.IDnowUnifiedQuitFragment;
import de.valvidex.core.ui.main.video_recording.IDnowVideoRecordingFragment;
import de.valvidex.core.ui.viewinterface.IDnowAbortCallback;
import de.valvidex.core.util.AppConfig;
import de.valvidex.core.util.IDnowCommonUtils;
import de.valvidex.core.util.InsightsTracker;
import de.valvidex.core.util.LottieAnimationHelper;
import de.valvidex.core.util.NameMapper;
import de.valvidex.core.util.ScreenHelper;
import de.valvidex.render.R;

/**
 * Activity to display privacy and terms and conditions for IDnow.
 */
public class IDnowPrivacyActivity extends IDnowBaseActivity implements
        IDnowAbortPopupFragment.IDnowAbortConfirmationFragmentCallback, IDnowUnifiedQuitFragment.IDnowUnifiedQuitFragmentCallback, IDnowCancelFeedbackFragment.IDnowCancelFeedbackFragmentCallback, IDnowAbortCallback {

    /**
     * These view fields stay null when onCreate returns early, which is why the button, save and
     * restore code check them for null.
     */
    private IDnowLottieCheckBox privacyCheckbox;
    private IDnowLottieCheckBox videoRecCheckbox;
    private TextView privacyMessage;
    private TextView videoRecMessage;
    private TextView privacyLink;
    private TextView termsLink;
    private IDnowPrimaryButton btnStartIdentId;
    /**
     * Mirrors the privacy checkbox. It is set by the checkbox listener and by
     * onRestoreInstanceState, and read when enabling or clicking the start button.
     */
    private boolean isPrivacyChecked;
    /**
     * Mirrors the video-recording checkbox. It is forced true in initView when recording consent
     * is not shown.
     */
    private boolean isVideoRecChecked;

    // region Lifecycle States
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.idnow_activity_privacy);

        // if video recording is enabled for this ident but it's not possible to start
        if (CaptureSession.getInstance().recording != null && CaptureSession.getInstance().recording.isEnabled() &&
                (new RecordingSession(this)).recorder == null) {
            // The root container is emptied and filled with the recording fragment; returning here
            // skips initView, initData and the network callback.
            showVideoRecordingFragment();
            return;
        }

        // The timed event started here is ended with the same name in onDestroy.
        InsightsTracker.startEvent("TS_TnC Screen");
        InsightsTracker.recordEvent("TnC Screen shown");

        initView();
        initData();

        // Losing the network disables the start button and shows an alert; regaining it re-enables
        // the button only if both consents are already checked.
        setNetworkConnectionCallback(new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                updateStartIdentButtonStatus(true);
            }

            @Override
            public void onLost(Network network) {
                updateStartIdentButtonStatus(false);
                showBaseAlert(getResources().getString(R.string.idnow_platform_error_noConnection));
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        InsightsTracker.trackActivityStart(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration happens in onResume and is undone in onStop, so the callback is only active
        // while the screen is at least started.
        registerNetworkConnection();
    }

    @Override
    public void onStop() {
        // Tracking and the network callback are stopped before super.onStop().
        InsightsTracker.stopTracking();
        unRegisterNetworkConnection();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        InsightsTracker.endEvent("TS_TnC Screen");
        // Clearing the button reference makes later UI-thread updates from
        // updateStartIdentButtonStatus skip the button instead of touching a destroyed view.
        privacyCheckbox = null;
        videoRecCheckbox = null;
        privacyMessage = null;
        videoRecMessage = null;
        privacyLink = null;
        termsLink = null;
        btnStartIdentId = null;
    }
    // endregion

    // region Navigation

    /**
     * Starts presenting camera screen
     */
    private void startCameraActivity() {
        // If the orchestrator holds an activity, the camera screen is launched from it, so the
        // result goes there rather than to this activity, which finishes right away.
        Activity activity = IDnowOrchestrator.getInstance().activity;
        Intent intent = new Intent(this, IDnowActivity.class);
        if (activity != null) {
            activity.startActivityForResult(intent, 0);
        } else {
            this.startActivityForResult(intent, 0);
        }

        // This screen closes as soon as the camera screen is requested, whichever activity
        // launched it.
        finish();
    }

    /**
     * Starts presenting video recording screen
     */
    private void showVideoRecordingFragment() {
        ViewGroup rootView = findViewById(R.id.id_list_privacy_root);
        // Existing views are removed first so the fragment is the only content of the root
        // container.
        rootView.removeAllViews();
        IDnowVideoRecordingFragment.showMe(this, R.id.id_list_privacy_root, 0);
    }

    /**
     * Shows the abort choices and logs the cancel action
     */
    private void showAbortFragment() {
        // The abort choices are placed in the same root container that the other fragments use.
        showAbortChoices(this, R.id.id_list_privacy_root);
        InsightsTracker.recordEvent("TnC_Cancel Button");
    }

    /**
     * Method to open url in web.
     * @param url String, link for the url to open in web.
     */
    private void startWebLink(String url) {
        ScreenHelper.openUrl(this, url);
    }

    // endregion

    // region onClick & event handling

    /**
     * Log and open Privacy Policy web link
     * @param privacyPolicyUrl String, url address of the privacy policy.
     */
    public void onPrivacyPolicyClick(String privacyPolicyUrl) {
        InsightsTracker.recordEvent("Privacy Policy link");
        startWebLink(privacyPolicyUrl);
    }

    /**
     * Log and open Terms of Service link
     * @param termsOfServiceUrl String, url address of the Terms of Service.
     */
    public void onTermOfServiceClick(String termsOfServiceUrl) {
        InsightsTracker.recordEvent("Terms and Conditions Link");
        startWebLink(termsOfServiceUrl);
    }

    /*
     *  Cancels the ident with the given reason and hands the cancelled result to the orchestrator
     */
    @Override
    public void abortIdent(String code) {
        IDnowOrchestrator.getInstance().cancelIdent(code);

        // A null code becomes an empty string in the result, while handleIdentResult still
        // receives the raw code, which may be null.
        IDnowResult result = new IDnowResult(IDnowResult.ResultType.CANCELLED, code == null ? "" : code);
        IDnowOrchestrator.getInstance().handleIdentResult(this, R.id.id_list_privacy_root, code, result);
    }

    // endregion

    private void updateStartIdentButtonStatus(boolean flag) {
        // The update is posted to the UI thread because it is also called from the network
        // callback. For example, privacy checked, video unchecked and network true gives (true &&
        // false) && true, so the button stays disabled.
        runOnUiThread(() -> {
            if (btnStartIdentId != null) {
                btnStartIdentId.setEnabled((isPrivacyChecked && isVideoRecChecked) && flag);
            }
        });
    }

    // region State Save & Restore

    /**
     * Store the state of the checkboxes
     * @param outState Bundle, state to be saved.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A key is written only when its checkbox exists, so nothing is stored on the early-return
        // path of onCreate.
        if (privacyCheckbox != null) {
            outState.putBoolean("privacy_checkbox_data", privacyCheckbox.isChecked());
        }
        if (videoRecCheckbox != null) {
            outState.putBoolean("videorec_checkbox_data", videoRecCheckbox.isChecked());
        }
    }

    /**
     * Restore the state of the checkboxes
     * @param savedInstanceState Bundle, previously saved state.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // getBoolean yields false for a missing key, so an absent entry restores as unchecked.
        // Only a true value is pushed back into the checkbox.
        isPrivacyChecked = savedInstanceState.getBoolean("privacy_checkbox_data");
        if (isPrivacyChecked && privacyCheckbox != null) {
            privacyCheckbox.setChecked(true);
        }

        isVideoRecChecked = savedInstanceState.getBoolean("videorec_checkbox_data");
        if (isVideoRecChecked && videoRecCheckbox != null) {
            videoRecCheckbox.setChecked(true);
        }

        // The button is recomputed from the restored flags and the current network state.
        updateStartIdentButtonStatus(IDnowCommonUtils.isNetworkAvailable(this));
    }
    // endregion

    // region Intitialization
    private void initView() {
        btnStartIdentId = findViewById(R.id.buttonStartIdent);
        // Disabling the primary button applies its disabled tint and makes it non-clickable until
        // consent is given.
        btnStartIdentId.setEnabled(false);

        TextView consentScreenHeader = findViewById(R.id.consentScreenHeader);
        consentScreenHeader.setText(NameMapper.resolveName("idnow.platform.consent.v2.header"));
        IDnowCommonUtils.applyCustomFont(this, consentScreenHeader, "regular");

        // cancel button
        TextView cancelMessage = findViewById(R.id.cancel);
        cancelMessage.setText(NameMapper.resolveName("idnow.platform.consent.v2.cancel"));
        IDnowCommonUtils.applyCustomFont(this, cancelMessage, "regular");

        // The empty state set matches any state, so it must come last: when pressed the text is
        // GRAY_2, otherwise PRIMARY.
        int[][] states = new int[][] {new int[] {android.R.attr.state_pressed}, new int[] {}};
        int[] colors = new int[] {IDnowStyle.getColor(IDnowStyle.IDnowColor.GRAY_2), IDnowStyle.getColor(IDnowStyle.IDnowColor.PRIMARY)};
        ColorStateList colorStateListCancelMessage = new ColorStateList(states, colors);
        cancelMessage.setTextColor(colorStateListCancelMessage);

        LottieAnimationView btnClose = findViewById(R.id.btn_close);
        LottieAnimationHelper.loadAnimation(btnClose, "animation_close.json",
                R.raw.idnow_animation_close_button);
        // The close animation's "disabledState" layer is tinted with the grey button colour.
        LottieAnimationHelper.applyColorFilter(btnClose, "disabledState",
                IDnowStyle.getColor(IDnowStyle.IDnowColor.BUTTON_GREY));
        btnClose.setOnClickListener(view -> showAbortFragment());
        btnClose.setContentDescription(NameMapper.resolveName("idnow.platform.label.close"));
        privacyLink = findViewById(R.id.textViewPrivacyPolicy);
        privacyLink.setPaintFlags(privacyLink.getPaintFlags());
        privacyLink.setTextColor(IDnowStyle.getColor(IDnowStyle.IDnowColor.PRIMARY));
        termsLink = findViewById(R.id.textTermsOfService);
        termsLink.setPaintFlags(termsLink.getPaintFlags());
        termsLink.setTextColor(IDnowStyle.getColor(IDnowStyle.IDnowColor.PRIMARY));

        privacyCheckbox = findViewById(R.id.privacy_item_body_checkbox);
        privacyCheckbox.setContentDescription(NameMapper.resolveName("idnow.platform.label.checkbox.unchecked"));
        LottieAnimationHelper.prepareAnimation(privacyCheckbox, "animation_checkbox.json",
                R.raw.idnow_animation_checkbox);

        // Each change records an event, stores the new value and recomputes the button with the
        // current network availability.
        privacyCheckbox.setOnCheckedChangeListener((buttonView, isChecked_) -> {
            InsightsTracker.recordEvent("TnC approval checkbox clicked");
            this.isPrivacyChecked = isChecked_;
            updateStartIdentButtonStatus(IDnowCommonUtils.isNetworkAvailable(this));

        });

        privacyMessage = findViewById(R.id.checkScreenDocumentHeader);
        String privacyMessageNameMapper = NameMapper.resolveName("idnow.platform.consent.v2.message");
        privacyMessage.setText(privacyMessageNameMapper);
        privacyMessage.setTextColor(IDnowStyle.getColor(IDnowStyle.IDnowColor.TEXT));

        videoRecCheckbox = findViewById(R.id.video_recording_checkbox);
        videoRecCheckbox.setContentDescription(NameMapper.resolveName("idnow.platform.label.checkbox.unchecked"));
        LottieAnimationHelper.prepareAnimation(videoRecCheckbox, "animation_checkbox.json",
                R.raw.idnow_animation_checkbox);

        // This listener updates the flag and the button the same way as the privacy listener, but
        // records no event.
        videoRecCheckbox.setOnCheckedChangeListener((buttonView, isChecked_) -> {
            this.isVideoRecChecked = isChecked_;
            updateStartIdentButtonStatus(IDnowCommonUtils.isNetworkAvailable(this));

        });

        videoRecMessage = findViewById(R.id.checkVideoRecordingHeader);
        videoRecMessage.setTextColor(IDnowStyle.getColor(IDnowStyle.IDnowColor.TEXT));

        // This is the same recording check as in onCreate, where a missing recorder has already
        // diverted to the recording fragment.
        boolean showVideoConsent = (CaptureSession.getInstance().recording != null) && CaptureSession.getInstance().recording.isEnabled();
        if (showVideoConsent) {
            String videoRecMessageNameMapper = NameMapper.resolveNameOr("idnow.platform.recording.consent.message",
                    "I give my consent to record video of steps in the identification process for the purpose of compliance with local regulations.");
            videoRecMessage.setText(videoRecMessageNameMapper);
        } else {
            // Hiding and pre-checking the video consent makes isVideoRecChecked true, so the
            // button's condition reduces to privacy consent and network.
            videoRecCheckbox.setVisibility(View.GONE);
            videoRecCheckbox.setChecked(true);
            isVideoRecChecked = true;
            videoRecMessage.setVisibility(View.GONE);
        }

        // Tapping a message toggles its checkbox, which then runs the matching listener.
        privacyMessage.setOnClickListener(view -> privacyCheckbox.toggle());
        videoRecMessage.setOnClickListener(view -> videoRecCheckbox.toggle());
        // Terms & Conditions screen - click events
        privacyLink.setOnClickListener(view -> onPrivacyPolicyClick(NameMapper.resolveName("idnow.platform.consent.privacyPolicy.link")));
        // Each link URL is resolved through NameMapper at click time, not when the view is set up.
        termsLink.setOnClickListener(view -> onTermOfServiceClick(NameMapper.resolveName("idnow.platform.consent.terms.link")));

        // Terms & Conditions screen - buttons
        btnStartIdentId.setText(NameMapper.resolveName("idnow.platform.consent.v2.proceedButton"));
        // The click re-checks both consents and the network. Missing consent does nothing, and a
        // missing network shows the no-connection alert instead of starting the camera.
        btnStartIdentId.setOnClickListener(view -> {
            InsightsTracker.recordEvent("TnC_Continue Button");
            if(isPrivacyChecked && isVideoRecChecked) {
                if (IDnowCommonUtils.isNetworkAvailable(this)) {
                    startCameraActivity();
                } else {
                    showBaseAlert(getResources().getString(R.string.idnow_platform_error_noConnection));
                }
            }
        });
        // Declining opens the abort popup with the terms-denied reason.
        cancelMessage.setOnClickListener(view -> {
            InsightsTracker.recordEvent("I do not agree Button");
            IDnowAbortPopupFragment.showMe(this, R.id.id_list_privacy_root, "USER_CANCELLATION_TERMS_DENIED");
        });
        IDnowStyle.styleStatusBar(this);
    }

    /**
     * Must run after initView, because it uses the link and message views that initView looks up.
     */
    private void initData() {
        // link texts
        String termsOfServiceLink = NameMapper.resolveName("idnow.platform.consent.v2.terms");
        String privacyLinkText = NameMapper.resolveName("idnow.platform.consent.v2.privacyPolicy");
        privacyLink.setText(privacyLinkText);
        termsLink.setText(termsOfServiceLink);

        // Apply custom fonts to TextViews
        IDnowCommonUtils.applyCustomFont( this,privacyMessage, "regular");
        IDnowCommonUtils.applyCustomFont(  this,videoRecMessage, "regular");
        IDnowCommonUtils.applyCustomFont( this,privacyLink, "regular");
        IDnowCommonUtils.applyCustomFont(this,termsLink, "regular");

    }
    // endregion

    // region Handlers
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result arriving here closes the consent screen.
        super.onActivityResult(requestCode, resultCode, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back is handled in priority order. A visible cancel-feedback fragment is hidden unless
        // feedback is locked, and the press is consumed either way. A visible aborted fragment
        // swallows the press. Otherwise the abort choices are shown.
        Fragment cancelFeedbackFragment = IDnowCancelFeedbackFragment.findMe(this);
        if(cancelFeedbackFragment != null && cancelFeedbackFragment.isVisible()){
            if (!AppConfig.getInstance().isCancelFeedbackLocked()) {
                IDnowCancelFeedbackFragment.hideMe(this);
            }
            return;
        }
        Fragment abortIdentFragment = IDnowIdentAbortedFragment.findMe(this);
        if(abortIdentFragment != null && abortIdentFragment.isVisible()){
            return;
        }
        showAbortFragment();
    }

    @Override
    public void abortPopupCancelAbortProcess(Boolean isUnifiedQuit, String pageId) {
        // The popup is always hidden, but the ident is aborted only when isUnifiedQuit is true. It
        // must not be null, because the if unboxes it.
        IDnowAbortPopupFragment.hideMe(this);
        if(isUnifiedQuit) {
            this.abortIdent("USER_CANCELLATION_TERMS_DENIED");
        }
    }

    @Override
    public void unifiedQuitCancelAbortProcess() {
        // Dismissing the unified quit dialog only hides it and keeps the consent screen.
        IDnowUnifiedQuitFragment.hideMe(this);
    }

    @Override
    public void unifiedQuitAbortForAlternativeMethod() {
        // Aborts with the alternative-method reason, which reaches the orchestrator through
        // abortIdent.
        this.abortIdent("USER_CANCELLATION_TRY_ALTERNATIVE_METHOD");
    }

    /**
     * Dismissing the feedback without aborting takes no action here.
     */
    @Override
    public void cancelFeebackCancelAbort() {
    }

    @Override
    public void cancelFeedbackConfirmAbort(String message) {
        // The feedback message is used as the cancellation code passed to the orchestrator.
        abortIdent(message);
    }
    // endregion

}

/*
 * Base activity shared by the SDK screens. onCreate closes the screen when the orchestrator's
 * result listener, activity, config or app context is missing, then keeps a ConnectivityManager
 * for the network callback that subclasses pass in through setNetworkConnectionCallback before
 * calling registerNetworkConnection and, later, unRegisterNetworkConnection. For aborting, the
 * unified quit dialog is used when IDnowSDK.isUnifiedIdent() is true, the cancel-feedback screen
 * when AppConfig enables abort reasons, and the simple abort popup otherwise; isAbortInProgress
 * reports whether any of them is visible.
 */
package de.valvidex.core.ui.base;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import de.valvidex.core.IDnowOrchestrator;
import de.valvidex.core.IDnowSDK;
import de.valvidex.core.ui.consent.IDnowPrivacyActivity;
import de.valvidex.core.ui.main.abort.IDnowAbortPopupFragment;
import de.valvidex.core.ui.main.abort.IDnowCancelFeedbackFragment;
import de.valvidex.core.ui.main.dialog.IDnowUnifiedQuitFragment;
import de.valvidex.core.ui.qes.IDnowQesNameConfirmingActivity;
import de.valvidex.core.ui.qes.IDnowQesTermsActivity;
import de.valvidex.core.util.AppConfig;
import de.valvidex.render.R;

public abstract class IDnowBaseActivity extends AppCompatActivity {
    private ConnectivityManager connectivityManager;
    /**
     * Last alert built by showBaseAlert, kept so a new alert is not stacked on one still showing.
     */
    private AlertDialog alertDialog;
    /**
     * Stays null until setNetworkConnectionCallback is called; register and unregister both do
     * nothing while it is null.
     */
    private ConnectivityManager.NetworkCallback connectivityCallback;

    /**
     * Picks the container by the concrete type of the given activity, so the feedback fragment
     * goes into that screen's own root view; other activities use the overload without a container
     * id.
     */
    private void showAbortReasons(IDnowBaseActivity idNowBaseActivity) {
        if (idNowBaseActivity instanceof IDnowPrivacyActivity) {
            IDnowCancelFeedbackFragment.showMe(this, R.id.id_list_privacy_root);
        } else if (idNowBaseActivity instanceof IDnowQesNameConfirmingActivity) {
            IDnowCancelFeedbackFragment.showMe(this, R.id.qes_confirm_root);
        } else if (idNowBaseActivity instanceof IDnowQesTermsActivity) {
            IDnowCancelFeedbackFragment.showMe(this, R.id.qes_terms_root);
        } else {
            IDnowCancelFeedbackFragment.showMe(this);
        }
    }

    /**
     * A fragment counts only when it is both found by tag and visible; one that is attached but
     * hidden does not.
     */
    public boolean isAbortInProgress() {
        Fragment dialogUnified = IDnowUnifiedQuitFragment.findMe(this);
        Fragment dialogSimple = IDnowAbortPopupFragment.findMe(this);
        Fragment feedback = IDnowCancelFeedbackFragment.findMe(this);

        boolean isSimpleAbortEnabled = dialogSimple != null && dialogSimple.isVisible();
        boolean isUnifiedAbortEnabled = dialogUnified != null && dialogUnified.isVisible();
        boolean isFeedbackInProgress = feedback != null && feedback.isVisible();

        return isSimpleAbortEnabled || isUnifiedAbortEnabled || isFeedbackInProgress;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IDnowOrchestrator orchestrator = IDnowOrchestrator.getInstance();
        // finish() only marks the activity to close; execution continues, and super.onCreate must
        // still run as the framework requires.
        if (orchestrator.resultListener == null || orchestrator.activity == null || IDnowOrchestrator.config == null || IDnowOrchestrator.appContext == null) {
            finish();
        }

        super.onCreate(savedInstanceState);
        this.connectivityManager = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE));
        initView();
    }

    public void registerNetworkConnection() {
        if (this.connectivityManager != null && this.connectivityCallback != null) {
            // Registering the same callback twice without unregistering is rejected by the
            // platform, so calls must alternate with unRegisterNetworkConnection.
            this.connectivityManager.registerNetworkCallback(new NetworkRequest.Builder().addCapability(12).build(), this.connectivityCallback);
        }
    }

    public void setNetworkConnectionCallback(ConnectivityManager.NetworkCallback connectivityCallback) {
        this.connectivityCallback = connectivityCallback;
    }

    public void showAbortChoices(IDnowBaseActivity idNowBaseActivity, int message) {
        if (IDnowSDK.isUnifiedIdent()) {
            Fragment dialogUnified = IDnowUnifiedQuitFragment.findMe(this);
            // A unified dialog already visible is left alone rather than shown a second time.
            if (dialogUnified != null && dialogUnified.isVisible()) {
                return;
            }
            IDnowUnifiedQuitFragment.showMe(this, message);
        } else {
            showSimpleAbortChoices(idNowBaseActivity, message);
        }
    }

    public void showBaseAlert(String str) {
        Dialog dialog = this.alertDialog;
        // While the previous alert is showing, the new message is dropped; no alert is built for
        // an activity that is finishing.
        if (dialog == null || !dialog.isShowing()) {
            if (!isFinishing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(str).setCancelable(false).setPositiveButton(getResources().getString(R.string.idnow_platform_ok), (dialog2, i) -> dialog2.dismiss());
                AlertDialog create = builder.create();
                this.alertDialog = create;
                create.show();
            }
        }
    }

    public void showSimpleAbortChoices(IDnowBaseActivity idNowBaseActivity, int message) {
        Boolean abortReasonsEnabled = AppConfig.getInstance().abortReasonsVisible;
        // A null setting counts as disabled; only true leads to the feedback screen and skips the
        // popup.
        if (abortReasonsEnabled != null && abortReasonsEnabled) {
            showAbortReasons(idNowBaseActivity);
            return;
        }
        Fragment dialogSimple = IDnowAbortPopupFragment.findMe(this);
        if (dialogSimple == null || !dialogSimple.isVisible()) {
            // A message of 0 means no string resource was given, so the overload without a message
            // is used.
            if (message != 0) {
                IDnowAbortPopupFragment.showMe(this, message, "");
            } else {
                IDnowAbortPopupFragment.showMe(this, "");
            }
        }
    }

    public void unRegisterNetworkConnection() {
        if (this.connectivityManager != null && this.connectivityCallback != null) {
            try {
                // Unregistering a callback the platform does not know, for example when register
                // never ran or unregister runs twice, throws IllegalArgumentException, so the
                // exception is swallowed.
                this.connectivityManager.unregisterNetworkCallback(this.connectivityCallback);
            } catch (RuntimeException e) {
            }
        }
    }

    private void initView() {}
}

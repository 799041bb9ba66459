/*
 * Keeps the state of one ident session in a process-wide singleton and drives the session from
 * start to result. initialize stores the config, the app context and the calling activity, and it
 * installs the crash handler and the lifecycle callbacks only once. Network callbacks such as
 * ClientInfoCallback and SessionStartCallback then write session data into the fields here and
 * call fetchResources or reportError. Results go through dispatchResult, which posts to the main
 * thread, calls the listener that IDnowSDK.startIdent set, and then has finishSession remove
 * fonts, end analytics and finish activities. stopServices releases the socket, the tracker and
 * the service controller.
 */
package de.valvidex.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import de.valvidex.core.capture.CaptureSettings;
import de.valvidex.core.data.BitmapProcessor;
import de.valvidex.core.data.CaptureSession;
import de.valvidex.core.data.DataCenter;
import de.valvidex.core.data.rest.IDnowCancelRequest;
import de.valvidex.core.data.rest.IDnowClientInfo;
import de.valvidex.core.data.rest.IDnowResourcesRequest;
import de.valvidex.core.network.NetworkCalls;
import de.valvidex.core.network.NetworkClient;
import de.valvidex.core.network.WebSocketClient2;
import de.valvidex.core.processing.IDnowTrackerInterface;
import de.valvidex.core.services.IDnowServiceController;
import de.valvidex.core.store.FontCache;
import de.valvidex.core.ui.base.IDnowBaseActivity;
import de.valvidex.core.ui.consent.IDnowPrivacyActivity;
import de.valvidex.core.ui.main.IDnowActivity;
import de.valvidex.core.ui.main.abort.IDnowIdentAbortedFragment;
import de.valvidex.core.ui.qes.IDnowQesNameConfirmingActivity;
import de.valvidex.core.util.AppConfig;
import de.valvidex.core.util.CollectionUtils;
import de.valvidex.core.util.InsightsTracker;
import de.valvidex.core.util.ScreenHelper;
import de.valvidex.insights.Insights;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Orchestrator of the SDK, keeps the state of an ident session.
 */
public class IDnowOrchestrator {

    /**
     * Static and null until initialize; IDnowSDK.startIdent writes transactionNumber and
     * routedSession into it for each session.
     */
    public static IDnowConfig config;
    /**
     * A null value here counts as "not initialized" for getAppContext and reportError.
     */
    public static Context appContext;
    /**
     * Volatile so the unlocked first check in getInstance sees a fully built instance.
     */
    public static volatile IDnowOrchestrator instance;

    public boolean autoIdent;
    public IDnowClientInfo clientInfo;
    /**
     * Comes from the start response and is used as the token for the resources and QES
     * original-data requests.
     */
    public String sessionKey;

    public Activity activity;
    public IDnowActivity mainActivity;

    /**
     * Disconnected and cleared by stopServices.
     */
    public WebSocketClient2 pendingRequest;

    public final DataCenter localData;
    public CaptureSettings captureManager;

    public IDnowTrackerInterface tracker;

    public IDnowServiceController serviceController;

    public int retryCount;
    public final CrashHandler crashHandler;
    public String shortname;

    /**
     * Lets the crash handler and the lifecycle callbacks be registered only once, even when
     * initialize is called again.
     */
    public final AtomicBoolean initialized;
    public final BitmapProcessor sessionState;

    /**
     * The last mode given to fetchResourcesForMode: 0 means config language, 1 means device
     * locale, and anything else means English.
     */
    public int languageMode;
    /**
     * Replaced on every startIdent and read on the main thread in dispatchResult.
     */
    public IDnowSDK.IDnowResultListener resultListener;

    // We are a singleton !!
    public IDnowOrchestrator() {
        this.initialized = new AtomicBoolean(false);

        this.sessionState = new BitmapProcessor();
        this.localData = new DataCenter();

        this.retryCount = 0;
        this.crashHandler = new CrashHandler();

        // The check runs after the fields are built, so a direct second construction fails once an
        // instance already exists.
        if (!CollectionUtils.isEmpty(IDnowOrchestrator.instance)) {
            throw new RuntimeException("Use the getInstance method to get the instance of Orchestrator");
        }
    }

    /**
     * Get the singleton instance.
     */
    public static IDnowOrchestrator getInstance() {
        // Java: Double-Checked-Locking
        if (CollectionUtils.isEmpty(IDnowOrchestrator.instance)) {
            // The lock is taken only while no instance exists, and the second check stops two
            // racing threads from both creating one.
            synchronized (IDnowOrchestrator.class) {
                if (CollectionUtils.isEmpty(IDnowOrchestrator.instance)) {
                    IDnowOrchestrator.instance = new IDnowOrchestrator();
                }
            }
        }
        return IDnowOrchestrator.instance;
    }

    public void initialize(Activity activity, IDnowConfig config) {
        // The config and app context below are replaced on every call, even repeated ones; only
        // the steps after the initialized check are limited to the first call.
        if (config == null || activity == null) {
            throw new RuntimeException("config/activity is NOT optional!!");
        }

        this.activity = activity;

        IDnowOrchestrator.config = config;
        IDnowOrchestrator.appContext = activity.getApplicationContext();

        IDnowOrchestrator.config = config;
        if (initialized.get()) {
            return;
        }

        // Set before the handler is installed so that a second call returns early.
        initialized.set(true);

        // Install the crash handler !
        crashHandler.install(activity.getApplication());

        // Register the activity lifecycle callbacks.
        activity.getApplication().registerActivityLifecycleCallbacks(new TrackingLifecycleCallbacks());
    }

    public static Context getAppContext() {
        // Side effect: if this runs before initialize while the singleton exists, it dispatches
        // E180 and still returns null. reportError then skips its own code, so the listener only
        // gets E180.
        if (IDnowOrchestrator.appContext == null && !CollectionUtils.isEmpty(IDnowOrchestrator.instance)) {
            IDnowOrchestrator orchestrator = IDnowOrchestrator.instance;
            IDnowResult idnowResult = new IDnowResult(IDnowResult.ResultType.ERROR, "E180");
            InsightsTracker.recordEvent("IDnow SDK Error - " + idnowResult.getStatusCode());
            orchestrator.dispatchResult(idnowResult, null);
        }

        return IDnowOrchestrator.appContext;
    }

    public static void reportError(IDnowOrchestrator orchestrator, String errorCode) {
        if (getAppContext() != null) {
            IDnowResult idnowResult = new IDnowResult(IDnowResult.ResultType.ERROR, errorCode);
            InsightsTracker.recordEvent("IDnow SDK Error - " + idnowResult.getStatusCode());
            orchestrator.dispatchResult(idnowResult, null);
        }
    }

    //************************** LINK TO MAIN ACTIVITY ******************************

    /**
     * Starts the QES flow that is set for the session, or the identification otherwise.
     */
    public static void startFlow(IDnowOrchestrator orchestrator) {
        String sessionToken = CaptureSession.getInstance().sessionToken;
        // qesFlowEnabled is a Boolean: only an explicit false skips QES; null or true go on to the
        // switch.
        if (AppConfig.getInstance().qesFlowEnabled != null && !AppConfig.getInstance().qesFlowEnabled) {
            orchestrator.startIdentActivity();
        } else {
            // A null sessionToken is switched as an empty string, so it falls to the default
            // branch.
            switch (sessionToken == null ? "" : sessionToken) {
                // CONTRACT and QES_ONLY open the same name-confirming activity and differ only in
                // the event they record.
                case "CONTRACT":
                    InsightsTracker.recordEvent("QES contract flow started");
                    orchestrator.activity.startActivityForResult(new Intent(orchestrator.activity, IDnowQesNameConfirmingActivity.class), 0);
                    break;
                case "QES_ONLY":
                    InsightsTracker.recordEvent("QES only flow started");
                    orchestrator.activity.startActivityForResult(new Intent(orchestrator.activity, IDnowQesNameConfirmingActivity.class), 0);
                    break;
                default:
                    orchestrator.startIdentActivity();
                    break;
            }
        }
    }

    public final void startIdentActivity() {
        // The consent screen is shown first only when the setting is explicitly true; null counts
        // as disabled.
        if (AppConfig.getInstance().consentScreenEnabled != null && AppConfig.getInstance().consentScreenEnabled) {
            Intent intent = new Intent(activity, IDnowPrivacyActivity.class);
            activity.startActivityForResult(intent, 0);
        } else {
            Intent intent = new Intent(activity, IDnowActivity.class);
            activity.startActivityForResult(intent, 0);
        }
    }

    public final void fetchQesData() {
        String sessionToken = CaptureSession.getInstance().sessionToken;
        // sessionToken holds the signing flow taken from the client info.
        if (TextUtils.isEmpty(sessionToken)) {
            startIdentActivity(); // no signing flow set, therefore continue with the ident
        } else {
            // The request uses sessionKey, so it needs a successful start response first;
            // OriginalDataCallback handles the reply.
            NetworkCalls.enqueueIfOnline(new NetworkClient(3).restInterface.getQesOriginalData(sessionKey), new OriginalDataCallback(this));
        }
    }

    public final void stopServices() {
        // Each reference is nulled after release, so repeated calls do nothing.
        if (this.pendingRequest != null) {
            this.pendingRequest.disconnect();
            this.pendingRequest = null;
        }

        if (this.tracker != null) {
            // Tracking is stopped before its listener is released.
            this.tracker.stopTracking();
            this.tracker.releaseListener();
            this.tracker = null;
        }

        if (this.serviceController != null) {
            this.serviceController.stopAllServices();
            this.serviceController = null;
        }
    }

    //********************************* LANGUAGE HANDLING **************************************

    public static void fetchResourcesForMode(IDnowOrchestrator orchestrator, int languageMode, String transactionNumber) {

        // Stored before the request goes out, so the mode is known while the resources load.
        orchestrator.languageMode = languageMode;

        switch (languageMode) {
            case 0:
                // language from the config
                orchestrator.fetchResources(config.language, transactionNumber);
                break;
            case 1:
                // language of the Android locale
                Locale current = Locale.getDefault();
                String currentLanguage = current.getLanguage();

                // Example: on a device with a German locale this fetches "de".
                orchestrator.fetchResources(currentLanguage, transactionNumber);
                break;
            case 2:
            default:
                // Any unknown mode, for example 5, also fetches "en".
                orchestrator.fetchResources("en", transactionNumber);
                break;
        }
    }

    public final void fetchResources(String language, String transactionNumber) {
        if (CollectionUtils.isEmpty((Object) language)) {
            // An empty language is replaced by the device locale language.
            language = Locale.getDefault().getLanguage();
        }

        // When called from SessionStartCallback, the transactionNumber argument is really the
        // session key.
        IDnowResourcesRequest resourcesRequest = new IDnowResourcesRequest(transactionNumber, language);
        NetworkCalls.enqueueIfOnline(new NetworkClient(3).restInterface.getResources(resourcesRequest), new ResourcesLoadCallback(this, transactionNumber));
    }

    public final void cancelIdent(String cancelReason) {
        // Uses the transaction number from the config and the shortname from the client info, so
        // it depends on an earlier client-info success.
        String transactionNumber = config.transactionNumber;
        String shortname = this.shortname;
        IDnowCancelRequest cancelRequest = new IDnowCancelRequest(cancelReason);
        NetworkCalls.enqueueIfOnline(new NetworkClient(1).restInterface.cancelIdent(cancelRequest, transactionNumber, shortname), new CancelIdentCallback());
    }

    /**
     * Called when the identification process is finished in the main activity {@link IDnowActivity}.
     * Shows the abort screen if it is configured, otherwise the result is handed to the {@link IDnowSDK.IDnowResultListener}.
     *
     * @param requestCode    request code
     * @param contentMessage in case of an abort the message that was received from the server
     * @param result         unified SDK result object that was built out of accordingly handled response code
     */
    public final void handleIdentResult(Activity activity, int requestCode, String contentMessage, IDnowResult result) {

        // An alternative-method cancellation in a unified session is delivered at once and
        // bypasses the abort screen and the redirect.
        if (IDnowSDK.isUnifiedIdent() && result.getStatusCode().equals("USER_CANCELLATION_TRY_ALTERNATIVE_METHOD")) {
            dispatchResult(result, activity);

        } else if (AppConfig.getInstance().abortScreenEnabled != null && AppConfig.getInstance().abortScreenEnabled) {

            // When the abort screen is on, the caller's activity must be an IDnowBaseActivity, or
            // the cast throws.
            IDnowBaseActivity baseActivity = (IDnowBaseActivity) activity;

            // Make sure that our fragment is not already displayed or in the process of being hidden/shown
            Fragment idnowPopupFragment = IDnowIdentAbortedFragment.findMe(baseActivity);

            // Prevents a second abort popup from stacking; AbortFragmentCallback holds the result
            // to dispatch later.
            if (idnowPopupFragment == null || !idnowPopupFragment.isVisible()) {
                IDnowIdentAbortedFragment.showMe(
                        baseActivity,
                        requestCode,
                        contentMessage,
                        new AbortFragmentCallback(this, activity, result)
                );
            }
        } else {
            // The redirect opens from the stored host activity, not the passed one, before the
            // result is delivered.
            ScreenHelper.openUrl(this.activity, AppConfig.replaceTransactionNumber(AppConfig.getInstance().redirectLink));
            dispatchResult(result, activity);
        }
    }

    public final void dispatchResult(final IDnowResult result, final Activity activity) {
        // deliver the result on the main thread
        new Handler(Looper.getMainLooper()).post(() -> {
            // Response code 7 is set only for the alternative-method status and a non-null
            // activity, and it is set before finishSession finishes that activity so the caller
            // receives it.
            if (result.getStatusCode().equals("USER_CANCELLATION_TRY_ALTERNATIVE_METHOD") && activity != null) {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("response_code", 7);
                activity.setResult(7, returnIntent);
            }

            // A local copy is used so the null check and the call see the same listener.
            IDnowSDK.IDnowResultListener listener = resultListener;
            if (listener != null) {
                listener.onIdentResult(result);
            }
            // The session is torn down even when no listener was set.
            finishSession(activity);
        });
    }

    public final void finishSession(Activity activity) {
        //clear all fonts files from internal memory after idnow finish
        FontCache.deleteFontFiles();

        // The flags are reset before the Insights calls, so a failing call still leaves analytics
        // marked as inactive.
        if (InsightsTracker.initialized) {
            InsightsTracker.initialized = false;
            InsightsTracker.sessionActive.set(false);
            try {
                Insights.sharedInstance().sessions().endSession();
                // IllegalStateException from the Insights calls is ignored so teardown goes on to
                // finish the activities.
                Insights.sharedInstance().sessions().updateSession();
            } catch (IllegalStateException e) {
                // ignore
            }
        }

        if (activity != null) {
            activity.finish();
        }

        // The main activity is finished separately only when the finished activity has a different
        // class name; when it is the main activity, the call above already finished it.
        if (this.mainActivity != null && activity != null && !activity.getClass().getSimpleName().equals(this.mainActivity.getClass().getSimpleName())) {
            this.mainActivity.finish();
            this.mainActivity = null;
        }
    }
}

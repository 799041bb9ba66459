package de.valvidex.core;

import android.app.Activity;
import android.text.TextUtils;

import de.valvidex.core.network.NetworkCalls;
import de.valvidex.core.network.NetworkClient;
import de.valvidex.core.util.IDnowCommonUtils;
import de.valvidex.core.util.CollectionUtils;
import de.valvidex.core.util.InsightsTracker;

/**
 * Interface to call identification functionality as well as setting initial stuff.
 */
public class IDnowSDK {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed object.
     */
    public static volatile IDnowSDK instance;
    /**
     * Starts empty rather than null so the TextUtils.isEmpty checks treat "not set" uniformly.
     */
    public static String bindingKey = "";
    public static String unifiedToken = "";

    /**
     * Ensures only one instance is created and a RunTimeException is thrown if someone tries to use {@link #IDnowSDK()} to get a new instance instead of calling {@link #getInstance()}.
     */
    private IDnowSDK() {
        if (!CollectionUtils.isEmpty(IDnowSDK.instance)) {
            throw new RuntimeException("Use the getInstance method to get the instance of SDK");
        }

        try {
            // A missing native library is ignored, so the SDK still starts without it.
            System.loadLibrary("idnow_tracking");
        } catch(UnsatisfiedLinkError e){
            // ignore
        }
    }

    /**
     * Ensures that only one {@link IDnowSDK} instance is alive
     *
     * @return only instance of {@link IDnowSDK}
     */
    public static IDnowSDK getInstance() {
        // The second check inside the lock stops two racing threads from both constructing the
        // instance.
        if (CollectionUtils.isEmpty(IDnowSDK.instance)) {
            synchronized (IDnowSDK.class) {
                if (CollectionUtils.isEmpty(IDnowSDK.instance)) {
                    IDnowSDK.instance = new IDnowSDK();
                }
            }
        }

        return IDnowSDK.instance;
    }

    /**
     * Initializes the SDK with an activity and an IDnowConfig object. Has to be called before calling {@link #startIdent(String, IDnowResultListener)}.
     *
     * @param activity activity that starts the identification
     * @param config Object that handles SDK's configuration
     */
    public void initialize(Activity activity, IDnowConfig config) {
        IDnowOrchestrator orchestrator = IDnowOrchestrator.getInstance();
        orchestrator.initialize(activity, config);
    }

    /**
     * Starts an IDnow identification with an identification token and a listener, which is used to retrieve the result of the call asynchronously in {@link IDnowResultListener#onIdentResult(IDnowResult)}.
     * The session is started as not routed.
     *
     * @param transactionNumber identification token
     * @param listener {@link IDnowResultListener} instance to retrieve result of identification call
     */
    public void startIdent(String transactionNumber, IDnowResultListener listener) {
        startIdent(transactionNumber, false, listener);
    }

    /**
     * Starts an IDnow identification with an identification token and a listener, which is used to retrieve the result of the call asynchronously in {@link IDnowResultListener#onIdentResult(IDnowResult)}.
     *
     * @param transactionNumber identification token
     * @param routed whether the session is started as routed session
     * @param listener {@link IDnowResultListener} instance to retrieve result of identification call
     */
    private void startIdent(String transactionNumber, Boolean routed, IDnowResultListener listener) {
        IDnowOrchestrator orchestrator = IDnowOrchestrator.getInstance();
        // The listener is stored first so that even an invalid token can report E100 through it.
        orchestrator.resultListener = listener;

        if (IDnowCommonUtils.transactionNumberInvalid(transactionNumber)) {
            // If initialize has not run, getAppContext has already reported E180, so E100 is not
            // reported as well.
            if (IDnowOrchestrator.getAppContext() != null) {
                IDnowResult idnowResult = new IDnowResult(IDnowResult.ResultType.ERROR, "E100");
                InsightsTracker.recordEvent("IDnow SDK Error - " + idnowResult.getStatusCode());
                orchestrator.dispatchResult(idnowResult, null);
            }
            return;
        }

        IDnowConfig config = IDnowOrchestrator.config;
        // The static config is still null if initialize was never called; the not-initialized
        // error is reported through the listener instead.
        if (config == null) {
            // If initialize has not run, getAppContext reports E180 itself.
            if (IDnowOrchestrator.getAppContext() != null) {
                IDnowResult idnowResult = new IDnowResult(IDnowResult.ResultType.ERROR, "E180");
                InsightsTracker.recordEvent("IDnow SDK Error - " + idnowResult.getStatusCode());
                orchestrator.dispatchResult(idnowResult, null);
            }
            return;
        }
        config.transactionNumber = transactionNumber;
        config.routedSession = routed;

        NetworkCalls.enqueueIfOnline(new NetworkClient(1).restInterface.getInfo(transactionNumber), new ClientInfoCallback(orchestrator));
    }


    /**
     * Sets a transaction number for unified QES flow. Send this parameter additionally to {@link IDnowSDK#startIdent(String, IDnowResultListener)}
     * when you like to have configuration behavior based on this unified signing.
     *
     * @param unifiedToken Unified signing token. Can be null to use ident-only-configuration behavior.
     */
    public static void setUnifiedToken(String unifiedToken) {
        IDnowSDK.unifiedToken = unifiedToken;
    }

    /**
     * Returns transaction number for unified QES flow.
     *
     * @return Unified signing token
     */
    public static String getUnifiedToken() {
        return unifiedToken;
    }

    /**
     * Returns status whether unifiedToken is set or not.
     *
     * @return true if unified signing is set, false otherwise
     */
    public static boolean isUnifiedIdent() {
        // Both null and "" count as not unified.
        return (!TextUtils.isEmpty(unifiedToken));
    }


    /**
     * Sets a binding key for auto-identification. Send this parameter additionally to {@link IDnowSDK#startIdent(String, IDnowResultListener)}.
     *
     * @param bindingKey String delivered by client
     */
    public static void setBindingKey(String bindingKey) {
        IDnowSDK.bindingKey = bindingKey;
    }

    /**
     * Returns the binding key, empty if not set.
     *
     * @return String entered via {@link IDnowSDK#setBindingKey(String)}
     */
    public static String getBindingKey() {
        return bindingKey;
    }

    public interface IDnowResultListener {
        void onIdentResult(IDnowResult result);
    }
}

/*
 * Launches an identification and holds its settings. A host takes the singleton, calls initialize
 * with its activity and company id, optionally sets the environment and the preference-backed
 * options, then calls start with a token; start checks them, writes the resolved API host into
 * Config and opens VerifyIdActivity for result. Token, company id and flags are static and shared
 * by all callers, while the activity and result data live on the one instance.
 */
package de.valvidex.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import de.valvidex.sdk.Activities.instasign.VerifyIdActivity;

import java.util.Locale;

/**
 * Entry point of the video-ident SDK: the host initializes it with the activity that receives the
 * results, applies its settings, and starts an identification with a transaction token.
 */
public class IDnowSDK {

    public enum Server {DEV, INT, DEV2, DV3, DV4, LIVE, TEST, TEST2, TEST3, CUSTOM}

    public enum ConnectionType {WEBSOCKET, LONG_POLLING}

    /**
     * The SDK's screen is started for result with this request code on the initialized activity.
     */
    public static final int REQUEST_ID = 2;

    /**
     * Name of the private preference file that all Context setters write to; of its keys, only
     * KEY_API_HOST is read in this class, by apiHost for CUSTOM.
     */
    private static final String PREFERENCES = "de.valvidex.sdk.settings";
    private static final String KEY_SHOW_TERMS_CONDITIONS_EID = "showTermsConditionsEID";
    private static final String KEY_NAME_FOR_ACTION_BAR = "nameForActionBar";
    private static final String KEY_SHOW_ERROR_SUCCESS_SCREEN = "showErrorSuccessScreen";
    private static final String KEY_SHOW_VIDEO_OVERVIEW_CHECK = "showVideoOverviewCheck";
    private static final String KEY_CONNECTION_TYPE = "connectionType";
    private static final String KEY_API_HOST = "apiHost";
    private static final String KEY_WEB_HOST = "webHost";
    private static final String KEY_WEBSOCKET_HOST = "websocketHost";
    private static final String KEY_VIDEO_HOST = "videoHost";
    private static final String KEY_STUN_HOST = "stunHost";
    private static final String KEY_STUN_PORT = "stunPort";

    private static IDnowSDK instance;

    /**
     * These are static, so values set before getInstance or initialize carry over to start; start
     * overwrites the token and resets resultCode.
     */
    private static String transactionToken;
    private static String companyId;
    private static boolean showDialogsWithIcon;
    private static boolean showTokenDuringCheckScreen;
    private static Server environment;
    private static int resultCode;

    /**
     * Set by initialize; start refuses to run while it is null and uses it both to launch the
     * screen and to read the CUSTOM host.
     */
    private Activity activity;
    private Intent resultData;

    private IDnowSDK() {
    }

    /**
     * Creates the one instance on first use; synchronized so concurrent callers get the same
     * object.
     */
    public static synchronized IDnowSDK getInstance() {
        if (instance == null) {
            instance = new IDnowSDK();
        }
        return instance;
    }

    /**
     * Keeps the activity that starts the SDK's screen and receives its result.
     */
    public void initialize(Activity activity, String companyId) {
        this.activity = activity;
        IDnowSDK.companyId = companyId;
    }

    /**
     * Checks the token and the settings, picks the server, and opens the SDK's screen for result on
     * the initialized activity.
     */
    public void start(String token) {
        // Checked first, because apiHost for CUSTOM reads preferences through this activity.
        if (activity == null) {
            throw new IllegalStateException("IDnowSDK is not initialized");
        }
        if (token == null || token.isEmpty()) {
            throw new IllegalArgumentException("Transaction token is missing");
        }
        if (companyId == null || companyId.isEmpty()) {
            throw new IllegalArgumentException("Company id is missing");
        }
        // An environment that was never set means LIVE. The host is resolved before the token is
        // stored, so a failure in apiHost leaves the previous token and result untouched.
        Config.CURRENT_SERVER_API_HOST = apiHost(environment == null ? Server.LIVE : environment);
        transactionToken = token;
        resultCode = 0;
        resultData = null;
        activity.startActivityForResult(new Intent(activity, VerifyIdActivity.class), REQUEST_ID);
    }

    private String apiHost(Server server) {
        if (server != Server.CUSTOM) {
            return server == Server.LIVE ? "https://api.valvidex.de"
                    : "https://api." + server.name().toLowerCase(Locale.ROOT) + ".valvidex.de";
        }
        // Written by setApiHost; a missing or empty value makes start fail with
        // IllegalArgumentException.
        String host = preferences(activity).getString(KEY_API_HOST, null);
        if (host == null || host.isEmpty()) {
            throw new IllegalArgumentException("Server CUSTOM needs an api host");
        }
        return host.startsWith("https://") ? host : "https://" + host;
    }

    /**
     * Takes a screen's result for the running identification. The screen start() opened was started
     * for result, so the caller gets it once, through that screen's own activity result.
     */
    public void deliverResult(int resultCode, Intent data) {
        // Overwrites both the static code and the instance's data, while updateResultCode changes
        // only the code.
        IDnowSDK.resultCode = resultCode;
        this.resultData = data;
    }

    public static void updateResultCode(int resultCode) {
        IDnowSDK.resultCode = resultCode;
    }

    /**
     * Never returns null: an unset token reads as an empty string.
     */
    public static String getTransactionToken() {
        return transactionToken == null ? "" : transactionToken;
    }

    public static void setTransactionToken(String transactionToken) {
        IDnowSDK.transactionToken = transactionToken;
    }

    public static void setCompanyId(String companyId) {
        IDnowSDK.companyId = companyId;
    }

    public static void setShowDialogsWithIcon(boolean showDialogsWithIcon) {
        IDnowSDK.showDialogsWithIcon = showDialogsWithIcon;
    }

    public static void setShowTokenDuringCheckScreen(boolean showTokenDuringCheckScreen) {
        IDnowSDK.showTokenDuringCheckScreen = showTokenDuringCheckScreen;
    }

    public static void setEnvironment(Server environment) {
        IDnowSDK.environment = environment;
    }

    public static void setShowTermsConditionsEID(boolean show, Context context) {
        preferences(context).edit().putBoolean(KEY_SHOW_TERMS_CONDITIONS_EID, show).apply();
    }

    public static void setNameForActionBar(String name, Context context) {
        putString(context, KEY_NAME_FOR_ACTION_BAR, name);
    }

    public static void setShowErrorSuccessScreen(boolean show, Context context) {
        preferences(context).edit().putBoolean(KEY_SHOW_ERROR_SUCCESS_SCREEN, show).apply();
    }

    public static void setShowVideoOverviewCheck(boolean show, Context context) {
        preferences(context).edit().putBoolean(KEY_SHOW_VIDEO_OVERVIEW_CHECK, show).apply();
    }

    public static void setConnectionType(ConnectionType connectionType, Context context) {
        putString(context, KEY_CONNECTION_TYPE, connectionType == null ? null : connectionType.name());
    }

    public static void setApiHost(String host, Context context) {
        putString(context, KEY_API_HOST, host);
    }

    public static void setWebHost(String host, Context context) {
        putString(context, KEY_WEB_HOST, host);
    }

    public static void setWebsocketHost(String host, Context context) {
        putString(context, KEY_WEBSOCKET_HOST, host);
    }

    public static void setVideoHost(String host, Context context) {
        putString(context, KEY_VIDEO_HOST, host);
    }

    public static void setStunHost(String host, Context context) {
        putString(context, KEY_STUN_HOST, host);
    }

    public static void setStunPort(int port, Context context) {
        preferences(context).edit().putInt(KEY_STUN_PORT, port).apply();
    }

    private static void putString(Context context, String key, String value) {
        SharedPreferences.Editor editor = preferences(context).edit();
        // A null value deletes the key, so passing null resets a setting to absent; for the api
        // host, that makes a later CUSTOM start throw.
        if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value);
        }
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a following read in the same process already sees the new value.
        editor.apply();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}

/*
 * Keeps, in a private shared preferences file, whether a database download finished and the app
 * identifier it was recorded under. One instance is built lazily from the first context passed in,
 * and it works out the identifier once. setDbDownloadComplete stores the flag together with that
 * identifier, so a reader can compare the stored value with getAppIdentifier.
 */
package de.quavibex.ident_scan.plugin;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.text.TextUtils;

import de.quavibex.sms_retriever.smsotp.AppSignatureHelper;

public class AppPreferences {

    private static final String DB_DOWNLOAD_COMPLETE = "pref_db_download_complete";
    private static final String DB_APP_ID = "pref_db_app_id";

    private static AppPreferences sInstance;
    private SharedPreferences preferences;
    private final String appIdentifier;


    private AppPreferences(Context context) {
        preferences = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
        appIdentifier = localGetAppIdentifier(context);
    }

    /**
     * Later calls ignore their context argument and return the instance built from the first one.
     */
    public static AppPreferences getInstance(Context ctx) {
        if (sInstance == null) {
            sInstance = new AppPreferences(ctx);
        }
        return sInstance;
    }

    public boolean getDbDownloadComplete() {
        return preferences.getBoolean(DB_DOWNLOAD_COMPLETE, false);
    }

    public String getDbAppIdentifier() {
        return preferences.getString(DB_APP_ID, "");
    }

    public void setDbDownloadComplete(boolean complete) {
        SharedPreferences.Editor editor = preferences.edit();

        editor.putBoolean(DB_DOWNLOAD_COMPLETE, complete);
        // The identifier is written alongside the flag on every call, including when complete is
        // false.
        editor.putString(DB_APP_ID, appIdentifier);

        // apply updates both values in memory together and writes them to disk in the background,
        // so no success result is returned.
        editor.apply();
    }

    private String localGetAppIdentifier(Context context) {
        // Falls back in order: signature, package name, app name, then a fixed name, so
        // the result is never empty.
        String id = AppSignatureHelper.Companion.retrieveFirstAppSignature(context, false);
        // A result equal to UNKNOWN is treated as having no signature.
        if (id.equals("UNKNOWN")) {
            id = null;
            try {
                id = context.getPackageName();
            } catch (RuntimeException e) { /*ignore*/ }
        }
        if (TextUtils.isEmpty(id)) {
            id = null;
            try {
                id = context.getString(R.string.app_name);
            } catch (Resources.NotFoundException e) { /*ignore*/ }
        }
        if (TextUtils.isEmpty(id)) {
            id = "IdentScan";
        }
        return id;
    }

    public String getAppIdentifier() {
        return appIdentifier;
    }
}

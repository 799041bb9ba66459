package com.nornelio.sdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings of the SDK kept in the application's shared preferences. There is no instance before
 * AhoyApiManager.init has given a context.
 */
public class AhoySdkPreferences {

    private static final String PREFERENCES_NAME = "com.nornelio.sdk";
    private static final String KEY_VIDEO_BITRATE = "videoBitrate";
    /**
     * Used when nothing is stored: 500 kbps.
     */
    private static final int DEFAULT_VIDEO_BITRATE = 500;

    private static AhoySdkPreferences instance;

    private final SharedPreferences preferences;

    private AhoySdkPreferences(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static AhoySdkPreferences getSharedInstance() {
        // Null until a context exists, so callers must check. The first context found is kept.
        if (instance == null && AhoyApiManager.staticContext != null) {
            instance = new AhoySdkPreferences(AhoyApiManager.staticContext);
        }
        return instance;
    }

    /**
     * Video bitrate in kbps for the b=AS line of the SDP.
     */
    public int getVideoBitrate() {
        return preferences.getInt(KEY_VIDEO_BITRATE, DEFAULT_VIDEO_BITRATE);
    }
}

package com.nornelio.sdk;

import android.util.Log;

/**
 * The SDK's log: every message goes to the Android log under one tag.
 */
public class AhoyLogger {

    /**
     * Filtering the Android log by this tag shows every message of the SDK.
     */
    private static final String TAG = "AhoySdk";

    public static void i(String message) {
        Log.i(TAG, message);
    }

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }
}

package de.valvidex.sdk.util;

import android.util.Log;

/**
 * The SDK's log calls, written to the Android log.
 */
public class Util_Log {

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    /**
     * Log.e appends the throwable's stack trace to the message.
     */
    public static void e(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}

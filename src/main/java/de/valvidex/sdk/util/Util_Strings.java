package de.valvidex.sdk.util;

import android.content.Context;

import de.valvidex.sdk.R;

/**
 * UI texts by their server keys ("js.…"), with the SDK's own string resources as the fallback.
 */
public class Util_Strings {

    /**
     * These are the resource ids passed as defaultResId. Each one names the local text used for
     * its screen.
     */
    public static final int LOCAL_KEY_INSTANT_ERROR_TITLE = R.string.error_your_id;
    public static final int LOCAL_KEY_INSTANT_ERROR_DESC = R.string.error_desc;
    public static final int LOCAL_KEY_INSTANT_VERIFY_TITLE = R.string.verify_your_id;
    public static final int LOCAL_KEY_INSTANT_VERIFY_DESC = R.string.verify_instant_desc;
    public static final int LOCAL_KEY_INSTANT_VERIFY_CONTINUE_IDENTIFICATION = R.string.verify_your_id_continue;
    public static final int LOCAL_KEY_INSTANT_VERIFY_QUIT = R.string.verify_your_id_quit;

    /**
     * The server's text table is loaded by SDK code the tree does not hold, so no key is known and
     * the local resource answers.
     */
    public static String getStringWithDefault(Context context, String key, int defaultResId) {
        // The key is never read. LOCAL_KEY_INSTANT_VERIFY_QUIT always yields the text of
        // R.string.verify_your_id_quit, whatever key is given.
        return context.getString(defaultResId);
    }
}

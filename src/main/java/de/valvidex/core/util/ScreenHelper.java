package de.valvidex.core.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Opens a URL in the browser; nothing happens without an activity, without a URL or when no app
 * handles it.
 */
public abstract class ScreenHelper {

    public static void openUrl(Activity activity, String url) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        // The broad catch also covers ActivityNotFoundException, which is thrown when no app
        // handles the URL. It is only printed.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Hides short strings inside random UUID hex text, with a digit at index 1 marking where they sit,
 * and reports whether the active network is a connected Wi-Fi link.
 */
package com.jalvolia.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Random;
import java.util.UUID;

final class NetworkHelper {
    /**
     * Returns 32 hex characters from a dash-free random UUID. Index 1 holds the digit prefixLen (2
     * to 9), index prefixLen holds chars.charAt(0), and index 31 - prefixLen holds
     * chars.charAt(1), so chars needs two characters. Example: nextInt gives 3, so '5' goes to
     * index 1, the first character to 5 and the second to 26.
     */
    public static String embedCharsInUuid(final String chars) {
        final Random random = new Random();
        final int within15 = random.nextInt(8);
        final int prefixLen = 2 + within15;
        final String uuid = UUID.randomUUID().toString().replace("-", "");
        String result = uuid.substring(0, 1) + prefixLen + uuid.substring(2);
        int insertPos = uuid.length() - 1 - prefixLen;
        result = result.substring(0, within15 + 2) + chars.charAt(0) + result.substring(within15 + 3);
        result = result.substring(0, insertPos) + chars.charAt(1) + result.substring(insertPos + 1);
        return result;
    }
    /**
     * Returns false when there is no active network; otherwise both the Wi-Fi type and the
     * connected state must hold.
     */
    public static boolean isWifiConnected(final Context context) {
        final NetworkInfo activeNetwork = ((ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (activeNetwork != null) {
            final boolean isWifi = activeNetwork.getType() == ConnectivityManager.TYPE_WIFI;
            final boolean isConnected = activeNetwork.isConnected();
            return isWifi & isConnected;
        }
        return false;
    }
    /**
     * Overwrites the hex character at index prefixLen with the whole input, giving 31 plus the
     * input length; e.g. prefixLen 4 puts '4' at index 1 and the input from index 4.
     */
    public static String wrapInUuid(final String input) {
        final Random random = new Random();
        final int within15 = random.nextInt(8);
        final int prefixLen = 2 + within15;
        final String uuid = UUID.randomUUID().toString().replace("-", "");
        String result = uuid.substring(0, 1) + prefixLen + uuid.substring(2);
        result = result.substring(0, prefixLen) + input + result.substring(prefixLen + 1);
        return result;
    }

    public NetworkHelper() {}
}

// Stand-in for the WebRTC Android library (org.webrtc, io.getstream:stream-webrtc-android): its native
// library is built for Android and does not load on this JVM. Only the members the callers use, done in
// plain Java so the call code runs: no media is encoded or sent.
package org.webrtc;

import android.content.Context;

/** Counts the users of the network monitor; monitoring runs while one is registered. */
public class NetworkMonitor {
    private static final NetworkMonitor INSTANCE = new NetworkMonitor();
    private int numObservers;

    public static NetworkMonitor getInstance() {
        return INSTANCE;
    }

    /**
     * Counts only; the library also watches network changes.
     */
    public synchronized void startMonitoring(Context applicationContext) {
        numObservers++;
    }

    public synchronized void stopMonitoring() {
        if (numObservers > 0) {
            numObservers--;
        }
    }

    public synchronized boolean isMonitoring() {
        return numObservers > 0;
    }
}

// Stand-in for the JalvoLia liveness SDK's public API (com.jalvolia.sdk). The real SDK opens its own
// face scan screen; this stand-in has no scanner: it keeps the launched session, and whoever plays
// the user ends it with finish(status), which hands the result to the processor as the SDK would.
package com.jalvolia.sdk;

import android.content.Context;

public final class JalvoLiaSessionActivity {

    private static volatile JalvoLiaSessionActivity current;

    public final Context context;
    public final JalvoLiaFaceScanProcessor processor;
    public final String sessionToken;

    private JalvoLiaSessionActivity(Context context, JalvoLiaFaceScanProcessor processor, String sessionToken) {
        this.context = context;
        this.processor = processor;
        this.sessionToken = sessionToken;
    }

    public static void createAndLaunchSession(Context context, JalvoLiaFaceScanProcessor processor, String sessionToken) {
        current = new JalvoLiaSessionActivity(context, processor, sessionToken);
    }

    /** The session launched last, or null. */
    public static JalvoLiaSessionActivity current() {
        return current;
    }

    public JalvoLiaFaceScanResultCallback finish(JalvoLiaSessionStatus status, byte[] faceScan) {
        JalvoLiaFaceScanResultCallback callback = new JalvoLiaFaceScanResultCallback();
        current = null;
        processor.processSessionWhileJalvoLiaSDKWaits(new JalvoLiaSessionResult(status, faceScan), callback);
        return callback;
    }
}

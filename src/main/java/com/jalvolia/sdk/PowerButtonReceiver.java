/*
 * Logs a power-button event for the capture session when a broadcast arrives, but only if a
 * BuildInfo check allows it.
 */
package com.jalvolia.sdk;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;

final class PowerButtonReceiver extends BroadcastReceiver {
    /**
     * Held weakly so the receiver does not keep the activity alive; once the activity is
     * collected, null is logged instead.
     */
    private final WeakReference<SessionActivity> activityRef;

    public PowerButtonReceiver(final Activity activity) {
        activityRef = new WeakReference<>((SessionActivity) activity);
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (!(boolean) BuildInfo.dispatch(new Object[]{}, 109316151, -109316145, (int) System.currentTimeMillis())) {
            return;
        }
        EventLog.log(activityRef.get(), SessionEvent.POWER_BUTTON_PRESSED, null, null);
    }
}

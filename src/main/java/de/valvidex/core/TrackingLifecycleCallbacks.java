/*
 * Reports activity starts and stops to InsightsTracker once registered as the application's
 * lifecycle callbacks. A start passes the activity, a stop passes nothing, and every other
 * lifecycle event is ignored.
 */
package de.valvidex.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import de.valvidex.core.util.InsightsTracker;

/** Activity lifecycle callbacks of the SDK: reports activity starts and stops to the tracker. */
public final class TrackingLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
  }

  @Override
  public void onActivityStarted(Activity activity) {
    InsightsTracker.trackActivityStart(activity);
  }

  @Override
  public void onActivityResumed(Activity activity) {
  }

  @Override
  public void onActivityPaused(Activity activity) {
  }

  @Override
  public void onActivityStopped(Activity activity) {
    // stopTracking takes no activity, so the stop of any activity ends tracking, whichever one was
    // started last.
    InsightsTracker.stopTracking();
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
  }

  @Override
  public void onActivityDestroyed(Activity activity) {
  }
}

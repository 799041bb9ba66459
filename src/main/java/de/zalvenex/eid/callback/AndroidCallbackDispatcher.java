package de.zalvenex.eid.callback;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs each callback on the Android main (UI) thread.
 */
public class AndroidCallbackDispatcher implements CallbackDispatcher {

  private final Handler mainHandler = new Handler(Looper.getMainLooper());

  @Override
  public void dispatch(Runnable callback) {
    // Posting is asynchronous even from the main thread; callbacks run later, in posting order.
    mainHandler.post(callback);
  }
}

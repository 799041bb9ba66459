package com.nornelio.sdk.util;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.Executor;

/**
 * Runs tasks one after another on its own looper thread, in the order they were handed in.
 * requestStart starts the thread; requestStop lets the queued tasks run and then ends it; tasks
 * handed in after that are dropped.
 */
public class LooperExecutor implements Executor {

    private HandlerThread thread;
    private Handler handler;

    public synchronized void requestStart() {
        if (thread != null) {
            return;
        }
        // A start after requestStop creates a new thread. The old one is not reused.
        thread = new HandlerThread("LooperExecutor");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public synchronized void requestStop() {
        if (thread == null) {
            return;
        }
        // quitSafely runs the tasks already due. Delayed tasks that are not yet due never run.
        thread.quitSafely();
        thread = null;
        handler = null;
    }

    @Override
    public synchronized void execute(Runnable command) {
        // Before start and after stop, tasks are dropped without notice.
        if (handler == null) {
            return;
        }
        handler.post(command);
    }

    /**
     * Runs the task after delayMillis.
     */
    public synchronized void schedule(Runnable command, long delayMillis) {
        if (handler == null) {
            return;
        }
        handler.postDelayed(command, delayMillis);
    }

    /**
     * Drops a task that was scheduled and has not run yet.
     */
    public synchronized void cancel(Runnable command) {
        if (handler == null) {
            return;
        }
        // Removes every pending post of this same Runnable instance, including those from execute.
        handler.removeCallbacks(command);
    }

    public synchronized boolean checkOnLooperThread() {
        // False after requestStop, even on the old thread while it drains.
        return thread != null && Thread.currentThread() == thread;
    }
}

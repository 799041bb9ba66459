/*
 * Adapts a Runnable to java.util.Timer scheduling by running it on the timer's thread.
 */
package com.jalvolia.sdk;

import java.util.TimerTask;

final class RunnableTimerTask extends TimerTask {
    private final Runnable task;

    public RunnableTimerTask(Runnable task) {
        this.task = task;
    }

    public final void run() {
        this.task.run();
    }
}

/*
 * Receives a countdown's ticks with the milliseconds remaining, then a single finish call.
 */
package de.valvidex.core.util;

public interface TimerCallback {
    void onFinish();

    void onTick(long millisUntilFinished);
}

/*
 * Wraps one CallbackCountDownTimer so it can be passed around as a Tagged object.
 */
package de.valvidex.core.util;

public final class CountdownHolder implements Tagged {
    public final CallbackCountDownTimer timer;

    public CountdownHolder(int countdownTime, int countdownText, TimerCallback callback) {
        // countdownTime becomes the total duration and countdownText the tick interval.
        this.timer = new CallbackCountDownTimer(countdownTime, countdownText, callback);
    }

}

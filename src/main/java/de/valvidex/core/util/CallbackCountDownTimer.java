/*
 * Adapts Android's CountDownTimer to a TimerCallback and forwards every tick and the final finish
 * to it.
 */
package de.valvidex.core.util;

import android.os.CountDownTimer;

public final class CallbackCountDownTimer extends CountDownTimer {
    public final TimerCallback callback;

    /**
     * The first value is the total countdown in milliseconds, and the second is the interval
     * between onTick calls.
     */
    public CallbackCountDownTimer(long timerValue, long timerValue2, TimerCallback callback) {
        super(timerValue, timerValue2);
        this.callback = callback;
    }

    @Override
    public final void onFinish() {
        this.callback.onFinish();
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        this.callback.onTick(millisUntilFinished);
    }
}

/*
 * One-shot handoff of a callback answer: accept stores the value and opens a latch, and stop opens
 * the latch without a value. getResult waits for the latch for up to callbackTimeoutMS.
 */
package de.zalvenex.eid.core.callback;

import de.zalvenex.eid.core.support.ConcurrencyUtils;
import de.zalvenex.eid.core.support.Consumer;

import java.util.concurrent.CountDownLatch;

class SafeConsumer<T> implements Consumer<T> {

    private T result;
    private final CountDownLatch countDownLatch = new CountDownLatch(1);

    private final long callbackTimeoutMS;

    SafeConsumer(long callbackTimeoutMS) {
        this.callbackTimeoutMS = callbackTimeoutMS;
    }

    @Override
    public void accept(T result) {
        this.result = result;
        countDownLatch.countDown();
    }

    void stop() {
        countDownLatch.countDown();
    }

    T getResult() {
        // If the wait times out, this ends in IllegalStateException. After a stop without accept,
        // the result is null.
        if (ConcurrencyUtils.awaitUninterruptible(countDownLatch, callbackTimeoutMS)) {
            return result;
        } else {
            throw new IllegalStateException("Waiting for callback result timed out");
        }
    }

}

/*
 * Waits on a CountDownLatch for up to a timeout, absorbing interrupts, and returns whether the
 * latch reached zero.
 */
package de.zalvenex.eid.core.support;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class ConcurrencyUtils {
    private ConcurrencyUtils() {
    } //utility class

    /**
     * Returns true at once if the count is already zero. An interrupt before the timeout has
     * passed since entry starts the wait again, while an interrupt after that point returns false.
     */
    public static boolean awaitUninterruptible(CountDownLatch latch, long timeoutMillis) {
        final long startTime = System.currentTimeMillis();
        while (latch.getCount() > 0) {
            try {
                return latch.await(timeoutMillis, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                if (isExpired(startTime, timeoutMillis)) {
                    return false;
                }
            }
        }
        return true;
    }

    private static boolean isExpired(long startTime, long timeoutMillis) {
        return System.currentTimeMillis() - startTime > timeoutMillis;
    }
}

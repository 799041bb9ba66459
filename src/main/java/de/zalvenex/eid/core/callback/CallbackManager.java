/*
 * Runs application callbacks through a CallbackDispatcher, either as notifications or as requests
 * whose answer comes back through a SafeConsumer that the caller waits on. Waiting requests are
 * registered in safeConsumers so that stop can release them all. The stop flag is one-way: after
 * it is set, every new request fails with StopException, while notifications are still dispatched.
 */
package de.zalvenex.eid.core.callback;

import de.zalvenex.eid.callback.CallbackDispatcher;
import de.zalvenex.eid.core.StopException;
import de.zalvenex.eid.core.support.Consumer;
import de.zalvenex.eid.core.support.Function;
import de.zalvenex.eid.core.support.Optional;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CallbackManager {

    private static final Logger LOGGER = LoggerFactory.getLogger(CallbackManager.class);

    private final Collection<SafeConsumer<?>> safeConsumers = new CopyOnWriteArrayList<>();

    private final long callbackTimeoutMS;
    private final CallbackDispatcher callbackDispatcher;
    private final AtomicBoolean stop;

    public CallbackManager(long callbackTimeoutMS, CallbackDispatcher callbackDispatcher) {
        this.callbackTimeoutMS = callbackTimeoutMS;
        this.callbackDispatcher = callbackDispatcher;
        this.stop = new AtomicBoolean();
    }

    public void stop() {
        LOGGER.info("Stopping all callback consumers");
        // Setting the flag and releasing consumers under the same lock used for registration means
        // each request either sees the flag or is already in the list and gets released.
        synchronized (stop) {
            stop.set(true);
            for (SafeConsumer<?> safeConsumer : safeConsumers) {
                safeConsumer.stop();
            }
        }
    }

    /**
     * This method is synchronized on the manager, so concurrent notifications are handed to the
     * dispatcher one at a time.
     */
    public synchronized void call(Runnable callbackRunnable) {
        callbackDispatcher.dispatch(callbackRunnable);
    }

    public <R> R call(Function<Consumer<R>, Runnable> runnableFactory) throws CallbackException, StopException {
        final SafeConsumer<R> safeConsumer = new SafeConsumer<>(callbackTimeoutMS);
        synchronized (stop) {
            if (stop.get()) {
                throw new StopException();
            } else {
                safeConsumers.add(safeConsumer);
            }
        }
        try {
            LOGGER.info("Firing callback");
            callbackDispatcher.dispatch(runnableFactory.apply(safeConsumer));
            LOGGER.info("Waiting for callback result");
            final Optional<R> result = Optional.ofNullable(safeConsumer.getResult());
            // A stop that happened during the wait wins over any result that arrived, so the
            // caller gets StopException rather than the value.
            if (stop.get()) {
                throw new StopException();
            }
            return result.orElseThrow(() -> new CallbackException("Missing callback result"));
        } finally {
            safeConsumers.remove(safeConsumer);
        }
    }

}

package de.valvidex.sdk.messages;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs message tasks one after another on a single background thread.
 */

public enum MessagesExecutorService {

    instance;

    /**
     * A single thread, so tasks run in submission order and never concurrently.
     */
    private final ExecutorService pool;

    /**
     * Enum constant creation makes this pool a lazily built process wide singleton.
     */
    MessagesExecutorService() {
        pool = Executors.newFixedThreadPool(1);
    }

    public static MessagesExecutorService getInstance() {
        return instance;
    }

    public void execute(Runnable runnable) {
        pool.execute(runnable);
    }
}

package de.zalvenex.eid.core.api.process;

/**
 * Lifecycle of a single eID process.
 */
public interface CoreProcess {
    /**
     * Start the process.
     */
    void start();

    /**
     * Stop the current running process
     */
    void stop();

    /**
     * Returns if the current process is running or not.
     *
     * @return true if the process is running
     */
    boolean isRunning();
}

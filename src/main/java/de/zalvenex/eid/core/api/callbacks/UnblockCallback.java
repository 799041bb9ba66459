package de.zalvenex.eid.core.api.callbacks;

/**
 * This {@link UnblockCallback} is notified when the PIN is not blocked.
 */
public interface UnblockCallback {

    /**
     * Called when an unblock is requested but the PIN turns out not to be blocked.
     */
    void onNotBlocked();
}

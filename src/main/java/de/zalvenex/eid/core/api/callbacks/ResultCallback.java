/*
 * Reports an operation's outcome: error, success, stop, or the case named onELNotSupported.
 */
package de.zalvenex.eid.core.api.callbacks;

public interface ResultCallback {
    void onError();

    void onELNotSupported();

    void onSuccess();

    void onStopped();
}

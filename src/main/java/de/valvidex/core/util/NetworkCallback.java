/*
 * Callbacks for a network operation's abort, finish and network-error outcomes, plus a boolean
 * query.
 */
package de.valvidex.core.util;

public interface NetworkCallback {
    void onAbort();

    void onFinish();

    void onNetworkError();

    boolean shouldLogError();
}

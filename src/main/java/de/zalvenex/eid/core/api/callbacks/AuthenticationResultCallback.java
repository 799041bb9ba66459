/*
 * Adds connection-error and lost-card outcomes to the general result callback.
 */
package de.zalvenex.eid.core.api.callbacks;

public interface AuthenticationResultCallback extends ResultCallback {
    void onConnectionError();

    void onCardUnrecoverablyLost();
}

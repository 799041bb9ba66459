/*
 * Callbacks for the device's network connectivity becoming available or being lost.
 */
package de.valvidex.core.network;

public interface NetworkStateListener
{
    void onNetworkAvailable();

    void onNetworkLost();

}

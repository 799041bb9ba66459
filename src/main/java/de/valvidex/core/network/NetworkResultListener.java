/*
 * Receives one outcome of a network call: the body, an error code, or a connectivity failure.
 */
package de.valvidex.core.network;

public interface NetworkResultListener {

    void onSuccess(Object classResponse);

    void onError(int errorCode);

    void onNetworkError();

}

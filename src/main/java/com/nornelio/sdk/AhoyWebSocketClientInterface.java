/*
 * Callbacks through which AhoyWebSocketClient forwards its connection events to a listener.
 */
package com.nornelio.sdk;

interface AhoyWebSocketClientInterface {
    void onOpen();

    void onMessage(String message);

    void onClose(int code, String reason, boolean remote);

    void onError(Exception ex);

}

/*
 * Receives raw binary frames and the open event from the WebSocket client.
 */
package de.valvidex.core.network;

public interface WebSocketObserver {
    void update(byte[] message);
    void onWebSocketOpen();
}

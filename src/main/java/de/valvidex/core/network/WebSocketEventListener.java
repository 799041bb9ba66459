/*
 * Receives OkHttp socket events for WebSocketClient2 and keeps its connection flags in step: open
 * sets connected and notifies observers, while close and failure clear the flags. Failure also
 * reconnects unless disconnect was called. Binary frames go to every observer in list order and
 * cancel the pending reconnect timer; text frames are ignored.
 */
package de.valvidex.core.network;

import de.valvidex.core.IDnowOrchestrator;
import de.valvidex.core.services.IDnowServiceController;

import java.util.Objects;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

public final class WebSocketEventListener extends WebSocketListener {

    public final WebSocketClient2 manager;

    public WebSocketEventListener(WebSocketClient2 manager) {
        this.manager = manager;
    }

    @Override
    public final void onClosed(WebSocket webSocket, int code, String reason) {
        super.onClosed(webSocket, code, reason);
        WebSocketClient2 m = this.manager;
        m.connected = false;
        m.connecting = false;
        m.webSocket = null;
        m.offlineCallback = null;
        // Clearing the timer here means a reconnect timeout cannot reset the session a second time
        // after this close.
        m.handler.removeCallbacks(m.reconnectTask);
        // 1000 = normal closure
        if (code == 1000) {
            m.scheduleReset();
        }
    }

    @Override
    public final void onClosing(WebSocket webSocket, int code, String reason) {
        // Answers the peer's close with a normal close so OkHttp can finish the handshake and call
        // onClosed.
        webSocket.close(1000, null);
    }

    @Override
    public final void onFailure(WebSocket webSocket, Throwable t, Response response) {
        Objects.toString(t);
        t.getMessage();

        if (response != null) {
            response.message();
            if (response.body() != null) {
                response.body().toString();
            }
        }
        WebSocketClient2 m = this.manager;
        t.getMessage();
        IDnowOrchestrator iDnowOrchestrator = IDnowOrchestrator.getInstance();
        IDnowServiceController serviceController = iDnowOrchestrator.serviceController;
        // Services are stopped on every failure, even when a reconnect follows.
        if (serviceController != null) {
            serviceController.stopAllServices();
        }

        try {
            // Waits one second on the callback thread before resetting the flags and reconnecting,
            // so retries after repeated failures are spaced at least that far apart.
            Thread.sleep(1000);
        } catch (InterruptedException exception) {
            exception.getMessage();
        }

        m.connected = false;
        m.connecting = false;
        if (!m.manualDisconnect) {
            m.connect();
        }
    }


    @Override
    public final void onMessage(WebSocket webSocket, String text) {
    }

    @Override
    public final void onOpen(WebSocket webSocket, Response response) {
        WebSocketClient2 m = this.manager;
        m.connected = true;
        for (int i = 0; i < m.listeners.size(); i++) {
            ((WebSocketObserver) m.listeners.get(i)).onWebSocketOpen();
        }
    }

    @Override
    public final void onMessage(WebSocket webSocket, ByteString bytes) {
        // Empty frames are ignored and do not cancel the reconnect timer.
        if (bytes.size() != 0) {
            if (bytes.toByteArray() != null) {
                WebSocketClient2 m = this.manager;
                byte[] byteArray = bytes.toByteArray();

                m.handler.removeCallbacks(m.reconnectTask);

                for (int i = 0; i < m.listeners.size(); i++) {
                    ((WebSocketObserver) m.listeners.get(i)).update(byteArray);
                }
            }
        }
    }
}

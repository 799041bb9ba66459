/*
 * Sends an instruction request when its state starts and wraps the response with that state.
 * onStart holds a lock while it stores the state and sends, so the two happen together. stop takes
 * the same lock with an empty body, so it waits for any onStart in progress to finish. onResult
 * calls stop before building the wrapper.
 */
package de.valvidex.core.services;

import de.valvidex.ai.websocket.RequestFactory;
import de.valvidex.ai.websocket.SessionState;
import de.valvidex.ai.websocket.core.WebSocketResponse;
import de.valvidex.core.dto.IDnowResponseWrapper;
import de.valvidex.core.dto.IDnowStartStateData;
import de.valvidex.core.network.Connectable;
import de.valvidex.core.network.WebSocketClient2;

class IDnowInstructionScreenService implements IDnowService {

    private String TAG = IDnowInstructionScreenService.class.getSimpleName();
    private Object lock = new Object();
    private SessionState currentState;

    private Connectable websocketClient;
    public IDnowInstructionScreenService(Connectable websocketClient) {
        this.websocketClient = websocketClient;
    }

    private void sendRequest() {
        WebSocketClient2 client = (WebSocketClient2) this.websocketClient;
        client.sendRequest(RequestFactory.createInstructionRequest(client.nextRequestId(),
                client.token,
                currentState), currentState);
    }

    @Override
    public IDnowResponseWrapper onResult(WebSocketResponse response) {
        stop();
        return new IDnowResponseWrapper(currentState, response);
    }

    @Override
    public void onStart(IDnowStartStateData stateData) {
        // Keeps the state assignment and the send together under one lock.
        synchronized (lock) {
            this.currentState = stateData.getState();
            sendRequest();
        }
    }

    public void stop() {
        // The empty synchronized block only blocks until any thread inside onStart releases the
        // lock.
        synchronized (lock) {}
    }
}

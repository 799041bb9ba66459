/*
 * Sends a liveness detection request carrying only the request id, token and state when its state
 * starts. onResult returns the stored state with the response. The CaptureSettings constructor
 * argument is not kept.
 */
package de.valvidex.core.services;

import de.valvidex.ai.websocket.LivenessDetectionResponse;
import de.valvidex.ai.websocket.RequestFactory;
import de.valvidex.ai.websocket.SessionState;
import de.valvidex.ai.websocket.core.WebSocketResponse;
import de.valvidex.core.capture.CaptureSettings;
import de.valvidex.core.dto.IDnowResponseWrapper;
import de.valvidex.core.dto.IDnowStartStateData;
import de.valvidex.core.network.Connectable;
import de.valvidex.core.network.WebSocketClient2;

public class IDnowLivenessDetectiveService implements IDnowService {
    private SessionState currentState;
    private Connectable sender;

    public IDnowLivenessDetectiveService(Connectable sender, CaptureSettings captureSettings) {
        this.sender = sender;
    }

    private void sendLiveness() {
        WebSocketClient2 client = (WebSocketClient2) this.sender;
        client.sendRequest(RequestFactory.createLivenessDetectionRequest(
                client.nextRequestId(),
                client.token,
                currentState), currentState);
    }

    @Override
    public IDnowResponseWrapper onResult(WebSocketResponse response) {
        // Only a LivenessDetectionResponse is cast, so other response types pass through without a
        // ClassCastException.
        if (response instanceof LivenessDetectionResponse) {
           ((LivenessDetectionResponse) response).getData().getResult();
        }
        // Every response, of any type, is wrapped with the state from the latest onStart.
        return new IDnowResponseWrapper(currentState, response);
    }

    @Override
    public void onStart(IDnowStartStateData stateData) {
        // The state is stored before sending, because the request and its routing both read it.
        this.currentState = stateData.getState();
        sendLiveness();


    }

}

/*
 * Sends a face comparison request that carries only the request id, token and state when its state
 * starts, leaving result handling to the base class.
 */
package de.valvidex.core.services;

import de.valvidex.ai.websocket.FaceComparisonResponse;
import de.valvidex.ai.websocket.RequestFactory;
import de.valvidex.core.dto.IDnowStartStateData;
import de.valvidex.core.network.Connectable;
import de.valvidex.core.network.WebSocketClient2;

class IDnowFaceComparissonService extends IdnowAbstractService<FaceComparisonResponse> {

    public IDnowFaceComparissonService(Connectable sender) {
        super(sender);
    }

    private void sendFaceComparision() {
        WebSocketClient2 client = (WebSocketClient2) this.sender;
        client.sendRequest(RequestFactory.createFaceComparisonRequest(
                client.nextRequestId(),
                client.token,
                currentState), currentState);
    }

    @Override
    public void onStart(IDnowStartStateData stateData) {
        // The state must be stored before sending because the request and its routing both use it.
        this.currentState = stateData.getState();
        sendFaceComparision();
    }
}

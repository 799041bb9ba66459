/*
 * Records whatever state it is started with and sends the instruction request built for that state
 * from the client's next request id and token. The same service therefore serves any state it is
 * started for. The sender must be a WebSocketClient2.
 */
package de.valvidex.core.services;

import de.valvidex.ai.websocket.SecurityFeatureShowFrontInstructionResponse;
import de.valvidex.ai.websocket.RequestFactory;

import de.valvidex.core.dto.IDnowStartStateData;
import de.valvidex.core.network.Connectable;
import de.valvidex.core.network.WebSocketClient2;

/**
 * Requests the security feature instruction screen for the current state.
 */
class IDnowSecurityFeatureInstructionService extends IdnowAbstractService<SecurityFeatureShowFrontInstructionResponse> {

    public IDnowSecurityFeatureInstructionService(Connectable sender) {
        super(sender);
    }

    @Override
    public void onStart(IDnowStartStateData stateData) {
        this.currentState = stateData.getState();
        WebSocketClient2 client = (WebSocketClient2) this.sender;
        client.sendRequest(RequestFactory.createInstructionRequest(client.nextRequestId(), client.token, currentState), currentState);
    }
}

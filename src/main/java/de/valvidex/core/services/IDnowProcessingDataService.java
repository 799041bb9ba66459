/*
 * Its one method, onStart, records the state it was started for and at once sends the FINISH
 * request, built from the client's next request id and token, with that state passed again to
 * sendRequest. The sender must be a WebSocketClient2, or the cast throws ClassCastException.
 */
package de.valvidex.core.services;

import de.valvidex.ai.websocket.FinishResponse;
import de.valvidex.ai.websocket.RequestFactory;

import de.valvidex.core.dto.IDnowStartStateData;
import de.valvidex.core.network.Connectable;
import de.valvidex.core.network.WebSocketClient2;

/**
 * Ends the capture session: sends FINISH once the server reports PROCESSING_DATA.
 */
class IDnowProcessingDataService extends IdnowAbstractService<FinishResponse> {

    public IDnowProcessingDataService(Connectable sender) {
        super(sender);
    }

    @Override
    public void onStart(IDnowStartStateData stateData) {
        this.currentState = stateData.getState();
        WebSocketClient2 client = (WebSocketClient2) this.sender;
        client.sendRequest(RequestFactory.createFinishRequest(client.nextRequestId(), client.token), currentState);
    }
}

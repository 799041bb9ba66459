/*
 * Records the state it was started for and sends the signing submitted request, built from the
 * client's next request id and token, tagged with that state. The sender must be a
 * WebSocketClient2 for the cast to succeed.
 */
package de.valvidex.core.services;

import de.valvidex.ai.websocket.esigning.EsigningSigningSubmittedResponse;
import de.valvidex.ai.websocket.RequestFactory;

import de.valvidex.core.dto.IDnowStartStateData;
import de.valvidex.core.network.Connectable;
import de.valvidex.core.network.WebSocketClient2;

/**
 * Reports that the signing was submitted.
 */
class IDnowQesSigningSubmittedService extends IdnowAbstractService<EsigningSigningSubmittedResponse> {

    public IDnowQesSigningSubmittedService(Connectable sender) {
        super(sender);
    }

    @Override
    public void onStart(IDnowStartStateData stateData) {
        this.currentState = stateData.getState();
        WebSocketClient2 client = (WebSocketClient2) this.sender;
        client.sendRequest(RequestFactory.createEsigningSigningSubmittedRequest(client.nextRequestId(), client.token, currentState), currentState);
    }
}

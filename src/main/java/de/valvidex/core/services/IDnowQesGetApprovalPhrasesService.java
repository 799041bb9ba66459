/*
 * Records the state it was started for and sends the approval phrases request, built from the
 * client's next request id and token, with that state passed again to sendRequest. The sender must
 * be a WebSocketClient2.
 */
package de.valvidex.core.services;

import de.valvidex.ai.websocket.esigning.EsigningGetApprovalPhrasesResponse;
import de.valvidex.ai.websocket.RequestFactory;

import de.valvidex.core.dto.IDnowStartStateData;
import de.valvidex.core.network.Connectable;
import de.valvidex.core.network.WebSocketClient2;

/**
 * Asks for the approval phrases the user signs.
 */
class IDnowQesGetApprovalPhrasesService extends IdnowAbstractService<EsigningGetApprovalPhrasesResponse> {

    public IDnowQesGetApprovalPhrasesService(Connectable sender) {
        super(sender);
    }

    @Override
    public void onStart(IDnowStartStateData stateData) {
        this.currentState = stateData.getState();
        WebSocketClient2 client = (WebSocketClient2) this.sender;
        client.sendRequest(RequestFactory.createEsigningGetApprovalPhrasesRequest(client.nextRequestId(), client.token, currentState), currentState);
    }
}

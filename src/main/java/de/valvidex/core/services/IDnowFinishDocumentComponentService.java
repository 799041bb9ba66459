/*
 * Sends a finish-document-component request carrying only the request id, token and state when its
 * state starts, leaving result handling to the base class.
 */
package de.valvidex.core.services;

import de.valvidex.ai.websocket.RequestFactory;
import de.valvidex.ai.websocket.additionalDocument.FinishDocumentComponentResponse;
import de.valvidex.core.dto.IDnowStartStateData;
import de.valvidex.core.network.Connectable;
import de.valvidex.core.network.WebSocketClient2;

public class IDnowFinishDocumentComponentService extends IdnowAbstractService<FinishDocumentComponentResponse> {

    public IDnowFinishDocumentComponentService(Connectable sender) {
        super(sender);
    }

    private void sendFinishDocumentComponent() {
        WebSocketClient2 client = (WebSocketClient2) this.sender;
        client.sendRequest(RequestFactory.createFinishDocumentComponentRequest(
                client.nextRequestId(),
                client.token,
                currentState), currentState);
    }

    @Override
    public void onStart(IDnowStartStateData stateData) {
        this.currentState = stateData.getState();
        // The request is sent at once on start; no data from stateData other than the state is
        // used.
        sendFinishDocumentComponent();
    }
}

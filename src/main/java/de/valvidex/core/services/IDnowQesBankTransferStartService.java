/*
 * Records the state it was started for and sends the bank transfer start request, built from the
 * client's next request id and token. The sender must be a WebSocketClient2.
 */
package de.valvidex.core.services;

import de.valvidex.ai.websocket.banktransfer.BankTransferStartResponse;
import de.valvidex.ai.websocket.RequestFactory;

import de.valvidex.core.dto.IDnowStartStateData;
import de.valvidex.core.network.Connectable;
import de.valvidex.core.network.WebSocketClient2;

/**
 * Starts the bank transfer step of the QES flow.
 */
class IDnowQesBankTransferStartService extends IdnowAbstractService<BankTransferStartResponse> {

    public IDnowQesBankTransferStartService(Connectable sender) {
        super(sender);
    }

    @Override
    public void onStart(IDnowStartStateData stateData) {
        // The state is stored before the send because this one field supplies both the request's
        // state and sendRequest's second argument.
        this.currentState = stateData.getState();
        WebSocketClient2 client = (WebSocketClient2) this.sender;
        client.sendRequest(RequestFactory.createBankTransferStartRequest(client.nextRequestId(), client.token, currentState), currentState);
    }
}

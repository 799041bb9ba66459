/*
 * Records the state it was started for, then sends the bank transfer end request built from the
 * client's next request id, token, that state and the outcome. The same state is passed again as
 * sendRequest's second argument.
 */
package de.valvidex.core.services;

import de.valvidex.ai.websocket.banktransfer.BankTransferEndResponse;
import de.valvidex.ai.websocket.RequestFactory;

import de.valvidex.core.dto.IDnowBankTransferResult;
import de.valvidex.core.dto.IDnowStartStateData;
import de.valvidex.core.network.Connectable;
import de.valvidex.core.network.WebSocketClient2;

/**
 * Ends the bank transfer step with its outcome (IDnowBankTransferResult start data; without it the outcome is sent as null).
 */
class IDnowQesBankTransferEndService extends IdnowAbstractService<BankTransferEndResponse> {

    public IDnowQesBankTransferEndService(Connectable sender) {
        super(sender);
    }

    @Override
    public void onStart(IDnowStartStateData stateData) {
        this.currentState = stateData.getState();
        WebSocketClient2 client = (WebSocketClient2) this.sender;
        // success is a boxed Boolean, so a result object can itself carry null, which passes
        // through unchanged. The instanceof check makes a payload of any other type give null
        // rather than a ClassCastException.
        client.sendRequest(RequestFactory.createBankTransferEndRequest(client.nextRequestId(), client.token, currentState, stateData.getData() instanceof IDnowBankTransferResult ? ((IDnowBankTransferResult) stateData.getData()).success : null), currentState);
    }
}

/*
 * Asks the server to start the NFC component: onStart records the session state and sends a start
 * request tagged with it straight away, and onResult hands the reply to the base class. The sender
 * must be a WebSocketClient2, because the request goes through a cast to it.
 */
package de.valvidex.core.services;

import de.valvidex.ai.websocket.RequestFactory;
import de.valvidex.ai.websocket.core.WebSocketResponse;
import de.valvidex.ai.websocket.nfc.StartNfcComponentResponse;
import de.valvidex.core.dto.IDnowResponseWrapper;
import de.valvidex.core.dto.IDnowStartStateData;
import de.valvidex.core.network.Connectable;
import de.valvidex.core.network.WebSocketClient2;

class IDnowNfcComponentService extends IdnowAbstractService<StartNfcComponentResponse> {

    public IDnowNfcComponentService(Connectable sender) {
        super(sender);
    }

    @Override
    public void onStart(IDnowStartStateData stateData) {
        // Set before sending, because both the request body and its routing argument read
        // currentState.
        currentState = stateData.getState();
        sendNfcData();
    }

    @Override
    public IDnowResponseWrapper<StartNfcComponentResponse> onResult(WebSocketResponse result) {
        result.toString();
        return super.onResult(result);
    }

    private void sendNfcData() {
        ((WebSocketClient2) sender).sendRequest(RequestFactory.createStartNfcComponentRequest(((WebSocketClient2) sender).nextRequestId(),
                ((WebSocketClient2) sender).token, currentState), currentState);
    }

}

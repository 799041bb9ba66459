/*
 * Records the state it was started for and sends the enter OTP request with the client's next
 * request id, token, that state and the code taken from the start data.
 */
package de.valvidex.core.services;

import de.valvidex.ai.websocket.esigning.EsigningEnterOtpResponse;
import de.valvidex.ai.websocket.RequestFactory;
import de.valvidex.core.dto.IDnowEnterOtpData;
import de.valvidex.core.dto.IDnowStartStateData;
import de.valvidex.core.network.Connectable;
import de.valvidex.core.network.WebSocketClient2;

/**
 * Sends the signing OTP the user typed (IDnowEnterOtpData start data).
 */
class IDnowQesEnterOtpService extends IdnowAbstractService<EsigningEnterOtpResponse> {

    public IDnowQesEnterOtpService(Connectable sender) {
        super(sender);
    }

    @Override
    public void onStart(IDnowStartStateData stateData) {
        this.currentState = stateData.getState();
        WebSocketClient2 client = (WebSocketClient2) this.sender;
        // The cast is unchecked: started with any other IDnowStartStateData, onStart throws
        // ClassCastException before anything is sent.
        client.sendRequest(RequestFactory.createEsigningEnterOtpRequest(client.nextRequestId(), client.token, currentState, ((IDnowEnterOtpData) stateData).getData().getOtpCode()), currentState);
    }
}

/*
 * Answers the server's mobile-number step of the signing flow by sending one request as soon as
 * the step starts; the service does nothing else.
 */
package de.valvidex.core.services;

import de.valvidex.ai.websocket.esigning.EsigningInputMobileNumberResponse;
import de.valvidex.ai.websocket.RequestFactory;
import de.valvidex.core.data.CaptureSession;
import de.valvidex.core.dto.IDnowStartStateData;
import de.valvidex.core.network.Connectable;
import de.valvidex.core.network.WebSocketClient2;

/**
 * Sends the mobile number for the signing OTP: the one the start response named (CaptureSession.mobileNumber).
 */
class IDnowQesInputMobileNumberService extends IdnowAbstractService<EsigningInputMobileNumberResponse> {

    public IDnowQesInputMobileNumberService(Connectable sender) {
        super(sender);
    }

    @Override
    public void onStart(IDnowStartStateData stateData) {
        // Stored before sending because both the request and the send call carry this state.
        this.currentState = stateData.getState();
        // The sender must be a WebSocketClient2; any other Connectable fails this cast with a
        // ClassCastException.
        WebSocketClient2 client = (WebSocketClient2) this.sender;
        client.sendRequest(RequestFactory.createEsigningInputMobileNumberRequest(client.nextRequestId(), client.token, currentState, null, CaptureSession.getInstance().mobileNumber), currentState);
    }
}

package de.valvidex.core.services;

import de.valvidex.ai.websocket.esigning.EsigningConsentScreenAndSendOtpSmsResponse;
import de.valvidex.ai.websocket.RequestFactory;

import de.valvidex.core.dto.IDnowStartStateData;
import de.valvidex.core.network.Connectable;
import de.valvidex.core.network.WebSocketClient2;

/**
 * Sends the user's consent to the signing terms, which has the server send the OTP by SMS; the flow reaches this state only once the user has agreed.
 */
class IDnowQesConsentSendOtpSmsService extends IdnowAbstractService<EsigningConsentScreenAndSendOtpSmsResponse> {

    public IDnowQesConsentSendOtpSmsService(Connectable sender) {
        super(sender);
    }

    @Override
    public void onStart(IDnowStartStateData stateData) {
        this.currentState = stateData.getState();
        // Requires the sender to be a WebSocketClient2.
        WebSocketClient2 client = (WebSocketClient2) this.sender;
        // Consent is always sent as true; a refusal cannot be sent through this service.
        client.sendRequest(RequestFactory.createEsigningConsentScreenAndSendOtpSmsRequest(client.nextRequestId(), client.token, currentState, true), currentState);
    }
}

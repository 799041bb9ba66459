/*
 * Sends an NFC data verification request carrying the document serial number held by the
 * CaptureSession singleton, then hands the reply to the base class. onStart stores the session
 * state and sends at once; the sender must be a WebSocketClient2.
 */
package de.valvidex.core.services;

import de.valvidex.ai.websocket.RequestFactory;
import de.valvidex.ai.websocket.core.WebSocketResponse;
import de.valvidex.ai.websocket.nfc.NfcDataVerificationResponse;
import de.valvidex.core.data.CaptureSession;
import de.valvidex.core.dto.IDnowResponseWrapper;
import de.valvidex.core.dto.IDnowStartStateData;
import de.valvidex.core.network.Connectable;
import de.valvidex.core.network.WebSocketClient2;

class IDnowNfcDataVerificationService extends IdnowAbstractService<NfcDataVerificationResponse> {

    public IDnowNfcDataVerificationService(Connectable sender) {
        super(sender);
    }

    @Override
    public void onStart(IDnowStartStateData stateData) {
        currentState = stateData.getState();
        sendNfcData();
    }

    @Override
    public IDnowResponseWrapper<NfcDataVerificationResponse> onResult(WebSocketResponse result) {
        result.toString();
        return super.onResult(result);
    }

    private void sendNfcData() {
        ((WebSocketClient2) sender).sendRequest(RequestFactory.createNfcDataVerificationRequest(((WebSocketClient2) sender).nextRequestId(),
                ((WebSocketClient2) sender).token, currentState, CaptureSession.getInstance().serialNumber), currentState);
    }

}

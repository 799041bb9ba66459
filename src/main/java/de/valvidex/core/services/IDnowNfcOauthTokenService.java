/*
 * Asks the server to generate an OAuth token for the NFC step: onStart stores the session state
 * and immediately sends the request tagged with it, and onResult passes the reply to the base
 * class. The sender must be a WebSocketClient2.
 */
package de.valvidex.core.services;

import de.valvidex.ai.websocket.RequestFactory;
import de.valvidex.ai.websocket.core.WebSocketResponse;
import de.valvidex.ai.websocket.nfc.GenerateOauthTokenResponse;
import de.valvidex.core.dto.IDnowResponseWrapper;
import de.valvidex.core.dto.IDnowStartStateData;
import de.valvidex.core.network.Connectable;
import de.valvidex.core.network.WebSocketClient2;

class IDnowNfcOauthTokenService extends IdnowAbstractService<GenerateOauthTokenResponse> {

    public IDnowNfcOauthTokenService(Connectable sender) {
        super(sender);
    }

    @Override
    public void onStart(IDnowStartStateData stateData) {
        currentState = stateData.getState();
        sendNfcData();
    }

    @Override
    public IDnowResponseWrapper<GenerateOauthTokenResponse> onResult(WebSocketResponse result) {
        result.toString();
        return super.onResult(result);
    }

    private void sendNfcData() {
        ((WebSocketClient2) sender).sendRequest(RequestFactory.createGenerateOauthTokenRequest(((WebSocketClient2) sender).nextRequestId(),
                ((WebSocketClient2) sender).token, currentState), currentState);
    }

}

package de.valvidex.core.services;

import de.valvidex.ai.websocket.RequestFactory;
import de.valvidex.ai.websocket.core.WebSocketResponse;
import de.valvidex.ai.websocket.nfc.GenerateOauthTokenResponse;
import de.valvidex.core.dto.IDnowResponseWrapper;
import de.valvidex.core.dto.IDnowStartStateData;
import de.valvidex.core.network.Connectable;
import de.valvidex.core.network.WebSocketClientImpl;

/**
 * Asks the server to generate an OAuth token for the NFC step; the response goes through the base
 * handling unchanged.
 */
class IDnowNfcOauthTokenService extends IdnowAbstractService<GenerateOauthTokenResponse> {

    public IDnowNfcOauthTokenService(Connectable sender) {
        super(sender);
    }

    @Override
    public void onStart(IDnowStartStateData stateData) {
        // Set before sending, since the request and its routing both read currentState.
        currentState = stateData.getState();
        sendNfcData();
    }

    @Override
    public IDnowResponseWrapper<GenerateOauthTokenResponse> onResult(WebSocketResponse result) {
        result.toString();
        return super.onResult(result);
    }

    private void sendNfcData() {
        ((WebSocketClientImpl) sender).sendRequest(RequestFactory.createGenerateOauthTokenRequest(((WebSocketClientImpl) sender).nextRequestId(),
                ((WebSocketClientImpl) sender).token, currentState), currentState);
    }

}

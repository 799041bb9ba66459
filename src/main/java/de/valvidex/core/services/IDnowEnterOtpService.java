/*
 * Sends an enter-OTP request when its state starts. onStart casts the start data to
 * IDnowEnterOtpData, copies the OTP operation and code into fields, then sends them with the state
 * through WebSocketClient2. Result handling is left to the base class.
 */
package de.valvidex.core.services;

import de.valvidex.ai.websocket.RequestFactory;
import de.valvidex.ai.websocket.core.WebSocketResponse;
import de.valvidex.ai.websocket.otpauth.EnterOtpResponse;
import de.valvidex.ai.websocket.otpauth.OtpAuthOperation;
import de.valvidex.core.dto.IDnowEnterOtpData;
import de.valvidex.core.dto.IDnowResponseWrapper;
import de.valvidex.core.dto.IDnowStartStateData;
import de.valvidex.core.network.Connectable;
import de.valvidex.core.network.WebSocketClient2;

public class IDnowEnterOtpService extends IdnowAbstractService<EnterOtpResponse> {

    private OtpAuthOperation otpAuthOperation;
    private String otpCode;

    public IDnowEnterOtpService(Connectable sender) {
        super(sender);
    }

    /**
     * Adds nothing to the inherited result handling.
     */
    @Override
    public IDnowResponseWrapper<EnterOtpResponse> onResult(WebSocketResponse response) {
        return super.onResult(response);
    }

    @Override
    public void onStart(IDnowStartStateData stateData) {
        currentState = stateData.getState();
        // The state is read before the cast, which throws ClassCastException if the start data is
        // not an IDnowEnterOtpData.
        IDnowEnterOtpData enterOtpData = (IDnowEnterOtpData) stateData;
        this.otpAuthOperation = enterOtpData.getData().getOtpAuthOperation();
        this.otpCode = enterOtpData.getData().getOtpCode();
        sendEnterOtpRequest();
    }

    /**
     * Relies on onStart having filled otpAuthOperation and otpCode; both are passed as stored,
     * including null.
     */
    private void sendEnterOtpRequest() {
        WebSocketClient2 client = (WebSocketClient2) this.sender;
        client.sendRequest(RequestFactory.createEnterOtpRequest(client.nextRequestId(),
                client.token,
                currentState,
                this.otpAuthOperation,
                this.otpCode),
                currentState);
    }
}

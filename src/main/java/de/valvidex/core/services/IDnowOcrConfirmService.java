/*
 * Sends the user's accept or reject decision on OCR results to the server. onStart takes the
 * decision from the start data and sends it tagged with the start state, and onResult relabels the
 * state before the base class wraps the reply.
 */
package de.valvidex.core.services;

import de.valvidex.ai.websocket.OcrConfirmationResponse;
import de.valvidex.ai.websocket.RequestFactory;
import de.valvidex.ai.websocket.SessionState;
import de.valvidex.ai.websocket.core.WebSocketResponse;
import de.valvidex.core.dto.IDnowOcrConfirmStartData;
import de.valvidex.core.dto.IDnowResponseWrapper;
import de.valvidex.core.dto.IDnowStartStateData;
import de.valvidex.core.network.Connectable;
import de.valvidex.core.network.WebSocketClient2;
import de.valvidex.core.util.InsightsTracker;

/**
 * The OCR confirm service is responsible for sending the result of the OCR confirmation to the server
 */
public class IDnowOcrConfirmService extends IdnowAbstractService<OcrConfirmationResponse> {

    /**
     * Copied from the start data's confirm flag in onStart and read only when the request is
     * built.
     */
    private boolean isAccepted;

    public IDnowOcrConfirmService(Connectable sender) {
        super(sender);
    }

    @Override
    public void onStart(IDnowStartStateData stateData) {
        InsightsTracker.recordEvent("OCR Confirm started*");
        // The start data must be an IDnowOcrConfirmStartData, or this cast throws
        // ClassCastException.
        IDnowOcrConfirmStartData ocrConfirmStartData = (IDnowOcrConfirmStartData) stateData;
        currentState = stateData.getState();

        isAccepted = ocrConfirmStartData.getData().isConfirm();

        sendOcrConfirm();
    }

    @Override
    public IDnowResponseWrapper<OcrConfirmationResponse> onResult(WebSocketResponse result) {
        // Replaces the stored state before delegating, so the returned wrapper always carries
        // OCR_CONFIRMATION, whatever state the request was sent with.
        currentState = SessionState.OCR_CONFIRMATION;
        InsightsTracker.recordEvent("OCR Confirm finished*");
        return super.onResult(result);
    }

    /**
     * The request carries the state from onStart and the stored decision, so onStart must set both
     * fields before calling this.
     */
    private void sendOcrConfirm() {
        // Send service request
        ((WebSocketClient2) sender).sendRequest(
                RequestFactory.createOcrConfirmationRequest(
                        ((WebSocketClient2) sender).nextRequestId(),
                        ((WebSocketClient2) sender).token,
                        currentState,
                        isAccepted
                ), currentState
        );
    }
}

/*
 * Submits user-entered document fields over the socket connection. onStart records the state,
 * takes the input list out of the start data and sends a save request straight away. onResult logs
 * completion and leaves it to the base class to wrap the response with that state.
 */
package de.valvidex.core.services;

import de.valvidex.ai.websocket.RequestFactory;
import de.valvidex.ai.websocket.additionalDocument.SaveDocumentDataResponse;
import de.valvidex.ai.websocket.additionalDocument.UserInputResult;
import de.valvidex.ai.websocket.core.WebSocketResponse;
import de.valvidex.core.dto.IDnowResponseWrapper;
import de.valvidex.core.dto.IDnowStartStateData;
import de.valvidex.core.dto.IDnowStartSubmitUserInputData;
import de.valvidex.core.network.Connectable;
import de.valvidex.core.network.WebSocketClient2;
import de.valvidex.core.util.InsightsTracker;

import java.util.List;

public class IDnowSubmitDocumentDataInputService extends IdnowAbstractService<SaveDocumentDataResponse> {

    private List<UserInputResult> userInputFields;

    public IDnowSubmitDocumentDataInputService(Connectable sender) {
        super(sender);
    }

    private void sendSubmitDocumentInput() {
        // Assumes the sender given to the constructor is a WebSocketClient2; any other Connectable
        // fails here with a ClassCastException.
        WebSocketClient2 client = (WebSocketClient2) sender;
        client.sendRequest(RequestFactory.createSaveDocumentDataRequest(client.nextRequestId(), client.token, currentState, this.userInputFields), currentState);
    }

    @Override
    public IDnowResponseWrapper<SaveDocumentDataResponse> onResult(WebSocketResponse body) {
        InsightsTracker.recordEvent("Submit User Input finished*");
        return super.onResult(body);
    }

    @Override
    public void onStart(IDnowStartStateData startStateData) {
        InsightsTracker.recordEvent("Submit User Input started*");
        currentState = startStateData.getState();
        // The start data must be the submit-user-input kind holding its nested Data type, or these
        // casts throw; the list is kept so the request can carry it.
        this.userInputFields = ((IDnowStartSubmitUserInputData.Data) (((IDnowStartSubmitUserInputData) startStateData)).getData()).getUserInputList();

        // Sent only after currentState and userInputFields are set, because the request reads
        // both.
        sendSubmitDocumentInput();
    }
}

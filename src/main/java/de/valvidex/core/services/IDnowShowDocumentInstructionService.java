/*
 * Handles the document instruction step of the flow: the controller calls onStart for a
 * SHOW_DOCUMENT_INSTRUCTION state, which keeps that state and sends one instruction request, and
 * later passes the server reply to onResult, which logs it and returns the base class's wrapped
 * result unchanged.
 */
package de.valvidex.core.services;

import de.valvidex.ai.websocket.RequestFactory;
import de.valvidex.ai.websocket.additionalDocument.DocumentInstructionResponse;
import de.valvidex.ai.websocket.core.WebSocketResponse;
import de.valvidex.core.dto.IDnowResponseWrapper;
import de.valvidex.core.dto.IDnowStartStateData;
import de.valvidex.core.network.Connectable;
import de.valvidex.core.network.WebSocketClient2;
import de.valvidex.core.util.InsightsTracker;

public class IDnowShowDocumentInstructionService extends IdnowAbstractService<DocumentInstructionResponse> {

  public IDnowShowDocumentInstructionService(Connectable sender) {
    super(sender);
  }

  private void sendShowDocumentInstruction() {
    WebSocketClient2 client = (WebSocketClient2) sender;
    int id = client.nextRequestId();
    // The request id is taken from the client's counter for each send, and currentState goes along
    // as the session state.
    client.sendRequest(RequestFactory.createDocumentInstructionRequest(
        id, client.token), currentState);
  }

  @Override
  public IDnowResponseWrapper<DocumentInstructionResponse> onResult(WebSocketResponse response) {
    InsightsTracker.recordEvent("Document Instruction finished*");
    IDnowResponseWrapper<DocumentInstructionResponse> result =
        super.onResult(response);
    return result;
  }

  @Override
  public void onStart(IDnowStartStateData startData) {
    InsightsTracker.recordEvent("Document Instruction started*");
    // Must be set before sending, because the request reads currentState.
    currentState = startData.getState();
    sendShowDocumentInstruction();
  }
}

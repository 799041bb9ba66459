/*
 * Handles the start-document-component step: the controller calls onStart for a
 * START_DOCUMENT_COMPONENT state, which keeps that state and sends a start request built with it.
 * It later passes the server reply to onResult, which logs it and copies the reply's document type
 * into the shared CaptureSession instance before returning the wrapped result.
 */
package de.valvidex.core.services;

import de.valvidex.ai.websocket.RequestFactory;
import de.valvidex.ai.websocket.additionalDocument.StartDocumentComponentResponse;
import de.valvidex.ai.websocket.core.WebSocketResponse;
import de.valvidex.core.data.CaptureSession;
import de.valvidex.core.dto.IDnowResponseWrapper;
import de.valvidex.core.dto.IDnowStartStateData;
import de.valvidex.core.network.Connectable;
import de.valvidex.core.network.WebSocketClient2;
import de.valvidex.core.util.InsightsTracker;

public class IDnowStartDocumentComponentService extends IdnowAbstractService<StartDocumentComponentResponse> {

  public IDnowStartDocumentComponentService(Connectable sender) {
    super(sender);
  }

  private void sendStartDocumentComponent() {
    WebSocketClient2 client = (WebSocketClient2) sender;
    int id = client.nextRequestId();
    // currentState is passed twice: inside the request itself and as the session state for the
    // send.
    client.sendRequest(RequestFactory.createStartDocumentComponentRequest(
        id, client.token, currentState), currentState);
  }

  @Override
  public IDnowResponseWrapper<StartDocumentComponentResponse> onResult(WebSocketResponse response) {
    InsightsTracker.recordEvent("Start Document Component finished*");
    IDnowResponseWrapper<StartDocumentComponentResponse> result =
        super.onResult(response);
    // Returns without storing anything if the reply carries no response or no data. Otherwise the
    // value is stored as is, even when it is null.
    if (result.getResponse() == null || result.getResponse().getData() == null) {
      return result;
    }
    String documentType = result.getResponse().getData().getDocumentType();
    // Each reply that has data replaces any value an earlier reply stored in this shared instance.
    CaptureSession.getInstance().uuid = documentType;
    return result;
  }

    @Override
  public void onStart(IDnowStartStateData startData) {
    InsightsTracker.recordEvent("Start Document Component started*");
    // Set first, because sendStartDocumentComponent reads currentState.
    currentState = startData.getState();
    sendStartDocumentComponent();
  }
}

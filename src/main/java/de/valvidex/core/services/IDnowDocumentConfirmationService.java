/*
 * Sends the confirmation decision for a captured document image. onStart records the state, reads
 * the confirm flag and image id from the start data, and sends one confirmation request. onResult
 * records the finish before handing the response to the shared service handling.
 */
package de.valvidex.core.services;

import de.valvidex.ai.websocket.DocumentImageCaptureResponse;
import de.valvidex.ai.websocket.RequestFactory;
import de.valvidex.ai.websocket.core.WebSocketResponse;
import de.valvidex.core.dto.IDnowResponseWrapper;
import de.valvidex.core.dto.IDnowStartDocumentConfirmStateData;
import de.valvidex.core.dto.IDnowStartStateData;
import de.valvidex.core.network.Connectable;
import de.valvidex.core.network.WebSocketClient2;
import de.valvidex.core.util.InsightsTracker;

public class IDnowDocumentConfirmationService extends IdnowAbstractService<DocumentImageCaptureResponse>{

	/**
	 * Confirm flag and image id from the last onStart, sent unchanged in the request.
	 */
	private boolean isConfirm = false;
	
	private int imageId;
	
	
	public IDnowDocumentConfirmationService(Connectable sender){
		super(sender);
	}

	@Override
	public IDnowResponseWrapper<DocumentImageCaptureResponse> onResult(WebSocketResponse response) {
		InsightsTracker.recordEvent("Document Preview finished*");
		return super.onResult(response);
	}

	@Override
	public void onStart(IDnowStartStateData data) {
		
		InsightsTracker.recordEvent("Document Preview started*");
		this.currentState = data.getState();

		// The start data must be an IDnowStartDocumentConfirmStateData; any other subtype fails
		// this cast with ClassCastException.
		IDnowStartDocumentConfirmStateData startDocumentConfimData =  (IDnowStartDocumentConfirmStateData) data;
		isConfirm = startDocumentConfimData.getData().isConfirm();
		imageId = startDocumentConfimData.getData().getImageId();

		 WebSocketClient2 sender =  (WebSocketClient2) this.sender;

		int requestId = sender.nextRequestId();

		sender.sendRequest(RequestFactory.createDocumentImageConfirmationRequest(requestId,
																						sender.token,
																						currentState,
																						isConfirm,
																						imageId ), this.currentState);
	}

}

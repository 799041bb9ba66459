/*
 * Captures an additional document image. onStart records the state and sends one capture request
 * holding the compressed preview bitmap, or the stored frame bytes when there is none. onResult
 * clears the preview before passing the response to the shared service handling.
 */
package de.valvidex.core.services;

import de.valvidex.ai.websocket.RequestFactory;
import de.valvidex.ai.websocket.additionalDocument.AddDocumentImageCaptureResponse;
import de.valvidex.ai.websocket.core.WebSocketResponse;
import de.valvidex.core.IDnowOrchestrator;
import de.valvidex.core.data.CaptureSession;
import de.valvidex.core.dto.IDnowResponseWrapper;
import de.valvidex.core.dto.IDnowStartStateData;
import de.valvidex.core.network.Connectable;
import de.valvidex.core.network.WebSocketClient2;
import de.valvidex.core.util.AppConfig;
import de.valvidex.core.util.InsightsTracker;

public class IDnowAdditionDocumentImageService extends IdnowAbstractService<AddDocumentImageCaptureResponse>{

	public IDnowAdditionDocumentImageService(Connectable sender){
		super(sender);
	}

	private void sendManualCommand(){
		CaptureSession cs = CaptureSession.getInstance();

		// The configured frame-rate value is used as the compression quality.
		int quality = AppConfig.getInstance().getFrameRate();

		byte[] documentBytes = null;
		if (cs.previewBitmap != null)
			documentBytes = IDnowOrchestrator.getInstance().sessionState.compressBitmap(cs.previewBitmap, quality);
 		// This also covers compression returning null, not only a missing preview.
 		if (documentBytes == null)
			documentBytes  = CaptureSession.getInstance().getFrameBytes(this.currentState);

		WebSocketClient2 sender = (WebSocketClient2) this.sender;

		int requestId = sender.nextRequestId();

		sender.sendRequest(RequestFactory.createAdditionalDocumentImageCaptureRequest(requestId,
				sender.token, currentState, documentBytes), this.currentState);


	}
	@Override
	public IDnowResponseWrapper<AddDocumentImageCaptureResponse> onResult(WebSocketResponse response) {
		InsightsTracker.recordEvent("Additional Document finished*");
		// Cleared so that a later capture does not send this preview again.
		CaptureSession.getInstance().previewBitmap = null;
		return super.onResult(response);
	}

	@Override
	public void onStart(IDnowStartStateData data) {
		// Must be set before sendManualCommand, which uses it for the frame lookup and for the
		// request.
		this.currentState = data.getState();

		InsightsTracker.recordEvent("Additional Document started*");
		sendManualCommand();
	}
}
